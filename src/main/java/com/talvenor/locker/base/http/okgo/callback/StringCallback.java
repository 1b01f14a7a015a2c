package com.talvenor.locker.base.http.okgo.callback;

import com.talvenor.locker.base.http.okgo.convert.StringConvert;

import okhttp3.Response;

/**
 * Hands on the response body as text, whatever the status code.
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertSuccess(Response response) throws Exception {
        return StringConvert.create().convertSuccess(response);
    }
}
