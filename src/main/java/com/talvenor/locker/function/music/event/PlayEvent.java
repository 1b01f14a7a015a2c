/*
 * Event type for music playback, carrying an action id and, optionally, the song it concerns.
 */
package com.talvenor.locker.function.music.event;

import com.talvenor.locker.bean.event.BaseEvent;
import com.talvenor.locker.function.music.bean.SongInfo;

public class PlayEvent extends BaseEvent{
    /**
     * Ids are unique only within this class: ScanEvent also uses 1, so listeners tell the two
     * apart by event class rather than id.
     */
    public static final int EVENT_PLAY_MUSIC_COMPLETED_ID = 1;
    public static final int EVENT_PLAY_MUSIC_STOP_ID = 2;
    public static final int EVENT_PLAY_MUSIC_START_ID = 3;
    public static final int EVENT_PLAY_MUSIC_PAUSE_ID = 4;
    public static final int EVENT_PLAY_MUSIC_RESUME_ID = 5;
    public static final int EVENT_PLAY_MUSIC_SEEKTO_ID = 6;
    public static final int EVENT_PLAY_MUSIC_RESETUI_ID = 7;
    public static final int EVENT_PLAY_MUSIC_UPDATE_PROCESS_ID = 8;
    /**
     * May be null when the action, such as a UI reset, has no particular song.
     */
    private SongInfo songInfo ;

    public SongInfo getSongInfo() {
        return songInfo;
    }

    public void setSongInfo(SongInfo songInfo) {
        this.songInfo = songInfo;
    }

    public PlayEvent(int id, SongInfo songInfo) {
        super(id);
        this.songInfo = songInfo;
    }
}
