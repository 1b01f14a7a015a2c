/*
 * Contract for turning an OkHttp response into a value of type T.
 */
package com.talvenor.locker.base.http.okgo.convert;

import okhttp3.Response;

public interface Converter<T> {

    T convertSuccess(Response response) throws Exception;

}
