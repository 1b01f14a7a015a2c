/*
 * Base for items of the sticker collection screen; it holds only the view-type constants that
 * subclasses pass to the item constructor.
 */
package com.talvenor.locker.adapter.item;

import android.content.Context;

import com.talvenor.locker.base.adapter.AbstractItem;

/**
 * 贴纸大全界面的Item
 */
public abstract class BaseStickerItem extends AbstractItem {

    /**
     * Each constant below reads and then increments this counter in textual order, so the eight
     * types are 0 through 7 and the counter ends at 8; inserting a constant renumbers every one
     * after it.
     */
    public static int itemTypeCount = 0;


    public static final int STICKER_HEADER_ITEM_TYPE = itemTypeCount++;
    public static final int STICKER_WHEEL_ITEM_TYPE = itemTypeCount++;
    public static final int STICKER_FUNCTION_ITEM_TYPE = itemTypeCount++;
    public static final int STICKER_NULL_TYPE = itemTypeCount++;
    public static final int STICKER_THREE_IMAGE_ITEM_TYPE = itemTypeCount++;
    public static final int STICKER_FUNCTION_SUB_ITEM_TYPE = itemTypeCount++;

    public static final int STICKER_STYLE_IMAGE_ITEM_TYPE = itemTypeCount++;

    public static final int STICKER_FILTER_IMAGE_ITEM_TYPE = itemTypeCount++;

    public BaseStickerItem(Context context, int type) {
        super(context, type);
    }
}
