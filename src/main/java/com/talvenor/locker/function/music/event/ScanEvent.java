/*
 * Event posted when a music scan finishes, carrying the songs that scan found.
 */
package com.talvenor.locker.function.music.event;

import com.talvenor.locker.bean.event.BaseEvent;
import com.talvenor.locker.function.music.bean.SongInfo;

import java.util.List;

public class ScanEvent extends BaseEvent {
    public static final int EVENT_SCAN_MUSIC_COMPLETED_ID = 1;
    /**
     * Filled by the scan task with the same objects it inserted into the database.
     */
    private List<SongInfo> listSong;

    public List<SongInfo> getListSong() {
        return listSong;
    }
    public void setListSong(List<SongInfo> listSong) {
        this.listSong = listSong;
    }
    public ScanEvent(int id) {
        super(id);
    }
}
