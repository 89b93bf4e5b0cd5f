/*
 * Returns the coffee shop string resource for any music index, read through the given context.
 */
package com.yy.android.sleep.util;

import android.content.Context;

import com.yy.android.sleep.R;

/**
 * Names of the sleep alarm's music. The app ships one sleep tune, so every index names it; wake
 * tunes are named by WakeSounds.
 */
public final class MusicNameUtil {

    public static String getSleepMusicName(Context context, int music) {
        return context.getString(R.string.music_name_coffee_shop);
    }
}
