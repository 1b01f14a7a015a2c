/*
 * Builds request bodies from HttpParams.
 */
package com.talvenor.locker.base.http.okgo.utils;

import com.talvenor.locker.base.http.okgo.model.HttpParams;

import java.io.File;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HttpUtils {

    /**
     * A multipart/form-data body with one part per file, named by its key.
     */
    public static RequestBody generateMultipartRequestBody(HttpParams params) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, File> entry : params.fileParamsMap.entrySet()) {
            File file = entry.getValue();
            // The content type is guessed from the file name's extension, e.g. photo.jpg gives
            // image/jpeg; an unknown extension falls back to application/octet-stream.
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
            // Each part sends the whole file under its map key, in the order the keys were put.
            builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(mediaType, file));
        }
        return builder.build();
    }
}
