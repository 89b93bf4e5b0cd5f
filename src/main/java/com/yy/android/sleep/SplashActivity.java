/*
 * Shows the splash layout, then opens either the guide screen or the main screen and closes
 * itself. The choice reads the default shared-preference flag show_guide_1, which counts as true
 * when unset, so a fresh install goes to GuideActivity. When
 * AppContext.INSTANCE.checkAndSetStarted() returns true, the next page opens at once. Otherwise it
 * opens after a one-second delay, which also starts a data sync if one is pending.
 */
package com.yy.android.sleep;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.GuideActivity;
import com.yy.android.sleep.ui.Navigator;

public class SplashActivity extends BaseActivity {

    private final Handler handler = new Handler();

    final void startNextPage() {
        // 启动引导页.
        boolean showGuide = PreferenceManager
                .getDefaultSharedPreferences(this).getBoolean(
                        "show_guide_1",
                        true);

        if (showGuide) {
            // 第一次进入apk使用该逻辑，渲染引导页
            startActivity(new Intent(this, GuideActivity.class));
        } else {
            // 非第一次进入apk使用该逻辑，渲染主页
            Navigator.openMain(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (AppContext.INSTANCE.checkAndSetStarted()) {
            startNextPage();
            finish();
        } else {
            // finish() runs inside the delayed task, so the splash stays on screen for the whole
            // second.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startNextPage();

                    if(AppContext.INSTANCE.getDataManager().hasPendingSync()){
                        AppContext.INSTANCE.getDataManager().sync(true);
                    }

                    finish();
                }
            }, 1000);
        }
    }
}
