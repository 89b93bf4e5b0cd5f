/*
 * Keeps an ongoing download-progress notification that opens MainActivity when tapped. setProgress
 * only records the value. When no update is pending, it posts one update 300 ms later on a private
 * HandlerThread. The AtomicBoolean ready is shared between caller threads and that thread and
 * limits updates to one per window. cancel stops the thread and removes the notification. restart
 * creates a new thread so that progress can be posted again.
 */
package com.yy.android.sleep.widget;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.NotificationCompat;

import com.yy.android.sleep.R;
import com.yy.android.sleep.ui.MainActivity;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DownloadNotifier {
	int notificationId = 0, progress = 0;
	NotificationCompat.Builder builder = null;
	NotificationManager notificationManager = null;
	private HandlerThread thread = null;
	private Handler handler = null;
	private Runnable updater = null;
	private Context context;

	public DownloadNotifier(Context context) {
		// This value is the notification id used by notify and cancel.
		notificationId = 500;
		this.context = context;
		
		notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
		builder = new NotificationCompat.Builder(this.context);
		builder.setAutoCancel(false);
		builder.setOngoing(true);

		Intent mainIntent = new Intent(this.context, MainActivity.class);
		// The request code comes from the clock so each notifier gets its own PendingIntent.
		int requestCode = (int) System.currentTimeMillis();
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent mainPendingIntent = PendingIntent.getActivity(this.context, requestCode, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(mainPendingIntent);

		thread = new HandlerThread("ProgressThread");
		thread.start();
		handler = new Handler(thread.getLooper());
		updater = new Runnable() {
			@SuppressWarnings("deprecation")
			@Override
			public final void run() {
				// The flag is cleared before notify, so a setProgress call that arrives meanwhile
				// schedules the next update.
				ready.set(true);
				builder.setProgress(100, progress, false);
				notificationManager.notify(notificationId, builder.build());
			}
		};
	}
	
	public final void show() {
		builder.setSmallIcon(R.drawable.logo);
		builder.setContentTitle(context.getResources().getText(R.string.app_name));
		builder.setContentText(context.getResources().getText(R.string.file_downloading));
		notificationManager.notify(notificationId, builder.build());
	}
	
	AtomicBoolean ready = new AtomicBoolean(true);

	@SuppressWarnings("deprecation")
	public final void setProgress(int progress){
		this.progress = progress;
		// Example: progress 10, 20 and 30 within 300 ms post one update, which shows 30 of 100.
		if(ready.compareAndSet(true, false))
			handler.postDelayed(updater, 300);
	}
	
	public final void cancel(){
		// The pending update is removed before the thread quits. ready and progress are reset so
		// the next run starts fresh.
		if(updater != null && handler != null) 
			handler.removeCallbacks(updater);
		if(thread != null){
			thread.quit();
			thread = null;
			handler = null;
		}
		notificationManager.cancel(notificationId);
		ready.set(true);
		progress = 0;
	}
	
	public final void restart(){
		cancel();
		thread = new HandlerThread("ProgressThread");
		thread.start();
		handler = new Handler(thread.getLooper());
		ready.set(true);
	}
}
