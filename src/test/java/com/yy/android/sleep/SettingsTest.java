/*
 * Runs SettingActivity and SuggestionActivity against an AppServer of this class's own on a free
 * port, whose address replaces the sleep.server property for these tests only. Feedback is typed,
 * sent and then read back from what the server recorded as posted. The update check is clicked
 * twice: first with nothing offered, which ends in a toast, then with an apk offered, which ends
 * in an install intent for the downloaded file. Await polls for each answer because the requests
 * finish off the main looper.
 */
package com.yy.android.sleep;

import static com.yy.android.sleep.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.yy.android.sleep.server.AppServer;
import com.yy.android.sleep.ui.setting.SettingActivity;
import com.yy.android.sleep.ui.setting.SuggestionActivity;

import java.io.File;
import java.net.URLDecoder;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Settings: feedback and the update check, against the app's stand-in server the setting names. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private static AppServer server;
    private static String runServer;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 takes a free port, and the content directory is a new, empty temporary one.
        server = new AppServer(0, Files.createTempDirectory("music").toFile());
        // setProperty returns the previous value, which is kept so stopServer can restore the
        // run-wide setting.
        runServer = System.setProperty("sleep.server", server.url("/"));
    }

    @AfterClass
    public static void stopServer() {
        System.setProperty("sleep.server", runServer);
        server.stop();
    }

    @Test
    public void feedbackFromTheSettingsReachesTheServer() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.tv_suggestion).performClick();
        Intent open = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(SuggestionActivity.class.getName(), open.getComponent().getClassName());

        SuggestionActivity suggestion = Robolectric.buildActivity(SuggestionActivity.class, open).setup().get();
        ((EditText) suggestion.findViewById(R.id.et_suggestion)).setText("闹钟声音太小了，希望能调大");
        suggestion.findViewById(R.id.tv_right).performClick();
        // The screen finishing is the sign that the post got its answer.
        await(suggestion::isFinishing);
        // Bodies are recorded per path. The first one sent to /userFeedback is URL-decoded as
        // UTF-8 before the JSON is searched.
        String body = URLDecoder.decode(server.posted.get("/userFeedback").get(0), "UTF-8");
        assertTrue(body, body.contains("\"feedback\":\"闹钟声音太小了，希望能调大\""));
    }

    @Test
    public void theUpdateCheckHandsANewerVersionToTheInstaller() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Counted first so that the wait below ends only on a toast from this click.
        int toasts = ShadowToast.shownToastCount();
        settings.findViewById(R.id.btn_update).performClick();
        await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals(settings.getString(R.string.down_last_version),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());

        File apk = File.createTempFile("sleep", ".apk");
        Files.write(apk.toPath(), new byte[20000]);
        // From here on the server offers the update 2101 with the 20000-byte file.
        server.offerUpdate(2101, apk);
        settings.findViewById(R.id.btn_update).performClick();
        // peek leaves the intent in place for the next line to take. The install is started from
        // the application, not from the settings screen.
        await(() -> Shadows.shadowOf(settings.getApplication()).peekNextStartedActivity() != null);
        Intent install = Shadows.shadowOf(settings.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A length equal to the 20000 bytes offered shows that the whole download was written.
        assertEquals(20000, new File(install.getData().getPath()).length());
    }
}
