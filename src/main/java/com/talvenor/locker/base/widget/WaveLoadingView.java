/*
 * Draws a circle or square centered in the view, filled with water whose surface is a sine wave
 * sliding sideways, plus a white outline. The water height is progress / 100 times the level ratio
 * of the shape's side. One looping linear animator moves mWaveShift from 0 to 1 per period,
 * shifting the wave by one wavelength. startAnimation and pauseAnimation reuse that animator, and
 * detaching cancels it.
 */
package com.talvenor.locker.base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A shape filled with water up to progress x water level ratio, its surface a moving sine wave.
 */
public class WaveLoadingView extends View {
    public enum ShapeType {
        CIRCLE, SQUARE
    }

    private final Paint mWaterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mShapePath = new Path();
    private final Path mWavePath = new Path();
    /**
     * One animator for the view's life; its update listener is attached once in the constructor.
     */
    private final ValueAnimator mAnimator = ValueAnimator.ofFloat(0f, 1f);
    private ShapeType mShapeType = ShapeType.SQUARE;
    private int mProgressValue = 50;
    private float mWaterLevelRatio = 1.0f;
    /**
     * Phase as a fraction of a wavelength; since the wave repeats, the jump from 1 back to 0 is
     * seamless.
     */
    private float mWaveShift;

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mWaterPaint.setColor(Color.parseColor("#3F9FE0"));
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // The 4 px stroke is centered on the outline, and the shape's 2 px inset keeps the whole
        // stroke within the square of side size.
        mBorderPaint.setStrokeWidth(4);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setDuration(1000);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mWaveShift = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public void setShapeType(ShapeType shapeType) {
        mShapeType = shapeType;
        invalidate();
    }

    /**
     * Time of one wave length passing by.
     */
    public void setAnimDuration(long duration) {
        mAnimator.setDuration(duration);
    }

    /**
     * @param progress 0..100
     */
    public void setProgressValue(int progress) {
        mProgressValue = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setWaterLevelRatio(float ratio) {
        mWaterLevelRatio = Math.max(0f, Math.min(1f, ratio));
        invalidate();
    }

    public void startAnimation() {
        // Resuming keeps the wave phase, a running animator is left alone so repeated calls do not
        // restart it, and after a cancel isStarted is false so it starts anew.
        if (mAnimator.isPaused()) {
            mAnimator.resume();
        } else if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    public void pauseAnimation() {
        mAnimator.pause();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float size = Math.min(w, h);
        mShapePath.reset();
        if (mShapeType == ShapeType.CIRCLE) {
            mShapePath.addCircle(w / 2, h / 2, size / 2 - 2, Path.Direction.CW);
        } else {
            mShapePath.addRect((w - size) / 2 + 2, (h - size) / 2 + 2, (w + size) / 2 - 2, (h + size) / 2 - 2, Path.Direction.CW);
        }
        // Water surface: level measured from the shape's bottom, amplitude a twentieth of the size.
        float level = (h + size) / 2 - size * mProgressValue / 100f * mWaterLevelRatio;
        float amplitude = size / 20;
        mWavePath.reset();
        mWavePath.moveTo(0, h);
        // Sampled every 4 px with the wavelength equal to size; the path starts and ends at the
        // bottom corners so the fill closes under the surface.
        for (int x = 0; x <= w; x += 4) {
            mWavePath.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * (x / size + mWaveShift)));
        }
        mWavePath.lineTo(w, h);
        mWavePath.close();
        canvas.save();
        // Water is clipped to the shape, and the outline is drawn after restore so the clip does
        // not cut it.
        canvas.clipPath(mShapePath);
        canvas.drawPath(mWavePath, mWaterPaint);
        canvas.restore();
        canvas.drawPath(mShapePath, mBorderPaint);
    }
}
