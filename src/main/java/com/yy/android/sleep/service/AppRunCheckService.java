/*
 * Runs a sticky foreground service that posts a check task on a main-thread Handler and can cover
 * the screen with an overlay window. onCreate must run first, since it creates the handler and
 * window manager that the other methods use. onStartCommand restarts the check and shows a
 * notification that opens MainActivity, and onDestroy cancels the check and removes the overlay.
 * CheckRunnable, DelayedCheckRunnable and OverlayClickListener are each built with this service.
 */
package com.yy.android.sleep.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.yy.android.sleep.R;
import com.yy.android.sleep.ui.MainActivity;
import com.yy.android.sleep.ui.overlay.OverlayView;

public class AppRunCheckService extends Service {
    Handler handler;

    WindowManager windowManager;

    OverlayView overlayView;

    /**
     * Built here, before onCreate, so onStartCommand and onDestroy find it set.
     */
    public AppRunCheckService() {
        checkRunnable = new CheckRunnable(this);
    }

    /**
     * Builds the overlay only once: while overlayView is set, later calls do nothing. The window
     * fills the screen from the top-left corner and does not take key focus.
     */
    public final void showOverlay() {
        if (overlayView == null) {
            overlayView = new OverlayView(this.getApplicationContext());
            WindowManager.LayoutParams layoutparams = new WindowManager.LayoutParams();
            layoutparams.type = WindowManager.LayoutParams.TYPE_PHONE;
            layoutparams.format = PixelFormat.RGB_565;
            layoutparams.gravity = Gravity.TOP | Gravity.LEFT;
            layoutparams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            layoutparams.x = 0;
            layoutparams.y = 0;
            layoutparams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutparams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutparams.windowAnimations = android.R.style.Holo_Light_ButtonBar_AlertDialog;
            windowManager.addView(overlayView.getView(), layoutparams);
            overlayView.actionView.setOnClickListener(new OverlayClickListener(this));
        }

    }

    public final void scheduleCheck() {
        // Each call posts a new DelayedCheckRunnable, separate from checkRunnable, to run 150 ms
        // later on the main thread.
        handler.postDelayed(new DelayedCheckRunnable(this), 150L);
    }
    public final void goHome() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // FLAG_ACTIVITY_NEW_TASK is needed because a Service has no activity task to start into.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        handler = new Handler(Looper.getMainLooper());
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

    }

    Runnable checkRunnable;

    @Override
    public void onDestroy() {
        stopForeground(true);
        super.onDestroy();
        // Pending checkRunnable runs are dropped. Clearing overlayView lets a later showOverlay
        // build a new window.
        handler.removeCallbacks(checkRunnable);
        if (overlayView != null) {
            windowManager.removeView(overlayView.getView());
            overlayView = null;
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing first keeps repeated start commands from queuing more than one checkRunnable
        // run.
        handler.removeCallbacks(checkRunnable);
        handler.post(checkRunnable);
        String title = getApplicationContext().getString(R.string.sleep_text_title);
        String text = getApplicationContext().getString(R.string.sleep_context);
        // Notification.Builder needs Honeycomb, so older devices use the constructor and
        // setLatestEventInfo. Both branches use the same foreground id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            PendingIntent pIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0);
            Notification.Builder notificationBuilder = new Notification.Builder(this);
            notificationBuilder
                    .setContentIntent(pIntent)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(false)
                    .setContentTitle(title)
                    .setContentText(text);
            startForeground(123321, notificationBuilder.build());
        } else {
            Notification nb = new Notification(
                    R.drawable.ic_launcher,
                    getText(R.string.app_name),
                    System.currentTimeMillis()
            );
            nb.setLatestEventInfo(
                    this,
                    title,
                    text,
                    PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0)
            );
            startForeground(123321, nb);
        }
        // START_STICKY asks the system to recreate the service after it is killed. The intent,
        // which may then be null, is not read.
        return START_STICKY;
    }
}
