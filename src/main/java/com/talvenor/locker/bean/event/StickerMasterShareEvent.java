/*
 * Carries the path of an image to share along with the event id. The constructor sets the path,
 * and the setter can change it later; neither checks the value.
 */
package com.talvenor.locker.bean.event;

/**
 * 铺满花园-贴纸大神
 */

public class StickerMasterShareEvent extends BaseEvent {
    /**
     * 铺满花园-贴纸大神-分享事件
     */
    public static final int STICKER_MASTER_SHARE_DISCOVERY_ID = 1;

    private String shareImgPath;

    public StickerMasterShareEvent(int eventId, String shareImgPath) {
        super(eventId);
        this.shareImgPath = shareImgPath;
    }

    public String getShareImgPath() {
        return shareImgPath;
    }

    public void setShareImgPath(String shareImgPath) {
        this.shareImgPath = shareImgPath;
    }
}
