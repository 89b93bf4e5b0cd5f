/*
 * Checks how the sleep analyzer turns movement per ten-minute period into a sleep depth from 0 to
 * 100. Points are put straight into its list and read back with getResult.
 */
package com.yy.android.sleep.service;

import static org.junit.Assert.assertEquals;

import com.yy.android.sleep.entity.SleepPoint;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SleepAnalyzerTest {

    /** The analysis of a night with a point every ten minutes. */
    private static List<SleepPoint> analyze(float... values) {
        SleepAnalyzer analyzer = new SleepAnalyzer();
        for (int i = 0; i < values.length; i++) {
            SleepPoint point = new SleepPoint();
            point.time = i * 600000L;
            point.value = values[i];
            analyzer.points.add(point);
        }
        List<SleepPoint> result = analyzer.getResult();
        // Closed only after the result has been read.
        analyzer.close();
        return result;
    }

    @Test
    public void anEvenNightIsAllDeepSleepAndEndsAwakeOnePeriodLater() {
        List<SleepPoint> result = analyze(5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5, 5);

        // 12 periods give 13 points: the analyzer adds one awake point of 100 a period after the
        // last.
        assertEquals(13, result.size());
        for (SleepPoint point : result.subList(0, 12)) {
            // With every value equal there is no relative movement, so every period scores 0.
            assertEquals(0, point.value, 0);
        }
        assertEquals(100, result.get(12).value, 0);
        assertEquals(12 * 600000L, result.get(12).time);
    }

    @Test
    public void aStillFirstPeriodDoesNotFlattenTheRestOfTheNight() {
        List<SleepPoint> result = analyze(0, 2, 4, 6, 8); // the cap is 1.2 times the median, 4.8

        assertEquals(0, result.get(0).value, 0);
        // The median of 0, 2, 4, 6, 8 is 4, so the zero first period does not pull the cap to
        // zero; 2 scales to 2 / 4.8 * 100, about 41.7, and 6 and 8 exceed the cap and clip to 100.
        assertEquals(100 * 2 / 4.8f, result.get(1).value, 0.01);
        assertEquals(100, result.get(3).value, 0);
    }
}
