package com.talvenor.locker.base.http.okgo.callback;

import com.talvenor.locker.base.http.okgo.convert.Converter;
import com.talvenor.locker.base.http.okgo.utils.OkLogger;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback of an asynchronous request: converts the response off the main thread, then reports
 * on the main thread.
 */
public abstract class AbsCallback<T> implements Converter<T> {

    public abstract void onSuccess(T t, Call call, Response response);

    /**
     * @param response null when no response arrived
     */
    public void onError(Call call, Response response, Exception e) {
        if (e != null) {
            OkLogger.e(e);
        }
    }
}
