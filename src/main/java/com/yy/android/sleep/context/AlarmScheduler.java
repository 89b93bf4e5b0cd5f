/*
 * Schedules and cancels two RTC_WAKEUP alarms that AlarmManager delivers to AlarmReceiver, one
 * with action "music.action" and one with "wake.action", and stores the wake alarm's settings as a
 * string in the private "alarm" preferences file. Each schedule and cancel pair builds an intent
 * with the same action, target class and request code, which is what lets the cancel call find the
 * PendingIntent the schedule call made. The constructor writes a default, switched-off alarm when
 * none usable is stored. parseAlarmTime turns an "HH:mm" string into a trigger time of the kind
 * scheduleWake takes, and the short methods near the end forward to these under other names.
 */
package com.yy.android.sleep.context;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.yy.android.sleep.R;
import com.yy.android.sleep.entity.AlarmInfo;
import com.yy.android.sleep.receiver.AlarmReceiver;
import com.yy.android.sleep.util.PhotoRequestType;
import com.yy.android.sleep.util.SleepState;
import com.yy.lib.core.log.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class AlarmScheduler extends PrefsBase {

    /**
     * Returns the next time in millis at which the given "HH:mm" time occurs: later today if it is
     * still ahead, otherwise tomorrow. Example: at 07:30, "07:00" gives tomorrow 07:00. If parsing
     * fails, the calendar keeps the current time, so the result is about 24 hours from now.
     */
    public static long parseAlarmTime(String data) {
        // The parsed Date lies on the epoch day; only its hour and minute are copied onto a
        // calendar that already holds today's date.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Calendar calendar = Calendar.getInstance();
        long result = System.currentTimeMillis();
        try {
            Date alarmDate = sdf.parse(data);
            calendar.set(Calendar.HOUR_OF_DAY, alarmDate.getHours());
            calendar.set(Calendar.MINUTE, alarmDate.getMinutes());
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Seconds and millis are zeroed above, so a minute that has already begun counts as
        // passed. Example: at 07:30:10, "07:30" gives 07:30:00 today, which is not ahead of now,
        // so the result is 07:30:00 tomorrow; "23:00" gives today 23:00. The >= also sends an
        // exact match to tomorrow.
        if (result >= calendar.getTimeInMillis()) {
            result = calendar.getTimeInMillis() + 24 * 60 * 60 * 1000;
        } else {
            result = calendar.getTimeInMillis();
        }

        return result;
    }

    /**
     * Obtained once from the system service in the constructor and shared by every schedule and
     * cancel call.
     */
    private AlarmManager manager;
    private Application application;

    public AlarmScheduler(Application application) {
        super(application);
        this.application = application;
        this.manager = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
        // loadAlarm is read from preferences on each call here. Settings that are present and not
        // empty are left untouched; otherwise a switched-off alarm with bell 0 and the resource
        // default wake time is saved.
        if (loadAlarm() == null || loadAlarm().alarmEmpty()) {
            AlarmInfo alarmInfoState = new AlarmInfo();
            alarmInfoState.alarmOnOff = false;
            alarmInfoState.bell = 0;
            alarmInfoState.time = application.getString(R.string.default_wake_time);
            saveAlarm(alarmInfoState);
        }
    }

    /**
     * 音乐播放定时
     */
    public final void scheduleMusic(long time) {
        Intent intent = new Intent("music.action");
        intent.putExtra("_id", PhotoRequestType.MUSIC.ordinal());
        intent.setClass(getApplication(), AlarmReceiver.class);
		// The request code is the MUSIC ordinal. FLAG_CANCEL_CURRENT cancels any earlier
		// PendingIntent with the same action, target and request code before creating a new one,
		// so only the newest music time can fire.
		PendingIntent sender = PendingIntent.getBroadcast(getApplication(),
                PhotoRequestType.MUSIC.ordinal(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        
        manager.set(AlarmManager.RTC_WAKEUP, time, sender);
    }

    /**
     * 取消音乐播放定时
     * 
     */
    public final void cancelMusic() {
        Intent intent = new Intent("music.action");
        intent.putExtra("_id", PhotoRequestType.MUSIC.ordinal());
        intent.setClass(getApplication(), AlarmReceiver.class);
		// Flag 0 returns the PendingIntent that matches on action, component and request code
		// (extras are not part of the match), and cancel then removes its alarm.
		PendingIntent sender = PendingIntent.getBroadcast(getApplication(),
                PhotoRequestType.MUSIC.ordinal(), intent, 0);
        manager.cancel(sender);
    }

    /**
     * 唤醒定时
     * 
     * @param time 唤醒时间
     */
    public final void scheduleWake(long time) {
        Intent intent = new Intent("wake.action");
        intent.putExtra("_id", PhotoRequestType.WAKE.ordinal());
        intent.putExtra("title",
                "wakeTitle");
        intent.putExtra("content",
                "wakeContent");
        intent.setClass(getApplication(), AlarmReceiver.class);
		// FLAG_UPDATE_CURRENT keeps a matching PendingIntent and replaces its extras. set replaces
		// any earlier alarm for an equal PendingIntent, so only one wake time is pending at a
		// time.
		PendingIntent sender = PendingIntent.getBroadcast(getApplication(),
                PhotoRequestType.WAKE.ordinal(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        
        manager.set(AlarmManager.RTC_WAKEUP, time, sender);
    }

    /**
     * 取消唤醒定时
     * 
     */
    public final void cancelWake() {
        Intent intent = new Intent("wake.action");
        intent.putExtra("_id", PhotoRequestType.WAKE.ordinal());
        intent.putExtra("title",
                "wakeTitle");
        intent.putExtra("content",
                "wakeContent");
        intent.setClass(getApplication(), AlarmReceiver.class);
		// Matching uses the same "wake.action", AlarmReceiver class and WAKE request code as
		// scheduleWake; the repeated extras play no part in it.
		PendingIntent sender = PendingIntent.getBroadcast(getApplication(),
                PhotoRequestType.WAKE.ordinal(), intent, 0);
        manager.cancel(sender);
    }

    public final AlarmInfo loadAlarm() {
        Context context = this.application;
        String key = SleepState.WAKE.name();
        // The key is the WAKE state's name in the "alarm" file, which is separate from the
        // "CommonPref" file PrefsBase uses. A missing key and a stored empty string are both
        // passed on as null.
        String data = context.getSharedPreferences("alarm", Context.MODE_PRIVATE).getString(key, "");
        if ("".equals(data)) {
            data = null;
        }
        return AlarmInfo.fromStringToAlarmInfo(data);
    }

    public final void saveAlarm(AlarmInfo alarm) {
        Context context = this.application;
		String alarmData = AlarmInfo.fromAlarmInfoToString(alarm);
        String key = SleepState.WAKE.name();
        // commit writes synchronously and returns whether the write succeeded; only the log level
        // depends on that result.
        if (context.getSharedPreferences("alarm", Context.MODE_PRIVATE).edit().putString(key, alarmData).commit()) {
            Logger.info("AlarmPreference.class", "success writing preference value : %s", alarmData);
        } else {
            Logger.error("AlarmPreference.class", "failed to write preference value : %s", alarmData);
        }
    }

    /** The music stop timer under the name the sleep screens use: scheduleMusic. */
    public final void scheduleAt(long time) {
        scheduleMusic(time);
    }

    public final void cancel() {
        cancelMusic();
    }

    public final void cancelAlarm() {
        cancelWake();
    }

    public final AlarmInfo getAlarm() {
        return loadAlarm();
    }

    public final AlarmInfo getCurrentAlarm() {
        return loadAlarm();
    }

    /** "wake.action": turns the screen on; AlarmReceiver then rings the bell. */
    public final void handleWakeAlarm() {
        acquireWakeLock();
    }

    /** "music.action": AlarmReceiver has already stopped the music. */
    public final void handleMusicAlarm() {
        Logger.info("AlarmScheduler", "sleep music stopped by its timer");
    }

    /**
     * 点亮唤醒锁
     * 
     */
    public final void acquireWakeLock() {
        PowerManager pm = (PowerManager) application.getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on when acquired. The lock is
        // released straight after acquire, so no wake state is held once this returns.
        PowerManager.WakeLock wl = pm.newWakeLock((PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP), "lock");
        wl.acquire();
        if (wl != null) {
            wl.release();
        }
    }
}
