/*
 * Plain holder with a getter and a setter per field. SongInfoDao writes each field to the
 * SONG_INFO column of the same name in upper snake case, and fills id after an insert.
 */
package com.talvenor.locker.function.music.bean;

/**
 * One song row as stored by the scan task, the twin of VideoInfo. Every field is boxed, so the
 * no-arg constructor leaves all of them null.
 */
public class SongInfo {

    /**
     * Row key, separate from songId (the MediaStore _ID).
     */
    private Long id;
    /**
     * Integer, unlike the other numeric fields, which are Long; stored in the SONG_ID column.
     */
    private Integer songId;
    private Long songSize;
    private String songPath;
    private String songTitle;
    private String songArtist;
    private String displayName;
    private Long songDuration;
    private String songAlbum;
    /**
     * Stored in the ALBUM_ID INTEGER column, next to the album name in SONG_ALBUM and the text in
     * ALBUM_PATH.
     */
    private Long albumId;
    private String albumPath;

    public SongInfo() {
    }

    /**
     * Stays null after the no-arg constructor until it is set here or by SongInfoDao after an
     * insert.
     */
    public Long getId() {
        return this.id;
    }

    /**
     * SongInfoDao.updateKeyAfterInsert calls this with the new row id; while id is null,
     * bindValues leaves _id out so that SQLite picks the key.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Integer getSongId() {
        return this.songId;
    }

    public void setSongId(Integer songId) {
        this.songId = songId;
    }

    public Long getSongSize() {
        return this.songSize;
    }

    public void setSongSize(Long songSize) {
        this.songSize = songSize;
    }

    public String getSongPath() {
        return this.songPath;
    }

    public void setSongPath(String songPath) {
        this.songPath = songPath;
    }

    public String getSongTitle() {
        return this.songTitle;
    }

    public void setSongTitle(String songTitle) {
        this.songTitle = songTitle;
    }

    public String getSongArtist() {
        return this.songArtist;
    }

    public void setSongArtist(String songArtist) {
        this.songArtist = songArtist;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Long getSongDuration() {
        return this.songDuration;
    }

    public void setSongDuration(Long songDuration) {
        this.songDuration = songDuration;
    }

    public String getSongAlbum() {
        return this.songAlbum;
    }

    public void setSongAlbum(String songAlbum) {
        this.songAlbum = songAlbum;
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

}
