/*
 * Persists arbitrary values as Jackson JSON strings in the private "uid_1" SharedPreferences file
 * and reads them back into the type given by a TypeReference, keyed either by a
 * UserPreferenceKey's name or a raw string. Both overloads share one file, so a string key equal
 * to an enum name reads and writes the same entry.
 */
package com.yy.android.sleep.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.yy.lib.core.log.Logger;

import java.io.IOException;

public class PreferenceStore {

    /**
     * One ObjectMapper serves every call; Jackson mappers can be reused across threads once
     * configured.
     */
    private static ObjectMapper mapper = new ObjectMapper();

    public static <T> T getPreference(final Context context, final UserPreferenceKey key,
            final TypeReference valueTypeRef) {
        return getPreference(context, key.name(), valueTypeRef);
    }

    public static <T> T getPreference(final Context context, final String key,
            final TypeReference valueTypeRef) {
        final SharedPreferences preferences = context.getSharedPreferences("uid_1",
                Context.MODE_PRIVATE);
        final String valueJson = preferences.getString(key, "");
        T value = null;
        // A missing key, an empty string or unparsable JSON all give null, the last after logging
        // the error.
        if (!"".equals(valueJson)) {
            try {
                // The cast is unchecked, so a T that differs from valueTypeRef fails only where
                // the caller uses the result.
                value = (T) mapper.readValue(valueJson, valueTypeRef);
            } catch (final IOException e) {
                Logger.error(PreferenceStore.class, "error reading preference value : %s", valueJson, e);
            }
        }
        return value;
    }

    public static void setPreference(final Context context, final UserPreferenceKey key,
            final Object value) {
        setPreference(context, key.name(), value);
    }

    public static void setPreference(final Context context, final String key, final Object value) {
        final SharedPreferences preferences = context.getSharedPreferences("uid_1",
                Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        try {
            // A null value serialises to "null", which reads back as null.
            final String valueJson = mapper.writeValueAsString(value);
            if (editor.putString(key, valueJson).commit()) {
                Logger.info(PreferenceStore.class, "success writing preference value : %s", value);
            } else {
                Logger.warn(PreferenceStore.class, "failed to write preference value : %s", value);
            }
        } catch (final IOException e) {
            Logger.error(PreferenceStore.class,
                    "error writing preference value : %s, error: %s", value, e);
        }
    }

}
