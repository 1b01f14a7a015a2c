/*
 * Maps SongInfo to SONG_INFO: DaoMaster calls createTable and dropTable, bindValues copies up to
 * eleven fields into ContentValues for a write, and updateKeyAfterInsert stores the new row id
 * back in the entity.
 */
package com.talvenor.locker.function.music.bean;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.talvenor.locker.base.db.AbstractDao;
import com.talvenor.locker.base.db.internal.DaoConfig;
import com.talvenor.locker.bean.dao.DaoSession;

/**
 * DAO of table "SONG_INFO", one column per SongInfo field.
 */
public class SongInfoDao extends AbstractDao<SongInfo, Long> {

    public static final String TABLENAME = "SONG_INFO";

    public SongInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db) {
        // Column names here must match the keys used in bindValues. IF NOT EXISTS leaves an older
        // table untouched, so a column change also needs DaoMaster.SCHEMA_VERSION raised, which
        // drops all rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS \"SONG_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," +
                "\"SONG_ID\" INTEGER," +
                "\"SONG_SIZE\" INTEGER," +
                "\"SONG_PATH\" TEXT," +
                "\"SONG_TITLE\" TEXT," +
                "\"SONG_ARTIST\" TEXT," +
                "\"DISPLAY_NAME\" TEXT," +
                "\"SONG_DURATION\" INTEGER," +
                "\"SONG_ALBUM\" TEXT," +
                "\"ALBUM_ID\" INTEGER," +
                "\"ALBUM_PATH\" TEXT);");
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS \"SONG_INFO\"");
    }

    @Override
    protected void bindValues(ContentValues values, SongInfo entity) {
        // A null id leaves _id out, so AUTOINCREMENT picks the next key; an id that is set is
        // written as given.
        if (entity.getId() != null) {
            values.put("_id", entity.getId());
        }
        // Null fields are still put, so they land as NULL in their columns.
        values.put("SONG_ID", entity.getSongId());
        values.put("SONG_SIZE", entity.getSongSize());
        values.put("SONG_PATH", entity.getSongPath());
        values.put("SONG_TITLE", entity.getSongTitle());
        values.put("SONG_ARTIST", entity.getSongArtist());
        values.put("DISPLAY_NAME", entity.getDisplayName());
        values.put("SONG_DURATION", entity.getSongDuration());
        values.put("SONG_ALBUM", entity.getSongAlbum());
        values.put("ALBUM_ID", entity.getAlbumId());
        values.put("ALBUM_PATH", entity.getAlbumPath());
    }

    @Override
    protected Long updateKeyAfterInsert(SongInfo entity, long rowId) {
        // Afterwards getId returns the row id, so the entity is no longer keyless.
        entity.setId(rowId);
        return rowId;
    }
}
