/*
 * Returns a resized Bitmap for a local image file, keyed by the MD5 of its path. doTask decodes
 * the cached copy of the requested type if it exists; otherwise the Luban compressor creates only
 * that one copy from the source file. The caller sets filePath and imgType through generateTask,
 * runs doTask, then reads the public fid and bitmap fields from the returned task.
 */
package com.talvenor.locker.bean.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.dalrerio.luban.Luban;
import com.talvenor.locker.activity.HWApplication;
import com.talvenor.locker.base.bean.ExecuteTask;
import com.talvenor.locker.base.log.LogUtils;
import com.talvenor.locker.base.util.FileUtils;
import com.talvenor.locker.base.util.MD5Utils;

/**
 * 根据本地路径获取指定尺寸的图片，不存在时压缩生成
 */

public class GetImgByPathExecuteTask extends ExecuteTask {

    public String fid, filePath;
    public int imgType;
    public Bitmap bitmap;

    public static ExecuteTask generateTask(String filePath, int imgType) {

        GetImgByPathExecuteTask executeTask = new GetImgByPathExecuteTask();
        executeTask.filePath = filePath;
        executeTask.imgType = imgType;

        return executeTask;
    }

    @Override
    public ExecuteTask doTask() {
        // With an empty or null path nothing is loaded, and fid and bitmap stay null.
        if (TextUtils.isEmpty(filePath)) {
            LogUtils.w("fid  or filePath is null");
        } else {
            // Hashing the path means the same file always reuses the same cached copies.
            fid = MD5Utils.getMD5String(filePath);
            String needPath = FileUtils.getImagePathByFid(fid, imgType);
            if (FileUtils.isFileExist(needPath)) {
                bitmap = BitmapFactory.decodeFile(needPath);
                LogUtils.w("File is Always in sd card");
            } else {
                long time0 = System.currentTimeMillis();
                long time1 = System.currentTimeMillis();
                LogUtils.i("原文件适配：" + (time1 - time0));
                // Types 2, 1 and 0 bound the output to 1920 by 1920, 1080 by 1080 and a 180 by 180
                // thumbnail. Any other imgType writes nothing and leaves bitmap null.
                switch (imgType) {
                    case 2:
                        String bigImagePath = FileUtils.getImagePathByFid(fid, 2);
                        bitmap = Luban.get(HWApplication.getAppContext()).compress(filePath, bigImagePath, 1920, 1920);
                        long time2 = System.currentTimeMillis();
                        LogUtils.i("电脑适配：" + (time2 - time1));
                        break;
                    case 1:
                        String middleImagePath = FileUtils.getImagePathByFid(fid, 1);
                        // The type 1 copy is made straight from the source file, not from a type 2
                        // copy.
                        bitmap = Luban.get(HWApplication.getAppContext()).compress(filePath, middleImagePath, 1080, 1080);
                        long time3 = System.currentTimeMillis();
                        LogUtils.i("手机适配：" + (time3 - time1));
                        break;
                    case 0:
                        String smallImagePath = FileUtils.getImagePathByFid(fid, 0);
                        bitmap = Luban.get(HWApplication.getAppContext()).compressImageThumbnail(filePath, smallImagePath, 180, 180);
                        long time4 = System.currentTimeMillis();
                        LogUtils.i("缩略图适配：" + (time4 - time1));
                        break;
                }
            }
        }
        return this;
    }
}
