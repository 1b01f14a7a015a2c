/*
 * Clips the normal ImageView drawing to a rounded rectangle with 8 dp corners, or to an oval
 * filling the view after setOval(true). The clip path is rebuilt from the current size on every
 * draw.
 */
package com.talvenor.locker.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView clipped to round corners, or to an oval after setOval(true).
 */
public class RoundImageView extends ImageView {

    private boolean mOval = false;
    private final float mRadius;
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = 8 * context.getResources().getDisplayMetrics().density;
    }

    public void setOval(boolean oval) {
        mOval = oval;
        // Invalidating makes the next onDraw rebuild the path in the new shape.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        if (mOval) {
            mPath.addOval(mRect, Path.Direction.CW);
        } else {
            mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        }
        // Saving before clipPath and restoring to that count keeps the clip from reaching anything
        // drawn after this view's content.
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
