package com.valdeza.telephonebook.storage.database.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * Opens the database and creates the table on first use. Only schema version 1 exists, so there
 * is nothing to upgrade yet.
 */
public class UpgradeHelper extends DatabaseOpenHelper {

    public UpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, DaoManager.SCHEMA_VERSION);
    }

    @Override
    public void onCreate(Database db) {
        ContacterEntityDao.createTable(db, false);
    }
}
