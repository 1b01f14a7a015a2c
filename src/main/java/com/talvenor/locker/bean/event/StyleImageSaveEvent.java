/*
 * Announces that a style sticker was saved and carries a PhotoAlbum along with event id 1. The
 * constructor sets the album reference, and the setter can replace it; neither checks for null.
 */
package com.talvenor.locker.bean.event;

import com.talvenor.locker.bean.normal.PhotoAlbum;

/**
 * 风格贴纸保存Event
 */

public class StyleImageSaveEvent extends BaseEvent{
    /**
     * 风格贴纸保存事件
     */
    public static final int STYLE_IMAGE_WAS_SAVED_ID = 1;
    private PhotoAlbum photoAlbum;

    public StyleImageSaveEvent(int eventId, PhotoAlbum photoAlbum) {
        super(eventId);
        this.photoAlbum = photoAlbum;
    }

    public PhotoAlbum getPhotoAlbum() {
        return photoAlbum;
    }

    public void setPhotoAlbum(PhotoAlbum photoAlbum) {
        this.photoAlbum = photoAlbum;
    }
}
