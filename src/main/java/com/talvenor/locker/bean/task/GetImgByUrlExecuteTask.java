/*
 * Returns a resized Bitmap for an image on the web, using the MD5 of its URL as the fid. doTask
 * first decodes a cached copy of the requested type. Otherwise it reuses or downloads the original
 * into the fid's file path and has the Luban compressor create only the requested copy. Callers
 * read the public fid and bitmap fields from the returned task.
 */
package com.talvenor.locker.bean.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.dalrerio.luban.Luban;
import com.talvenor.locker.activity.HWApplication;
import com.talvenor.locker.base.bean.ExecuteTask;
import com.talvenor.locker.base.http.okgo.OkGo;
import com.talvenor.locker.base.http.okgo.convert.FileConvert;
import com.talvenor.locker.base.log.LogUtils;
import com.talvenor.locker.base.util.FileUtils;
import com.talvenor.locker.base.util.MD5Utils;

import java.io.File;

import okhttp3.Response;

/**
 * 根据Url下载图片并获取指定尺寸的图片，不存在时压缩生成
 */

public class GetImgByUrlExecuteTask extends ExecuteTask {

    public String fid, imgUrl;
    public int imgType;
    public Bitmap bitmap;

    public static ExecuteTask generateTask(String imgUrl, int imgType) {

        GetImgByUrlExecuteTask executeTask = new GetImgByUrlExecuteTask();
        executeTask.imgUrl = imgUrl;
        executeTask.imgType = imgType;

        return executeTask;
    }

    @Override
    public ExecuteTask doTask() {
        // An empty or null URL loads nothing and leaves fid and bitmap null.
        if (TextUtils.isEmpty(imgUrl)) {
            LogUtils.w("fid  or imgUrl is null");
        } else {
            fid = MD5Utils.getMD5String(imgUrl);
            String needPath = FileUtils.getImagePathByFid(fid, imgType);
            String filePath = FileUtils.getFilePathByFid(fid);
            if (FileUtils.isFileExist(needPath)) {
                bitmap = BitmapFactory.decodeFile(needPath);
                LogUtils.w("File is Always in sd card");
            } else {
                long time0 = System.currentTimeMillis();
                // A downloaded original is kept, so a later request for another type of the same
                // URL compresses that file without a second download.
                if (FileUtils.isFileExist(filePath)) {
                    LogUtils.w("File is Always in sd card");
                } else {
                    try {
                        // execute returns the Response directly, so doTask waits here for the
                        // download. FileConvert then saves the body into the folder of filePath
                        // under the file name fid, and the compression below reads filePath.
                        Response response = OkGo.get(imgUrl).execute();
                        FileConvert fileConvert = new FileConvert(FileUtils.getFolderName(filePath) + File.separator, fid);
                        fileConvert.convertSuccess(response);
                    } catch (Exception e) {
                        // A failed download is only printed, and the switch below still runs
                        // against filePath whether or not the file was written.
                        e.printStackTrace();
                    }
                    long time1 = System.currentTimeMillis();
                    LogUtils.i("原文件适配：" + (time1 - time0));
                }
                // The elapsed times logged below are measured from time0, so they include any
                // download time. An imgType other than 0, 1 or 2 leaves bitmap null.
                switch (imgType) {
                    case 2:
                        String bigImagePath = FileUtils.getImagePathByFid(fid, 2);
                        bitmap = Luban.get(HWApplication.getAppContext()).compress(filePath, bigImagePath, 1920, 1920);
                        long time2 = System.currentTimeMillis();
                        LogUtils.i("电脑适配：" + (time2 - time0));
                        break;
                    case 1:
                        String middleImagePath = FileUtils.getImagePathByFid(fid, 1);
                        bitmap = Luban.get(HWApplication.getAppContext()).compress(filePath, middleImagePath, 1080, 1080);
                        long time3 = System.currentTimeMillis();
                        LogUtils.i("手机适配：" + (time3 - time0));
                        break;
                    case 0:
                        String smallImagePath = FileUtils.getImagePathByFid(fid, 0);
                        bitmap = Luban.get(HWApplication.getAppContext()).compressImageThumbnail(filePath, smallImagePath, 180, 180);
                        long time4 = System.currentTimeMillis();
                        LogUtils.i("缩略图适配：" + (time4 - time0));
                        break;
                }
            }
        }
        return this;
    }
}
