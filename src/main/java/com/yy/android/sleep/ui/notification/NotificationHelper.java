/*
 * Builds and posts three notifications: a wake alarm, a pushed forum message, and an app-active
 * reminder. Each show method first cancels its own fixed id, then builds the notification and
 * posts it under that id. On Honeycomb and later the NotificationCompat builder is used; older
 * releases use the legacy Notification constructor with setLatestEventInfo. Every notification
 * gets the default sound. notifyWake, notifyMessage and onHomePressed each delegate to one show
 * method, and cancelAll removes all three.
 */
package com.yy.android.sleep.ui.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.yy.android.sleep.R;
import com.yy.android.sleep.entity.ForumMessage;
import com.yy.android.sleep.ui.MainActivity;
import com.yy.android.sleep.ui.sleep.StartSleepActivity;
import com.yy.android.sleep.util.PhotoRequestType;

public final class NotificationHelper {
	/**
	 * Fixed id shared by cancel and notify, so a new alarm replaces the previous one and cancelAll
	 * can find it.
	 */
	private static final int alarmNotifyId = 159246;
	/**
	 * Both ids come from enum ordinals; newMessageNotifyId also serves as the request code of the
	 * message PendingIntent.
	 */
	private static final int newMessageNotifyId = PhotoRequestType.NEW_MESSAGE_NOTIFY.ordinal();
	private static final int appActiveNotifyId = PhotoRequestType.APPLICATION_ACTIVE.ordinal();

	private Context context;
	private NotificationManager notificationManager;

	/**
	 * The NotificationManager is looked up once here and reused by every show and cancel call.
	 */
	public NotificationHelper(Context context) {
		this.context = context;
		this.notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * 显示用户起床Notification
	 * */
	public final void showAlarm() {
		// Removes any earlier alarm before a new one is posted under the same id.
		if (this.notificationManager != null) {
			notificationManager.cancel(alarmNotifyId);
		}
		// The decoded logo is used as the large icon only in the builder branch.
		Bitmap img = BitmapFactory.decodeResource(context
				.getResources(), R.drawable.logo);

		Notification notification;
		CharSequence alarmTitle ="alarmTitle";
		CharSequence alarmText ="alarmText";
		// Honeycomb and later use NotificationCompat.Builder; older releases use the deprecated
		// constructor plus setLatestEventInfo.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

			/** Setting intent */
			Intent intent = new Intent(context, MainActivity.class);
			// With flags 0, an existing matching PendingIntent is returned as is rather than
			// updated.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					intent, 0);
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					context);
			// setAutoCancel makes a tap dismiss the notification as well as launch MainActivity.
			mBuilder.setContentIntent(contentIntent).setSmallIcon(R.drawable.logo)
					.setLargeIcon(img)
					.setWhen(System.currentTimeMillis()).setAutoCancel(true)
					.setContentTitle(alarmTitle).setContentText(alarmText);
			mBuilder.setTicker(context.getText(R.string.alarm_wake_content));
			notification = mBuilder.build();
		} else {
			notification = new Notification(R.drawable.logo,
					context.getText(R.string.app_name),
					System.currentTimeMillis());
			Intent notifictionIntent = new Intent(context, MainActivity.class);
			PendingIntent contentItent = PendingIntent.getActivity(context, 0,
					notifictionIntent, 0);
			notification.setLatestEventInfo(context, alarmTitle,
					alarmText, contentItent);
		}

		// Set after either branch so both paths play the default sound; this assignment replaces
		// whatever defaults the builder produced.
		notification.defaults = Notification.DEFAULT_SOUND;

