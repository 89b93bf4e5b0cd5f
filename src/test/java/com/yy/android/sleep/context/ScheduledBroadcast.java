/*
 * Scans the shadow AlarmManager's scheduled alarms for the first one whose PendingIntent was saved
 * with the given action, and returns that alarm or null.
 */
package com.yy.android.sleep.context;

import android.app.AlarmManager;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * The AlarmManager entry that sends the given broadcast action, for tests; null if none.
 */
public final class ScheduledBroadcast {

    public static ScheduledAlarm of(String action) {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        for (ScheduledAlarm alarm : Shadows.shadowOf(alarms).getScheduledAlarms()) {
            // Alarms without an operation are skipped. action.equals means the action passed in
            // must not be null, and an intent with no action never matches.
            if (alarm.operation != null && action.equals(Shadows.shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }
}
