/*
 * Checks that the media manager's single player plays a downloaded file, a raw resource and a
 * network URL, each given through setSource with its source type. It also checks that switching
 * sources and stopping release the old player. assertPlays registers media info for the expected
 * source with the shadow player before playing, so the shadow can prepare it. It then idles the
 * looper and compares the player's data source.
 */
package com.yy.android.sleep.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.MediaPlayer;

import com.yy.android.sleep.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MediaManagerTest {

    private static void assertPlays(MediaManager manager, SourceType type, MusicTrack track, String source) {
        // Media info with a 60000 ms duration and no preparation delay, keyed by the data source
        // the manager is expected to set.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new MediaInfo(60000, 0));
        manager.setSource(type, track);
        manager.play();
        ShadowLooper.idleMainLooper();   // the prepared event comes through the looper
        assertTrue(type + " playing", manager.isPlaying());
        // The expected source differs by type: a file path, an android.resource URI built from the
        // package name and raw id, or the URL unchanged.
        assertEquals(DataSource.toDataSource(source), Shadows.shadowOf(manager.getPlayer()).getDataSource());
    }

    @Test
    public void playsRawFileAndNetworkSourcesAndStops() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MediaManager manager = MediaManager.getInstance();

        File downloaded = new File(app.getCacheDir(), "track.mp3");
        // The shadow player prepares from the registered media info, so three bytes of content are
        // enough.
        Files.write(downloaded.toPath(), new byte[] {1, 2, 3});
        assertPlays(manager, SourceType.SDCARD_MUSIC, new MusicTrack(downloaded.getPath(), 0),
                downloaded.getPath());
        MediaPlayer previous = manager.getPlayer();

        assertPlays(manager, SourceType.RAW_MUSIC, new MusicTrack(null, R.raw.coffee_shop),
                "android.resource://" + app.getPackageName() + "/" + R.raw.coffee_shop);
        // Setting a new source leaves the previous player released, in the END state.
        assertEquals("replaced player released", ShadowMediaPlayer.State.END,
                Shadows.shadowOf(previous).getState());

        // Loopback port 1; the URL only has to match the media info registered for it.
        String url = "http://127.0.0.1:1/music/coffee_shop.wav";
        assertPlays(manager, SourceType.NET_MUSIC, new MusicTrack(url, 0), url);

        MediaPlayer playing = manager.getPlayer();
        manager.stop();
        assertEquals(ShadowMediaPlayer.State.END, Shadows.shadowOf(playing).getState());
        assertFalse(manager.isPlaying());
    }
}
