/*
 * Base for the managers: keeps the Application and reads and writes string values in the private
 * "CommonPref" preferences file. getPref returns an empty string when the key is absent. setPref
 * writes with commit, which blocks until the write finishes, and ignores its result.
 */
package com.yy.android.sleep.context;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences
 *
 */
public abstract class PrefsBase {

    private Application application;

    public PrefsBase(Application application) {
        super();
        this.application = application;
    }

    private SharedPreferences getPrefs() {
        return this.application.getSharedPreferences(
                "CommonPref", Context.MODE_PRIVATE);
    }

    public final Application getApplication() {
        return application;
    }

    public final String getPref(String key) {
        return getPrefs().getString(key, "");
    }

    public final void setPref(String key, String value) {
        SharedPreferences.Editor prefs = getPrefs().edit();
        prefs.putString(key, value);
        prefs.commit();
    }
}
