/*
 * Drives the music catalogue against a local AppServer that serves a temp directory of three empty
 * tracks in two folders. It also has a /busy/music_index route that answers HTTP 200 with a JSON
 * body whose statusCode is 503. The first test points the shared MusicModel at that server, opens
 * SleepActivity, checks one tab per folder, taps a track and waits until it is cached and playing.
 * The second checks that a not-ok index reaches listeners as a failure and leaves the cached index
 * pref as it was. Both tests first let the index fetched at startup arrive before they change the
 * base url.
 */
package com.yy.android.sleep.ui.sleep;

import static com.yy.android.sleep.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.android.sleep.R;
import com.yy.android.sleep.callback.MusicIndexCallbackAck;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.context.DownloadHelper;
import com.yy.android.sleep.context.MusicModel;
import com.yy.android.sleep.entity.MusicIndexInfo;
import com.yy.android.sleep.eventbus.EventBus;
import com.yy.android.sleep.media.Player;
import com.yy.android.sleep.server.AppServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MusicCatalogueTest {

    private AppServer server;
    /**
     * The app-wide instance, the same one the code under test uses; the tests set its pref and
     * base url directly.
     */
    private final MusicModel music = AppContext.INSTANCE.getMusicModel();

    @Before
    public void serveTwoFolders() throws Exception {
        // Each track is 40 KiB of zeros, and parent folders must exist before the write; the
        // assertions below expect one tab per folder, piano and rain.
        File dir = Files.createTempDirectory("music").toFile();
        for (String track : new String[] {"piano/night.mp3", "rain/drops.mp3", "rain/storm.mp3"}) {
            File file = new File(dir, track);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[40 * 1024]);
        }
        // The busy route fails only inside the JSON: transport status 200, statusCode 503,
        // statusMsg busy.
        server = new AppServer(0, dir).handle("/busy/music_index", exchange -> AppServer.send(exchange, 200,
                "{\"statusCode\":503,\"statusMsg\":\"busy\"}".getBytes(StandardCharsets.UTF_8)));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void catalogueFromTheServerDownloadsAndPlaysTheChosenTrack() throws Exception {
        // Every data source reports a 60 000 ms duration with no preparation delay, so the shadow
        // player can prepare and start the downloaded file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(60000, 0));
        // the index asked for at start (the run's stand-in server) is answered and forgotten first,
        // so its late reply can't replace this server's catalogue
        await(() -> !music.getPref("MUSIC_INDEX_KEY").isEmpty());
        // Runs posted main-thread work, such as the startup reply's callbacks, before the pref is
        // cleared.
        ShadowLooper.idleMainLooper();
        // Clearing the cached index before switching the base url leaves nothing from the startup
        // fetch for the activity to show.
        music.setPref("MUSIC_INDEX_KEY", "");
        music.setBaseUrl(server.url("/"));

        SleepActivity catalogue = Robolectric.buildActivity(SleepActivity.class).setup().get();
        View content = catalogue.findViewById(R.id.ll_content_music);
        // The music content panel turning visible is the sign the catalogue has loaded.
        await(() -> content.getVisibility() == View.VISIBLE);
        // The tab strip's first child holds one TextView per folder, piano first and rain second.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) catalogue.findViewById(R.id.music_tabs)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals("piano", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("rain", ((TextView) tabs.getChildAt(1)).getText().toString());

        // Tap the piano track: it downloads, then plays as the chosen music.
        ShadowLooper.idleMainLooper();
        // The first fragment is the piano tab; its adapter's first row is night.mp3, the only
        // piano track, and building that row lets its click handler be triggered.
        ListView list = (ListView) catalogue.fragments.get(0).getView().findViewById(R.id.lv_music);
        list.getAdapter().getView(0, null, list).performClick();
        // Tracks are served under /music/ followed by their path inside the temp directory.
        String url = server.url("/music/piano/night.mp3");
        // Done only when the file is in the download cache and the player's current source is that
        // cached path, not the remote url.
        await(() -> DownloadHelper.isCached(url)
                && DataSource.toDataSource(DownloadHelper.getCachePath(url)).equals(Player.playing()));
        assertEquals(url, music.getMusicUrl());

        // A fresh settings screen reads the chosen track back and shows its name without the .mp3
        // extension.
        SleepMusicActivity settings = Robolectric.buildActivity(SleepMusicActivity.class).setup().get();
        assertEquals("night", ((TextView) settings.findViewById(R.id.tv_music_name)).getText().toString());
    }

    @Test
    public void anIndexThatIsNotOkIsReportedAndNotCached() throws Exception {
        // the index asked for at start, from the test run's stand-in server, is cached and delivered
        String cached = await(() -> music.getPref("MUSIC_INDEX_KEY").isEmpty() ? null : music.getPref("MUSIC_INDEX_KEY"));
        // Delivers the startup reply before the listener below is registered, so its success can't
        // land in answers.
        ShadowLooper.idleMainLooper();
        final List<String> answers = new ArrayList<String>();
        // A failure is recorded as its error id and message joined by a space, so the busy route
        // yields "503 busy".
        EventBus.INSTANCE.register(new MusicIndexCallbackAck() {
            @Override
            public void onMusicIndexSuc(MusicIndexInfo info) {
                answers.add("ok");
            }

            @Override
            public void onMusicIndexFail(int errorId, String errorMessage) {
                answers.add(errorId + " " + errorMessage);
            }
        });
        // With this base url the index request goes to /busy/music_index.
        music.setBaseUrl(server.url("/busy/"));
        music.loadMusicIndex();
        await(() -> answers.contains("503 busy"));

        // No success arrived and the pref still holds the startup index, so a not-ok reply is
        // neither reported as success nor cached.
        assertFalse(answers.contains("ok"));
        assertEquals(cached, music.getPref("MUSIC_INDEX_KEY"));
    }
}
