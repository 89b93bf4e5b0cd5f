/*
 * Reads and writes music settings as strings in the private "music" SharedPreferences file, keyed
 * by each MusicPreferenceKey's name, with built-in defaults on read.
 */
package com.yy.android.sleep.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.android.sleep.R;
import com.yy.android.sleep.log.LogUtil;

public final class MusicPreferences {

    public static String getMusicSetting(final Context context, final MusicPreferenceKey key) {
        final String prefName = "music";
        final String keyString = key.name();
        final SharedPreferences preferences = context.getSharedPreferences(
                prefName, Context.MODE_PRIVATE);

        String value = preferences.getString(keyString, "");
        // An unset key and a stored empty string both take the default: "15" for the length, the
        // coffee-shop name string, and the raw resource id as decimal text for the url;
        // MUSIC_ON_OFF has no default and stays "".
        if ("".equals(value)) {
            if (MusicPreferenceKey.MUSIC_LENGTH_TIME.name().equals(keyString)) {
                value = String.valueOf(15);
            } else if (MusicPreferenceKey.MUSIC_NAME.name().equals(keyString)) {
                value = context.getString(R.string.music_name_coffee_shop);
            } else if (MusicPreferenceKey.MUSIC_URL.name().equals(keyString)) {
                // default music
                value = String.valueOf(R.raw.coffee_shop);
            }
        }
        return value;
    }

    public static void setMusicSetting(final Context context, final MusicPreferenceKey key,
            final String value) {
        final String prefName = "music";
        final String keyString = key.name();
        final SharedPreferences preferences = context.getSharedPreferences(
                prefName, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        // commit writes synchronously and its boolean result only picks the log level; a failure
        // is not reported to the caller.
        if (editor.putString(keyString, value).commit()) {
            LogUtil.verbose("MusicPreference.class", "success writing preference value : %s", value);
        } else {
            LogUtil.warn("MusicPreference.class", "failed to write preference value : %s", value);
        }
    }

}
