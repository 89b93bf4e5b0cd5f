package com.tencent.weibo.android.component;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Tencent Weibo SDK's web sign-in page (extras APP_KEY, REDIRECT_URI). The web
 * service cannot be had: the page closes at once.
 */
public class Authorize extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
