/*
 * Reports a change to a style item's checked state and holds the StyleImage passed to the
 * constructor. There is no setter, so the item stays fixed for the life of the event.
 */
package com.talvenor.locker.bean.event;

import com.talvenor.locker.bean.normal.StyleImage;

/**
 * 风格Item状态改变EventClass
 */

public class StyleImageEvent extends BaseEvent {
    /**
     * 风格Item状态改变事件
     */
    public static final int STYLE_IMAGE_CHECKED_CHANGE = 1;
    private StyleImage styleImage;

    public StyleImageEvent(int eventId, StyleImage styleImage) {
        super(eventId);
        this.styleImage = styleImage;
    }

    public StyleImage getStyleImage() {
        return styleImage;
    }
}
