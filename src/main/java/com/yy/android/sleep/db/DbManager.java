/*
 * Keeps one SQLiteOpenHelper for the logged-in user's own database file and hands out its readable
 * or writable database, switching files when the user id changes. The methods that touch the
 * helper are synchronized on the instance, so a switch and an open cannot interleave. AppsProvider
 * calls it for every operation, and getWhiteList reads back through AppsProvider to combine the
 * stored package names with the apps installed on the device.
 */
package com.yy.android.sleep.db;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.yy.android.independentlogin.LoginSession;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.entity.PackageInfoExt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 数据库操作类归并入口
 * 
 */
public final class DbManager {

	/**
	 * Created lazily by getInstance under the class lock.
	 */
	private static DbManager instance;

	/** 数据库辅助类 */
	private SleepDbHelper sleepDbHelper;

	private Handler dbHandler;

	/**
	 * Starts a background thread named DB-Thread and binds dbHandler to its looper, so work posted
	 * to dbHandler runs on that thread.
	 */
	private DbManager() {
		// 新建线程执行数据库操作时, 新建 Handler 时, 需要指定所在消息队列线程
		HandlerThread dbThread = new HandlerThread("DB-Thread");
		dbThread.start();
		dbHandler = new Handler(dbThread.getLooper());
	}

	public static synchronized DbManager getInstance() {
		if (instance == null) {
			instance = new DbManager();
		}
		return instance;
	}

	/**
	 * 打开指定账号的数据库, 为另一个账号或账号为 0 时, 关闭原数据库后重新打开.
	 */
	public final synchronized SQLiteDatabase openReadableDatabase(Context context, long userId) {
		// Example: a helper for user 7 is reused for 7 but closed and replaced for 9; user 0
		// always gets a fresh helper.
		if (sleepDbHelper != null) {
			if (!sleepDbHelper.isSameUser(userId) || userId == 0) {
				sleepDbHelper.close();
				sleepDbHelper = null;
			} else {
				return sleepDbHelper.getReadableDatabase();
			}
		}
		sleepDbHelper = new SleepDbHelper(context, userId);
		return sleepDbHelper.getReadableDatabase();
	}

	/**
	 * @return 当用户登录时返回可读写的数据库, 未登录时返回 null
	 */
	public final synchronized SQLiteDatabase getWritableDatabase() {
		// A negative uid means no one is logged in.
		long uid = LoginSession.getInstance().getUid();
		if (uid < 0) {
			return null;
		}
		// Called for its side effect of pointing sleepDbHelper at the current user before the
		// writable database is taken from it.
		openReadableDatabase(AppContext.INSTANCE.getApplication(), uid);
		if (sleepDbHelper != null) {
			Log.d(getClass().getSimpleName(), "getWritableDatabase %d = " + uid);
			return sleepDbHelper.getWritableDatabase();
		} else {
			return null;
		}
	}

	/**
	 * 关闭数据库
	 */
	public final synchronized void closeDatabase() {
		// The helper reference is kept, so a later open for the same nonzero user goes through
		// this same helper again.
		if (sleepDbHelper != null) {
			sleepDbHelper.close();
		}
	}

	/**
	 * The installed apps other than this one, each marked white when the whiteapps table (through
	 * AppsProvider) holds its package name.
	 */
	public final List<PackageInfoExt> getWhiteList() {
		Context context = AppContext.INSTANCE.getApplication();
		Set<String> white = new HashSet<String>();
		// Goes through AppsProvider, which returns a null cursor when no one is logged in; the set
		// then stays empty and every app is marked not white.
		Cursor cursor = context.getContentResolver().query(WhiteAppsContract.WHITEAPPS_URI,
				new String[] { WhiteAppsContract.APP_PACKAGE_NAME }, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				white.add(cursor.getString(0));
			}
			cursor.close();
		}
		List<PackageInfoExt> apps = new ArrayList<PackageInfoExt>();
		for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
			// The app's own package is left out of the list.
			if (!info.packageName.equals(context.getPackageName())) {
				PackageInfoExt app = new PackageInfoExt();
				app.setPackageInfo(info);
				app.setWhite(white.contains(info.packageName));
				apps.add(app);
			}
		}
		return apps;
	}
}
