/*
 * Where a track's audio comes from; copyValues returns a cloned array of all three constants.
 */
package com.yy.android.sleep.media;

public enum SourceType {
    SDCARD_MUSIC, 
    RAW_MUSIC, 
    NET_MUSIC;

    public final static SourceType[] copyValues() {
        SourceType[] array = SourceType.values();
        return array.clone();
    }
}
