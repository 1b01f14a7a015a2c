/*
 * Draws a touch ripple for a host view that forwards its touch events and draw calls here. A down
 * starts a 300 ms animation whose progress grows a circle from the touch point and fades both
 * colours, and a click is delivered only once the animation has ended and the finger has lifted.
 * resetInitData must set a non-zero size before anything is drawn.
 */
package com.talvenor.locker.base.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * 点击水波纹: 按下后从触点画一个扩散的圆 (可先铺一层半透明底色), 颜色透明度在给定区间内渐变,
 * 扩散结束且手指在控件内抬起后, 才把点击交给监听者.
 */
public class RippleHelper {
    private static final long DURATION = 300;
    private final View mHost;
    /**
     * true 时底色和波纹只画在控件的内切圆里
     */
    private final boolean mIsCircle;
    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMovePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mClipPath = new Path();
    private int mBackColor, mMoveColor;
    private int mMoveAlphaStart, mMoveAlphaEnd, mBackAlphaStart, mBackAlphaEnd;
    private int mWidth, mHeight;
    private float mMaxRadius;
    private float mTouchX, mTouchY;
    private float mProgress;
    private boolean mDrawBack;
    private boolean mDrawing;
    private boolean mReleased;
    private boolean mClicked;
    private ValueAnimator mAnimator;
    private View.OnClickListener mOnClickListener;

    public RippleHelper(View host, boolean isCircle) {
        mHost = host;
        mIsCircle = isCircle;
    }

    /**
     * 按下即铺一层底色, 再画扩散的圆
     */
    public void handleBeforeBackAlpha() {
        mDrawBack = true;
    }

    public void resetInitData(int height, int width) {
        mHeight = height;
        mWidth = width;
        // The diagonal, so the circle reaches every corner from any touch point; e.g. 300 by 400
        // gives 500.
        mMaxRadius = (float) Math.hypot(width, height);
        mClipPath.reset();
        mClipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, Path.Direction.CW);
    }

    public void resetAlpha(int moveAlphaStart, int moveAlphaEnd, int backAlphaStart, int backAlphaEnd) {
        mMoveAlphaStart = moveAlphaStart;
        mMoveAlphaEnd = moveAlphaEnd;
        mBackAlphaStart = backAlphaStart;
        mBackAlphaEnd = backAlphaEnd;
    }

    public void resetColor(int backColor, int moveColor) {
        mBackColor = backColor;
        mMoveColor = moveColor;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    public void handleClick(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // cancel() runs onAnimationEnd, so a previous tap that was already released
                // finishes here, and may click, before the flags below are reset.
                if (mAnimator != null) mAnimator.cancel();
                mTouchX = event.getX();
                mTouchY = event.getY();
                mReleased = false;
                mClicked = false;
                mDrawing = true;
                mAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);
                mAnimator.addUpdateListener(animation -> {
                    mProgress = (float) animation.getAnimatedValue();
                    mHost.invalidate();
                });
                mAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finishIfReleased();
                    }
                });
                mAnimator.start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mReleased = true;
                // Only an up inside the host's bounds counts; a cancel, or an up outside, still
                // ends the ripple but without a click.
                mClicked = event.getActionMasked() == MotionEvent.ACTION_UP
                        && event.getX() >= 0 && event.getX() <= mHost.getWidth()
                        && event.getY() >= 0 && event.getY() <= mHost.getHeight();
                // If the animation ended before the finger lifted, nothing else will call
                // finishIfReleased, so it runs now.
                if (mAnimator == null || !mAnimator.isRunning()) finishIfReleased();
                break;
        }
    }

    /**
     * 波纹扩散完且手指已抬起: 收起波纹, 在控件内抬起的才算点击
     */
    private void finishIfReleased() {
        // It is reached from both the animation end and the release; these checks let only the
        // later of the two do the work.
        if (!mReleased || !mDrawing) return;
        mDrawing = false;
        mHost.invalidate();
        if (mClicked && mOnClickListener != null) {
            mClicked = false;
            mOnClickListener.onClick(mHost);
        }
    }

    public void onDraw(Canvas canvas) {
        if (!mDrawing || mWidth == 0 || mHeight == 0) return;
        canvas.save();
        // save and restore keep the circular clip from affecting what the host draws afterwards.
        if (mIsCircle) canvas.clipPath(mClipPath);
        if (mDrawBack) {
            mBackPaint.setColor(mBackColor);
            // Alpha moves linearly with progress; e.g. start 0 and end 60 at progress 0.5 give 30.
            mBackPaint.setAlpha((int) (mBackAlphaStart + (mBackAlphaEnd - mBackAlphaStart) * mProgress));
            canvas.drawRect(0, 0, mWidth, mHeight, mBackPaint);
        }
        mMovePaint.setColor(mMoveColor);
        mMovePaint.setAlpha((int) (mMoveAlphaStart + (mMoveAlphaEnd - mMoveAlphaStart) * mProgress));
        canvas.drawCircle(mTouchX, mTouchY, mMaxRadius * mProgress, mMovePaint);
        canvas.restore();
    }
}