		/** Setting RemoteViews */
		RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.alarm_layout);
		// This custom layout replaces the standard content view, so the shade shows the app name
		// and the wake text from these two calls.
		rv.setTextViewText(R.id.tv_title, context.getString(R.string.app_name));
		rv.setTextViewText(R.id.tv_context, context.getString(R.string.alarm_wake_content));
		notification.contentView = rv;
		notificationManager.notify(alarmNotifyId, notification);
	}

	public final void showNewMessage(ForumMessage msg) {
		// A null message returns early, so nothing is cancelled or posted.
		if(null == msg) {
			return;
		}
		
		if (this.notificationManager != null) {
			notificationManager.cancel(newMessageNotifyId);
		}
		Bitmap img = BitmapFactory.decodeResource(context
				.getResources(), R.drawable.logo);

		Notification notification;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

			/** Setting intent */
			Intent intent = new Intent(context, MainActivity.class);
			// Read by BaseActivity.onNewIntent to open the latest forum message. The request code
			// of its own keeps the alarm's PendingIntent, which lacks this extra, from being reused.
			intent.putExtra("messageNotify", 2);
			PendingIntent contentIntent = PendingIntent.getActivity(context, newMessageNotifyId,
					intent, 0);
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					context);
			// The message's alert text serves as both the ticker and the content text.
			mBuilder.setContentIntent(contentIntent).setSmallIcon(R.drawable.logo)
					.setTicker(msg.getAlert()).setLargeIcon(img)
					.setWhen(System.currentTimeMillis()).setAutoCancel(true)
					.setContentTitle(context.getString(R.string.app_name))
					.setContentText(msg.getAlert());

			notification = mBuilder.build();
		} else {
			
			notification = new Notification(R.drawable.logo,
					context.getText(R.string.app_name), System.currentTimeMillis());

			Intent intent = new Intent(context, MainActivity.class);
			// The legacy branch uses the same extra and request code, so a tap is handled the same
			// way on any API level.
			intent.putExtra("messageNotify", 2);
			PendingIntent contentIntent = PendingIntent.getActivity(context, newMessageNotifyId,
					intent, 0);

			notification.setLatestEventInfo(context, context.getString(R.string.app_name),
					msg.getAlert(), contentIntent);
		}

		notification.defaults = Notification.DEFAULT_SOUND;
		notificationManager.notify(newMessageNotifyId, notification);
	}
	
	public final void showAppActive() {

		if (this.notificationManager != null) {
			notificationManager.cancel(appActiveNotifyId);
		}
		Bitmap img = BitmapFactory.decodeResource(context
				.getResources(), R.drawable.logo);

		Notification notification;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

			/** Setting intent */
			Intent intent = new Intent(context, StartSleepActivity.class);
			// Request code 0 matches the alarm's, but this intent targets StartSleepActivity, so
			// the two PendingIntents stay separate.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					intent, 0);
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					context);
			mBuilder.setContentIntent(contentIntent).setSmallIcon(R.drawable.logo)
					.setTicker(context.getString(R.string.str_notification_app_active)).setLargeIcon(img)
					.setWhen(System.currentTimeMillis()).setAutoCancel(true)
					.setContentTitle(context.getString(R.string.app_name))
					.setContentText(context.getString(R.string.str_notification_app_active));

			notification = mBuilder.build();
		} else {
			
			notification = new Notification(R.drawable.logo,
					context.getText(R.string.app_name), System.currentTimeMillis());

			Intent intent = new Intent(context, StartSleepActivity.class);
			intent.putExtra("messageNotify", 2);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					intent, 0);

			notification.setLatestEventInfo(context, context.getString(R.string.app_name),
					context.getString(R.string.str_notification_app_active), contentIntent);
		}

		notification.defaults = Notification.DEFAULT_SOUND;
		notificationManager.notify(appActiveNotifyId, notification);
	}

	/** The wake alarm (AlarmReceiver). */
	public final void notifyWake() {
		showAlarm();
	}

	/** A pushed forum message (PushReceiver). */
	public final void notifyMessage(ForumMessage msg) {
		showNewMessage(msg);
	}

	/** Home pressed while sleep is recorded (StartSleepActivity). */
	public final void onHomePressed() {
		showAppActive();
	}

	/**
	 * Cancels all three ids, and does nothing when no NotificationManager was obtained.
	 */
	public final void cancelAll() {
		if (notificationManager != null) {
			notificationManager.cancel(alarmNotifyId);
			notificationManager.cancel(newMessageNotifyId);
			notificationManager.cancel(appActiveNotifyId);
		}
	}
}
