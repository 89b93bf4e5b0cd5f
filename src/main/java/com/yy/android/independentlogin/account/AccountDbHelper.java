/*
 * Keeps saved login accounts in one SQLite table, account_table, inside the IndependentLogin
 * database, and in practice matches rows by accountName. Every method goes through a single
 * writable handle. That handle is opened on first use and reused until closeDatabase releases it;
 * the next call then opens it again. The table has no uniqueness rule on accountName, so callers
 * must query by name first and then choose update or insert.
 */
package com.yy.android.independentlogin.account;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class AccountDbHelper extends SQLiteOpenHelper {
	/**
	 * Columns returned by queryAccounts. id is left out, so the rows are sorted by id but do not
	 * carry it.
	 */
	private static final String[] COLUMNS = {"accountName","accountPwd","uid","lastLoginTime","portrait"};
	/**
	 * Cached handle shared by every method. Null means it is not opened yet or was closed by
	 * closeDatabase.
	 */
	private SQLiteDatabase database = null;
	public AccountDbHelper(Context context) {
		// Schema version 1. onCreate runs only when the database file does not exist yet.
		super(context, "IndependentLogin", null, 1);
	}

	
	
	/**
	 * Opens the database on first call and returns the same handle after that. Only closeDatabase
	 * releases it.
	 */
	private SQLiteDatabase getDatabase(){
		if(database == null){
			database = getWritableDatabase();
		}
		return database;
	}
	
	/**
	 * Creates a row that holds only a name and a portrait; the password, uid and time stay null.
	 * Returns the new row id, or -1 if the insert fails.
	 */
	public final long insertAccountPortrait(String accountName, String portrait){
		SQLiteDatabase db = getDatabase();
		ContentValues values = new ContentValues();
		values.put("accountName", accountName);
		values.put("portrait", portrait);
		return db.insert("account_table", null, values);
	}
	
	/**
	 * Always adds a new row. Calling it twice with the same name leaves two rows, and both are
	 * then hit by the name-based updates and deletes.
	 */
	public final long insertAccount(String name, String pwd,String uid ,String lastLoginTime,String portrait){
		SQLiteDatabase db = getDatabase();
		ContentValues values = new ContentValues();
		values.put("accountName", name);
		values.put("accountPwd", pwd);
		values.put("uid", uid);
		values.put("lastLoginTime", lastLoginTime);
		values.put("portrait", portrait);
		return db.insert("account_table", null, values);
	}
	
	public final Cursor queryAccounts(){
		SQLiteDatabase db = getDatabase();
		// AUTOINCREMENT ids only grow, so descending id puts the newest inserted row first.
		String orderBy = "id desc";
		return db.query("account_table", COLUMNS, null, null, null, null, orderBy);
	}
	
	public final Cursor queryAccountByName(String name){
		SQLiteDatabase db = getDatabase();
		String orderBy = "id desc";
		String where = "accountName=?";
		String[] selectionArgs = new String[]{name};
		// A null column list returns every column, including id.
		return db.query("account_table", null, where, selectionArgs, null, null, orderBy);
	}
	
	public final int deleteAccount(String name){
		SQLiteDatabase db = getDatabase();
		String where = "accountName=?";
		String[] whereArgs = new String[]{name};
		// Removes every row with this name and returns how many were deleted. The result is 0 when
		// none match.
		return db.delete("account_table", where, whereArgs);
	}

	public final void closeDatabase() {
		if(database != null)
		{
			database.close();
			// Clearing the field makes the next getDatabase open a fresh handle instead of reusing
			// the closed one.
			database = null;
		}
	}



	public final void updateAccountPortrait(String name, String portrait) {
		SQLiteDatabase db = getDatabase();
		String where = "accountName=?";
		String[] whereArgs = new String[]{name};
		ContentValues values = new ContentValues();
		// accountName is written back with its own value, so only the portrait changes. Every row
		// with this name is updated.
		values.put("accountName", name);
		values.put("portrait", portrait);
		db.update("account_table", values, where, whereArgs);
	}



	public final void updateAccount(String name, String pwd, String uid, String lastLoginTime, String portrait) {
		SQLiteDatabase db = getDatabase();
		String where = "accountName=?";
		String[] whereArgs = new String[]{name};
		ContentValues values = new ContentValues();
		values.put("accountName", name);
		values.put("accountPwd", pwd);
		values.put("uid", uid);
		values.put("lastLoginTime", lastLoginTime);
		// a login knows no portrait (null): the saved one stays
		if (portrait != null) {
			values.put("portrait", portrait);
		}
		db.update("account_table", values, where, whereArgs);
		
	}

	

	@Override
	public final void onCreate(SQLiteDatabase db) {
		Log.d("AccountDbHelper", "--PluginsProfileDbHelper create table account_table");
		// Every column is TEXT except id. uid is therefore stored as a string and parsed back by
		// the reader.
		db.execSQL("CREATE TABLE account_table (id INTEGER PRIMARY KEY AUTOINCREMENT,accountName TEXT,accountPwd TEXT,uid TEXT,lastLoginTime TEXT,portrait TEXT);");

	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only logs. With version fixed at 1, no schema change ever happens here.
		Log.d("AccountDbHelper", " AccountDbHelper onUpgrade + oldVersion =" + oldVersion + " //  newVersion =" + newVersion);
	}
	
}
