/*
 * Finishes AlarmSettingActivity directly. saveAlarm is never called and no result is set.
 */
package com.yy.android.sleep.ui.alarm;

import android.view.View;

/**
 * AlarmSettingActivity's back icon: leaves without saving the time.
 */
final class SettingBackClickListener implements View.OnClickListener {
    private final AlarmSettingActivity activity;

    SettingBackClickListener(AlarmSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
