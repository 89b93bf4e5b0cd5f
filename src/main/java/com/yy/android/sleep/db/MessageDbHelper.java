/*
 * Stores forum messages in a database named forumMessage, with one table per user named from
 * tablePrefix plus the uid, created on demand rather than in onCreate. The constructor opens a
 * writable database and keeps it in the database field, which the insert, query, update and delete
 * methods use; tableExists and createTable open it again each time. Rows are read newest first by
 * ordering on the autoincrement id. MessageRepository wraps this helper and turns its cursors into
 * ForumMessage objects.
 */
package com.yy.android.sleep.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.yy.android.sleep.log.LogUtil;

/**
 * 论坛消息数据库, 每个用户对应一张消息表.
 */
public final class MessageDbHelper extends SQLiteOpenHelper {

	/**
	 * Example: uid 42 gives table message_table_42; every method applies the same prefix, so a
	 * user's uid must be passed in the same string form each time.
	 */
	public static String tablePrefix = "message_table_";

	/**
	 * 数据库名
	 */
	private static final String TABLE_MESSAGE_NAME = "forumMessage";

	/**
	 * 消息表中，所有查询语句中的消息 table 中消息的提示 字段名
	 */
	public static final String MESSAGE_ALERT = "messageAlter";

	/**
	 * 消息表中，所有查询语句中的消息 table 中消息的uid 字段名
	 */
	public static final String MESSAGE_UID = "uid";

	/**
	 * 消息表中，所有查询语句中的消息 table 中消息的时间 字段名
	 */
	public static final String MESSAGE_TIME = "messageTime";

	/**
	 * 消息表中，所有查询语句中的消息 table 中消息的文章加载地址 字段名
	 */
	public static final String MESSAGE_URL = "messageUrl";

	/**
	 * 消息表中，所有查询语句中的消息 table 中消息的状态 字段名
	 */
	public static final String MESSAGE_STATE = "messageState";

	/**
	 * 消息表中，所有查询语句中的消息 table 中消息的身份标识 字段名
	 */
	public static final String MESSAGE_IDENTIFY = "messageIdentify";

	/**
	 * 查询最新消息时的条数
	 */
	public static final int LAST_MESSAGE_LIMIT = 1;

	/**
	 * Column set for the query methods; MessageRepository looks columns up by name, so their order
	 * here does not matter to it.
	 */
	private static final String[] columns = { MESSAGE_TIME, MESSAGE_ALERT, MESSAGE_UID, MESSAGE_URL,
			MESSAGE_STATE, MESSAGE_IDENTIFY, };

	/** 数据库对象 */
	private SQLiteDatabase database;

	public MessageDbHelper(Context context) {
		super(context, TABLE_MESSAGE_NAME, null, 1);
		// May be null when the database cannot be opened for writing.
		database = openWritableDatabase();
	}

	private SQLiteDatabase openWritableDatabase() {
		// Any exception from opening is logged and turned into null instead of being thrown.
		try {
			return getWritableDatabase();
		} catch (Exception e) { // 数据库不可写时的异常
			LogUtil.error("MessageDbHelper", "e = %s", e);
		}
		return null;
	}

