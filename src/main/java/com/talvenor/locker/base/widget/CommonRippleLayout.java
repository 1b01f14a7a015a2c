/*
 * A RelativeLayout that paints a ripple click effect through a RippleHelper it creates and owns.
 * Touches the layout consumes are passed to the helper, size changes reset its geometry, and the
 * ripple is drawn either in onDraw or after the children in dispatchDraw, chosen by
 * mIsDispatchDraw. init picks dispatchDraw, so by default the ripple lands on top of child views.
 * Click listeners given to this layout are stored by the helper rather than the view.
 */
package com.talvenor.locker.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.talvenor.locker.base.helper.RippleHelper;

public class CommonRippleLayout extends RelativeLayout {
    public RippleHelper rippleHelper = null;
    protected boolean mIsNeedClickAnim = true;
    private boolean mIsDispatchDraw = false;
    private boolean canShowClickCircle = true;


    public CommonRippleLayout(Context context) {
        this(context, null);
    }

    public CommonRippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; clearing this flag lets the onDraw path run.
        setWillNotDraw(false);
        rippleHelper = new RippleHelper(this, false);
        rippleHelper.handleBeforeBackAlpha();
        // An empty listener set through super makes the layout clickable, so super.onTouchEvent
        // returns true and the helper receives touches; listeners from callers go to the helper
        // through the override below.
        super.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        init();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skips zero sizes, such as a layout pass where width or height is still 0, so the helper
        // never starts from an empty area.
        if (h > 0 && w > 0 && rippleHelper != null) {
            rippleHelper.resetInitData(h, w);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);

        // The ripple only reacts to touches the layout itself consumed.
        if (mIsNeedClickAnim && result) {
            rippleHelper.handleClick(event);
        }
        return result;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        rippleHelper.setOnClickListener(l);
    }


    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // In dispatchDraw mode the ripple is painted there instead, so skipping here avoids
        // drawing it twice.
        if (!mIsDispatchDraw) {

            rippleHelper.onDraw(canvas);
        }
    }

    public void setIsDispatchDraw(boolean isDispatchDraw) {
        mIsDispatchDraw = isDispatchDraw;
    }


    public void resetAlpha(int moveAlphaStart, int moveAlphaEnd, int backAlphaStart, int backAlphaEnd) {
        rippleHelper.resetAlpha(moveAlphaStart, moveAlphaEnd, backAlphaStart, backAlphaEnd);
    }

    private void init() {
        setBackMoveColor(0x00050505, 0x00050505);
        resetAlpha(18, 0, 4, 5);
        setIsDispatchDraw(true);
    }

    public void setCanShowClickCircle(boolean canShowClickCircle) {
        this.canShowClickCircle = canShowClickCircle;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Any exception from drawing children or the ripple is printed and swallowed, so a failed
        // frame is left partly drawn rather than crashing.
        try {
            super.dispatchDraw(canvas);
            // canShowClickCircle hides the ripple without changing which draw method is used.
            if (rippleHelper != null && canShowClickCircle && mIsDispatchDraw) {
                rippleHelper.onDraw(canvas);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setBackMoveColor(int backColor, int moveColor) {
        if (rippleHelper != null) {
            rippleHelper.resetColor(backColor, moveColor);
        }
    }
}
