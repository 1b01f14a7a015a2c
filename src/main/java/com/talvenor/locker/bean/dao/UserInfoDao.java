/*
 * Maps UserInfo to a table holding only an autoincrement key: DaoMaster calls createTable and
 * dropTable, bindValues feeds writes, and updateKeyAfterInsert stores the new row id back.
 */
package com.talvenor.locker.bean.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.talvenor.locker.base.db.AbstractDao;
import com.talvenor.locker.base.db.internal.DaoConfig;

/**
 * DAO of table "USER_INFO".
 */
public class UserInfoDao extends AbstractDao<UserInfo, Long> {

    public static final String TABLENAME = "USER_INFO";

    public UserInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS \"USER_INFO\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT);");
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS \"USER_INFO\"");
    }

    @Override
    protected void bindValues(ContentValues values, UserInfo entity) {
        // With no other column, a null key still makes a row.
        values.put("_id", entity.getId());
    }

    @Override
    protected Long updateKeyAfterInsert(UserInfo entity, long rowId) {
        // The SQLite row id becomes the entity's key, so a UserInfo with a null id has one after
        // the insert.
        entity.setId(rowId);
        return rowId;
    }
}
