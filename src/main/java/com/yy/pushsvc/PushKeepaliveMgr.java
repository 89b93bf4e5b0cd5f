/*
 * Drives a periodic heartbeat for the push service. onStartCommand schedules a repeating wake-up
 * alarm and registers a receiver for its action, and each alarm asks the service to handle event 2
 * on its main thread. onDestroy undoes both steps, so onStartCommand must have run before it.
 */
package com.yy.pushsvc;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class PushKeepaliveMgr {

	PushService mPushSvc = null;
	private static int PUSH_HEART_BEAT_IN_SECONDS = 270;
	
	public PushKeepaliveMgr(PushService svc)
	{
		mPushSvc = svc;
	}
	
	public void onDestroy()
	{
		mPushSvc.unregisterReceiver(mAlarmReceiver);
		AlarmManager  am = (AlarmManager)mPushSvc.getSystemService(mPushSvc.ALARM_SERVICE);
		am.cancel(heartbeatIntent());
	}
	
	private PendingIntent heartbeatIntent()
	{
		Intent alarmIntent = new Intent();
		alarmIntent.setAction(CommonHelper.getAlarmFilterStr());
		// FLAG_UPDATE_CURRENT returns a matching PendingIntent on each call, which lets am.cancel
		// in onDestroy find the scheduled alarm.
		return PendingIntent.getBroadcast(mPushSvc, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	public void onStartCommand()
	{
		////alarm to send heart beat
		PendingIntent pi = heartbeatIntent();
		AlarmManager  am = (AlarmManager)mPushSvc.getSystemService(mPushSvc.ALARM_SERVICE);
		// The first alarm fires 270 seconds from now and then repeats every 270000 ms, waking the
		// device.
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + PUSH_HEART_BEAT_IN_SECONDS*1000, PUSH_HEART_BEAT_IN_SECONDS*1000, pi);
		mPushSvc.registerReceiver(mAlarmReceiver, new IntentFilter(CommonHelper.getAlarmFilterStr()));
	}
	
	private BroadcastReceiver mAlarmReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
        	Log.i("KeepAliveMgr", "sending heartbeat"); 
    		mPushSvc.sendEventToServiceOnMainThread(2, null);
        }
    };
}
