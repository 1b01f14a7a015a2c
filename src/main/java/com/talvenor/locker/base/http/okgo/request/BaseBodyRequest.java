/*
 * Request base for calls that carry a body: callers fill one of the body fields or the inherited
 * parameter map, and generateRequestBody decides which one is sent.
 */
package com.talvenor.locker.base.http.okgo.request;

import com.talvenor.locker.base.http.okgo.utils.HttpUtils;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class BaseBodyRequest<R extends BaseBodyRequest> extends BaseRequest<R> {

    protected RequestBody requestBody;
    protected String string;
    protected String json;
    protected byte[] bs;
    protected MediaType mediaType;

    public BaseBodyRequest(String url) {
        super(url);
    }

    /**
     * Puts the file into the params map inherited from BaseRequest and returns this, typed as the
     * subclass, for chaining.
     */
    public R params(String key, File file) {
        params.put(key, file);
        return (R) this;
    }

    @Override
    public RequestBody generateRequestBody() {
        // Priority order: a prebuilt body wins, then string, json and bytes, each only when
        // mediaType is also set; otherwise all params, files included, become a multipart body.
        if (requestBody != null) return requestBody;
        if (string != null && mediaType != null) return RequestBody.create(mediaType, string);
        if (json != null && mediaType != null) return RequestBody.create(mediaType, json);
        if (bs != null && mediaType != null) return RequestBody.create(mediaType, bs);
        else return HttpUtils.generateMultipartRequestBody(params);
    }
}
