/*
 * Darkens the picture while pressed by switching a color filter on each drawable state change.
 */
package com.talvenor.locker.base.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that darkens its picture while it is pressed.
 */
public class SelectorImageView extends ImageView {
    /**
     * Black at alpha 0x66, about 40%; with SRC_ATOP it tints only pixels the image already covers.
     */
    private static final int PRESSED_TINT = 0x66000000;

    public SelectorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isPressed()) {
            setColorFilter(PRESSED_TINT, PorterDuff.Mode.SRC_ATOP);
        } else {
            // Clearing on every non-pressed state also removes any color filter a caller set on
            // this view.
            clearColorFilter();
        }
    }
}
