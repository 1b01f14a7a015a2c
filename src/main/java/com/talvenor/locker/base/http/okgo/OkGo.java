package com.talvenor.locker.base.http.okgo;

import android.os.Handler;
import android.os.Looper;

import com.talvenor.locker.base.http.okgo.request.GetRequest;
import com.talvenor.locker.base.http.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

/**
 * Entry point for HTTP requests. Needs no init: the client and the main-thread handler that
 * callbacks are delivered on are made on first use.
 */
public class OkGo {

    private static OkGo sInstance;

    private final OkHttpClient mOkHttpClient = new OkHttpClient();
    private final Handler mDelivery = new Handler(Looper.getMainLooper());

    private OkGo() {
    }

    public static synchronized OkGo getInstance() {
        if (sInstance == null) {
            sInstance = new OkGo();
        }
        return sInstance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public Handler getDelivery() {
        return mDelivery;
    }
}
