/*
 * Rebuilds the stored video list from the device's MediaStore. doTask deletes every VideoInfo row,
 * queries external video entries and keeps those of at least 1 MiB. For each kept video it
 * extracts a cover through getAlbumPicPath, inserts a VideoInfo row, and finally posts a ScanEvent
 * carrying the list. The static isScaning flag makes a call that arrives during a running scan
 * return at once, and a finally block resets the flag. Cover files are named from the MD5 of the
 * embedded picture bytes, so identical artwork is written once and reused.
 */
package com.talvenor.locker.function.video.task;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.provider.MediaStore;

import com.talvenor.locker.activity.HWApplication;
import com.talvenor.locker.base.bean.ExecuteTask;
import com.talvenor.locker.base.event.EventBus;
import com.talvenor.locker.base.util.FileUtils;
import com.talvenor.locker.base.util.MD5Utils;
import com.talvenor.locker.function.video.bean.VideoInfo;
import com.talvenor.locker.function.video.event.ScanEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScanVideoExecuteTask extends ExecuteTask {
    /**
     * Shared by all instances; set at the start of a scan in doTask and cleared in its finally
     * block.
     */
    public static boolean isScaning = false;

    /**
     * 构造子
     */
    public ScanVideoExecuteTask(Map jsonMap) {
        this.taskParam = jsonMap;
    }

    @Override
    public ExecuteTask doTask() {
        // If a scan is already in progress, the call does nothing and returns null.
        if (!isScaning) {
            isScaning = true;
            try {
                // Clears all stored videos first, so the table reflects only this scan; videos
                // that are gone or now fail the size filter disappear.
                HWApplication.getInstance().getDaoSession().getVideoInfoDao().deleteAll();
                //扫描视频数据
                Cursor cursor = HWApplication.getAppContext().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
                // Collects the same objects that are inserted, to hand to listeners in the
                // ScanEvent.
                List<VideoInfo> listVideo = new ArrayList<>();
                while (cursor.moveToNext()) {
                    long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)); // 大小
                    // Keeps only files of 1024 * 1024 = 1048576 bytes or more; for example, a
                    // 900000-byte clip is skipped and is neither listed nor stored.
                    if (size >= 1024 * 1024) {
                        String uri = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)); // 路径
                        int videoId = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID)); // id
                        String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE)); // 标题
                        String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.ARTIST)); // 歌手
                        String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));// 文件名
                        long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));//时长
                        String videoAlbum = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.ALBUM));
                        // Opens the video file to read its embedded picture and may write a JPEG,
                        // so this is the slow step of each row; it returns null when there is no
                        // picture.
                        String albumPath = getAlbumPicPath(uri);
                        VideoInfo videoInfo = new VideoInfo();
                        videoInfo.setVideoSize(size);
                        videoInfo.setVideoPath(uri);
                        videoInfo.setVideoId(videoId);
                        videoInfo.setVideoTitle(title);
                        videoInfo.setVideoArtist(artist);
                        videoInfo.setDisplayName(displayName);
                        videoInfo.setVideoDuration(duration);
                        videoInfo.setVideoAlbum(videoAlbum);
                        videoInfo.setAlbumPath(albumPath);
                        listVideo.add(videoInfo);
                        // Rows are inserted one at a time inside the loop, so a failure partway
                        // leaves the earlier rows stored, and the event is not posted.
                        HWApplication.getInstance().getDaoSession().getVideoInfoDao().insert(videoInfo);
                    }
                }
                cursor.close();
                // Posted only after the cursor is exhausted and closed; the list is empty when no
                // video reaches the size limit.
                ScanEvent scanEvent = new ScanEvent(1);
                scanEvent.setListVideo(listVideo);
                EventBus.getDefault().post(scanEvent);
            } finally {
                // Reset however the scan ends, so a failed scan does not block the next one.
                isScaning = false;
            }
        }
        // Returns null whether or not a scan ran.
        return null;
    }


    /**
     * 生成视频封面图片，并返回路径
     */
    public String getAlbumPicPath(String videoPath) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        String imgPath = null;
        String filePath = null;
        try {
            mmr.setDataSource(videoPath);
            // Videos without embedded artwork return null here, and nothing is written.
            byte[] imgData = mmr.getEmbeddedPicture();
            if (imgData == null) {
                return null;
            }
            // The hash of the raw picture bytes names the cover file, so two videos with identical
            // artwork share one file.
            String md5Value = MD5Utils.getMD5String(imgData);

            filePath = FileUtils.getFilePathByFid(md5Value);
            // 判断文件是否存在
            if (FileUtils.isFileExist(filePath)) {
                imgPath = filePath;
            } else {
                Bitmap bitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
                String status = Environment.getExternalStorageState();
                // When external storage is not mounted, nothing is written and imgPath stays null.
                if (Environment.MEDIA_MOUNTED.equals(status)) {
                    FileUtils.makeDirs(filePath);
                    try (OutputStream outStream = new FileOutputStream(new File(filePath))) {
                        // Quality 100 is the highest JPEG quality; try-with-resources closes the
                        // stream even if compress throws.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                        outStream.flush();
                    }
                    // Frees the bitmap's pixel memory once it is written, since each video decodes
                    // its own cover.
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    imgPath = filePath;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the method returns filePath, which is null if the failure came before
            // the MD5-based path was computed.
            imgPath = filePath;
        } finally {
            try {
                // Release has its own guard so an error there does not replace the return value.
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imgPath;
    }
}
