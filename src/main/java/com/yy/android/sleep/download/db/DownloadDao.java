/*
 * Stores download progress in a SQLite database opened through DownloadDatabaseHelper. The
 * download_info table holds one row per thread segment of a url: thread id, start and end
 * positions and completed size. The finish_download table holds the local file and size of each
 * finished url. Every public method is synchronized on the single instance and gets its connection
 * from getDatabase, which returns null when opening fails; the method then does nothing, or
 * returns an empty list, false or null. Segment rows are written by insertThreadInfos, advanced by
 * updateCompleteSize, read by queryThreadInfos and removed by deleteDownloadInfo, while
 * saveFinished and getFinishedInfo write and read finished records.
 */
package com.yy.android.sleep.download.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.yy.lib.core.log.Logger;
import com.yy.android.sleep.download.model.DownloadThreadInfo;
import com.yy.android.sleep.download.model.FinishedDownloadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 负责数据库操作的dao类
 *
 */
public final class DownloadDao {

    private static DownloadDao instance = null;
    /**
     * Created lazily by getDatabase and set back to null by close, so the next database call after
     * close builds and opens a new helper.
     */
    private DownloadDatabaseHelper dbHelper = null;

    private Context context;

    /**
     * Only the first call creates the instance, so the Context passed then is kept, and Contexts
     * passed in later calls are ignored.
     */
    public static synchronized DownloadDao getInstance(final Context context) {
        if (instance == null) {
            instance = new DownloadDao(context);
        }
        return instance;
    }

    private DownloadDao(final Context context) {
        this.context = context;
    }

    public final void close() {
        synchronized (this) {
            if (dbHelper != null) {
                dbHelper.close();
                dbHelper = null;
            }
        }
    }

