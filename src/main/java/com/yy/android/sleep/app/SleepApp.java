/*
 * Application entry point: stores itself in a static field, then lets AppContext build the
 * managers.
 */
package com.yy.android.sleep.app;

import android.app.Application;
import android.content.Context;

import com.yy.android.sleep.context.AppContext;

/**
 * The app's Application (the manifest's android:name): it keeps itself for UiInstance and builds
 * every manager through AppContext.init.
 */
public class SleepApp extends Application {
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before init so code it runs can already read appContext.
        appContext = this;
        AppContext.INSTANCE.init(this);
    }
}
