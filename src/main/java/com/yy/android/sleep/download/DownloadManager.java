/*
 * Keeps one Downloader per URL in a map and moves each through prepare and then start. download()
 * fails at once with code -10001 when there is no network; otherwise it reuses or creates the
 * Downloader and runs a PrepareTask. Downloaders post messages to a Handler created here: what 1
 * carries a percentage and what 2 an error. At 100 percent the finished record is saved and the
 * downloader is reset and removed before the listener hears onDownFinish. An error also resets and
 * removes it, then reports -10002.
 */
package com.yy.android.sleep.download;

import android.os.Handler;

import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.download.db.DownloadDao;
import com.yy.android.sleep.download.model.FinishedDownloadInfo;
import com.yy.android.sleep.net.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载
 */
public enum DownloadManager {
    INSTANCE;


    /**
     * Keyed by URL. An entry leaves only at 100 percent or on error, so a paused one stays and the
     * next download() call prepares and starts it again.
     */
    Map<String, Downloader> downloads = new HashMap<String, Downloader>();

    /**
     * True only when a finished record exists and its local file is still on disk; a deleted file
     * makes the URL count as not downloaded.
     */
    public static boolean isDownloaded(final String downloadurl) {
        FinishedDownloadInfo info = DownloadDao.getInstance(AppContext.INSTANCE.getApplication()).getFinishedInfo(downloadurl);
        if (info != null) {
            String file = info.getLocalFile();
            File f = new File(file);
            if (f.exists()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the recorded path without checking that the file exists, or an empty string when
     * there is no finished record.
     */
    public static String getLocalPath(final String downloadurl) {
        FinishedDownloadInfo info = DownloadDao.getInstance(AppContext.INSTANCE.getApplication()).getFinishedInfo(downloadurl);
        if (info != null) {
            return info.getLocalFile();
        }

        return "";
    }

    public static void clearAll() {
        DownloadDao.getInstance(AppContext.INSTANCE.getApplication()).close();
    }

    /**
     * Pauses every active download and closes the DAO (AppContext.shutdown).
     */
    public static void cancelAll() {
        INSTANCE.cancel(INSTANCE.getDownloadUrls());
        clearAll();
    }

    public final List<String> getDownloadUrls() {
        List<String> list = new ArrayList<String>();
        for (Map.Entry<String, Downloader> entry : downloads.entrySet()) {
            list.add(entry.getKey());
        }
        return list;
    }

    public final void download(final String url, final String filePath,
                               final DownloadListener listener) {
        if(!NetworkUtils.isNetworkAvailable()) {
            if(listener != null) {
                listener.onDownError(url, -10001);
            }
            return;
        }

        Downloader downloader = downloads.get(url);
        if(downloader == null) {
            // The Handler is created on the calling thread, so handleMessage and its map updates
            // run on that thread's looper.
            downloader = new Downloader(url, filePath, AppContext.INSTANCE.getApplication(), new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    if(msg.what == 1) {
                        String url = (String) msg.obj;
                        int progress = msg.arg1;
                        // The null check means only the first 100 message for a URL saves the
                        // record and removes the entry.
                        if(progress >= 100) {
                            final Downloader d = downloads.get(url);
                            if(d != null) {
                                d.saveRecord(url);
                                d.reset();
                                downloads.remove(url);
                            }

                            if(listener != null) {
                                listener.onDownFinish(url, filePath);
                            }
                        } else {
                            if(listener != null) {
                                listener.onDowning(url, progress);
                            }
                        }
                    }
                    if(msg.what == 2) {
                        String url = (String) msg.obj;
                        final Downloader d = downloads.get(url);
                        if(d != null) {
                            d.reset();
                            downloads.remove(url);
                        }

                        if(listener != null) {
                            listener.onDownError(url, -10002);
                        }
                    }
                }
            });
            downloads.put(url, downloader);
        }

        // Runs for an existing Downloader as well; PrepareTask skips one that is already running.
        new PrepareTask(downloader).execute();
    }

    public final void cancel(final List<String> urls) {
        if(urls == null) {
            return;
        }

        for(String url : urls) {
            Downloader downloader = downloads.get(url);
            if(downloader != null) {
                downloader.pause();
            }
        }
    }
}
