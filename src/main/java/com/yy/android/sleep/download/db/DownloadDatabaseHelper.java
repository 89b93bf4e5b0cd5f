/*
 * Opens the file "sleep_download.db" at schema version 1 and, when the file is first created,
 * builds the two tables the DAO uses. file_size is declared TEXT, which is why sizes are written
 * as strings and parsed back. onUpgrade is empty, so raising the version leaves existing tables
 * unchanged.
 */
package com.yy.android.sleep.download.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 创建数据库的辅助类，创建download表
 *
 */
public final class DownloadDatabaseHelper extends SQLiteOpenHelper {
    public DownloadDatabaseHelper(final Context context) {
        super(context, "sleep_download.db", null, 1);
    }

    @Override
    public final void onCreate(final SQLiteDatabase db) {
        // 建表,下载信息表(多线程下载)
        db.execSQL("CREATE TABLE  download_info( _id INTEGER PRIMARY KEY AUTOINCREMENT, thread_id INTEGER, start_pos INTEGER,end_pos INTEGER, complete_size INTEGER,url TEXT);");
        // 建表,下载成功后,保存已下载记录
        db.execSQL("CREATE TABLE finish_download ( id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT ,local_file TEXT ,file_size TEXT );");
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {

    }
}
