/*
 * Checks AlarmScheduler.parseAlarmTime("HH:mm") against next(). next() sets the given calendar's
 * seconds and milliseconds to zero and moves it a day on when that time is not after now. For
 * example, "12:30" means 12:30 tomorrow when it is 14:00 and 12:30 today when it is 09:00. A time
 * two minutes ago is always tomorrow.
 */
package com.yy.android.sleep.context;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

public class AlarmSchedulerTest {

    private static long next(Calendar at) {
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        if (at.getTimeInMillis() <= System.currentTimeMillis()) {
            at.add(Calendar.DAY_OF_MONTH, 1);
        }
        return at.getTimeInMillis();
    }

    @Test
    public void alarmTimeIsItsNextOccurrenceOnTheTwentyFourHourClock() {
        Calendar noon = Calendar.getInstance();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 30);
        assertEquals(next(noon), AlarmScheduler.parseAlarmTime("12:30"));

        Calendar past = Calendar.getInstance();
        past.add(Calendar.MINUTE, -2);
        String time = new SimpleDateFormat("HH:mm").format(past.getTime());
        assertEquals("tomorrow", next(past), AlarmScheduler.parseAlarmTime(time));
    }
}
