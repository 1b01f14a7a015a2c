/*
 * Draws a downward chevron that bobs while startAnim runs and turns one touch sequence into
 * listener calls. A press reports onTouchCrossArea, and moving past the touch slop marks the
 * gesture as moved and streams the downward distance as a fraction of 100 dp. Release reports a
 * click if nothing moved, or a pull if the finger ends at least 100 dp below the press.
 */
package com.talvenor.locker.base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 锁屏顶部的下拉条: 画一个上下跳动的下拉箭头. 按下时回调 onTouchCrossArea, 下拉时回调拉动百分比,
 * 松手时超过阈值回调 onCrossPulled, 没有移动(点击)回调 onCrossClick.
 */
public class TouchPullDownView extends View {

    public interface OnTouchPullDownListener {
        void onTouchCrossArea();

        void onPullPercent(float percent);

        void onCrossPulled();

        void onCrossClick();
    }

    private OnTouchPullDownListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mArrow = new Path();
    private final float mDensity;
    /**
     * 100 dp in pixels; both the streamed percent and the release check use it.
     */
    private final float mPullThreshold;
    private final int mTouchSlop;
    private float mDownX, mDownY;
    /**
     * Set once movement passes the slop and kept until the next press, so drifting back to the
     * start still does not count as a click.
     */
    private boolean mMoved;
    private float mHintOffset;
    private ValueAnimator mAnimator;

    public TouchPullDownView(Context context) {
        this(context, null);
    }

    public TouchPullDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mPullThreshold = 100 * mDensity;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPaint.setColor(Color.argb(200, 255, 255, 255));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * mDensity);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnTouchPullDownListener(OnTouchPullDownListener listener) {
        mListener = listener;
    }

    public void startAnim() {
        // Stopping first means repeated startAnim calls never leave an earlier animator running.
        stopAnim();
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(800);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // REVERSE takes the offset from 0 to 1 and back, moving the arrow down and up over 800 ms
        // each way.
        mAnimator.setRepeatMode(ValueAnimator.REVERSE);
        mAnimator.addUpdateListener(animation -> {
            mHintOffset = (float) animation.getAnimatedValue();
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
        float half = 12 * mDensity;
        // The chevron, 24 dp wide and 6 dp tall, sits a third of the way down and shifts up to 6
        // dp lower at the peak.
        float y = getHeight() / 3f + mHintOffset * 6 * mDensity;
        mArrow.reset();
        mArrow.moveTo(cx - half, y);
        mArrow.lineTo(cx, y + half / 2);
        mArrow.lineTo(cx + half, y);
        canvas.drawPath(mArrow, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Computed for every action from the last press; on ACTION_DOWN it uses the old press
        // point but is not used there.
        float dy = event.getY() - mDownY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mMoved = false;
                if (mListener != null) mListener.onTouchCrossArea();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - mDownX) > mTouchSlop || Math.abs(dy) > mTouchSlop) {
                    mMoved = true;
                }
                // Upward drags report 0 and there is no upper clamp, so 150 dp down reports 1.5.
                if (mMoved && mListener != null) mListener.onPullPercent(Math.max(0, dy) / mPullThreshold);
                return true;
            case MotionEvent.ACTION_UP:
                if (mListener != null) {
                    // A moved gesture ending less than 100 dp down reports nothing, and
                    // ACTION_CANCEL goes to the default branch, which reports nothing either.
                    if (!mMoved) {
                        mListener.onCrossClick();
                    } else if (dy >= mPullThreshold) {
                        mListener.onCrossPulled();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
