/*
 * Fills the half of the view above its top-left to bottom-right diagonal with a green triangle and
 * draws mText rotated 45 degrees inside it. Text is 10 sp and centered on a fixed point, and
 * nothing here shrinks text longer than the triangle.
 */
package com.talvenor.locker.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Corner ribbon: a triangle over the top-right corner with its short text along the diagonal.
 */
public class SlantedTextView extends View {
    private final Paint mRibbonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private String mText = "";

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRibbonPaint.setColor(Color.parseColor("#2EBB50"));
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    public void setText(String text) {
        // Null becomes an empty string, so drawText always gets a value.
        mText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        mPath.reset();
        // Corners (0,0), (w,0) and (w,h) make the triangle that holds the top-right corner.
        mPath.moveTo(0, 0);
        mPath.lineTo(w, 0);
        mPath.lineTo(w, h);
        mPath.close();
        canvas.drawPath(mPath, mRibbonPaint);
        canvas.save();
        // The pivot (0.6w, 0.4h) lies inside the triangle, since its y of 0.4h is above the
        // diagonal's 0.6h at that x.
        canvas.rotate(45, w * 0.6f, h * 0.4f);
        // Subtracting half of ascent plus descent centers the glyphs on the pivot; with ascent -10
        // and descent 3 the baseline lands 3.5 px below it.
        canvas.drawText(mText, w * 0.6f, h * 0.4f - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
        canvas.restore();
    }
}
