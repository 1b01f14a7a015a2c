/*
 * Mutable data holder for one video found on the device, with only a no-argument constructor, a
 * full constructor, and getters and setters. Every field uses a wrapper type, so any value may be
 * null. ScanVideoExecuteTask builds these from MediaStore rows through setters. It inserts each
 * one through the VideoInfo DAO and hands the same objects to listeners inside a ScanEvent.
 */
package com.talvenor.locker.function.video.bean;

public class VideoInfo {

    /**
     * Wrapper type, so it can be null; ScanVideoExecuteTask never sets it before inserting.
     */
    private Long id;
    /**
     * MediaStore _ID of the video row, copied by the scan; separate from id.
     */
    private Integer videoId;
    /**
     * Size in bytes from MediaStore SIZE; the scan only keeps videos of at least 1048576 bytes.
     */
    private Long videoSize;
    /**
     * File path from the MediaStore DATA column; getAlbumPicPath also reads the cover picture from
     * this path.
     */
    private String videoPath;
    private String videoTitle;
    private String videoArtist;
    private String displayName;
    /**
     * MediaStore DURATION value, in milliseconds, as stored by the scan.
     */
    private Long videoDuration;
    private String videoAlbum;
    private Long albumId;
    /**
     * Path of the cover JPEG from getAlbumPicPath, or null when the video has no embedded picture
     * or external storage is not mounted.
     */
    private String albumPath;
    /**
     * ScanVideoExecuteTask never sets curProcess, playTimes or isLove, so scanned entries keep
     * them null; callers must null-check before unboxing.
     */
    private Integer curProcess;
    private Integer playTimes;
    private Boolean isLove;

    /**
     * Leaves every field null; the scan task uses this constructor and fills the fields through
     * setters.
     */
    public VideoInfo() {
    }

    /**
     * Assigns each argument to the field of the same name, with no validation or defaults, so
     * nulls pass straight through.
     */
    public VideoInfo(Long id, Integer videoId, Long videoSize, String videoPath,
            String videoTitle, String videoArtist, String displayName,
            Long videoDuration, String videoAlbum, Long albumId, String albumPath,
            Integer curProcess, Integer playTimes, Boolean isLove) {
        this.id = id;
        this.videoId = videoId;
        this.videoSize = videoSize;
        this.videoPath = videoPath;
        this.videoTitle = videoTitle;
        this.videoArtist = videoArtist;
        this.displayName = displayName;
        this.videoDuration = videoDuration;
        this.videoAlbum = videoAlbum;
        this.albumId = albumId;
        this.albumPath = albumPath;
        this.curProcess = curProcess;
        this.playTimes = playTimes;
        this.isLove = isLove;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getVideoId() {
        return this.videoId;
    }

    public void setVideoId(Integer videoId) {
        this.videoId = videoId;
    }

    public Long getVideoSize() {
        return this.videoSize;
    }

    public void setVideoSize(Long videoSize) {
        this.videoSize = videoSize;
    }

    public String getVideoPath() {
        return this.videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoTitle() {
        return this.videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoArtist() {
        return this.videoArtist;
    }

    public void setVideoArtist(String videoArtist) {
        this.videoArtist = videoArtist;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Long getVideoDuration() {
        return this.videoDuration;
    }

    public void setVideoDuration(Long videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getVideoAlbum() {
        return this.videoAlbum;
    }

    public void setVideoAlbum(String videoAlbum) {
        this.videoAlbum = videoAlbum;
    }

    public Long getAlbumId() {
        return this.albumId;
    }

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }

    public String getAlbumPath() {
        return this.albumPath;
    }

    public void setAlbumPath(String albumPath) {
        this.albumPath = albumPath;
    }

    public Integer getCurProcess() {
        return this.curProcess;
    }

    public void setCurProcess(Integer curProcess) {
        this.curProcess = curProcess;
    }

    public Integer getPlayTimes() {
        return this.playTimes;
    }

    public void setPlayTimes(Integer playTimes) {
        this.playTimes = playTimes;
    }

    /**
     * Returns the Boolean exactly as stored, which may be null rather than false.
     */
    public Boolean getIsLove() {
        return this.isLove;
    }

    public void setIsLove(Boolean isLove) {
        this.isLove = isLove;
    }

}
