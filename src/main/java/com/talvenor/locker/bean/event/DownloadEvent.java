/*
 * Carries one download notification: an event id taken from eight constants, plus the task id,
 * downloaded length and downloaded percentage. The setters return the event itself, so a sender
 * can chain them after construction. Any field that is not set keeps its default of zero.
 */
package com.talvenor.locker.bean.event;

/**
 * 这个类用于封装下载任务相关的事件Event
 */

public class DownloadEvent extends BaseEvent {

    // 下载开始事件 EVENT_DOWNLOAD_START_ID
    // 下载暂停事件 EVENT_DOWNLOAD_PAUSED_ID
    // 下载进度  事件 EVENT_DOWNLOAD_PROCESS_ID
    // 下载完成  事件 EVENT_DOWNLOAD_FINISHED_ID
    // 下载重新做种开始 事件 EVENT_DOWNLOAD_REBUILD_START_ID
    // 下载重新做种完成 事件 EVENT_DOWNLOAD_REBUILD_FINISHED_ID
    // 下载从开始到结束完成 事件 EVENT_DOWNLOAD_COMPLETED_ID
    // 下载连接丢失事件 EVENT_DOWNLOAD_CONNECTION_LOST_ID

    public static final int EVENT_DOWNLOAD_START_ID = 1;
    /**
     * Ids run 1 to 8 with no gaps; the same numbers recur in other event classes, so an id
     * identifies the event kind only together with its class.
     */
    public static final int EVENT_DOWNLOAD_PAUSED_ID = 2;
    public static final int EVENT_DOWNLOAD_PROCESS_ID = 3;
    public static final int EVENT_DOWNLOAD_FINISHED_ID = 4;
    public static final int EVENT_DOWNLOAD_REBUILD_START_ID = 5;
    public static final int EVENT_DOWNLOAD_REBUILD_FINISHED_ID = 6;
    public static final int EVENT_DOWNLOAD_COMPLETED_ID = 7;
    public static final int EVENT_DOWNLOAD_CONNECTION_LOST_ID = 8;

    // 下载任务的ID
    private long downloadTaskId;
    private long downloadedLength;
    private double downloadedPercent;

    /**
     * Only the event id is set; task id, length and percent stay 0 until their setters run.
     */
    public DownloadEvent(int eventId) {
        super(eventId);
    }

    public long getDownloadTaskId() {
        return downloadTaskId;
    }

    /**
     * Returns this for chaining, e.g. new
     * DownloadEvent(EVENT_DOWNLOAD_PROCESS_ID).setDownloadTaskId(id).setDownloadedPercent(p).
     */
    public DownloadEvent setDownloadTaskId(long downloadTaskId) {
        this.downloadTaskId = downloadTaskId;
        return this;
    }

    public long getDownloadedLength() {
        return downloadedLength;
    }

    public DownloadEvent setDownloadedLength(long downloadedLength) {
        this.downloadedLength = downloadedLength;
        return this;
    }

    public double getDownloadedPercent() {
        return downloadedPercent;
    }

    public DownloadEvent setDownloadedPercent(double downloadedPercent) {
        this.downloadedPercent = downloadedPercent;
        return this;
    }
}
