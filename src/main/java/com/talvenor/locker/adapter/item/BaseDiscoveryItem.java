/*
 * Base for discovery list items that numbers its view types from a static counter in declaration
 * order: big image is 0 and sticker wheel is 1.
 */
package com.talvenor.locker.adapter.item;

import android.content.Context;

import com.talvenor.locker.base.adapter.AbstractItem;

public abstract class BaseDiscoveryItem extends AbstractItem {

    public static int itemTypeCount = 0;


    public static final int DISCOVERY_BIG_IMAGE_ITEM_TYPE = itemTypeCount++;
    public static final int STICKER_WHEEL_ITEM_TYPE = itemTypeCount++;

    public BaseDiscoveryItem(Context context, int type) {
        super(context, type);
    }
}
