/*
 * Handles the two alarm broadcasts by action string. A music alarm stops playback and hands
 * control to the alarm scheduler. A wake alarm lets the scheduler handle it, posts the wake
 * notification, then plays the current alarm's bell through the music manager.
 */
package com.yy.android.sleep.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.entity.AlarmInfo;
import com.yy.android.sleep.util.WakeSounds;

public class AlarmReceiver extends BroadcastReceiver {
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        if ("music.action".equals(intent.getAction())) {
            AppContext.INSTANCE.getMusicManager().stopPlaying();
            AppContext.INSTANCE.getAlarmScheduler().handleMusicAlarm();
        } else if ("wake.action".equals(intent.getAction())) {
            AppContext.INSTANCE.getAlarmScheduler().handleWakeAlarm();
            AppContext.INSTANCE.getNotificationHelper().notifyWake();
            // The current alarm is read only after handleWakeAlarm has run; if it is null, the
            // wake notification is still posted but no ringtone starts.
            AlarmInfo curAlarm = AppContext.INSTANCE.getAlarmScheduler().getCurrentAlarm();
            if (null != curAlarm) {
                int rawId = WakeSounds.getRawResId(curAlarm.bell);
                // The ringtone is set before startPlaying so that the bell's raw resource is what
                // plays.
                AppContext.INSTANCE.getMusicManager().setRingtone(rawId);
                AppContext.INSTANCE.getMusicManager().startPlaying();
            }
         }
    }
}
