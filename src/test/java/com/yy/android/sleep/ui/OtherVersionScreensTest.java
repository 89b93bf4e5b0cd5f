/*
 * Runs Robolectric checks on alarm, sleep and lock screens against a local AppServer that holds a
 * single unlock question. The server is made once for the whole class, and its URL is put into the
 * sleep.server system property. The property's earlier value is put back after all tests. The lock
 * test fetches the question through the music test screen and switches the alarm on. It then
 * checks how the lock handles no answer, a wrong answer and the right one, and that the right one
 * schedules the wake broadcast.
 */
package com.yy.android.sleep.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.android.sleep.Await;
import com.yy.android.sleep.R;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.context.ScheduledBroadcast;
import com.yy.android.sleep.entity.AlarmInfo;
import com.yy.android.sleep.server.AppServer;
import com.yy.android.sleep.ui.alarm.AlarmActivity;
import com.yy.android.sleep.ui.alarm.AlarmCycleActivity;
import com.yy.android.sleep.ui.alarm.AlarmSettingActivity;
import com.yy.android.sleep.ui.sleep.SlideMoveActivity;

import java.nio.file.Files;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtherVersionScreensTest {

    /**
     * Robolectric's application for the current test, used to resolve the expected toast strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared by every test in the class: created in startServer and stopped in stopServer.
     */
    private static AppServer server;
    /**
     * Whatever sleep.server held before startServer replaced it; System.setProperty returns that
     * old value, and stopServer writes it back.
     */
    private static String runServer;

    /** A server of this test's own, holding the one unlock question the lock asks. */
    @BeforeClass
    public static void startServer() throws Exception {
        // The one question has three choices and correct index 1, so "2" is the only answer the
        // lock should accept.
        server = new AppServer(0, Files.createTempDirectory("music").toFile())
                .addUnlockQuestion("1+1=?", Arrays.asList("1", "2", "3"), 1);
        runServer = System.setProperty("sleep.server", server.url("/"));
    }

    @AfterClass
    public static void stopServer() {
        // The property is restored before the server stops, so it no longer points at this class's
        // server.
        System.setProperty("sleep.server", runServer);
        server.stop();
    }

    /** ToastUtil's toasts carry their text in their own view. */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    @Test
    public void otherVersionScreensOpen() {
        // setup() creates, starts and resumes each screen; a screen that called finish() while
        // starting would report isFinishing true.
        assertFalse(Robolectric.buildActivity(AlarmActivity.class).setup().get().isFinishing());
        assertFalse(Robolectric.buildActivity(AlarmSettingActivity.class).setup().get().isFinishing());
        assertFalse(Robolectric.buildActivity(AlarmCycleActivity.class).setup().get().isFinishing());
        assertFalse(Robolectric.buildActivity(SlideMoveActivity.class).setup().get().isFinishing());
    }

    @Test
    public void lockOpensOnlyForTheRightAnswerAndRearmsTheAlarm() throws Exception {
        // The music test screen's button asks the server for the questions, which the lock reads.
        MusicTestActivity musicTest = Robolectric.buildActivity(MusicTestActivity.class).setup().get();
        musicTest.findViewById(R.id.btn_unlock_que).performClick();
        Await.await(() -> !AppContext.INSTANCE.getMusicModel().getPref("MUSIC_UNLOCK_QUE_KEY").isEmpty());
        // The alarm is switched on and saved before the lock is built; the final assertion depends
        // on it, since confirming the right answer must leave a wake.action broadcast scheduled.
        AlarmInfo alarm = AppContext.INSTANCE.getAlarmScheduler().loadAlarm();
        alarm.alarmOnOff = true;
        AppContext.INSTANCE.getAlarmScheduler().saveAlarm(alarm);

        LockActivity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
        assertEquals("1+1=?", ((TextView) lock.findViewById(R.id.tv_question_title)).getText().toString());
        ListView answers = (ListView) lock.findViewById(R.id.lv_question_list);
        // One list row per stored choice: 3 for the question added in startServer.
        assertEquals(3, answers.getAdapter().getCount());

        // Confirming with nothing chosen is refused with the select_must toast.
        lock.findViewById(R.id.btn_confirm).performClick();
        assertEquals(app.getString(R.string.select_must), toast());
        // Position 2 is "3", a wrong answer: the lock shows select_que_fail and stays open.
        answers.performItemClick(answers.getAdapter().getView(2, null, answers), 2, 2);
        lock.findViewById(R.id.btn_confirm).performClick();
        assertEquals(app.getString(R.string.select_que_fail), toast());
        assertFalse(lock.isFinishing());

        // Position 1 is "2", matching the correct index 1 given to addUnlockQuestion, so
        // confirming finishes the lock.
        answers.performItemClick(answers.getAdapter().getView(1, null, answers), 1, 1);
        lock.findViewById(R.id.btn_confirm).performClick();
        assertTrue(lock.isFinishing());
        assertNotNull(ScheduledBroadcast.of("wake.action"));
    }
}
