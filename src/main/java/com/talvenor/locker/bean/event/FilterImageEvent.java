/*
 * Reports a change to a filter item's checked state and carries the affected FilterImage along
 * with event id 1.
 */
package com.talvenor.locker.bean.event;

import com.talvenor.locker.bean.normal.FilterImage;

/**
 * 滤镜Item状态改变EventClass
 */

public class FilterImageEvent extends BaseEvent {
    /**
     * 滤镜Image状态改变事件
     */
    public static final int FILTER_IMAGE_CHECKED_CHANGE = 1;
    private FilterImage filterImage;

    /**
     * The item is stored as given; null is not rejected.
     */
    public FilterImageEvent(int eventId, FilterImage filterImage) {
        super(eventId);
        this.filterImage = filterImage;
    }

    public FilterImage getFilterImage() {
        return filterImage;
    }
}
