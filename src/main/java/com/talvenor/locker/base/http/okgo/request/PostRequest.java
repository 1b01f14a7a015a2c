/*
 * Builds a POST to url that sends the body passed in and carries the tag.
 */
package com.talvenor.locker.base.http.okgo.request;

import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseBodyRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest(RequestBody requestBody) {
        return new Request.Builder().url(url).tag(tag).post(requestBody).build();
    }
}
