/*
 * Starts AlarmDetailActivity and then finishes AlarmActivity. Back from the details therefore does
 * not return to the alarm screen.
 */
package com.yy.android.sleep.ui.alarm;

import android.content.Intent;
import android.view.View;

/**
 * AlarmActivity's "use now" button: goes on to the alarm's settings, AlarmDetailActivity.
 */
final class UseQuicklyClickListener implements View.OnClickListener {
    private final AlarmActivity activity;

    UseQuicklyClickListener(AlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, AlarmDetailActivity.class));
        activity.finish();
    }
}
