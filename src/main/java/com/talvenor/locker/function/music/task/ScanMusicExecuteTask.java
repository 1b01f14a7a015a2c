/*
 * Rebuilds the stored song table from the device's external audio media. It empties the song DAO
 * table, queries MediaStore for every audio row, keeps rows of at least 1 MiB, and builds a
 * SongInfo for each one, inserting it and adding it to a list. When isPostEvent is set, it posts a
 * ScanEvent with that list on the default EventBus. A static flag makes a call return at once
 * while another scan has it set, and a finally block clears the flag however the scan ends.
 */
package com.talvenor.locker.function.music.task;

import android.database.Cursor;
import android.provider.MediaStore;

import com.talvenor.locker.activity.HWApplication;
import com.talvenor.locker.base.bean.ExecuteTask;
import com.talvenor.locker.base.event.EventBus;
import com.talvenor.locker.function.music.bean.SongInfo;
import com.talvenor.locker.function.music.event.ScanEvent;

import java.util.ArrayList;
import java.util.List;

public class ScanMusicExecuteTask extends ExecuteTask {
    /**
     * Per instance: set it to false to refresh the database without notifying listeners.
     */
    public boolean isPostEvent = true;
    /**
     * Static, so it is shared by every instance; it is true only while a doTask call is scanning.
     */
    public static boolean isScaning = false;

    @Override
    public ExecuteTask doTask() {
        // If the flag is already set, nothing is cleared or queried and the method falls through
        // to return null.
        if(!isScaning) {
            isScaning = true;
            try {
                // Cleared before the query, so the table ends up holding only this scan's songs;
                // if the query or a read throws, the table stays empty.
                HWApplication.getInstance().getDaoSession().getSongInfoDao().deleteAll();
                // A null projection, selection and sort order ask for all columns of all rows in
                // the provider's default order.
                Cursor cursor = HWApplication.getAppContext().getContentResolver().query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
                List<SongInfo> listSong = new ArrayList<SongInfo>();
                while (cursor.moveToNext()) {
                    int isMusic = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC));
                    long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
                    // 1048576 is 1024 × 1024 bytes, so a 1,048,575-byte file is skipped and a
                    // 1,048,576-byte file is kept.
                    if (size >= 1048576) {//大于1M才加
                        String songPath = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));//路径
                        int songId = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID));//歌曲id
                        String songTitle = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));//歌名
                        String songArtist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));//歌手
                        String name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));//歌名
                        String displayName;//判断后缀
                        // Cuts at the first ".mp3" anywhere in the name, so "Song.mp3" becomes
                        // "Song" and "a.mp3.bak" becomes "a". The match is case-sensitive, so
                        // "Song.MP3" is kept whole.
                        if (name.contains(".mp3")) {
                            displayName = name.substring(0, name.indexOf(".mp3")).trim();
                        } else {
                            displayName = name;
                        }
                        long songDuration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));//时长
                        String songAlbum = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));//专辑
                        long albumId = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));//专辑id
                        String albumPath = "";//专辑封面路径
                        SongInfo song = new SongInfo();
                        song.setSongSize(size);
                        song.setSongPath(songPath);
                        song.setSongId(songId);
                        song.setSongTitle(songTitle);
                        song.setSongArtist(songArtist);
                        song.setDisplayName(displayName);
                        song.setSongDuration(songDuration);
                        song.setSongAlbum(songAlbum);
                        song.setAlbumId(albumId);
                        song.setAlbumPath(albumPath);
                        listSong.add(song);
                        // Each row is inserted as soon as it is read, so a failure partway through
                        // leaves the rows read before it in the table.
                        HWApplication.getInstance().getDaoSession().getSongInfoDao().insert(song);
                    }
                }
                cursor.close();
                if (isPostEvent) {
                    ScanEvent scanEvent = new ScanEvent(ScanEvent.EVENT_SCAN_MUSIC_COMPLETED_ID);
                    scanEvent.setListSong(listSong);
                    EventBus.getDefault().post(scanEvent);
                }
            } finally {
                // Reset however the scan ends, so a failed scan does not block the next one.
                isScaning = false;
            }
        }
        // Returns null whether or not a scan ran.
        return null;
    }
}
