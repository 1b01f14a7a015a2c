/*
 * Maps VideoInfo entities onto the VIDEO_INFO SQLite table for the generic AbstractDao. The static
 * createTable and dropTable set up and remove the schema, bindValues copies one entity into a
 * row's values, and updateKeyAfterInsert writes the key SQLite assigned back onto the entity. The
 * column names in createTable and in bindValues must match one for one, or inserts name columns
 * the table lacks.
 */
package com.talvenor.locker.function.video.bean;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.talvenor.locker.base.db.AbstractDao;
import com.talvenor.locker.base.db.internal.DaoConfig;
import com.talvenor.locker.bean.dao.DaoSession;

/**
 * DAO of table "VIDEO_INFO", one column per VideoInfo field.
 */
public class VideoInfoDao extends AbstractDao<VideoInfo, Long> {

    public static final String TABLENAME = "VIDEO_INFO";

    public VideoInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db) {
        // IF NOT EXISTS makes a call on a database that already has the table do nothing.
        // AUTOINCREMENT on _id means SQLite never reuses the id of a deleted row.
        db.execSQL("CREATE TABLE IF NOT EXISTS \"VIDEO_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"VIDEO_ID\" INTEGER," +
                "\"VIDEO_SIZE\" INTEGER," +
                "\"VIDEO_PATH\" TEXT," +
                "\"VIDEO_TITLE\" TEXT," +
                "\"VIDEO_ARTIST\" TEXT," +
                "\"DISPLAY_NAME\" TEXT," +
                "\"VIDEO_DURATION\" INTEGER," +
                "\"VIDEO_ALBUM\" TEXT," +
                "\"ALBUM_ID\" INTEGER," +
                "\"ALBUM_PATH\" TEXT," +
                "\"CUR_PROCESS\" INTEGER," +
                "\"PLAY_TIMES\" INTEGER," +
                "\"IS_LOVE\" INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db) {
        // IF EXISTS lets this run when the table is absent.
        db.execSQL("DROP TABLE IF EXISTS \"VIDEO_INFO\"");
    }

    @Override
    protected void bindValues(ContentValues values, VideoInfo entity) {
        // A null id leaves _id out of the values, so SQLite picks the next key on insert; a set id
        // is written as it is.
        if (entity.getId() != null) {
            values.put("_id", entity.getId());
        }
        values.put("VIDEO_ID", entity.getVideoId());
        values.put("VIDEO_SIZE", entity.getVideoSize());
        values.put("VIDEO_PATH", entity.getVideoPath());
        values.put("VIDEO_TITLE", entity.getVideoTitle());
        values.put("VIDEO_ARTIST", entity.getVideoArtist());
        values.put("DISPLAY_NAME", entity.getDisplayName());
        values.put("VIDEO_DURATION", entity.getVideoDuration());
        values.put("VIDEO_ALBUM", entity.getVideoAlbum());
        values.put("ALBUM_ID", entity.getAlbumId());
        values.put("ALBUM_PATH", entity.getAlbumPath());
        values.put("CUR_PROCESS", entity.getCurProcess());
        values.put("PLAY_TIMES", entity.getPlayTimes());
        values.put("IS_LOVE", entity.getIsLove());
    }

    @Override
    protected Long updateKeyAfterInsert(VideoInfo entity, long rowId) {
        // rowId is the key SQLite returned for the new row; for example, the first insert into an
        // empty table gives 1, and getId() then returns 1.
        entity.setId(rowId);
        return rowId;
    }
}
