/*
 * Loads local image records and groups them three at a time into sticker row items. A null-type
 * item is then added at the end of the list. The caller reads the list through getListData after
 * doTask.
 */
package com.talvenor.locker.bean.task;

import android.content.Context;

import com.talvenor.locker.adapter.item.BaseStickerItem;
import com.talvenor.locker.adapter.item.StickerNullItem;
import com.talvenor.locker.adapter.item.StickerThreeImageItem;
import com.talvenor.locker.base.adapter.AbstractItem;
import com.talvenor.locker.base.bean.ExecuteTask;
import com.talvenor.locker.base.util.ImageUtils;
import com.talvenor.locker.bean.normal.PhotoAlbum;

import java.util.ArrayList;
import java.util.List;

public class StickerMasterExecuteTask extends ExecuteTask {

    private List<AbstractItem> listData = new ArrayList<>();
    private Context context;

    public StickerMasterExecuteTask(Context context) {
        this.context = context;
    }

    public List<AbstractItem> getListData() {
        return listData;
    }

    public void setListData(List<AbstractItem> listData) {
        this.listData = listData;
    }

    @Override
    public ExecuteTask doTask() {

        List<PhotoAlbum> photoList = ImageUtils.getAllLocalImageData(200000);

        // Integer division drops leftovers: with 8 images, itemSize is 2, rows use images 0 to 5,
        // and images 6 and 7 are not shown.
        int itemSize = photoList.size() / 3;


        for (int i = 0; i < itemSize; i++) {
            StickerThreeImageItem item = new StickerThreeImageItem(context, BaseStickerItem.STICKER_THREE_IMAGE_ITEM_TYPE,
                    photoList.get(i * 3), photoList.get(i * 3 + 1), photoList.get(i * 3 + 2));
            listData.add(item);
        }
        // This trailing item is added even when there are no full rows, so after doTask the list
        // holds at least one item.
        listData.add(new StickerNullItem(context, BaseStickerItem.STICKER_NULL_TYPE, 0));
        return this;
    }
}
