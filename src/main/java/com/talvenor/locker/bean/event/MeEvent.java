/*
 * An event that carries only an id; its single constant marks a data change for the "me" page.
 */
package com.talvenor.locker.bean.event;

public class MeEvent extends BaseEvent{
    /**
     * 我-数据变更
     */
    public static final int EVENT_UPDATE_DATA_CHANGED_ID = 1;

    public MeEvent(int eventId) {
        super(eventId);
    }
}
