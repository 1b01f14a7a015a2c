package com.talvenor.locker.base.db.internal;

import android.database.sqlite.SQLiteDatabase;

import com.talvenor.locker.base.db.identityscope.IdentityScope;
import com.talvenor.locker.base.db.identityscope.IdentityScopeObject;
import com.talvenor.locker.base.db.identityscope.IdentityScopeType;

/**
 * What a DAO needs to work on its table: the database, the table name and, once set up for a
 * session, the identity scope of its entities.
 */
public final class DaoConfig implements Cloneable {

    public final SQLiteDatabase db;
    public final String tablename;
    private IdentityScope<?, ?> identityScope;

    public DaoConfig(SQLiteDatabase db, String tablename) {
        this.db = db;
        this.tablename = tablename;
    }

    /** A copy without identity scope, so each session sets up its own. */
    @Override
    public DaoConfig clone() {
        try {
            DaoConfig config = (DaoConfig) super.clone();
            config.identityScope = null;
            return config;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public void initIdentityScope(IdentityScopeType type) {
        identityScope = type == IdentityScopeType.Session ? new IdentityScopeObject<Object, Object>() : null;
    }

    /** Null for IdentityScopeType.None. */
    public IdentityScope<?, ?> getIdentityScope() {
        return identityScope;
    }
}
