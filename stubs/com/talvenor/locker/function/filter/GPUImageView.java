// Plain stand-in for the GPUImage renderer's view (no OpenGL): draws the filtered picture with a Canvas.
package com.talvenor.locker.function.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class GPUImageView extends View {
    private final GPUImage mGPUImage = new GPUImage();
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect mBounds = new Rect();
    private Bitmap mRendered;

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GPUImage getGPUImage() {
        return mGPUImage;
    }

    public void setImage(Bitmap bitmap) {
        mGPUImage.setImage(bitmap);
        requestRender();
    }

    /** The filter is (re)initialised each time it is set, so one instance can be set again. */
    public void setFilter(GPUImageFilter filter) {
        if (filter != null) {
            filter.onInit();
        }
        mGPUImage.setFilter(filter);
        requestRender();
    }

    public void requestRender() {
        mRendered = null;
        invalidate();
    }

    /** The picture as shown, filter applied; rendered at once on the calling thread. */
    public Bitmap capture() {
        if (mRendered == null) {
            mRendered = mGPUImage.render();
        }
        return mRendered;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = capture();
        if (bitmap != null) {
            mBounds.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, null, mBounds, mPaint);
        }
    }
}
