package com.yy.android.sleep.context;

import android.app.Application;

import com.yy.android.sharesdk.ShareSdk;

/**
 * Hands ShareSdk the app's platform settings (the manifest's share.* meta-data).
 */
public final class ShareModel extends PrefsBase {

    public ShareModel(Application application) {
        super(application);
        ShareSdk.INSTANCE.init(application);
    }
}
