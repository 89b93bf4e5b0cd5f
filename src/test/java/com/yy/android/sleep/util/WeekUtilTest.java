/*
 * Checks WeekUtil's weekday labels: ids 0 to 6 map to Sunday through Saturday, and a list of ids
 * becomes their labels joined by single spaces, in list order.
 */
package com.yy.android.sleep.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The texts the alarm screens show for a repeat cycle.
 */
@RunWith(RobolectricTestRunner.class)
public class WeekUtilTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void dayIdsCountFromSunday() {
        assertEquals(Arrays.asList("周日", "周一", "周二", "周三", "周四", "周五", "周六"),
                WeekUtil.getWeekItems(context));
        assertEquals("周一 周三 周六", WeekUtil.getWeeksText(context, Arrays.asList(1, 3, 6)));
        // A single id yields just its label, with no separator.
        assertEquals("周日", WeekUtil.getWeeksText(context, Arrays.asList(0)));
    }
}
