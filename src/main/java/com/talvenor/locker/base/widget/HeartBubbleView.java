/*
 * Animates a batch of drawables rising from the bottom of the view while drifting sideways along a
 * curve and fading out. startAnimation builds count bubbles, each with a random drawable, start
 * delay and four random x control points. It then drives one linear animator whose value is the
 * elapsed milliseconds. onDraw turns that time into each bubble's own progress and skips bubbles
 * not yet started or already done.
 */
package com.talvenor.locker.base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 冒泡动画: 一批气泡从底部沿随机曲线升起, 边升边淡出.
 * 各气泡在 count/10 秒内先后出发, 每个飞行 2 秒, 全程不超过 (count/10+2) 秒.
 */
public class HeartBubbleView extends View {
    private static final long BUBBLE_DURATION = 2000;
    private final Random mRandom = new Random();
    private final List<Bubble> mBubbles = new ArrayList<>();
    /**
     * setDrawableList can set this to null or an empty list, and startAnimation then leaves
     * nothing to draw.
     */
    private List<Drawable> mDrawableList = new ArrayList<>();
    private ValueAnimator mAnimator;
    /**
     * 动画开始后经过的毫秒数
     */
    private float mElapsed;

    /**
     * x0 to x3 are control points of the horizontal cubic Bezier, delay is the start offset in ms
     * and rise the climb in px.
     */
    private static class Bubble {
        Drawable drawable;
        long delay;
        float x0, x1, x2, x3;
        int rise;
    }

    public HeartBubbleView(Context context) {
        this(context, null);
    }

    public HeartBubbleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableList(List<Drawable> drawableList) {
        mDrawableList = drawableList;
    }

    /**
     * @param width  气泡横向活动范围
     * @param height 气泡上升的高度
     * @param count  气泡个数
     */
    public void startAnimation(int width, int height, int count) {
        if (mAnimator != null) mAnimator.cancel();
        // Clearing before the empty-list check means a call with no drawables also wipes the
        // bubbles of an earlier run.
        mBubbles.clear();
        if (mDrawableList == null || mDrawableList.isEmpty()) return;
        // Integer division rounds down to whole seconds: count 25 gives 2000 ms, and any count
        // below 10 gives 0, so all bubbles start together.
        long spread = count / 10 * 1000L;
        for (int i = 0; i < count; i++) {
            Bubble b = new Bubble();
            b.drawable = mDrawableList.get(mRandom.nextInt(mDrawableList.size()));
            b.delay = spread == 0 ? 0 : (long) (mRandom.nextDouble() * spread);
            b.x0 = mRandom.nextFloat() * width;
            b.x1 = mRandom.nextFloat() * width;
            b.x2 = mRandom.nextFloat() * width;
            b.x3 = mRandom.nextFloat() * width;
            b.rise = height;
            mBubbles.add(b);
        }
        mElapsed = 0;
        // Animating from 0 to the duration over that many ms with a linear interpolator makes the
        // animated value equal the elapsed time.
        mAnimator = ValueAnimator.ofFloat(0, spread + BUBBLE_DURATION).setDuration(spread + BUBBLE_DURATION);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mElapsed = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimator != null) mAnimator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int bottom = getHeight();
        int defSize = (int) (40 * getResources().getDisplayMetrics().density);
        for (Bubble b : mBubbles) {
            float t = (mElapsed - b.delay) / BUBBLE_DURATION;
            // Example: delay 500 and elapsed 1500 give t = 0.5, so the bubble is half its rise
            // above the bottom at alpha 127.
            if (t < 0 || t >= 1) continue;
            float u = 1 - t;
            // 三次贝塞尔曲线给出横向位置, 纵向匀速上升
            float x = u * u * u * b.x0 + 3 * u * u * t * b.x1 + 3 * u * t * t * b.x2 + t * t * t * b.x3;
            float y = bottom - b.rise * t;
            Drawable d = b.drawable;
            int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : defSize;
            int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : defSize;
            // The drawable's bottom center sits on the curve point, 40 dp square when it has no
            // intrinsic size.
            d.setBounds((int) x - w / 2, (int) y - h, (int) x + w / 2, (int) y);
            d.setAlpha((int) (255 * u));
            d.draw(canvas);
        }
    }
}
