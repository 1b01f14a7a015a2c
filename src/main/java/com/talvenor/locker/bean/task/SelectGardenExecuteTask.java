/*
 * Builds a shuffled list of picture items from the image files in the "garden" asset folder. Each
 * asset is first copied to a file path derived from the MD5 of its asset path, so it is copied
 * only once across runs. The caller constructs the task with a Context, which is used for every
 * item, runs doTask, and then reads the result through getListData. Any exception while listing or
 * copying is printed and ends the loop early; the items added so far stay in the list unshuffled.
 */
package com.talvenor.locker.bean.task;

import android.content.Context;

import com.talvenor.locker.activity.HWApplication;
import com.talvenor.locker.adapter.item.BaseDiscoveryItem;
import com.talvenor.locker.adapter.item.SelectGardenItem;
import com.talvenor.locker.base.adapter.AbstractItem;
import com.talvenor.locker.base.bean.ExecuteTask;
import com.talvenor.locker.base.log.LogUtils;
import com.talvenor.locker.base.util.FileUtils;
import com.talvenor.locker.base.util.MD5Utils;
import com.talvenor.locker.bean.normal.PhotoAlbum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectGardenExecuteTask extends ExecuteTask {

    private List<AbstractItem> listData = new ArrayList<>();
    private Context context;

    public SelectGardenExecuteTask(Context context) {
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
        try {
            //获取 Gardens
            String[] list = HWApplication.getAppContext().getAssets().list("garden");

            for (String name : list) {
                String path = "garden/" + name;
                // Only names ending in .jpg, .jpeg, .png or .gif become items, and the check is
                // case-sensitive, so a name like "a.JPG" is skipped.
                if (path.endsWith(".jpg") || path.endsWith(".jpeg")
                        || path.endsWith(".png")
                        || path.endsWith(".gif")) {
                    // The fid hashes the asset path, not the file contents, so a given asset maps
                    // to the same saved file on every run and later runs reuse it.
                    String fid = MD5Utils.getMD5String(path);
                    String savePath = FileUtils.getFilePathByFid(fid);
                    if (!FileUtils.isFileExist(savePath)) {
                        FileUtils.writeToFile(savePath, HWApplication.getAppContext().getAssets().open(path));
                    }
                    PhotoAlbum photoAlbum = new PhotoAlbum();
                    photoAlbum.setImgFid(fid);
                    photoAlbum.setImgPath(savePath);
                    photoAlbum.setImgTitle(name);
                    SelectGardenItem bigImageItem = new SelectGardenItem(context, photoAlbum, BaseDiscoveryItem.DISCOVERY_BIG_IMAGE_ITEM_TYPE);
                    listData.add(bigImageItem);
                    LogUtils.i(path);
                }
            }
            // The shuffle runs on every successful call, so the order differs between runs; each
            // call appends to the existing list, so calling doTask twice adds every item twice.
            Collections.shuffle(listData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }
}