    /**
     * 更新某条线程中 已下载的数据
     *
     * @param threadId
     * @param completeSize
     * @param url
     */
    public final synchronized void updateCompleteSize(final int threadId, final int completeSize, final String url) {
        // Rows are matched on both thread_id and url; if none match, nothing changes and nothing
        // is reported, and exceptions are printed and swallowed.
        SQLiteDatabase dbWriter = getDatabase();
        if (dbWriter != null) {
            try {
                String sql = "update download_info set complete_size =? where thread_id =? and url =?";
                dbWriter.execSQL(sql, new Object[] { completeSize, threadId, url });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 存完成的对象到finished表中
     *
     * @param fileInfo
     */
    public final synchronized void saveFinished(final FinishedDownloadInfo fileInfo) {
        String url = fileInfo.getUrl();
        String localFile = fileInfo.getLocalFile();
        long fileSize = fileInfo.getFileSize();
        // A blank url or local path returns before any database access, so no row is written.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(localFile)) {
            // 跳过空数据
            return;
        }

        // The cursor only decides between insert and update: a cursor with no rows means the url
        // has no finished record yet. It is closed at the end of the method on both branches.
        Cursor c = queryFinished(fileInfo.getUrl());
        if (c != null && !c.moveToFirst()) {
            // 不存在数据则插入
            long finishSize = fileSize;
            // file_size is a TEXT column, so the long is stored as its decimal string, e.g.
            // 1048576 becomes "1048576"; readFinishedInfo parses it back.
            String finishSizeStr = finishSize + "";
            SQLiteDatabase dbWriter = getDatabase();
            if (dbWriter != null) {
                ContentValues values = new ContentValues();
                values.put(J_Url, url);
                values.put(J_FinishedLocal, localFile);
                values.put(J_FinishedSize, finishSizeStr);
                dbWriter.insert(T_FinishedLoad, null, values);
            }
        } else {
            // 已经存在数据则更新
            SQLiteDatabase dbWriter = getDatabase();
            if (dbWriter != null) {
                // The update hits every finish_download row with this url, not only the newest.
                String selection = J_Url + "=?";
                String[] selectionArgs = { url };
                // An update rewrites url, local_file and file_size.
                ContentValues values = new ContentValues();
                values.put(J_Url, url);
                values.put(J_FinishedLocal, localFile);
                values.put(J_FinishedSize, fileSize + "");
                dbWriter.update(T_FinishedLoad, values, selection, selectionArgs);
            }
        }
        if (c != null) {
            c.close();
        }
    }

    /**
     * 删除下载数据
     *
     * @param url
     */
    public final synchronized void deleteDownloadInfo(final String url) {
        SQLiteDatabase dbWriter = getDatabase();
        if (dbWriter != null) {
            try {
                String selection = J_DownloadTableUrl + "=?";
                String selectionArgs[] = { url };
                // Removes all segment rows for the url from download_info only; finish_download is
                // not touched.
                dbWriter.delete(T_Info, selection, selectionArgs);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取downloadInfo表中该url的下载显示数据
     *
     * @param url
     * @return
     */
    public final synchronized List<DownloadThreadInfo> queryThreadInfos(final String url) {
        // The returned list is never null: it is empty when the database cannot be opened, the
        // query throws or no rows match.
        List<DownloadThreadInfo> list = new ArrayList<DownloadThreadInfo>();
        SQLiteDatabase dbWriter = getDatabase();
        if (dbWriter != null) {
            Cursor c = null;
            try {
                // The column order matches the DownloadThreadInfo constructor, which reads the
                // columns by index below: thread id, start, end, completed size, url.
                String sql = "select thread_id , start_pos , end_pos , complete_size , url from download_info where url =?";
                c = dbWriter.rawQuery(sql, new String[] { url });
                while (c.moveToNext()) {
                    DownloadThreadInfo threadInfo = new DownloadThreadInfo(c.getInt(0), c.getInt(1), c.getInt(2),
                            c.getInt(3), c.getString(4));
                    list.add(threadInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return list;
    }

    /***
     * 存点信息到数据库
     *
     * @param threadInfos
     */
    public final synchronized void insertThreadInfos(final List<DownloadThreadInfo> threadInfos) {
        SQLiteDatabase dbWriter = getDatabase();
        if (dbWriter != null) {
            try {
                // Each segment is inserted by its own statement with no transaction, so if one
                // insert throws, the loop stops and the rows already inserted stay. Rows are
                // appended even when the url already has segments.
                for (DownloadThreadInfo info : threadInfos) {
                    String sql = "insert into download_info(thread_id , start_pos , end_pos , complete_size , url) values (?,?,?,?,?)";
                    Object[] bindArgs = { info.getThreadId(), info.getStartPos(), info.getEndPos(),
                            info.getCompleteSize(), info.getUrl() };
                    dbWriter.execSQL(sql, bindArgs);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 判断下载信息 是否不存在
     *
     * @param url
     * @return
     */
    public final synchronized boolean hasNoDownloadInfo(final String url) {
        // True only when the count is exactly 0. An unopened database or a failed query leaves
        // count at -1 and returns false, as if info existed.
        boolean hasNoInfo = false; // 有数据
        SQLiteDatabase dbWriter = getDatabase();
        if (dbWriter != null) {
            int count = -1;
            Cursor cursor = null;
            try {
                cursor = dbWriter.rawQuery("select count(*)  from download_info where url = ?", new String[] { url });
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            if (count == 0) {
                hasNoInfo = true;
            }
        }
        return hasNoInfo;
    }

    /**
     * 获取已下载表内该url对应的数据
     *
     * @param url
     * @return
     */
    private Cursor queryFinished(final String url) {
        // Returns an open cursor that the caller must close, or null when the database cannot be
        // opened. Sorting by id descending puts the newest record for the url first, so a caller
        // that reads only the first row gets the latest.
        SQLiteDatabase dbWriter = getDatabase();
        if (dbWriter != null) {
            String selection = J_Url + "=?";
            String[] selectionArgs = { url };
            Cursor c = dbWriter.query(T_FinishedLoad, null, selection, selectionArgs, null, null, "id desc");
            return c;
        }
        return null;
    }

    /**
     * 获取已完成数据
     *
     * @param cursor
     * @return
     */
    private static FinishedDownloadInfo readFinishedInfo(final Cursor cursor) {
        // url , local_file ,file_size
        int indexUrl = cursor.getColumnIndex(J_Url);
        int indexLocal = cursor.getColumnIndex(J_FinishedLocal);
        int indexFileSize = cursor.getColumnIndex(J_FinishedSize);

        String url = cursor.getString(indexUrl);
        String local = cursor.getString(indexLocal);
        String fileSizeStr = cursor.getString(indexFileSize);
        FinishedDownloadInfo info = new FinishedDownloadInfo();
        info.setLocalFile(local);
        info.setUrl(url);
        // A null or non-numeric file_size makes parseLong throw; the exception is swallowed and
        // fileSize keeps its default of 0.
        try {
            info.setFileSize(Long.parseLong(fileSizeStr));
        } catch (Exception e) {
        }
        return info;
    }

    /**
     * 获取完成数据列表
     *
     * @param url
     * @return
     */
    public final synchronized FinishedDownloadInfo getFinishedInfo(final String url) {
        Cursor c = queryFinished(url);
        // Only the first row, the newest record for the url, is read; null is returned when there
        // is no row or the database is unavailable.
        if (c != null && c.moveToFirst()) {
            FinishedDownloadInfo result = readFinishedInfo(c);
            if (c != null) {
                c.close();
            }
            return result;
        }
        if (c != null) {
            c.close();
        }
        return null;
    }

    private SQLiteDatabase getDatabase() {
        SQLiteDatabase dbWriter = null;
        synchronized (this) {
            // The helper is made on first use and reused until close. A failure to open the
            // database is logged and becomes a null return, which every caller checks.
            if (dbHelper == null) {
                dbHelper = new DownloadDatabaseHelper(context);
            }

        }
        try {
            dbWriter = dbHelper.getWritableDatabase();
        } catch (Exception ex) {
            Logger.error("Dao", ex.toString());
        }
        return dbWriter;
    }

    /**
     * Table and column names used by the ContentValues calls. The raw SQL strings above spell the
     * same names directly, so renaming a column means changing both.
     */
    private static final String T_Info = "download_info";
    private static final String J_DownloadTableUrl = "url"; // 与T_Info中一样

    private static final String T_FinishedLoad = "finish_download";
    private static final String J_Url = "url";
    private static final String J_FinishedLocal = "local_file";
    private static final String J_FinishedSize = "file_size";
}
