/*
 * Adds nothing to PrefsBase; constructing it only passes the application up.
 */
package com.yy.android.sleep.context;

import android.app.Application;

/**
 * The manager AppContext keeps as getShareModel(); nothing reads it. ShareSdk is started by
 * the login SDK's init (LoginManager), with the manifest's share.* meta-data.
 */
public final class ShareModel extends PrefsBase {

    public ShareModel(Application application) {
        super(application);
    }
}
