/*
 * Builds the item lists for the filter and style pickers. getFilterImageItem returns two fixed
 * StickerFilterImageItem tiles, each wrapping a FilterImage with its own GPUImage filter.
 * getStyleImageItem makes one StickerStyleImageItem per row of a local table. Each call creates
 * new lists and new filter objects, so callers never share them.
 */
package com.talvenor.locker.base.util;

import android.content.Context;

import com.talvenor.locker.adapter.item.BaseStickerItem;
import com.talvenor.locker.adapter.item.StickerFilterImageItem;
import com.talvenor.locker.adapter.item.StickerStyleImageItem;
import com.talvenor.locker.base.adapter.AbstractItem;
import com.talvenor.locker.bean.normal.FilterImage;
import com.talvenor.locker.bean.normal.StyleImage;
import com.talvenor.locker.function.filter.GPUImageEmbossFilter;
import com.talvenor.locker.function.filter.GPUImageFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滤镜和风格选择列表的数据
 */
public class DataUtils {

    /**
     * One tile per filter: the plain filter and the emboss filter (degree 25 is intensity 1).
     */
    public static List<AbstractItem> getFilterImageItem(Context context) {
        List<AbstractItem> list = new ArrayList<>();
        // List position decides tile order; the plain filter comes first, so it is the leftmost
        // tile.
        list.add(new StickerFilterImageItem(context, new FilterImage(0, "原图", "Normal", "", 0, new GPUImageFilter(), 0),
                BaseStickerItem.STICKER_FILTER_IMAGE_ITEM_TYPE));
        list.add(new StickerFilterImageItem(context, new FilterImage(1, "浮雕", "Emboss", "", 0, new GPUImageEmbossFilter(), 25),
                BaseStickerItem.STICKER_FILTER_IMAGE_ITEM_TYPE));
        return list;
    }

    /**
     * One tile per style the style server paints.
     */
    public static List<AbstractItem> getStyleImageItem(Context context) {
        // Each row gives the two StyleImage constructor arguments in order; tiles follow row
        // order, so these three rows give three tiles, and adding a row adds a tile.
        String[][] styles = {{"gray", "素描"}, {"sepia", "怀旧"}, {"invert", "底片"}};
        List<AbstractItem> list = new ArrayList<>();
        for (String[] style : styles) {
            list.add(new StickerStyleImageItem(context, new StyleImage(style[0], style[1]),
                    BaseStickerItem.STICKER_STYLE_IMAGE_ITEM_TYPE));
        }
        return list;
    }
}
