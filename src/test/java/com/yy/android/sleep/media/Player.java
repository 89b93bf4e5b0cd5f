/*
 * Lets tests in other packages see what the app's one media player is doing: the shadow's data
 * source while it plays, otherwise null, and whether it loops.
 */
package com.yy.android.sleep.media;

import org.robolectric.Shadows;
import org.robolectric.shadows.util.DataSource;

/**
 * What the app's one player plays, for tests outside this package: its source, or null.
 */
public final class Player {

    public static DataSource playing() {
        MediaManager media = MediaManager.getInstance();
        return media.isPlaying() ? Shadows.shadowOf(media.getPlayer()).getDataSource() : null;
    }

    public static boolean looping() {
        // Reads the player directly, so a player must already exist when this is called.
        return MediaManager.getInstance().getPlayer().isLooping();
    }
}
