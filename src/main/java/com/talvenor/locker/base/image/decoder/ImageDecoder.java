package com.talvenor.locker.base.image.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Interface describing the methods required to decode images. An implementation of this is required to decode and load the images.
 */
public interface ImageDecoder {

    /**
     * Decode the bitmap from the uri provided.
     *
     * @param context the application context for decoding resources.
     * @param uri     the URI to decode from.
     * @return The decoded bitmap.
     * @throws Exception if decoding fails.
     */
    Bitmap decode(Context context, Uri uri) throws Exception;

}
