package com.talvenor.locker.base.image;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

/**
 * What a ScaleImageView shows: a ready bitmap, a file (path or uri) or a drawable resource.
 */
public final class ImageSource {

    private final Bitmap bitmap;
    private final Uri uri;
    private final int resource;

    private ImageSource(Bitmap bitmap, Uri uri, int resource) {
        this.bitmap = bitmap;
        this.uri = uri;
        this.resource = resource;
    }

    /**
     * A null bitmap makes the view show nothing.
     */
    public static ImageSource bitmap(Bitmap bitmap) {
        return new ImageSource(bitmap, null, 0);
    }

    /**
     * A plain file path (no scheme) is taken as a file uri.
     */
    public static ImageSource uri(String uri) {
        if (uri == null) {
            return new ImageSource(null, null, 0);
        }
        return new ImageSource(null, uri.contains("://") ? Uri.parse(uri) : Uri.fromFile(new File(uri)), 0);
    }

    public static ImageSource resource(int resId) {
        return new ImageSource(null, null, resId);
    }

    Bitmap getBitmap() {
        return bitmap;
    }

    Uri getUri() {
        return uri;
    }

    int getResource() {
        return resource;
    }
}
