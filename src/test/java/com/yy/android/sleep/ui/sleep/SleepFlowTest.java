/*
 * Walks the sleep flow under Robolectric. Confirming the start tip starts SleepService, opens
 * StartSleepActivity, plays the bundled coffee_shop sound through Player and schedules a
 * music.action alarm fifteen minutes out. Dragging the panel from its top edge up by the panel's
 * height then stops playback and the service, opens MainActivity once and finishes the sleep
 * screen. A second test feeds ten touch events to SlideMoveActivity and counts live
 * SlideMoveThread instances. Results are read from the Robolectric shadows of the application,
 * alarm manager and media player.
 */
package com.yy.android.sleep.ui.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.yy.android.sleep.R;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.context.ScheduledBroadcast;
import com.yy.android.sleep.media.Player;
import com.yy.android.sleep.service.SleepService;
import com.yy.android.sleep.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SleepFlowTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Sends one touch event at the view's horizontal centre and height y; down time and event time
     * are both now, and meta state is 0.
     */
    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, view.getWidth() / 2f, y, 0));
    }

    @Test
    public void startingSleepPlaysTheMusicUntilItsTimerAndSlidingUpEndsTheNight() {
        // Gives every source a one-minute duration so the shadow player can prepare the raw
        // resource.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(60000, 0));
        AppContext.INSTANCE.getMusicModel().setMusicOn(true);   // the coffee shop, 15 minutes
        ShadowApplication shadowApp = Shadows.shadowOf(app);

        StartSleepTipActivity tip = Robolectric.buildActivity(StartSleepTipActivity.class).setup().get();
        // Taken before the click so the alarm's trigger time can be bounded from both sides.
        long start = System.currentTimeMillis();
        tip.findViewById(R.id.btn_ok).performClick();

        // The app's start (init) may have started the push service before: look past it.
        Intent service = shadowApp.getNextStartedService();
        // Skips intents with no component or another class; if none is SleepService, service ends
        // up null and the assertion below throws.
        while (service != null && (service.getComponent() == null
                || !SleepService.class.getName().equals(service.getComponent().getClassName()))) {
            service = shadowApp.getNextStartedService();
        }
        assertEquals(SleepService.class.getName(), service.getComponent().getClassName());
        assertEquals(StartSleepActivity.class.getName(),
                shadowApp.getNextStartedActivity().getComponent().getClassName());
        // The source is the raw resource addressed by package name and resource id.
        assertEquals(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/"
                + R.raw.coffee_shop), Player.playing());
        ShadowAlarmManager.ScheduledAlarm timer = ScheduledBroadcast.of("music.action");
        long minutes15 = 15 * 60 * 1000;
        // A click at t ms must schedule between t + 900 000 and now + 900 000, whatever time the
        // test itself took.
        assertTrue(timer.getTriggerAtMs() >= start + minutes15
                && timer.getTriggerAtMs() <= System.currentTimeMillis() + minutes15);

        // Pull the panel up to the top.
        StartSleepActivity sleep = Robolectric.buildActivity(StartSleepActivity.class).setup().get();
        View panelLayout = sleep.findViewById(R.id.supl_start_sleep);
        // The drag starts one pixel inside the top of rl_draw_view.
        float panelTop = sleep.findViewById(R.id.rl_draw_view).getTop();
        touch(panelLayout, MotionEvent.ACTION_DOWN, panelTop + 1);
        // Moving up by the full panel height from that point carries the drag to the top however
        // tall the layout is.
        touch(panelLayout, MotionEvent.ACTION_MOVE, panelTop + 1 - panelLayout.getHeight());
        touch(panelLayout, MotionEvent.ACTION_UP, panelTop + 1 - panelLayout.getHeight());

        // After the release nothing is playing, the service was stopped and MainActivity was
        // started.
        assertNull(Player.playing());
        assertEquals(SleepService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowApp.getNextStartedActivity());   // once, though the release reports it open again
        assertTrue(sleep.isFinishing());
    }

    @Test
    public void draggingTheStopIconAnimatesItWithOneThread() {
        // Kept as a controller so the activity can be taken through pause, stop and destroy after
        // the count.
        ActivityController<SlideMoveActivity> screen = Robolectric.buildActivity(SlideMoveActivity.class).setup();
        SlideMoveActivity slide = screen.get();
        long now = SystemClock.uptimeMillis();
        // One ACTION_DOWN at startY, then nine moves each one pixel higher, all with the same
        // timestamps.
        for (int i = 0; i < 10; i++) {
            slide.dispatchTouchEvent(MotionEvent.obtain(now, now,
                    i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, slide.startY - i, 0));
        }
        // Counts every live thread in the JVM that is a SlideMoveThread; ten events must leave
        // exactly one.
        assertEquals(1, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof SlideMoveThread).count());
        screen.pause().stop().destroy();
    }
}
