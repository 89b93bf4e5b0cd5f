/*
 * Drives the wake alarm end to end under Robolectric and checks how a stored alarm is read when
 * the app starts. The first test switches the alarm on in the detail screen and picks a bell in
 * the bell list. It then starts sleep from the home fragment and hands the scheduled wake
 * broadcast to AlarmReceiver by hand. Finally it checks the looping bell and both notifications.
 * Between steps, the alarm's state is read back through the AlarmScheduler held by
 * AppContext.INSTANCE.
 */
package com.yy.android.sleep.ui.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.yy.android.sleep.R;
import com.yy.android.sleep.context.AlarmScheduler;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.context.ScheduledBroadcast;
import com.yy.android.sleep.entity.AlarmInfo;
import com.yy.android.sleep.entity.ForumMessage;
import com.yy.android.sleep.media.Player;
import com.yy.android.sleep.receiver.AlarmReceiver;
import com.yy.android.sleep.ui.sleep.SleepFragment;
import com.yy.android.sleep.util.PhotoRequestType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class WakeAlarmTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the android.resource URI of a raw resource so it can be compared with what
     * Player.playing() returns.
     */
    private DataSource raw(int id) {
        return DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + id);
    }

    @Test
    public void alarmSetBeforeSleepRingsItsBellAndNotifies() {
        // Every data source is reported as 60000 ms long with no preparation delay;
        // ShadowMediaPlayer needs media info for a source before it can prepare it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(60000, 0));

        // Switch the alarm on and pick the third bell (its preview plays once).
        AlarmDetailActivity detail = Robolectric.buildActivity(AlarmDetailActivity.class).setup().get();
        // The toggle click flips and saves alarmOnOff, which the next line reads back from the
        // scheduler.
        detail.findViewById(R.id.tb_wake_alarm_on_off).performClick();
        assertTrue(AppContext.INSTANCE.getAlarmScheduler().loadAlarm().alarmOnOff);
        AlarmMusicActivity bells = Robolectric.buildActivity(AlarmMusicActivity.class).setup().get();
        ListView list = (ListView) bells.findViewById(R.id.lv_alarm_cycle);
        // Position 2 is the third bell; picking it starts its preview, here wake_meng_mei_zi.
        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        assertEquals(raw(R.raw.wake_meng_mei_zi), Player.playing());
        // Back both saves the chosen index (2) and stops the preview, as the two checks after it
        // show.
        bells.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(2, AppContext.INSTANCE.getAlarmScheduler().loadAlarm().bell);
        assertNull(Player.playing());

        // Start sleep on the home page: the wake broadcast is set for the alarm's next 07:00.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A bare host with a container carrying R.id.share_layout, so the fragment can be added to
        // it by that id.
        FrameLayout content = new FrameLayout(host);
        content.setId(R.id.share_layout);
        host.setContentView(content);
        SleepFragment home = new SleepFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.share_layout, home).commit();
        // Runs the commit at once so home.getView() is not null when the start button is clicked.
        host.getSupportFragmentManager().executePendingTransactions();
        home.getView().findViewById(R.id.btn_start_sleep).performClick();
        ShadowAlarmManager.ScheduledAlarm wake = ScheduledBroadcast.of("wake.action");
        // The alarm's time was not changed, so the trigger equals parseAlarmTime("07:00").
        assertEquals(AlarmScheduler.parseAlarmTime("07:00"), wake.getTriggerAtMs());
        // The intent inside the scheduled PendingIntent; the shadow alarm manager only records
        // alarms, so the next step delivers it to the receiver directly.
        Intent broadcast = Shadows.shadowOf(wake.operation).getSavedIntent();

        // The broadcast comes: the bell loops and the wake notification shows.
        new AlarmReceiver().onReceive(app, broadcast);
        // Runs work the receiver posted to the main looper before the player and notifications are
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(raw(R.raw.wake_meng_mei_zi), Player.playing());
        assertTrue(Player.looping());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertFalse(Shadows.shadowOf(notifications).getAllNotifications().isEmpty());

        // A forum message pushed after it: a tap on its notification opens the message.
        ForumMessage pushed = new ForumMessage();
        pushed.setAlert("hi");
        AppContext.INSTANCE.getNotificationHelper().notifyMessage(pushed);   // as PushReceiver does
        // The message notification is looked up by the id
        // PhotoRequestType.NEW_MESSAGE_NOTIFY.ordinal().
        Notification message = Shadows.shadowOf(notifications).getNotification(PhotoRequestType.NEW_MESSAGE_NOTIFY.ordinal());
        // getIntExtra's default of 0 makes a missing messageNotify extra fail against the expected
        // 2.
        assertEquals(2, Shadows.shadowOf(message.contentIntent).getSavedIntent().getIntExtra("messageNotify", 0));
    }

    @Test
    public void anUnsetAlarmInTheStoreGivesWayToTheDefaultAtStart() {
        AlarmInfo unset = new AlarmInfo();
        // A saved alarm whose bell is -1; a freshly built AlarmScheduler must replace it with
        // R.string.default_wake_time and bell 0.
        unset.bell = -1;
        AppContext.INSTANCE.getAlarmScheduler().saveAlarm(unset);
        AlarmInfo alarm = new AlarmScheduler(app).getAlarm(); // as AppContext builds it when the app starts
        assertEquals(app.getString(R.string.default_wake_time), alarm.time);
        assertEquals(0, alarm.bell);
    }
}
