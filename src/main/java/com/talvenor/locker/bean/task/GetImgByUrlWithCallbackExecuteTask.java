/*
 * Fetches an image from a URL for a fid chosen by the caller. It builds three resized copies on
 * disk and posts the requested copy as a Bitmap to an optional callback through the
 * ExecuteTaskManager handler. Parameters travel through taskParam under "FID", "ImgType" and
 * "ImgUrl", and unlike in the hashed-URL task the fid is never derived from the URL. doTask
 * returns the task itself.
 */
package com.talvenor.locker.bean.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talvenor.locker.base.bean.ExecuteTask;
import com.talvenor.locker.base.bean.ExecuteTaskManager;
import com.talvenor.locker.base.http.okgo.OkGo;
import com.talvenor.locker.base.http.okgo.convert.FileConvert;
import com.talvenor.locker.base.log.LogUtils;
import com.talvenor.locker.base.util.FileUtils;
import com.talvenor.locker.base.util.ImageUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

public class GetImgByUrlWithCallbackExecuteTask extends ExecuteTask {
    /**
     * The callback may be null, and every posted runnable checks it before calling.
     */
    private CompressImgDataExecuteTask.GetBitmapCallback callback;

    public GetImgByUrlWithCallbackExecuteTask(Map jsonMap, CompressImgDataExecuteTask.GetBitmapCallback callback) {
        this.taskParam = jsonMap;
        this.callback = callback;
    }

    public static ExecuteTask generateTask(String fid, int imgType, String imgUrl, CompressImgDataExecuteTask.GetBitmapCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("FID", fid);
        map.put("ImgType", imgType);
        map.put("ImgUrl", imgUrl);
        return new GetImgByUrlWithCallbackExecuteTask(map, callback);
    }

    /**
     * Without a callback, the task only fills the disk cache for this fid.
     */
    public static ExecuteTask generateTask(String fid, int imgType, String imgUrl) {
        Map<String, Object> map = new HashMap<>();
        map.put("FID", fid);
        map.put("ImgType", imgType);
        map.put("ImgUrl", imgUrl);
        return new GetImgByUrlWithCallbackExecuteTask(map, null);
    }

    @Override
    public ExecuteTask doTask() {
        final String imgUrl = this.taskParam.get("ImgUrl").toString();
        final String fid = this.taskParam.get("FID").toString();
        final int imgType = Integer.valueOf(this.taskParam.get("ImgType").toString());
        final String needPath = FileUtils.getImagePathByFid(fid, imgType);
        // A cached copy of the requested type skips the download and all compression.
        if (FileUtils.isFileExist(needPath)) {
            final Bitmap bitmap = BitmapFactory.decodeFile(needPath);
            ExecuteTaskManager.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (GetImgByUrlWithCallbackExecuteTask.this.callback != null) {
                        GetImgByUrlWithCallbackExecuteTask.this.callback.onDataLoaded(fid, imgType, bitmap);
                    }
                }
            });
        } else {
            try {
                // The original is downloaded again whenever the requested copy is missing, even if
                // an original for this fid is already on disk.
                String filePath = FileUtils.getFilePathByFid(fid);
                String bigImagePath = FileUtils.getImagePathByFid(fid, 2);
                String middleImagePath = FileUtils.getImagePathByFid(fid, 1);
                String smallImagePath = FileUtils.getImagePathByFid(fid, 0);
                // execute returns the Response directly, so the thread running doTask waits here
                // until the response arrives.
                Response response = OkGo.get(imgUrl).execute();
                FileConvert fileConvert = new FileConvert(FileUtils.getFolderName(filePath) + File.separator, fid);
                long time0 = System.currentTimeMillis();
                // The body is saved into the folder of filePath under the file name fid, and the
                // steps below then read filePath.
                fileConvert.convertSuccess(response);
                long time1 = System.currentTimeMillis();
                LogUtils.i("原文件适配：" + (time1 - time0));
                // The type 2 copy comes from the original, the type 1 copy from the type 2 file,
                // and the thumbnail from the original again. The type 1 step must therefore stay
                // after the type 2 write.
                ByteArrayOutputStream bigBaos = ImageUtils.compressImageByProportion(filePath, 1920, 1920, null, 1);
                FileUtils.writeToFile(bigImagePath, bigBaos);
                long time2 = System.currentTimeMillis();
                LogUtils.i("电脑适配：" + (time2 - time1));
                ByteArrayOutputStream middleBaos = ImageUtils.compressImageByProportion(bigImagePath, 1080, 1080, null, 0);
                FileUtils.writeToFile(middleImagePath, middleBaos);
                long time3 = System.currentTimeMillis();
                LogUtils.i("手机适配：" + (time3 - time2));
                ByteArrayOutputStream smallBaos = ImageUtils.getImageThumbnail(filePath, 180, 180, false, null);
                FileUtils.writeToFile(smallImagePath, smallBaos);
                long time4 = System.currentTimeMillis();
                LogUtils.i("缩略图适配：" + (time4 - time3));
                // An imgType outside 0 to 2 has no file written for it, so no callback is posted.
                if (FileUtils.isFileExist(needPath)) {
                    final Bitmap bitmap = BitmapFactory.decodeFile(needPath);
                    ExecuteTaskManager.getInstance().getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (GetImgByUrlWithCallbackExecuteTask.this.callback != null) {
                                GetImgByUrlWithCallbackExecuteTask.this.callback.onDataLoaded(fid, imgType, bitmap);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                // A failure in the download, the conversion or any compression step skips the
                // remaining steps and the callback, so the caller gets no call at all.
                e.printStackTrace();
            }
        }
        return this;
    }
}
