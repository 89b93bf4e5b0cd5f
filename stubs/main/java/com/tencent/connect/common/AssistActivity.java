package com.tencent.connect.common;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the QQ SDK's helper activity of a share. The app must declare it; the stand-in only
 * closes.
 */
public class AssistActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
