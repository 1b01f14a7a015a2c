package com.talvenor.locker.function.share.download;

import com.talvenor.locker.base.http.okgo.OkGo;
import com.talvenor.locker.base.http.okgo.callback.AbsCallback;
import com.talvenor.locker.base.http.okgo.convert.FileConvert;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Downloads one image into destFilePath through OkGo. onStart comes at once; onSuccess or onFailed
 * follow on the main thread. A failed download leaves no file behind.
 */
public class DefaultImageDownLoadTask {

    private final String mUrl;
    private final String mDestFilePath;
    private final IImageDownloader.OnImageDownloadListener mListener;

    public DefaultImageDownLoadTask(String url, String destFilePath,
                                    IImageDownloader.OnImageDownloadListener listener) {
        mUrl = url;
        mDestFilePath = destFilePath;
        mListener = listener;
    }

    public void start() {
        mListener.onStart();
        File dest = new File(mDestFilePath);
        final FileConvert convert = new FileConvert(dest.getParent(), dest.getName());
        final AbsCallback<File> callback = new AbsCallback<File>() {
            @Override
            public File convertSuccess(Response response) throws Exception {
                return convert.convertSuccess(response);
            }

            @Override
            public void onSuccess(File file, Call call, Response response) {
                mListener.onSuccess(mDestFilePath);
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                mListener.onFailed("download image failed: " + e.getMessage());
            }
        };
        try {
            OkGo.get(mUrl).execute(callback);
        } catch (RuntimeException e) {
            // A url OkHttp can't take fails like any other download.
            OkGo.getInstance().getDelivery().post(() -> callback.onError(null, null, e));
        }
    }
}
