package com.talvenor.locker.bean.event;

/**
 * Base type of every event posted on the EventBus. Ids are only unique within one event class.
 */
public class BaseEvent {

    private int eventId;

    public BaseEvent(int eventId) {
        this.eventId = eventId;
    }

    public int getEventId() {
        return eventId;
    }
}
