package com.sina.weibo.sdk.a.a;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.a.b;
import com.sina.weibo.sdk.a.d;

/**
 * Stand-in for the Sina Weibo SDK's single sign-on through the Weibo app (obfuscated name kept).
 * It asks the Weibo app with startActivityForResult; the activity hands the result back through
 * a(int, int, Intent), whose extras are the token fields.
 */
public final class a_2 {
    static final int REQUEST_CODE = 32973;
    private final Activity activity;
    private final b params;
    private d listener;

    public a_2(Activity activity, b params) {
        this.activity = activity;
        this.params = params;
    }

    public void a(d listener) {
        this.listener = listener;
        activity.startActivityForResult(params.toIntent(), REQUEST_CODE);
    }

    public void a(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("access_token")) {
            listener.onComplete(data.getExtras());
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            listener.onWeiboException(new com.sina.weibo.sdk.b.c("sign-in failed"));
        }
    }
}
