package com.talvenor.locker.base.widget.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The bottom "slide to unlock" strip: it takes the horizontal drag that starts on it and reports
 * the distance (to the right only) to its listener, and the release.
 */
public class SlideFrameLayout extends FrameLayout {

    public interface OnSlideToUnlockListener {
        void onSlide(float distanceX);

        void onSlideRelease();
    }

    private OnSlideToUnlockListener mListener;
    private float mDownX;

    public SlideFrameLayout(Context context) {
        super(context);
    }

    public SlideFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSlideToUnlockListener(OnSlideToUnlockListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw x, because the strip may move with the container it drags.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mListener != null) mListener.onSlide(Math.max(0, event.getRawX() - mDownX));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) mListener.onSlideRelease();
                break;
        }
        return true;
    }
}
