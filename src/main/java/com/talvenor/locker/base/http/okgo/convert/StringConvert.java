/*
 * Converter that returns the whole response body as one string; create hands out a single shared
 * instance built by the nested holder class.
 */
package com.talvenor.locker.base.http.okgo.convert;

import okhttp3.Response;

public class StringConvert implements Converter<String> {

    public static StringConvert create(){
        return ConvertHolder.convert;
    }

    /**
     * The JVM initialises this holder only on first access to create, and class initialisation
     * makes that one-time construction thread-safe.
     */
    private static class ConvertHolder {
        private static StringConvert convert = new StringConvert();
    }

    @Override
    public String convertSuccess(Response value) throws Exception {
        return value.body().string();
    }
}
