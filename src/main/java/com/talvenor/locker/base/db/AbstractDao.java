package com.talvenor.locker.base.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.talvenor.locker.base.db.identityscope.IdentityScope;
import com.talvenor.locker.base.db.internal.DaoConfig;

/**
 * Base of the DAOs: T is the entity, K its key. A subclass names its table through the config and
 * maps an entity to column values.
 */
public abstract class AbstractDao<T, K> {
    protected final DaoConfig config;
    protected final SQLiteDatabase db;
    protected final IdentityScope<K, T> identityScope;

    @SuppressWarnings("unchecked")
    public AbstractDao(DaoConfig config, AbstractDaoSession daoSession) {
        this.config = config;
        this.db = config.db;
        this.identityScope = (IdentityScope<K, T>) config.getIdentityScope();
    }

    /** Column values of the entity; a null key is left out so the database assigns one. */
    protected abstract void bindValues(ContentValues values, T entity);

    /** Gives the entity the row id the database assigned, and returns it as key. */
    protected abstract K updateKeyAfterInsert(T entity, long rowId);

    /** Inserts the entity and returns its row id. */
    public long insert(T entity) {
        ContentValues values = new ContentValues();
        bindValues(values, entity);
        long rowId = db.insertOrThrow(config.tablename, null, values);
        K key = updateKeyAfterInsert(entity, rowId);
        if (identityScope != null) {
            identityScope.put(key, entity);
        }
        return rowId;
    }

    public void deleteAll() {
        db.delete(config.tablename, null, null);
        if (identityScope != null) {
            identityScope.clear();
        }
    }
}
