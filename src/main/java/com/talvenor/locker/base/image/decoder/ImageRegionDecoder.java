package com.talvenor.locker.base.image.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

/**
 * init runs before decodeRegion; the size it returns bounds the rects passed in. Check isReady
 * before decoding and call recycle when done.
 */
public interface ImageRegionDecoder {

    /**
     * Initialise the decoder for the image at the given URI.
     *
     * @param context The application context for loading resources.
     * @param uri     The URI to load.
     * @return Dimensions of the full size image.
     * @throws Exception if initialisation fails.
     */
    Point init(Context context, Uri uri) throws Exception;

    /**
     * Initialise and load the rectangle of the image specified, extracting the rectangle from the source image.
     *
     * @param rect       The image rectangle to load.
     * @param sampleSize The current sample size used to determine correct scale when drawing.
     * @return A Bitmap region of the image.
     */
    Bitmap decodeRegion(Rect rect, int sampleSize);

    /**
     * Indicates whether this decoder is ready for use.
     *
     * @return true if ready, otherwise false.
     */
    boolean isReady();

    /**
     * Clean up resources on destroy.
     */
    void recycle();
}
