package com.talvenor.locker.base.util;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.talvenor.locker.activity.HWApplication;
import com.talvenor.locker.base.log.LogUtils;
import com.talvenor.locker.bean.normal.PhotoAlbum;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageUtils {

    /**
     * Box blur of the given radius (two passes over rows and columns). With canReuseInBitmap a
     * mutable source is blurred in place; otherwise a copy is blurred. A null source gives null.
     */
    public static Bitmap getBlurBitmap(Bitmap src, int radius, boolean canReuseInBitmap) {
        if (src == null || radius < 1) {
            return src;
        }
        Bitmap bitmap = canReuseInBitmap && src.isMutable() ? src : src.copy(Bitmap.Config.ARGB_8888, true);
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] line = new int[Math.max(w, h)];
        for (int pass = 0; pass < 2; pass++) {
            for (int y = 0; y < h; y++) {
                blurLine(pix, y * w, w, 1, radius, line);
            }
            for (int x = 0; x < w; x++) {
                blurLine(pix, x, h, w, radius, line);
            }
        }
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    // Each pixel of the line becomes the mean of the 2r+1 pixels around it, edges repeated.
    private static void blurLine(int[] pix, int start, int n, int step, int r, int[] line) {
        for (int i = 0; i < n; i++) {
            line[i] = pix[start + i * step];
        }
        int div = 2 * r + 1;
        int[] sum = new int[4];
        for (int j = -r; j <= r; j++) {
            addColor(sum, line[Math.min(Math.max(j, 0), n - 1)], 1);
        }
        for (int i = 0; i < n; i++) {
            pix[start + i * step] = (sum[0] / div) << 24 | (sum[1] / div) << 16 | (sum[2] / div) << 8 | (sum[3] / div);
            addColor(sum, line[Math.min(i + r + 1, n - 1)], 1);
            addColor(sum, line[Math.max(i - r, 0)], -1);
        }
    }

    private static void addColor(int[] sum, int color, int sign) {
        sum[0] += sign * (color >>> 24);
        sum[1] += sign * ((color >> 16) & 0xff);
        sum[2] += sign * ((color >> 8) & 0xff);
        sum[3] += sign * (color & 0xff);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.max(drawable.getBounds().width(), 1);
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.max(drawable.getBounds().height(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Drawable bitmapToDrawable(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDrawable(HWApplication.getAppContext().getResources(), bitmap);
    }

    /**
     * Decodes the image at path, scaled down with its proportions kept to fit maxWidth x
     * maxHeight (never scaled up). Null when the file is missing or not an image.
     */
    public static Bitmap decodeScaled(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = readSize(path);
        if (options == null) {
            return null;
        }
        double ratio = Math.max((double) options.outWidth / maxWidth, (double) options.outHeight / maxHeight);
        return decode(path, options, ratio);
    }

    /**
     * A thumbnail of exactly width x height cut from the middle of the image, or with keepRatio
     * the whole image fitted into that size.
     */
    public static Bitmap decodeThumbnail(String path, int width, int height, boolean keepRatio) {
        if (keepRatio) {
            return decodeScaled(path, width, height);
        }
        BitmapFactory.Options options = readSize(path);
        if (options == null) {
            return null;
        }
        double ratio = Math.min((double) options.outWidth / width, (double) options.outHeight / height);
        // Scaled so that the shorter side fills the size; the crop then cuts the rest.
        Bitmap bitmap = decode(path, options, ratio);
        if (bitmap == null) {
            return null;
        }
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    private static BitmapFactory.Options readSize(String path) {
        if (!FileUtils.isFileExist(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0 ? options : null;
    }

    // ratio = original size / wanted size; above 1 the image is sampled and scaled down by it.
    private static Bitmap decode(String path, BitmapFactory.Options options, double ratio) {
        int width = options.outWidth;
        int height = options.outHeight;
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (options.inSampleSize * 2 <= ratio) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null || ratio <= 1) {
            return bitmap;
        }
        int w = Math.max(1, (int) Math.round(width / ratio));
        int h = Math.max(1, (int) Math.round(height / ratio));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    /**
     * The image scaled to fit maxWidth x maxHeight and encoded (JPEG when format is null);
     * adapterType 1 (computer) keeps a higher quality than 0 (phone). Null if it can't be read.
     */
    public static ByteArrayOutputStream compressImageByProportion(String path, int maxWidth, int maxHeight,
                                                                  Bitmap.CompressFormat format, int adapterType) {
        return toStream(decodeScaled(path, maxWidth, maxHeight), format, adapterType == 1 ? 90 : 80);
    }

    public static ByteArrayOutputStream getImageThumbnail(String path, int width, int height, boolean keepRatio,
                                                          Bitmap.CompressFormat format) {
        return toStream(decodeThumbnail(path, width, height, keepRatio), format, 80);
    }

    private static ByteArrayOutputStream toStream(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(format == null ? Bitmap.CompressFormat.JPEG : format, quality, baos);
        return baos;
    }

    /**
     * Images of the media store larger than minSize bytes, newest first.
     */
    public static List<PhotoAlbum> getAllLocalImageData(int minSize) {
        List<PhotoAlbum> list = new ArrayList<>();
        String[] columns = {"_data", "_id", "title", "_display_name", "_size"};
        Cursor cursor = HWApplication.getAppContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns, "_size>?", new String[]{String.valueOf(minSize)}, "_id desc");
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            PhotoAlbum photoAlbum = new PhotoAlbum();
            photoAlbum.setImgFid(MD5Utils.getMD5String(cursor.getString(0)));
            photoAlbum.setImgPath(cursor.getString(0));
            photoAlbum.setImgId(cursor.getLong(1));
            photoAlbum.setImgTitle(cursor.getString(2));
            photoAlbum.setImgSize(cursor.getLong(4));
            list.add(photoAlbum);
        }
        cursor.close();
        return list;
    }

    public static boolean saveImage(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return false;
        }
        FileUtils.makeDirs(path);
        try (OutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(format, 90, out);
        } catch (IOException e) {
            LogUtils.w("saveImage failed: " + e);
            return false;
        }
    }

    public static byte[] bitmapToByte(Bitmap bitmap) {
        return toStream(bitmap, Bitmap.CompressFormat.JPEG, 100).toByteArray();
    }
}
