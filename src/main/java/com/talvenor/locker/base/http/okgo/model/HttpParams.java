package com.talvenor.locker.base.http.okgo.model;

import java.io.File;
import java.util.LinkedHashMap;

/**
 * Form parameters of a request, in the order they were put.
 */
public class HttpParams {

    public final LinkedHashMap<String, File> fileParamsMap = new LinkedHashMap<>();

    public void put(String key, File file) {
        fileParamsMap.put(key, file);
    }
}
