// Plain stand-in for com.github.shchurov.particleview.ParticleView: no OpenGL; while rendering it updates the particle system once a frame (an animator is its clock) and draws each particle's atlas region with a Canvas.
package com.github.shchurov.particleview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Moves particles from an animator's per-frame callback, passing the seconds since the previous
 * frame, and draws them with a Canvas on the main thread, unlike the library's ParticleView, which
 * renders through OpenGL on its own thread.
 */
public class ParticleView extends View {

    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF mDst = new RectF();
    private TextureAtlasFactory mAtlasFactory;
    private TextureAtlas mAtlas;
    private ParticleSystem mParticleSystem;
    private ValueAnimator mFrameAnimator;
    private long mLastFrameTime;

    public ParticleView(Context context) {
        this(context, null);
    }

    public ParticleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextureAtlasFactory(TextureAtlasFactory factory) {
        mAtlasFactory = factory;
        mAtlas = null;
    }

    public void setParticleSystem(ParticleSystem particleSystem) {
        mParticleSystem = particleSystem;
    }

    public void startRendering() {
        if (mFrameAnimator != null) {
            return;
        }
        mLastFrameTime = SystemClock.uptimeMillis();
        // An endless animator as the frame clock: each frame moves the particles on and redraws.
        mFrameAnimator = ValueAnimator.ofFloat(0f, 1f);
        mFrameAnimator.setDuration(1000);
        mFrameAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mFrameAnimator.addUpdateListener(animation -> {
            long now = SystemClock.uptimeMillis();
            if (mParticleSystem != null) {
                mParticleSystem.update((now - mLastFrameTime) / 1000.0);
            }
            mLastFrameTime = now;
            invalidate();
        });
        mFrameAnimator.start();
    }

    public void stopRendering() {
        if (mFrameAnimator != null) {
            mFrameAnimator.cancel();
            mFrameAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mParticleSystem == null || mAtlasFactory == null) {
            return;
        }
        // The atlas is built on the first draw after each factory change.
        if (mAtlas == null) {
            mAtlas = mAtlasFactory.createTextureAtlas();
        }
        for (Particle p : mParticleSystem.getParticles()) {
            Rect src = mAtlas.getRegion(p.textureIndex);
            float halfW = src.width() * p.scale / 2f;
            float halfH = src.height() * p.scale / 2f;
            mDst.set(p.x - halfW, p.y - halfH, p.x + halfW, p.y + halfH);
            mPaint.setAlpha((int) (255 * Math.max(0f, Math.min(1f, p.alpha))));
            canvas.save();
            canvas.rotate(p.rotation, p.x, p.y);
            canvas.drawBitmap(mAtlas.getBitmap(), src, mDst, mPaint);
            canvas.restore();
        }
    }
}
