/*
 * Serves the whiteapps table of the logged-in user's database through content URIs, either the
 * whole table or one row addressed by its numeric id. Every call gets its database from the
 * DbManager singleton, which opens the current user's file, so nothing is set up in onCreate.
 * Inserts, updates and deletes notify observers of the URI they acted on, and query registers its
 * cursor for the same URI, so watching views refresh after changes. When no user is logged in,
 * query and insert return null and update and delete return -1.
 */
package com.yy.android.sleep.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.yy.android.independentlogin.LoginSession;
import com.yy.android.sleep.context.AppContext;

/**
 * 白名单应用的数据接口
 */
public class AppsProvider extends ContentProvider {

	/**
	 * Codes returned by uriMatcher: WHITEAPPS for the table path, WHITEAPPS_ID for the table path
	 * followed by a numeric row id.
	 */
	private static final int WHITEAPPS = 1;
	private static final int WHITEAPPS_ID = 2;
	/**
	 * Resolves to com.yy.android.sleep.whiteapps.provider, the same authority as
	 * WhiteAppsContract.WHITEAPPS_URI, so that URI matches WHITEAPPS.
	 */
	private static final String AUTHORITY = "com.yy.android.sleep."
			+ WhiteAppsContract.TABLE_WHITEAPPS + ".provider";

	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		// The # wildcard matches only digits, so whiteapps/5 maps to WHITEAPPS_ID while
		// whiteapps/abc gets NO_MATCH and the methods throw.
		uriMatcher.addURI(AUTHORITY, WhiteAppsContract.TABLE_WHITEAPPS, WHITEAPPS);
		uriMatcher.addURI(AUTHORITY, WhiteAppsContract.TABLE_WHITEAPPS + "/#", WHITEAPPS_ID);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Stays -1 when there is no writable database, that is when no user is logged in.
		int delCount = -1;
		SQLiteDatabase database = DbManager.getInstance().getWritableDatabase();
		if (null == database) {
			return delCount;
		}
		switch (uriMatcher.match(uri)) {
		case WHITEAPPS:
			delCount = database.delete(WhiteAppsContract.TABLE_WHITEAPPS, selection, selectionArgs);
			break;
		case WHITEAPPS_ID:
			String wherePlus = WhiteAppsContract.ID + "=" + uri.getPathSegments().get(1);
			// 如果URI中包含有记录ID则需要将该ID与条件用 and 关键字连接
			if (!TextUtils.isEmpty(selection)) {
				wherePlus += " and (" + selection + ")";
			}
			delCount = database.delete(WhiteAppsContract.TABLE_WHITEAPPS, wherePlus, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("this is Unknown Uri?" + uri);
		}
		// Observers are notified after every matched delete, even when zero rows were removed.
		getContext().getContentResolver().notifyChange(uri, null);
		return delCount;
	}

	@Override
	public String getType(Uri uri) {
		switch (uriMatcher.match(uri)) {
		case WHITEAPPS:
			return "vnd.android.cursor.dir/vnd.yy.sleep";
		case WHITEAPPS_ID:
			return "vnd.android.cursor.item/vnd.yy.sleep";
		default:
			throw new IllegalArgumentException("Unknown URI" + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase database = DbManager.getInstance().getWritableDatabase();
		if (null == database) {
			return null;
		}
		// Only the table URI accepts inserts; the new id comes from the database, not from the
		// URI.
		if (uriMatcher.match(uri) != WHITEAPPS) {
			throw new IllegalArgumentException("Unknown URI" + uri);
		}
		long rowId = database.insert(WhiteAppsContract.TABLE_WHITEAPPS, null, values);
		// SQLiteDatabase.insert returns -1 on failure, so a non-positive row id is reported as an
		// exception rather than a null URI.
		if (rowId > 0) {
			// The returned and notified URI is the item URI of the new row, for example
			// .../whiteapps/12.
			Uri accountUri = ContentUris.withAppendedId(WhiteAppsContract.WHITEAPPS_URI, rowId);
			getContext().getContentResolver().notifyChange(accountUri, null);
			return accountUri;
		}
		throw new SQLException("Failed to insert row into " + uri);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		Cursor cursor = null;
		DbManager dbManager = DbManager.getInstance();
		// Unlike the other methods, query opens the database itself with the current uid, which
		// also switches DbManager to that user's file.
		long uid = LoginSession.getInstance().getUid();
		SQLiteDatabase database;
		// 未登录时没有可用的数据库
		if (uid < 0) {
			database = null;
		} else {
			database = dbManager.openReadableDatabase(AppContext.INSTANCE.getApplication(), uid);
		}
		if (null == database) {
			return cursor;
		}
		switch (uriMatcher.match(uri)) {
		case WHITEAPPS:
			// The table query is capped at 500 rows; the item query has no cap because id is the
			// primary key.
			cursor = database.query(WhiteAppsContract.TABLE_WHITEAPPS, projection, selection,
					selectionArgs, null, null, sortOrder, "500");
			break;
		case WHITEAPPS_ID:
			cursor = database.query(WhiteAppsContract.TABLE_WHITEAPPS, projection,
					WhiteAppsContract.ID + "=" + uri.getLastPathSegment(), selectionArgs, null,
					null, sortOrder);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI" + uri);
		}
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int updateCount = -1;
		SQLiteDatabase database = DbManager.getInstance().getWritableDatabase();
		if (null == database) {
			return updateCount;
		}
		switch (uriMatcher.match(uri)) {
		case WHITEAPPS:
			updateCount = database.update(WhiteAppsContract.TABLE_WHITEAPPS, values, selection,
					selectionArgs);
			break;
		case WHITEAPPS_ID:
			// Same id-plus-selection combination as in delete, so whiteapps/5 with a selection
			// updates row 5 only if it also meets that selection.
			String wherePlus = WhiteAppsContract.ID + "=" + uri.getPathSegments().get(1);
			if (!TextUtils.isEmpty(selection)) {
				wherePlus += " and (" + selection + ")";
			}
			updateCount = database.update(WhiteAppsContract.TABLE_WHITEAPPS, values, wherePlus,
					selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("this is Unknown Uri?" + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return updateCount;
	}
}
