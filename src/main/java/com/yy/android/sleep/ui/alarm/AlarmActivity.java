/*
 * Entry screen for the early alarm. It sets up a title with a back button and a use-quickly
 * button, then may hand over to the guide screen depending on a stored flag.
 */
package com.yy.android.sleep.ui.alarm;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.yy.android.sleep.R;
import com.yy.android.sleep.ui.GuideActivity;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.title.Title;

/**
 * 提前闹铃界面
 */
public class AlarmActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm);
        Title title = (Title) findViewById(R.id.alarm_title);
        title.setTitle(this.getString(R.string.sleep_alarm_early));
        title.setLeftIcon(R.drawable.back, new AlarmBackClickListener(this));
        title.setRightText(-1, null);
        findViewById(R.id.btn_use_quickly).setOnClickListener(new UseQuicklyClickListener(this));
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // "alarm_guide" defaults to true when absent, so only a stored false opens GuideActivity.
        // finish then removes this screen from the back stack.
        boolean guide = sharedPreferences.getBoolean("alarm_guide", true);
        if (!guide) {
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        }
    }
}
