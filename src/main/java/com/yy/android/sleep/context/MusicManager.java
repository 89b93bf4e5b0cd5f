/*
 * Gives the screens several names for the same few player actions, each forwarding to the
 * MediaManager singleton. A screen can set a raw resource or a file path as the source, then play,
 * stop or set looping. Source and playback are separate calls, so the source must be set before
 * play().
 */
package com.yy.android.sleep.context;

import android.app.Application;

import com.yy.android.sleep.media.MediaManager;
import com.yy.android.sleep.media.MusicTrack;
import com.yy.android.sleep.media.SourceType;

/**
 * The app's player (AppContext.getMusicManager()): the names the screens use, over the shared
 * media.MediaManager. A source is only chosen here; play() starts it.
 */
public final class MusicManager {

    public MusicManager(Application application) {
    }

    private static MediaManager media() {
        return MediaManager.getInstance();
    }

    public final void setRawSource(int rawId) {
        // A raw track has a null path and the resource id. setBell and setRingtone both end here.
        media().setSource(SourceType.RAW_MUSIC, new MusicTrack(null, rawId));
    }

    /** A wake bell (AlarmMusicActivity's preview). */
    public final void setBell(int rawId) {
        setRawSource(rawId);
    }

    /** The bell that AlarmReceiver rings. */
    public final void setRingtone(int rawId) {
        setRawSource(rawId);
    }

    public final void setFileSource(String path) {
        // A file track has the path and resource id 0.
        media().setSource(SourceType.SDCARD_MUSIC, new MusicTrack(path, 0));
    }

    public final void setMusicFile(String path) {
        setFileSource(path);
    }

    public final void play() {
        media().play();
    }

    public final void playMusic() {
        play();
    }

    public final void startPlaying() {
        play();
    }

    public final void stop() {
        media().stop();
    }

    public final void stopMusic() {
        stop();
    }

    public final void stopPlaying() {
        stop();
    }

    public final void setLooping(boolean looping) {
        media().setLooping(looping);
    }
}
