/*
 * Draws its text through a moving shader: each size change rebuilds a gradient half the view wide
 * and parks it left of the text. The animator from startGradientAnim turns each frame's fraction
 * into a shift, and setShift applies that shift through the gradient's local matrix before
 * redrawing.
 */
package com.talvenor.locker.base.widget.slide;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The "slide to unlock" text: a bright band, a LinearGradient in the text colour over a dimmed
 * copy of it, sweeps from left to right every 2 s while the animation runs.
 */
public class SlideTextView extends TextView {

    private LinearGradient mGradient;
    private final Matrix mMatrix = new Matrix();
    private ValueAnimator mAnimator;

    public SlideTextView(Context context) {
        super(context);
    }

    public SlideTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int color = getCurrentTextColor();
        // Same RGB as the text colour with alpha 0x66, about 40 percent opacity.
        int dim = (color & 0x00FFFFFF) | 0x66000000;
        mGradient = new LinearGradient(0, 0, w / 2f, 0, new int[]{dim, color, dim}, new float[]{0, 0.5f, 1},
                Shader.TileMode.CLAMP);
        getPaint().setShader(mGradient);
        // The band then spans -w/2 to 0, and CLAMP spreads its dim end over the whole text.
        setShift(-w / 2f);
    }

    private void setShift(float shift) {
        if (mGradient == null) return;
        mMatrix.setTranslate(shift, 0);
        mGradient.setLocalMatrix(mMatrix);
        invalidate();
    }

    public void startGradientAnim() {
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofFloat(0, 1);
            mAnimator.setDuration(2000);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            // The shift runs from -w/2 to w; with w = 400 at fraction 0.5 it is 100, so the band
            // covers 100 to 300 with its peak at 200.
            mAnimator.addUpdateListener(animation ->
                    setShift(getWidth() * (1.5f * animation.getAnimatedFraction() - 0.5f)));
        }
        // The animator is built once and reused; the isStarted check stops a second call from
        // restarting the sweep.
        if (!mAnimator.isStarted()) mAnimator.start();
    }

    public void cancelGradientAnim() {
        if (mAnimator != null) mAnimator.cancel();
    }
}
