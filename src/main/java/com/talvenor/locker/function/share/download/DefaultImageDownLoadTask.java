package com.talvenor.locker.function.share.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Downloads one image into destFilePath on a background thread. onStart comes at once; onSuccess
 * or onFailed follow on the main thread. A failed download leaves no file behind.
 */
public class DefaultImageDownLoadTask {

    private static final OkHttpClient sClient = new OkHttpClient();

    private final String mUrl;
    private final String mDestFilePath;
    private final IImageDownloader.OnImageDownloadListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public DefaultImageDownLoadTask(String url, String destFilePath,
                                    IImageDownloader.OnImageDownloadListener listener) {
        mUrl = url;
        mDestFilePath = destFilePath;
        mListener = listener;
    }

    public void start() {
        mListener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String err = download();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (err == null) {
                            mListener.onSuccess(mDestFilePath);
                        } else {
                            mListener.onFailed(err);
                        }
                    }
                });
            }
        }).start();
    }

    /** Returns null on success, else the error message. */
    private String download() {
        File file = new File(mDestFilePath);
        try (Response response = sClient.newCall(new Request.Builder().url(mUrl).build()).execute()) {
            if (!response.isSuccessful()) {
                return "download image failed, http code " + response.code();
            }
            file.getParentFile().mkdirs();
            try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                sink.writeAll(response.body().source());
            }
            return null;
        } catch (Exception e) {
            file.delete();
            return "download image failed: " + e.getMessage();
        }
    }
}
