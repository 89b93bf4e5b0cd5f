/*
 * Starts music downloads into Sleep/music on external storage and forwards their progress,
 * completion and errors to every DownLoadAck on the EventBus. The cache queries are static
 * pass-throughs to DownloadManager.
 */
package com.yy.android.sleep.context;

import android.app.Application;
import android.os.Environment;

import com.yy.android.sleep.callback.DownLoadAck;
import com.yy.android.sleep.download.DownloadListener;
import com.yy.android.sleep.download.DownloadManager;
import com.yy.android.sleep.entity.DownInfo;
import com.yy.android.sleep.eventbus.EventBus;

import java.io.File;

/**
 * Music downloads (AppContext.getDownloadHelper()) over download.DownloadManager: tracks go to
 * Sleep/music on external storage, and progress goes out on the EventBus as DownLoadAck.
 */
public final class DownloadHelper {

    /**
     * One listener for all downloads; subscribers tell downloads apart by the url each event
     * carries.
     */
    private static final DownloadListener TO_EVENT_BUS = new DownloadListener() {
        @Override
        public void onDowning(String url, int percent) {
            EventBus.INSTANCE.getProxy(DownLoadAck.class).onDownIng(url, percent);
        }

        @Override
        public void onDownFinish(String url, String path) {
            EventBus.INSTANCE.getProxy(DownLoadAck.class).onDownFinish(url, path);
        }

        @Override
        public void onDownError(String url, int errorCode) {
            EventBus.INSTANCE.getProxy(DownLoadAck.class).onDownError(url, errorCode);
        }
    };

    public DownloadHelper(Application application) {
    }

    public static boolean isCached(String url) {
        return DownloadManager.isDownloaded(url);
    }

    public static String getCachePath(String url) {
        return DownloadManager.getLocalPath(url);
    }

    /** Starts (or resumes) the download of info's url; must run on a thread with a Looper. */
    public final void download(DownInfo info) {
        File dir = new File(Environment.getExternalStorageDirectory(), "Sleep/music");
        // Creates missing parent folders too; an existing folder is left as it is.
        dir.mkdirs();
        // The file name is the url's hashCode in hex, so the same url always maps to the same
        // file; a hash of 255 gives "ff", and -1 gives "ffffffff".
        String file = new File(dir, Integer.toHexString(info.getUrl().hashCode())).getPath();
        DownloadManager.INSTANCE.download(info.getUrl(), file, TO_EVENT_BUS);
    }
}
