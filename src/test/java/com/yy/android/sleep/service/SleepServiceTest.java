/*
 * Runs the sleep service end to end on fake accelerometer events and checks what reaches the sleep
 * record model and the analysis screen. recordNight shortens the analyzer's period to 20 ms, feeds
 * events for the given number of periods, then destroys the service, which ends the night. A night
 * of 20 periods is stored and shown with its score and day number. One of 3 periods is not stored,
 * and a toast says so.
 */
package com.yy.android.sleep.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.yy.android.sleep.R;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.context.SleepRecordModel;
import com.yy.android.sleep.entity.SleepPoint;
import com.yy.android.sleep.entity.SleepSummary;
import com.yy.android.sleep.ui.sleep.SleepAnalysisActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SleepServiceTest {

    /**
     * Runs SleepService over accelerometer events: the analyzer's ten-minute periods are made
     * 20 ms long, each with a swing of its own size.
     */
    private static void recordNight(int periods) throws InterruptedException {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = Shadows.shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is added to the shadow manager before the service is created, so it is
        // there when the service looks for it.
        shadowSensors.addSensor(accelerometer);
        ServiceController<SleepService> service = Robolectric.buildService(SleepService.class).create();
        service.get().analyzer.interval = 20;
        // periods * 20 ms: 20 periods mean about 400 ms of events.
        long end = System.currentTimeMillis() + periods * 20L;
        for (int i = 0; System.currentTimeMillis() < end; i++) {
            // Even events carry 0 on x and odd ones a swing that changes every 20 ms; (millis /
            // 20) % 7 is 0 to 6, so the swing is 1 to 7, while y stays at 9.8.
            float swing = i % 2 == 0 ? 0 : 1 + (System.currentTimeMillis() / 20) % 7;
            shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[] {swing, 9.8f, 0}).build());
            // The 1 ms pause spreads the events over time instead of sending them all in one
            // instant.
            Thread.sleep(1);
        }
        service.destroy();
    }

    @Test
    public void recordsANightThatTheAnalysisScreenShows() throws Exception {
        recordNight(20);

        SleepRecordModel nights = AppContext.INSTANCE.getSleepRecordModel();
        assertEquals(1, nights.getSleepDays());
        int dateId = nights.loadSummaryIds().first();
        List<SleepPoint> points = nights.loadSleepPoints(dateId);
        // Only a lower bound is checked, since how many periods complete depends on timing.
        assertTrue(points.size() >= 10);
        // The stored night ends on an awake point of 100.
        assertEquals("closing point", 100, points.get(points.size() - 1).value, 0);
        SleepSummary summary = nights.loadSummary(dateId);
        assertNotNull(summary);

        Application app = RuntimeEnvironment.getApplication();
        SleepAnalysisActivity analysis = Robolectric.buildActivity(SleepAnalysisActivity.class,
                new Intent(app, SleepAnalysisActivity.class).putExtra("currentDateId", dateId)).setup().get();
        assertEquals(app.getString(R.string.sleep_analysis_score, String.valueOf(summary.score)),
                ((TextView) analysis.findViewById(R.id.tv_sleep_analysis_score)).getText().toString());
        // The first stored night is shown as day 1.
        assertEquals(app.getString(R.string.sleep_analysis_day, "1"),
                ((TextView) analysis.findViewById(R.id.tv_sleep_analysis_day)).getText().toString());
    }

    @Test
    public void aShortNightIsNotStored() throws Exception {
        recordNight(3);

        assertFalse(AppContext.INSTANCE.getSleepRecordModel().loadSummaryIds().iterator().hasNext());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_date_too_short_no_data),
                ShadowToast.getTextOfLatestToast());
    }
}
