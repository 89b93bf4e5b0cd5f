/*
 * Immutable track data: a path for storage or network playback and a raw resource id, read by
 * MediaManager according to its source type.
 */
package com.yy.android.sleep.media;

public final class MusicTrack {
	
    private String path;
    private int resId;

    public MusicTrack(String path, int resId) {
        this.path = path;
        this.resId = resId;
    }

    public final String getPath() {
        return this.path;
    }

    public final int getResId() {
        return this.resId;
    }
}
