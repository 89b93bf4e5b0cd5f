/*
 * Copies each picker change into the activity's pickedHour and pickedMinute fields. hourOfDay runs
 * from 0 to 23, and only the latest choice is kept.
 */
package com.yy.android.sleep.ui.alarm;

import android.widget.TimePicker;

/**
 * Keeps the time picked on AlarmSettingActivity, so that onResume puts it back.
 */
final class AlarmTimeChangedListener implements TimePicker.OnTimeChangedListener {
    private final AlarmSettingActivity activity;

    AlarmTimeChangedListener(AlarmSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        activity.pickedHour = hourOfDay;
        activity.pickedMinute = minute;
    }
}
