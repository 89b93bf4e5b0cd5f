/*
 * Saves synthetic nights built by night() into the app context's single sleep record model, then
 * reads back what it keeps. The reads are the summary ids, day count, day ordinal, running sleep
 * deficit, stored points and chosen proverb. The saves run in order inside one test, so each read
 * depends on what the earlier saves left in the model.
 */
package com.yy.android.sleep.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.yy.android.sleep.R;
import com.yy.android.sleep.entity.SleepPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SleepRecordModelTest {

    /**
     * A night from 23:00 of the given day, one point per 10 minutes: awake at first and at the
     * end, between them deep (0..30) and light (40) sleep by turns.
     */
    public static List<SleepPoint> night(int year, int month, int day, int hours) {
        Calendar start = Calendar.getInstance();
        start.set(year, month - 1, day, 23, 0, 0);
        List<SleepPoint> points = new ArrayList<SleepPoint>();
        // The bound is inclusive, so there are hours * 6 + 1 points covering both ends: an 8-hour
        // night gives 49 points over 480 minutes.
        for (int i = 0; i <= hours * 6; i++) {
            SleepPoint point = new SleepPoint();
            point.time = start.getTimeInMillis() + i * 600000L;
            // For the middle points (i % 5) * 10 cycles 10, 20, 30, 40, 0 as i runs 1 to 5; the
            // first and last points get 90.
            point.value = i == 0 || i == hours * 6 ? 90 : (i % 5) * 10;
            points.add(point);
        }
        return points;
    }

    private final SleepRecordModel nights = AppContext.INSTANCE.getSleepRecordModel();

    @Test
    public void nightsCountTheirDaysAndTheSleepDebt() {
        // The first six points of a one-hour night span only 50 minutes (indices 0 to 5), and the
        // model refuses a night that short.
        assertFalse("too short", nights.saveSleepResult(night(2024, 3, 1, 1).subList(0, 6)));
        assertTrue(nights.saveSleepResult(night(2024, 3, 1, 8)));
        assertTrue(nights.saveSleepResult(night(2024, 3, 2, 6)));
        assertTrue(nights.saveSleepResult(night(2024, 3, 3, 7)));
        // A second save for a date already stored still succeeds, and the later asserts show it
        // replaces the first: the 5-hour night gives 31 points and a deficit share of 3.
        assertTrue("same date again", nights.saveSleepResult(night(2024, 3, 3, 5)));

        assertEquals(Arrays.asList(20240301, 20240302, 20240303), new ArrayList<Integer>(nights.loadSummaryIds()));
        assertEquals(3, nights.getSleepDays());
        assertEquals(2, nights.getDayOrdinal(20240302));
        assertEquals(0, nights.getSleepDeficit(20240301), 0);
        // Deficits add up night by night against an implied 8-hour target: 8 hours adds 0, 6 hours
        // adds 2, and the replacing 5-hour night adds 3.
        assertEquals(2, nights.getSleepDeficit(20240302), 0);
        assertEquals(2 + 3, nights.getSleepDeficit(20240303), 0);
        assertEquals(31, nights.loadSleepPoints(20240303).size());
    }

    @Test
    public void aGoodNightGetsAGoodNightsProverb() {
        nights.saveSleepResult(night(2024, 3, 1, 8));

        Application app = RuntimeEnvironment.getApplication();
        List<String> good = Arrays.asList(app.getString(R.string.sleep_type_9_proverb),
                app.getString(R.string.sleep_proverb_9_2));
        String proverb = nights.loadSummary(20240301).proverb;
        // The proverb is picked from a set, so either of the two strings for a good night is
        // accepted.
        assertTrue(proverb, good.contains(proverb));
    }
}
