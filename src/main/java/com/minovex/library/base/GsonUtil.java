/*
 * Shares one Gson instance for converting objects to and from JSON, and reads an asset file into a
 * string.
 */
package com.minovex.library.base;

import android.content.Context;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class GsonUtil {
    private static final Gson sGson = new Gson();

    public static Gson getInstance() {
        return sGson;
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return sGson.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return sGson.toJson(object);
    }

    /**
     * The whole asset as UTF-8 text, or null when it can't be read.
     */
    public static String loadJSONFromAsset(Context context, String path) {
        // The try-with-resources block closes the asset stream on the normal return and on the
        // IOException path.
        try (InputStream in = context.getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // read returns -1 at end of stream, and each pass copies only the len bytes just read,
            // so a short final read adds no stale bytes from earlier passes.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
