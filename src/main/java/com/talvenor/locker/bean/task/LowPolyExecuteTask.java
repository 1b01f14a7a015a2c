/*
 * Turns an image file into a low-poly rendering, saves it as a new JPEG in the temp cache and can
 * announce it with a StyleImageSaveEvent. Callers read lowPolyImgPath from the returned task.
 */
package com.talvenor.locker.bean.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talvenor.locker.base.bean.ExecuteTask;
import com.talvenor.locker.base.constant.CommonConstant;
import com.talvenor.locker.base.event.EventBus;
import com.talvenor.locker.base.util.FileUtils;
import com.talvenor.locker.base.util.ImageUtils;
import com.talvenor.locker.base.util.MD5Utils;
import com.talvenor.locker.bean.event.StyleImageSaveEvent;
import com.talvenor.locker.bean.normal.PhotoAlbum;
import com.uniquestudio.lowpoly.LowPoly;

public class LowPolyExecuteTask extends ExecuteTask {
    private String imgPath = "";
    private int degree;
    private boolean isSendEvent;
    public String lowPolyImgPath = "";

    public static LowPolyExecuteTask generateTask(String filePath, int lowPolyDegree, boolean isSendEvent) {

        LowPolyExecuteTask executeTask = new LowPolyExecuteTask();
        executeTask.imgPath = filePath;
        executeTask.degree = lowPolyDegree;
        executeTask.isSendEvent = isSendEvent;

        return executeTask;
    }


    @Override
    public ExecuteTask doTask() {
        // A degree outside 1 to 100 falls back to 20; for example, 0 and 150 both become 20, while
        // 50 is kept.
        if (degree <= 0 || degree > 100)
            degree = 20;
        Bitmap bitmap = LowPoly.generate(BitmapFactory.decodeFile(imgPath), degree);
        // Hashing System.nanoTime together with a fixed tag gives each run a new file name, so
        // later runs do not overwrite earlier outputs.
        lowPolyImgPath = CommonConstant.CACHE_TEMP_PATH + "/" + MD5Utils.getMD5String(System.nanoTime()
                + "LowPolyExecuteTask") + ".jpg";
        // The folders of the output path are created before saving so that the JPEG can be
        // written.
        FileUtils.makeDirs(lowPolyImgPath);
        ImageUtils.saveImage(bitmap, lowPolyImgPath, Bitmap.CompressFormat.JPEG);
        if (isSendEvent) {
            PhotoAlbum photoAlbum = new PhotoAlbum();
            // The event carries an album that has only the path set.
            photoAlbum.setImgPath(lowPolyImgPath);
            EventBus.getDefault().post(new StyleImageSaveEvent(StyleImageSaveEvent.STYLE_IMAGE_WAS_SAVED_ID, photoAlbum));
        }
        return this;
    }
}
