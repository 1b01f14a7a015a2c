/*
 * Lists MediaStore images larger than 200000 bytes as PhotoAlbum entries in random order. doTask
 * fills listData and returns the task, so callers read the result through getListData.
 */
package com.talvenor.locker.bean.task;

import android.database.Cursor;
import android.provider.MediaStore;

import com.talvenor.locker.activity.HWApplication;
import com.talvenor.locker.base.bean.ExecuteTask;
import com.talvenor.locker.base.log.LogUtils;
import com.talvenor.locker.base.util.MD5Utils;
import com.talvenor.locker.bean.normal.PhotoAlbum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GetLocalImageExecuteTask extends ExecuteTask {
    /**
     * Columns are read by their position in this array: 0 is the path, 1 the id, 2 the title and 4
     * the size. Index 3 is fetched but not read.
     */
    private String[] imageAttribs = {"_data", "_id", "title", "_display_name", "_size"};
    private List<PhotoAlbum> listData = new ArrayList<>();

    public List<PhotoAlbum> getListData() {
        return this.listData;
    }

    public void setListData(List<PhotoAlbum> listData) {
        this.listData = listData;
    }

    @Override
    public ExecuteTask doTask() {
        // Rows are requested in descending _id order, but the shuffle below discards that order.
        Cursor cursor = HWApplication.getAppContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.imageAttribs, "_size>" + "200000", null, "_id desc");
        if (cursor != null) {
            LogUtils.i("cursor不为null");
            long timeOne = System.currentTimeMillis();
            // On an empty cursor, moveToFirst leaves the cursor after the last row, so the loop is
            // skipped and listData stays empty.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                PhotoAlbum photoAlbum = new PhotoAlbum();
                photoAlbum.setImgFid(MD5Utils.getMD5String(cursor.getString(0)));
                photoAlbum.setImgPath(cursor.getString(0));
                photoAlbum.setImgId(cursor.getLong(1));
                photoAlbum.setImgTitle(cursor.getString(2));
                photoAlbum.setImgSize(cursor.getInt(4));
                this.listData.add(photoAlbum);
                // The whole list is reshuffled after each row, so the final order is random.
                Collections.shuffle(this.listData);
                cursor.moveToNext();
            }
            long timeTwo = System.currentTimeMillis();
            LogUtils.i("查询图片所需要的时间为：" + (timeTwo - timeOne));
            cursor.close();
        } else {
            LogUtils.i("cursor为null");
        }
        return this;
    }
}
