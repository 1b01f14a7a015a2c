/*
 * Moves itself sideways by the drag distance reported through SlideFrameLayout's listener
 * interface. On release it animates off to the right and calls onSlideFinish, or animates back to
 * 0, each over 200 ms.
 */
package com.talvenor.locker.base.widget.slide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The container of the lock content. It follows the drag that SlideFrameLayout reports; released
 * past a third of its width it slides out and calls onSlideFinish, otherwise it springs back.
 */
public class SlideContainerView extends RelativeLayout implements SlideFrameLayout.OnSlideToUnlockListener {

    public interface OnSlideFinishListener {
        void onSlideFinish();
    }

    private OnSlideFinishListener mListener;
    /**
     * Set when the slide-out begins and never cleared here, so later drags and releases are
     * ignored.
     */
    private boolean mFinishing = false;

    public SlideContainerView(Context context) {
        super(context);
    }

    public SlideContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSlideFinishListener(OnSlideFinishListener listener) {
        mListener = listener;
    }

    @Override
    public void onSlide(float distanceX) {
        if (mFinishing) return;
        // Cancelling a spring-back in progress lets the finger take over from where the view is.
        animate().cancel();
        setTranslationX(distanceX);
    }

    @Override
    public void onSlideRelease() {
        if (mFinishing) return;
        // Only rightward drags count: at 900 px wide the view must be past 300 px, and a zero
        // width never finishes.
        if (getWidth() > 0 && getTranslationX() > getWidth() / 3f) {
            mFinishing = true;
            animate().translationX(getWidth()).setDuration(200).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Clearing the listener stops later animate() calls on this view from firing
                    // onSlideFinish again.
                    animate().setListener(null);
                    if (mListener != null) mListener.onSlideFinish();
                }
            });
        } else {
            animate().translationX(0).setDuration(200);
        }
    }
}
