package com.talvenor.locker.function.video.event;

import com.talvenor.locker.bean.event.BaseEvent;
import com.talvenor.locker.function.video.bean.VideoInfo;

import java.util.List;

/**
 * Posted when a video scan finishes, with the videos of at least 1 MiB that were stored.
 */
public class ScanEvent extends BaseEvent {
    private List<VideoInfo> listVideo;

    public List<VideoInfo> getListVideo() {
        return listVideo;
    }

    public void setListVideo(List<VideoInfo> listVideo) {
        this.listVideo = listVideo;
    }

    public ScanEvent(int id) {
        super(id);
    }
}
