/*
 * Lazily creates one process-wide holder for the "db_datas" SQLite helper and hands out greenDAO
 * sessions over its writable database.
 */
package com.valdeza.telephonebook.storage.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valdeza.telephonebook.storage.database.greendao.DaoManager;
import com.valdeza.telephonebook.storage.database.greendao.DaoSession;
import com.valdeza.telephonebook.storage.database.greendao.UpgradeHelper;

public class DatabaseManager {
	private static DatabaseManager instance;
	private Context appContext;
	private UpgradeHelper dbHelper;

	private DatabaseManager(Context context) {
		// The application context is kept so the singleton does not hold an activity. Later
		// getInstance calls ignore their context argument.
		this.appContext = context.getApplicationContext();
		this.dbHelper = new UpgradeHelper(appContext, "db_datas", null);
	}

	public static DatabaseManager getInstance(Context context) {
		if (instance == null) {
			synchronized (DatabaseManager.class) {
				if (instance == null) {
					instance = new DatabaseManager(context);
				}
			}
		}
		return instance;
	}

	public DaoSession getDaoSession() {
		// Each call wraps the writable database in a new DaoManager and returns a fresh session
		// from it.
		DaoManager m = new DaoManager(getWritableDb());
		return m.newSession();
	}

	private SQLiteDatabase getWritableDb() {
		if (dbHelper == null) {
			dbHelper = new UpgradeHelper(appContext, "db_datas", null);
		}

		return dbHelper.getWritableDatabase();
	}
}
