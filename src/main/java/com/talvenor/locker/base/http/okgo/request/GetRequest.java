/*
 * Builds a GET request to url carrying the tag; it has no body, so generateRequestBody returns
 * null and generateRequest ignores it.
 */
package com.talvenor.locker.base.http.okgo.request;

import okhttp3.Request;
import okhttp3.RequestBody;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    public RequestBody generateRequestBody() {
        return null;
    }

    @Override
    protected Request generateRequest(RequestBody requestBody) {
        return new Request.Builder().url(url).tag(tag).get().build();
    }
}
