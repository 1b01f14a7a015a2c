/*
 * Decodes an ImageSource to a bitmap, then draws it through a matrix built from one scale and one
 * translation. Every gesture path (pinch and double tap through zoomBy, drag through onScroll,
 * size changes through fitImage) changes those values and ends in keepInView, which clamps the
 * translation and invalidates. fitImage resets the zoom to the fitted scale whenever the image or
 * the view size changes.
 */
package com.talvenor.locker.base.image;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.talvenor.locker.base.image.decoder.ImageDecoder;
import com.talvenor.locker.base.log.LogUtils;

import java.io.InputStream;

/**
 * Shows an image fitted inside the view (centred). Pinch and double tap zoom it, dragging pans a
 * zoomed image, and a single tap or long press reaches the click / long click listeners. While
 * the image can still pan sideways, horizontal scrolling is reported so a ViewPager parent lets
 * the drag through.
 */
public class ScaleImageView extends View {

    /**
     * Zoom limits are factors of the fitted scale, not absolute scales: at most 4 times it, and a
     * double tap zooms to 2.5 times.
     */
    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2.5f;

    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    private final ImageDecoder mDecoder = new BitmapDecoder();
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    private Bitmap mBitmap;
    /**
     * Current scale, the scale that fits the view, and the image's top-left in view pixels.
     */
    private float mScale, mMinScale, mTransX, mTransY;

    public ScaleImageView(Context context) {
        this(context, null);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down is what makes the detector deliver the taps, scrolls
                // and long press that follow.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Confirmed only after the double-tap timeout passes, so the first tap of a double
                // tap is not reported as a click.
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mBitmap == null) return false;
                // The 5% margin treats a scale barely above the fitted one as not zoomed, so float
                // drift after pinching back does not make a double tap fit instead of zoom.
                if (mScale > mMinScale * 1.05f) {
                    fitImage();
                } else {
                    zoomBy(DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mBitmap == null) return false;
                // distanceX is the previous minus the current position, so subtracting it moves
                // the image with the finger.
                mTransX -= distanceX;
                mTransY -= distanceY;
                keepInView();
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        // Double tap zooms by steps; no double-tap-and-drag zoom.
        mScaleDetector.setQuickScaleEnabled(false);
    }

    /**
     * Shows the source fitted to the view; a null or undecodable source shows nothing.
     */
    public void setImage(ImageSource source) {
        Bitmap bitmap = null;
        if (source != null) {
            bitmap = source.getBitmap();
            Uri uri = source.getUri();
            // A resource id is turned into an android.resource uri so one decoder handles every
            // non-bitmap source; a ready bitmap skips decoding.
            if (uri == null && source.getResource() != 0) {
                uri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                        + getContext().getPackageName() + "/" + source.getResource());
            }
            if (bitmap == null && uri != null) {
                try {
                    bitmap = mDecoder.decode(getContext(), uri);
                } catch (Exception e) {
                    LogUtils.w("ScaleImageView cannot decode " + uri + ": " + e);
                }
            }
        }
        mBitmap = bitmap;
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void fitImage() {
        if (mBitmap != null && getWidth() > 0 && getHeight() > 0) {
            // The scale that fits both sides; e.g. a 2000 by 1000 bitmap in a 1080 by 1920 view
            // gives min(0.54, 1.92) = 0.54, drawn 1080 by 540 and centred 690 pixels down.
            mMinScale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
            mScale = mMinScale;
            keepInView();
        } else {
            invalidate();
        }
    }

    /**
     * Scales by factor around (focusX, focusY), between the fitted scale and MAX_ZOOM times it.
     */
    private void zoomBy(float factor, float focusX, float focusY) {
        if (mBitmap == null) return;
        // e.g. fitted 0.5, current 1.8 and pinch factor 1.5 give 2.7, capped to 2.0.
        float scale = Math.max(mMinScale, Math.min(mScale * factor, mMinScale * MAX_ZOOM));
        float ratio = scale / mScale;
        // Keeps the image point under the focus fixed: its distance from the focus scales by the
        // same ratio as the image.
        mTransX = focusX - (focusX - mTransX) * ratio;
        mTransY = focusY - (focusY - mTransY) * ratio;
        mScale = scale;
        keepInView();
    }

    /**
     * Centres the image along an axis where it is smaller than the view, else keeps the view
     * covered.
     */
    private void keepInView() {
        mTransX = clampOffset(mTransX, mBitmap.getWidth() * mScale, getWidth());
        mTransY = clampOffset(mTransY, mBitmap.getHeight() * mScale, getHeight());
        invalidate();
    }

    private static float clampOffset(float offset, float imageSize, float viewSize) {
        if (imageSize <= viewSize) return (viewSize - imageSize) / 2;
        // The offset stays between viewSize minus imageSize and zero, so no gap shows at either
        // edge; e.g. a 2000-pixel image in a 1000-pixel view stays within -1000 to 0.
        return Math.max(viewSize - imageSize, Math.min(offset, 0));
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // The one-pixel margins absorb float rounding, so an image lying exactly at an edge does
        // not report that it can scroll further.
        if (mBitmap == null || mBitmap.getWidth() * mScale <= getWidth() + 1) return false;
        // A negative direction asks whether content lies past the left edge; a positive one asks
        // about the right edge.
        return direction < 0 ? mTransX < -1 : mTransX + mBitmap.getWidth() * mScale > getWidth() + 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return super.onTouchEvent(event);
        mScaleDetector.onTouchEvent(event);
        // Taps and scrolls are ignored while a pinch runs, so two-finger movement does not also
        // pan.
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mMatrix.setScale(mScale, mScale);
            mMatrix.postTranslate(mTransX, mTransY);
            canvas.drawBitmap(mBitmap, mMatrix, mPaint);
        }
    }

    /**
     * Decodes files, content and android.resource uris, sampled down to about the screen size.
     */
    private static class BitmapDecoder implements ImageDecoder {
        @Override
        public Bitmap decode(Context context, Uri uri) throws Exception {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            int maxSide = Math.max(dm.widthPixels, dm.heightPixels);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Bounds only: fills outWidth and outHeight without allocating pixels.
            read(context, uri, options);
            // Doubles the sample size while the halved longest side stays at least the screen's
            // longer side; e.g. 8000 by 6000 with maxSide 1920 gives 4, decoding 2000 by 1500.
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= maxSide) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            return read(context, uri, options);
        }

        private static Bitmap read(Context context, Uri uri, BitmapFactory.Options options) throws Exception {
            if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(uri.getScheme())) {
                // The last path segment is the resource id that setImage wrote into the uri.
                return BitmapFactory.decodeResource(context.getResources(),
                        Integer.parseInt(uri.getLastPathSegment()), options);
            }
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
                return BitmapFactory.decodeFile(uri.getPath(), options);
            }
            // Other schemes, such as content, are opened through the ContentResolver; each of the
            // two reads opens its own stream and closes it.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        }
    }
}

