/*
 * Opens a per-user SQLite file named from the uid, so uid 42 gives yysleep42.db at version 1, and
 * creates the whiteapps table in it on first open. DbManager keeps one instance and uses
 * isSameUser to decide whether to keep it or replace it for another user.
 */
package com.yy.android.sleep.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.yy.android.sleep.log.LogUtil;

public final class SleepDbHelper extends SQLiteOpenHelper {

	/** 当前对应的用户 */
	private long userId;

	public SleepDbHelper(Context context, long uid) {
		super(context, "yysleep" + uid + ".db", null, 1);
		userId = uid;
	}

	/**
	 * 检查数据库中是否存在指定表
	 * 
	 * @param tableName 表名
	 * @return 是否存在.
	 */
	private boolean tableExists(SQLiteDatabase db, String tableName) {
		boolean result = false;
		if (tableName == null) {
			return false;
		}
		try {

			// Counts sqlite_master entries of type table with the trimmed name; any exception
			// leaves the result false.
			String sql = "select count(*) as c from Sqlite_master  where type ='table' and name ='"
					+ tableName.trim() + "' ";

			Cursor cursor = db.rawQuery(sql, null);
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}
			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean isSameUser(long uid) {
		return userId == uid;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 仅创建白名单应用表
		String tablePackageName = WhiteAppsContract.TABLE_WHITEAPPS;
		boolean packageTableExists = tableExists(db, tablePackageName);
		if (!packageTableExists) {
			LogUtil.info("SleepDbHelper", " onCreate , table name = %s", tablePackageName);

			// Builds CREATE TABLE whiteapps (id INTEGER PRIMARY KEY ,app_package_name TEXT ); as
			// an INTEGER PRIMARY KEY, id takes the rowid, so inserts without an id get one
			// assigned.
			String createTable = "CREATE TABLE " + tablePackageName + " ("
					+ WhiteAppsContract.ID + " INTEGER PRIMARY KEY ,"
					+ WhiteAppsContract.APP_PACKAGE_NAME + " TEXT );";
			db.execSQL(createTable);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int from, int to) {
		// Only logs; no schema change is made between versions.
		LogUtil.info("SleepDbHelper", " onUpgrade , table name = %s, oldV = %s , newV  = %s",
				WhiteAppsContract.TABLE_WHITEAPPS, from, to);
	}
}
