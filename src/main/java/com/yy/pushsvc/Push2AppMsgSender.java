/*
 * Delivers push data to apps in this package. Custom messages and tokens go out as broadcasts
 * whose action is the per-app key built from the app ID, and text goes to the status bar as
 * notifications. Every broadcast is limited to the service's own package name.
 */
package com.yy.pushsvc;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import com.yy.android.sleep.R;
import com.yy.pushsvc.util.PushLog;

import java.io.UnsupportedEncodingException;

public class Push2AppMsgSender {

	private PushService mPushSvc = null;
	private NotificationManager mMsgNotifyMgr = null;
	private PendingIntent messagePendingIntent = null;
	/**
	 * Starts at 1 and rises by one per notification, so no notification replaces an earlier one.
	 */
	private int messageNotificationID = 1;

	public Push2AppMsgSender(PushService svc) 
	{
		mPushSvc = svc;
		mMsgNotifyMgr = (NotificationManager) svc.getSystemService(svc.NOTIFICATION_SERVICE);
		
		Intent messageIntent = new Intent(CommonHelper.getBroadcastFilterStr());
		// One PendingIntent is shared by all notifications, and FLAG_CANCEL_CURRENT drops any
		// earlier matching one when it is built.
		messagePendingIntent = PendingIntent.getBroadcast(mPushSvc, 0, messageIntent, PendingIntent.FLAG_CANCEL_CURRENT);
	}
	
	public void sendCustomMsg(int appID, long uid, long msgId, byte[] msg) 
	{
		String descr = CommonHelper.getAppKeyStringByAppID(appID);
		Intent intent = new Intent(descr);
		intent.putExtra(CommonHelper.YY_PUSH_KEY_PAYLOAD, msg);
		intent.putExtra(CommonHelper.YY_PUSH_KEY_UID, uid);
		intent.putExtra(CommonHelper.YY_PUSH_KEY_MSGID, msgId);
		intent.setPackage(mPushSvc.getPackageName());
		
		// Ordered broadcast, so receivers run one at a time by priority, while tokens use a normal
		// broadcast.
		mPushSvc.sendOrderedBroadcast(intent, null);
		
		Log.i("PushMsg", "sendCustomMsg" + intent);
		PushLog.inst().log("Push2AppMsgSender send broadcast to " + descr);
	}
	
	public void sendNotification(byte[] title, byte[] content) 
	{
		try {
			// A null title or content is shown as an empty string.
			String strTitle = title == null ? "" : new String(title, "UTF-8");
			String strContent = content == null ? "" : new String(content,"UTF-8");
			
			Notification n = new Notification();
			n.tickerText = strTitle;
			n.icon = R.drawable.yy_bear_logo;
			n.defaults = Notification.DEFAULT_SOUND;  
			
	    	n.setLatestEventInfo(mPushSvc, strTitle , strContent, messagePendingIntent);
	    	mMsgNotifyMgr.notify(messageNotificationID, n);
	    	
	    	messageNotificationID++;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	public void sendToken(int appID, byte[] token) 
	{
		String descr = CommonHelper.getAppKeyStringByAppID(appID);
		Intent intent = new Intent(descr);
		intent.putExtra(CommonHelper.YY_PUSH_KEY_TOKEN, token);
		intent.setPackage(mPushSvc.getPackageName());
		mPushSvc.sendBroadcast(intent);
		
		
		Log.i("PushMsg", "sendToken" + intent);
	}

}
