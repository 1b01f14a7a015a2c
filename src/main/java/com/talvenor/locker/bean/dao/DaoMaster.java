/*
 * Ties three tables into one schema: static helpers create or drop every table, and the
 * constructor registers one DaoConfig per DAO class. Each newSession hands that same config map to
 * a fresh DaoSession over the same database. A DAO added to the schema must be listed in
 * createAllTables, dropAllTables and the constructor.
 */
package com.talvenor.locker.bean.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talvenor.locker.base.db.AbstractDao;
import com.talvenor.locker.base.db.identityscope.IdentityScopeType;
import com.talvenor.locker.base.db.internal.DaoConfig;
import com.talvenor.locker.function.music.bean.SongInfoDao;
import com.talvenor.locker.function.video.bean.VideoInfoDao;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry to the database: knows the schema and the config of each DAO, and opens sessions.
 */
public class DaoMaster {
    /**
     * Passed to SQLiteOpenHelper; raising it makes DevOpenHelper.onUpgrade run on existing
     * databases, which drops every table and all stored rows.
     */
    public static final int SCHEMA_VERSION = 1;

    private final SQLiteDatabase db;
    private final Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap = new HashMap<>();

    public static void createAllTables(SQLiteDatabase db) {
        SongInfoDao.createTable(db);
        VideoInfoDao.createTable(db);
        UserInfoDao.createTable(db);
    }

    public static void dropAllTables(SQLiteDatabase db) {
        SongInfoDao.dropTable(db);
        VideoInfoDao.dropTable(db);
        UserInfoDao.dropTable(db);
    }

    public DaoMaster(SQLiteDatabase db) {
        this.db = db;
        daoConfigMap.put(SongInfoDao.class, new DaoConfig(db, SongInfoDao.TABLENAME));
        daoConfigMap.put(VideoInfoDao.class, new DaoConfig(db, VideoInfoDao.TABLENAME));
        daoConfigMap.put(UserInfoDao.class, new DaoConfig(db, UserInfoDao.TABLENAME));
    }

    public DaoSession newSession() {
        // Each call returns a new session built on the same config map.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Creates the tables on first open; an upgrade drops them and starts again empty.
     */
    public static class DevOpenHelper extends SQLiteOpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The drop must come first: createTable uses IF NOT EXISTS, so without it old tables
            // would survive with their old columns.
            dropAllTables(db);
            onCreate(db);
        }
    }
}
