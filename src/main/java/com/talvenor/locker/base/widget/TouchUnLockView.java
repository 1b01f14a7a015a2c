/*
 * A FrameLayout that draws a padlock in its center, growing and brightening while startAnim runs,
 * and reports one touch sequence to its listener. Progress is the straight-line distance from the
 * press point in any direction divided by 150 dp. Lifting at or beyond 1 reports an unlock; a
 * shorter release or any cancel reports an abort.
 */
package com.talvenor.locker.base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 锁屏底部的解锁区域: 中间画一把呼吸的锁. 按下回调 onTouchLockArea, 拖动时回调离开按下点的距离百分比,
 * 松手时超过阈值回调 onSlideToUnlock, 否则回调 onSlideAbort.
 */
public class TouchUnLockView extends FrameLayout {

    public interface OnTouchToUnlockListener {
        void onTouchLockArea();

        void onSlidePercent(float percent);

        void onSlideToUnlock();

        void onSlideAbort();
    }

    private OnTouchToUnlockListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mDensity;
    private final float mUnlockThreshold;
    private float mDownX, mDownY;
    private float mPulse;
    private ValueAnimator mAnimator;

    public TouchUnLockView(Context context) {
        this(context, null);
    }

    public TouchUnLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this a FrameLayout skips its own onDraw, so the lock would never appear.
        setWillNotDraw(false);
        mDensity = getResources().getDisplayMetrics().density;
        // 150 dp in pixels, the distance at which percent reaches 1.
        mUnlockThreshold = 150 * mDensity;
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(3 * mDensity);
    }

    public void setOnTouchToUnlockListener(OnTouchToUnlockListener listener) {
        mListener = listener;
    }

    public void startAnim() {
        stopAnim();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(1200);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mAnimator.addUpdateListener(animation -> {
            mPulse = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void stopAnim() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // mPulse from 0 to 1 scales the lock unit s from 10 to 12 dp and the alpha from 150 to
        // 255.
        float s = (10 + 2 * mPulse) * mDensity;
        mPaint.setAlpha((int) (150 + 105 * mPulse));
        // 锁环
        mPaint.setStyle(Paint.Style.STROKE);
        // The shackle is the upper half of a 1.2s by 1.2s oval centered s above cy, and its sides
        // run from cy - s down to cy, into the body that starts at cy - 0.2s.
        mRect.set(cx - s * 0.6f, cy - s * 1.6f, cx + s * 0.6f, cy - s * 0.4f);
        canvas.drawArc(mRect, 180, 180, false, mPaint);
        canvas.drawLine(cx - s * 0.6f, cy - s, cx - s * 0.6f, cy, mPaint);
        canvas.drawLine(cx + s * 0.6f, cy - s, cx + s * 0.6f, cy, mPaint);
        // 锁身
        mPaint.setStyle(Paint.Style.FILL);
        mRect.set(cx - s, cy - s * 0.2f, cx + s, cy + s);
        canvas.drawRoundRect(mRect, s * 0.2f, s * 0.2f, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Computed before the switch, so on ACTION_DOWN it uses the previous press and is ignored;
        // 90 dp right and 120 dp down gives 150 dp, percent 1.0, enough to unlock.
        float percent = (float) Math.hypot(event.getX() - mDownX, event.getY() - mDownY) / mUnlockThreshold;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                if (mListener != null) mListener.onTouchLockArea();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mListener != null) mListener.onSlidePercent(percent);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    // A cancel aborts even when the finger is past the threshold.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && percent >= 1) {
                        mListener.onSlideToUnlock();
                    } else {
                        mListener.onSlideAbort();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
