/*
 * Runs Downloader.prepare() off the main thread and starts the downloader when prepare returns
 * file info. A running downloader is skipped and yields null, so nothing restarts. A failed
 * prepare also yields null, and it has already posted its error.
 */
package com.yy.android.sleep.download;

import android.os.AsyncTask;

import com.yy.android.sleep.download.model.FileLoadInfo;

/**
 * 准备下载.
 */
final class PrepareTask extends AsyncTask<Void, Integer, FileLoadInfo> {

    private Downloader downloader = null;

    public PrepareTask(Downloader downloader) {
        this.downloader = downloader;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected final FileLoadInfo doInBackground(Void... params) {
        if(downloader.isRunning()) {
            return null;
        }

        return downloader.prepare();
    }

    @Override
    protected final void onPostExecute(FileLoadInfo result) {
        super.onPostExecute(result);
        if(result != null) {
            downloader.start();
        }
    }
}
