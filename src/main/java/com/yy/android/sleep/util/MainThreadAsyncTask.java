/*
 * Subclasses get pre- and post-execution callbacks, onPreUi and onPostUi, that always run on the
 * main thread. The final onPreExecute and onPostExecute check which thread called them. On the
 * main thread they call the hook directly; otherwise they post it to a Handler bound to the main
 * Looper. Subclasses override the hooks, not the sealed AsyncTask callbacks.
 */
package com.yy.android.sleep.util;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public abstract class MainThreadAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /**
     * Compares thread ids and is true only when the caller is the thread that backs the main
     * Looper.
     */
    private static boolean isMainThread() {
        return Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
    }

    protected void onPreUi() {
        //ignore.
    }

    @Override
    protected final void onPostExecute(final Result result) {
        super.onPostExecute(result);
        Log.i("", "user header update, result = " + result);
        if (isMainThread()) {
            onPostUi(result);
        } else {
            Log.i("", "jdoe transfer thread, to call onPostExecute in UI thread.");
            // When posted, the hook runs later, after onPostExecute has already returned.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onPostUi(result);
                }
            });
        }
    }

    protected void onPostUi(Result result) {
        //ignore.
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (isMainThread()) {
            onPreUi();
        } else {
            Log.i("", "jdoe transfer thread, to call onPreExecute in UI thread.");
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    onPreUi();
                }
            });
        }
    }
}
