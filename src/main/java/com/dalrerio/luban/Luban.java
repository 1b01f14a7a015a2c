package com.dalrerio.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talvenor.locker.base.util.ImageUtils;

/**
 * Writes scaled copies of an image file as JPEG and hands the scaled bitmap back.
 */
public class Luban {
    private static Luban sInstance;

    private Luban() {
    }

    public static synchronized Luban get(Context context) {
        if (sInstance == null) {
            sInstance = new Luban();
        }
        return sInstance;
    }

    /**
     * Scales the image at srcPath to fit maxWidth x maxHeight, keeping its proportions, and
     * writes it to destPath. Null when the source can't be read or the copy can't be written.
     */
    public Bitmap compress(String srcPath, String destPath, int maxWidth, int maxHeight) {
        return save(ImageUtils.decodeScaled(srcPath, maxWidth, maxHeight), destPath);
    }

    /**
     * Writes a width x height thumbnail cut from the middle of the image to destPath.
     */
    public Bitmap compressImageThumbnail(String srcPath, String destPath, int width, int height) {
        return save(ImageUtils.decodeThumbnail(srcPath, width, height, false), destPath);
    }

    private Bitmap save(Bitmap bitmap, String destPath) {
        return bitmap != null && ImageUtils.saveImage(bitmap, destPath, Bitmap.CompressFormat.JPEG) ? bitmap : null;
    }

    /**
     * {width, height} of the image, -1 each when it can't be read.
     */
    public int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }
}
