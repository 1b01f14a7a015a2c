/*
 * Carries the image path of a selected garden item along with the event id. The constructor sets
 * the path, and the setter can replace it later.
 */
package com.talvenor.locker.bean.event;

/**
 * 铺满花园选中事件
 */

public class SelectGardenEvent extends BaseEvent {
    /**
     * 铺满花园Item选中事件
     */
    public static final int STICKER_GARDEN_SELECTED_ID = 1;
    private String gardenImgPath;
    /**
     * The path is stored without checks, so null or empty values pass through unchanged.
     */
    public SelectGardenEvent(int eventId, String gardenImgPath) {
        super(eventId);
        this.gardenImgPath = gardenImgPath;
    }

    public String getGardenImgPath() {
        return gardenImgPath;
    }

    public void setGardenImgPath(String gardenImgPath) {
        this.gardenImgPath = gardenImgPath;
    }
}
