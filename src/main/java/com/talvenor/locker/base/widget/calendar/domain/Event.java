/*
 * Holds a dot color and an instant in ms; CompactCalendarView files it under that instant's
 * calendar day and draws the color as a dot.
 */
package com.talvenor.locker.base.widget.calendar.domain;

/**
 * 日历上的一个标记: 当天日期下画一个该颜色的圆点
 */
public class Event {
    private final int color;
    private final long timeInMillis;

    public Event(int color, long timeInMillis) {
        this.color = color;
        this.timeInMillis = timeInMillis;
    }

    public int getColor() {
        return color;
    }

    public long getTimeInMillis() {
        return timeInMillis;
    }
}
