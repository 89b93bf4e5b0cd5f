/*
 * Keeps one URL string given through setDataUrl, in memory only, with nothing here reading it
 * back.
 */
package com.yy.android.sleep.context;

import android.app.Application;

/**
 * Holds the sleep-data URL CrashHandler sets; no code uploads or downloads sleep data yet.
 */
public final class SleepDataConfig extends PrefsBase {
    private String dataUrl;

    public SleepDataConfig(Application application) {
        super(application);
    }

    public final void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }
}
