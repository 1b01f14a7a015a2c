/*
 * Holds nothing beyond its id; one of the three constants, 1 to 3, selects which locker screen
 * layout is started.
 */
package com.talvenor.locker.bean.event;

/**
 * 准备开始锁屏界面
 */

public class StartLockerEvent extends BaseEvent {

    /**
     * 锁屏启动事件 可以启动 第一 第二 第三样式界面
     */
    public static final int START_LOCKER_ONE_ID = 1;
    public static final int START_LOCKER_TWO_ID = 2;
    public static final int START_LOCKER_THREE_ID = 3;

    public StartLockerEvent(int eventId) {
        super(eventId);
    }
}
