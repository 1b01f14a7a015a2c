/*
 * Draws a pill-shaped switch whose track color follows mChecked at once, while the white thumb is
 * placed by mThumbPos between 0 and 1. setChecked jumps the thumb and slideToChecked animates it
 * over 200 ms, and each cancels a running slide first so only one animator writes mThumbPos. The
 * view is clickable but never flips its own state, so the caller must use one of the two setters.
 */
package com.talvenor.locker.base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮: 圆角轨道加白色滑块, 打开时轨道为绿色、滑块在右, 关闭时为灰色、滑块在左.
 * 点击不会自己切换, 只交给点击监听, 由调用者 setChecked / slideToChecked 设置状态.
 */
public class CommonSwitchButton extends View {
    private static final int COLOR_ON = 0xFF2EBB50;
    private static final int COLOR_OFF = 0xFFBDBDBD;
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mChecked;
    /**
     * 滑块位置, 0 为关 (左), 1 为开 (右)
     */
    private float mThumbPos;
    private ValueAnimator mAnimator;

    public CommonSwitchButton(Context context) {
        this(context, null);
    }

    public CommonSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        mThumbPaint.setColor(0xFFFFFFFF);
    }

    /**
     * 立即设置状态, 不做动画
     */
    public void setChecked(boolean checked) {
        // Cancelling first keeps a slide still in flight from later overwriting the position set
        // here.
        if (mAnimator != null) mAnimator.cancel();
        mChecked = checked;
        mThumbPos = checked ? 1f : 0f;
        invalidate();
    }

    /**
     * 滑块以动画滑到给定状态
     */
    public void slideToChecked(boolean checked) {
        if (mAnimator != null) mAnimator.cancel();
        mChecked = checked;
        // The slide starts from the current mThumbPos, so reversing mid-slide continues from where
        // the thumb is, while the track color already switched on the line before.
        mAnimator = ValueAnimator.ofFloat(mThumbPos, checked ? 1f : 0f).setDuration(200);
        mAnimator.addUpdateListener(animation -> {
            mThumbPos = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 52 x 30 dp; resolveSize keeps an exact parent size and caps the request at an
        // at-most limit.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight();
        float radius = h / 2;
        mRect.set(0, 0, w, h);
        mTrackPaint.setColor(mChecked ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        float thumbRadius = radius - h / 10;
        // The thumb center runs from radius to w - radius: at 52 x 30 px that is 15 to 37, with a
        // thumb radius of 15 - 3 = 12.
        float cx = radius + (w - h) * mThumbPos;
        canvas.drawCircle(cx, radius, thumbRadius, mThumbPaint);
    }
}