	/**
	 * 检查数据库中是否存在指定表
	 * 
	 * @return 是否存在.
	 */
	private boolean tableExists(String tableName) {
		boolean result = false;
		if (tableName == null) {
			return false;
		}
		Cursor cursor = null;
		try {
			// The table name is bound as a parameter and trimmed; any failure, including a query
			// error, yields false.
			String sql = "select count(*) as c from Sqlite_master  where type ='table' and name =? ";

			cursor = openWritableDatabase().rawQuery(sql, new String[] { tableName.trim() });
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;

	}

	/**
	 * 插入消息
	 */
	public long insertMessage(final String time, final String alert, final String uid,
			final int state, final String url, final String identity) {
		String tableName = tablePrefix + uid;
		// The table is created on a user's first insert, so callers need not call createTable
		// first.
		if (!tableExists(tableName)) {
			createTable(uid); // 未创建前先根据uid创建对应表格
		}

		ContentValues values = new ContentValues();
		values.put(MESSAGE_ALERT, alert);
		values.put(MESSAGE_URL, url);
		values.put(MESSAGE_UID, uid);
		values.put(MESSAGE_TIME, time);
		values.put(MESSAGE_STATE, state);
		values.put(MESSAGE_IDENTIFY, identity);
		// Returns the new row id, or -1 if SQLiteDatabase.insert fails.
		return database.insert(tableName, null, values);
	}

	/**
	 * 查询最新的若干条消息
	 */
	public Cursor queryLatestMessages(final int limit, final String uid) {
		// The query methods do not create the table; they expect a prior insertMessage or
		// createTable for this uid.
		String tableName = tablePrefix + uid;
		// Ordering by id desc puts the most recently inserted rows first; limit caps the count, so
		// 10 returns at most the ten newest.
		return database.query(tableName, columns, null, null, null, null, "id desc",
				String.valueOf(limit));
	}

	/**
	 * 创建指定用户的消息表
	 */
	public void createTable(String uid) {
		String tableName = tablePrefix + uid;
		// Checking first makes repeated calls for the same uid harmless.
		if (!tableExists(tableName)) {
			Log.d("MessageDbHelper", "--PluginsProfileDbHelper create table " + tableName);
			SQLiteDatabase db = openWritableDatabase();
			String createTable = "CREATE TABLE " + tableName
					+ " (id INTEGER PRIMARY KEY AUTOINCREMENT,messageTime TEXT,messageAlter TEXT,uid TEXT,messageUrl TEXT,messageState INTEGER,messageIdentify TEXT);";
			db.execSQL(createTable);
		}

	}

	public void updateMessageState(final String messageID, final int state, final String uid) {
		String tableName = tablePrefix + uid;
		String[] strings = new String[1];
		strings[0] = messageID;
		ContentValues values = new ContentValues();
		values.put(MESSAGE_STATE, state);
		// messageID is matched against the messageIdentify column, not the numeric id, so every
		// row with that identity is updated.
		database.update(tableName, values, MESSAGE_IDENTIFY + "=?", strings);
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		// Only logs; no schema change is made between versions.
		Log.d("MessageDbHelper", " AccountDbHelper onUpgrade + oldVersion =" + oldVersion
				+ " //  newVersion =" + newVersion);
	}

	/**
	 * 根据消息的身份标识删除消息提醒
	 */
	public void deleteMessage(final String identity, final String uid) {
		String tableName = tablePrefix + uid;
		String[] strings = new String[1];
		strings[0] = identity;
		// Removes every row whose messageIdentify equals identity.
		database.delete(tableName, MESSAGE_IDENTIFY + "=?", strings);
	}

	/**
	 * 列出所有的消息记录
	 */
	public Cursor queryAllMessages(final String uid) {
		String tableName = tablePrefix + uid;
		return database.query(tableName, columns, null, null, null, null, "id desc");
	}

	/**
	 * 所有纪录条数
	 */
	public Cursor countMessages(final String uid) {
		String tableName = tablePrefix + uid;
		// The cursor holds one row with the count in column 0; the caller must close it.
		String sql = "SELECT count(*) FROM " + tableName;
		return database.rawQuery(sql, null);
	}

	public Cursor queryLastMessage(final String uid) {
		String tableName = tablePrefix + uid;
		// LAST_MESSAGE_LIMIT is 1, so at most the newest row is returned.
		return database.query(tableName, columns, null, null, null, null, "id desc",
				String.valueOf(LAST_MESSAGE_LIMIT));
	}

	@Override
	public void onCreate(final SQLiteDatabase arg0) {
		// 消息表在使用时按用户创建
	}
}
