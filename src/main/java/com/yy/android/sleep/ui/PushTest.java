/*
 * Test screen with three buttons, for user status, fetching push messages and the SDK, each wired
 * to a click listener built with this activity.
 */
package com.yy.android.sleep.ui;

import android.os.Bundle;

import com.yy.android.sleep.R;
import com.yy.android.sleep.ui.Base.BaseActivity;

public class PushTest extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_push_test);
        findViewById(R.id.btn_ustatus).setOnClickListener(new UserStatusTestClickListener(this));
        findViewById(R.id.btn_get_push).setOnClickListener(new GetPushTestClickListener(this));
        findViewById(R.id.btn_sdk).setOnClickListener(new SdkTestClickListener(this));
    }

}
