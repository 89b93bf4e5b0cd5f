/*
 * Delegates to the static AlarmSettingActivity.saveAlarm, passing the held activity. This listener
 * keeps no state of its own.
 */
package com.yy.android.sleep.ui.alarm;

import android.view.View;

/**
 * AlarmSettingActivity's "save": stores the picked time and closes the screen.
 */
final class SaveAlarmClickListener implements View.OnClickListener {
    private final AlarmSettingActivity activity;

    SaveAlarmClickListener(AlarmSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlarmSettingActivity.saveAlarm(activity);
    }
}
