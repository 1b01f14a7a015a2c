/*
 * Signals that piano mode was switched on or off; the id alone carries the state, 1 for open and 2
 * for close, and there are no other fields.
 */
package com.talvenor.locker.bean.event;

/**
 * 钢琴模式开关状态事件
 */

public class PianoModeChangeEvent extends BaseEvent {
    /**
     * 钢琴模式开关状态事件
     */
    public static final int EVENT_PIANO_MODE_OPEN = 1;
    public static final int EVENT_PIANO_MODE_CLOSE = 2;
    public PianoModeChangeEvent(int eventId) {
        super(eventId);
    }
}
