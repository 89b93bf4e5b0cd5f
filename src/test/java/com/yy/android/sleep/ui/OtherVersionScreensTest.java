package com.yy.android.sleep.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.android.sleep.R;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.context.ScheduledBroadcast;
import com.yy.android.sleep.entity.AlarmInfo;
import com.yy.android.sleep.ui.alarm.AlarmActivity;
import com.yy.android.sleep.ui.alarm.AlarmCycleActivity;
import com.yy.android.sleep.ui.alarm.AlarmSettingActivity;
import com.yy.android.sleep.ui.sleep.SlideMoveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtherVersionScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** ToastUtil's toasts carry their text in their own view. */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    @Test
    public void otherVersionScreensOpen() {
        assertFalse(Robolectric.buildActivity(AlarmActivity.class).setup().get().isFinishing());
        assertFalse(Robolectric.buildActivity(AlarmSettingActivity.class).setup().get().isFinishing());
        assertFalse(Robolectric.buildActivity(AlarmCycleActivity.class).setup().get().isFinishing());
        assertFalse(Robolectric.buildActivity(SlideMoveActivity.class).setup().get().isFinishing());
    }

    @Test
    public void lockOpensOnlyForTheRightAnswerAndRearmsTheAlarm() {
        AppContext.INSTANCE.getShareManager().setPref("MUSIC_UNLOCK_QUE_KEY", "{\"statusCode\":200,"
                + "\"queList\":[{\"stem\":\"1+1=?\",\"optionsList\":[\"1\",\"2\",\"3\"],\"answer\":\"1\"}]}");
        AlarmInfo alarm = AppContext.INSTANCE.getAlarmScheduler().loadAlarm();
        alarm.alarmOnOff = true;
        AppContext.INSTANCE.getAlarmScheduler().saveAlarm(alarm);

        LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
        assertEquals("1+1=?", ((TextView) lock.findViewById(R.id.tv_question_title)).getText().toString());
        ListView answers = (ListView) lock.findViewById(R.id.lv_question_list);
        assertEquals(3, answers.getAdapter().getCount());

        lock.findViewById(R.id.btn_confirm).performClick();
        assertEquals(app.getString(R.string.select_must), toast());
        answers.performItemClick(answers.getAdapter().getView(2, null, answers), 2, 2);
        lock.findViewById(R.id.btn_confirm).performClick();
        assertEquals(app.getString(R.string.select_que_fail), toast());
        assertFalse(lock.isFinishing());

        answers.performItemClick(answers.getAdapter().getView(1, null, answers), 1, 1);
        lock.findViewById(R.id.btn_confirm).performClick();
        assertTrue(lock.isFinishing());
        assertNotNull(ScheduledBroadcast.of("wake.action"));
    }
}
