package com.talvenor.locker.base.event;

/**
 * Chooses the thread a Subscriber method is called on. Subscriber defaults to MAIN.
 */
public enum ThreadMode {

    /**
     * 分发事件在主线程中发生。
     * 这样的话处理事件就必须不能使用大量的时间。
     * 否则的话，就会使整个线程堵塞。
     */
    MAIN,

    /**
     * 事件被立即分发到被发送事件的线程中
     */
    POST,

    /**
     * 创建一个新的线程
     */
    ASYNC
}
