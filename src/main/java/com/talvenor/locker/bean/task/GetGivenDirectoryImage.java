/*
 * Builds the item list for a picture picker. The list holds the image files found directly in a
 * given directory, optionally followed by images bundled in the app's "style" assets, and always
 * ends with one StickerNullItem. generateTask sets the context, the directory and two flags.
 * doTask fills listData and returns the task itself, so the caller reads the result through
 * getListData. listData is not cleared in doTask, so running the same task twice appends a second
 * copy of every item.
 */
package com.talvenor.locker.bean.task;

import android.content.Context;

import com.talvenor.locker.activity.HWApplication;
import com.talvenor.locker.adapter.item.BaseDiscoveryItem;
import com.talvenor.locker.adapter.item.BaseStickerItem;
import com.talvenor.locker.adapter.item.DiscoveryBigImageItem;
import com.talvenor.locker.adapter.item.StickerNullItem;
import com.talvenor.locker.base.adapter.AbstractItem;
import com.talvenor.locker.base.bean.ExecuteTask;
import com.talvenor.locker.base.log.LogUtils;
import com.talvenor.locker.base.util.FileUtils;
import com.talvenor.locker.base.util.MD5Utils;
import com.talvenor.locker.bean.normal.PhotoAlbum;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GetGivenDirectoryImage extends ExecuteTask {
    private Context context;
    private String directory;
    private boolean isLoadDefault;
    private boolean isShuffleData;
    private List<AbstractItem> listData = new ArrayList<>();

    public List<AbstractItem> getListData() {
        return this.listData;
    }

    public void setListData(List<AbstractItem> listData) {
        this.listData = listData;
    }

    public static ExecuteTask generateTask(Context context, String directory, boolean isLoadDefault, boolean isShuffleData) {
        GetGivenDirectoryImage executeTask = new GetGivenDirectoryImage();
        executeTask.context = context;
        executeTask.directory = directory;
        executeTask.isLoadDefault = isLoadDefault;
        executeTask.isShuffleData = isShuffleData;
        return executeTask;
    }

    public ExecuteTask doTask() {
        File file = new File(this.directory);
        if (file.exists() && file.isDirectory()) {
            // Only plain files whose absolute path ends in lowercase .jpg, .jpeg, .png or .gif are
            // kept, so "a.JPG" is skipped, and subdirectories are not searched.
            File[] list = file.listFiles(new FileFilter() {
                public boolean accept(File pathname) {
                    return pathname != null && pathname.isFile() && (pathname.getAbsolutePath().endsWith(".jpg") || pathname.getAbsolutePath().endsWith(".jpeg") || pathname.getAbsolutePath().endsWith(".png") || pathname.getAbsolutePath().endsWith(".gif"));
                }
            });
            // listFiles can return null, for example when the directory cannot be read, and that
            // case is handled the same as an empty result.
            if (!(list == null || list.length == 0)) {
                for (File f : list) {
                    PhotoAlbum photoAlbum = new PhotoAlbum();
                    // The fid is the MD5 of the absolute path, so the same file always maps to the
                    // same fid.
                    photoAlbum.setImgFid(MD5Utils.getMD5String(f.getAbsolutePath()));
                    photoAlbum.setImgPath(f.getAbsolutePath());
                    photoAlbum.setImgTitle(f.getName());
                    this.listData.add(new DiscoveryBigImageItem(this.context, photoAlbum, BaseDiscoveryItem.DISCOVERY_BIG_IMAGE_ITEM_TYPE));
                    LogUtils.i(f.getAbsolutePath());
                }
            }
        }
        // The shuffle runs before the asset images are added, so only directory images are
        // reordered, and the defaults follow them in asset listing order.
        if (this.isShuffleData) {
            Collections.shuffle(this.listData);
        }
        if (this.isLoadDefault) {
            try {
                for (String fileName : HWApplication.getAppContext().getAssets().list("style")) {
                    String filePath = "style/" + fileName;
                    if (filePath.endsWith(".jpg") || filePath.endsWith(".jpeg") || filePath.endsWith(".png") || filePath.endsWith(".gif")) {
                        // Asset fids hash the relative path, such as "style/a.png". Each asset is
                        // copied to its fid file only when that file is missing, so later runs
                        // reuse the copy.
                        String fid = MD5Utils.getMD5String(filePath);
                        String path = FileUtils.getFilePathByFid(fid);
                        if (!FileUtils.isFileExist(path)) {
                            FileUtils.writeToFile(path, HWApplication.getAppContext().getAssets().open(filePath));
                        }
                        PhotoAlbum photoAlbum = new PhotoAlbum();
                        photoAlbum.setImgFid(fid);
                        photoAlbum.setImgPath(path);
                        photoAlbum.setImgTitle(fileName);
                        this.listData.add(new DiscoveryBigImageItem(this.context, photoAlbum, BaseDiscoveryItem.DISCOVERY_BIG_IMAGE_ITEM_TYPE));
                        LogUtils.i(filePath);
                    }
                }
            } catch (Exception e) {
                // A failure while listing or copying assets ends the asset loop. The items added
                // before it stay in the list, and the trailing item is still appended.
                e.printStackTrace();
            }
        }
        // The trailing null sticker item is added on every run, even when no image was found, so
        // listData holds at least this item once doTask has run.
        this.listData.add(new StickerNullItem(this.context, BaseStickerItem.STICKER_NULL_TYPE, 0));
        return this;
    }
}
