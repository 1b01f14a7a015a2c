/*
 * Encodes the bitmap to bytes, names a JPEG cache file after the MD5 of those bytes, and writes
 * the image only when no file with that name exists yet. Callers run doTask and then read the path
 * through getSavePath. When constructed with isSendEvent true, a StyleImageSaveEvent carrying that
 * path is posted after a fresh write.
 */
package com.talvenor.locker.bean.task;

import android.graphics.Bitmap;

import com.talvenor.locker.base.bean.ExecuteTask;
import com.talvenor.locker.base.constant.CommonConstant;
import com.talvenor.locker.base.event.EventBus;
import com.talvenor.locker.base.util.FileUtils;
import com.talvenor.locker.base.util.ImageUtils;
import com.talvenor.locker.base.util.MD5Utils;
import com.talvenor.locker.bean.event.StyleImageSaveEvent;
import com.talvenor.locker.bean.normal.PhotoAlbum;

public class SaveBitmapToFileExecuteTask extends ExecuteTask {

    private Bitmap bitmap;

    /**
     * Stays null until doTask runs with a non-null, non-recycled bitmap; after that it holds the
     * path even when the file already existed.
     */
    private String savePath;

    private boolean isSendEvent;

    public String getSavePath() {
        return savePath;
    }

    public SaveBitmapToFileExecuteTask(Bitmap bitmap, boolean isSendEvent) {
        this.bitmap = bitmap;
        this.isSendEvent = isSendEvent;
    }

    @Override
    public ExecuteTask doTask() {
        if (bitmap != null && (!bitmap.isRecycled())) {
            byte[] data = ImageUtils.bitmapToByte(bitmap);
            savePath = CommonConstant.CACHE_TEMP_PATH + "/" + MD5Utils.getMD5String(data) +".jpg";
            // Because the name is a content hash, identical images map to one file, so saving the
            // same image again writes nothing and posts no event.
            if (!FileUtils.isFileExist(savePath)) {
                FileUtils.makeDirs(savePath);
                ImageUtils.saveImage(bitmap, savePath, Bitmap.CompressFormat.JPEG);
                if (isSendEvent) {
                    PhotoAlbum photoAlbum = new PhotoAlbum();
                    photoAlbum.setImgPath(savePath);
                    EventBus.getDefault().post(new StyleImageSaveEvent(StyleImageSaveEvent.STYLE_IMAGE_WAS_SAVED_ID, photoAlbum));
                }
            }
        }
        return this;
    }
}
