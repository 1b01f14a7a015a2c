/*
 * Caches an image given as raw bytes. doTask writes the bytes as the original file, derives three
 * resized copies from it, and posts the requested copy as a Bitmap to the callback through the
 * ExecuteTaskManager handler. generateTask packs the fid, type and bytes into taskParam under the
 * keys "FID", "ImgType" and "Data", and doTask reads them back, so both sides must use the same
 * keys. doTask returns null on both of its paths, not the task itself.
 */
package com.talvenor.locker.bean.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talvenor.locker.base.bean.ExecuteTask;
import com.talvenor.locker.base.bean.ExecuteTaskManager;
import com.talvenor.locker.base.log.LogUtils;
import com.talvenor.locker.base.util.FileUtils;
import com.talvenor.locker.base.util.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

public class CompressImgDataExecuteTask extends ExecuteTask {
    private boolean isCoputerAdpter = false;
    private GetBitmapCallback callback;

    /**
     * taskParam must hold the three keys that generateTask sets, because doTask calls toString on
     * each value without a null check.
     */
    public CompressImgDataExecuteTask(Map jsonMap, GetBitmapCallback callback) {
        this.taskParam = jsonMap;
        this.callback = callback;
    }

    public static ExecuteTask generateTask(String fid, int imgType, byte[] data, GetBitmapCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("FID", fid);
        map.put("ImgType", imgType);
        map.put("Data", data);
        return new CompressImgDataExecuteTask(map, callback);
    }

    @Override
    public ExecuteTask doTask() {
        final String fid = this.taskParam.get("FID").toString();
        // ImgType goes through toString, so either an Integer or a numeric String works; for
        // example, 1 and "1" both give 1.
        final int imgType = Integer.valueOf(this.taskParam.get("ImgType").toString());
        byte[] binaryData = (byte[]) this.taskParam.get("Data");
        final String needPath = FileUtils.getImagePathByFid(fid, imgType);
        // An existing requested size is delivered at once without regenerating, so the callback
        // fires once.
        if (FileUtils.isFileExist(needPath)) {
            final Bitmap bitmap = BitmapFactory.decodeFile(needPath);
            ExecuteTaskManager.getInstance().getHandler().post(new Runnable() {
                public void run() {
                    CompressImgDataExecuteTask.this.callback.onDataLoaded(fid, imgType, bitmap);
                }
            });
            return null;
        }
        // All four paths derive from the same fid, so when imgType is 0, 1 or 2 the requested path
        // is one of the three written below.
        String filePath = FileUtils.getFilePathByFid(fid);
        String bigImagePath = FileUtils.getImagePathByFid(fid, 2);
        String middleImagePath = FileUtils.getImagePathByFid(fid, 1);
        String smallImagePath = FileUtils.getImagePathByFid(fid, 0);
        long time0 = System.currentTimeMillis();
        FileUtils.writeToFile(filePath, binaryData);
        long time1 = System.currentTimeMillis();
        LogUtils.i("原文件适配：" + (time1 - time0));
        // The type 2 copy is bounded to 1920 by 1920 and read from the original just written, so
        // the write above must come first.
        ByteArrayOutputStream baos = ImageUtils.compressImageByProportion(filePath, 1920, 1920, null, 1);
        FileUtils.writeToFile(bigImagePath, baos);
        long time2 = System.currentTimeMillis();
        LogUtils.i("电脑适配：" + (time2 - time1));
        // The type 1 copy is read from the type 2 file rather than from the original, so it
        // depends on the step above having written that file.
        baos = ImageUtils.compressImageByProportion(bigImagePath, 1080, 1080, null, 0);
        FileUtils.writeToFile(middleImagePath, baos);
        long time3 = System.currentTimeMillis();
        LogUtils.i("手机适配：" + (time3 - time2));
        // The type 0 thumbnail is taken from the original file again and bounded to 180 by 180.
        baos = ImageUtils.getImageThumbnail(filePath, 180, 180, false, null);
        FileUtils.writeToFile(smallImagePath, baos);
        long time4 = System.currentTimeMillis();
        LogUtils.i("缩略图适配：" + (time4 - time3));
        // If the requested type was not produced, for example when imgType is outside 0 to 2, no
        // callback is posted.
        if (FileUtils.isFileExist(needPath)) {
            final Bitmap bitmap = BitmapFactory.decodeFile(needPath);
            ExecuteTaskManager.getInstance().getHandler().post(new Runnable() {
                public void run() {
                    CompressImgDataExecuteTask.this.callback.onDataLoaded(fid, imgType, bitmap);
                }
            });
        }
        return null;
    }

    public interface GetBitmapCallback {
        void onDataLoaded(String fid, int imgType, Bitmap bitmap);
    }
}
