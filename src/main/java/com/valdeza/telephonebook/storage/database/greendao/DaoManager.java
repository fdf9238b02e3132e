/*
 * Adapts an Android SQLiteDatabase for greenDAO at schema version 1 and builds DaoSession objects
 * over it, each working from the one per-DAO config map filled in the constructor.
 */
package com.valdeza.telephonebook.storage.database.greendao;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * greenDAO master over an open database: registers the DAO classes and makes sessions.
 */
public class DaoManager extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public DaoManager(SQLiteDatabase db) {
        super(new StandardDatabase(db), SCHEMA_VERSION);
        // This must run before any newSession call, since DaoSession looks this class up in
        // daoConfigMap and would otherwise get null and fail on clone.
        registerDaoClass(ContacterEntityDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
