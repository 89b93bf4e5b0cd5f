/*
 * Checks that PreferenceStore writes an object into the "uid_1" shared preferences file as a JSON
 * string stored under the key's name. It also checks that the value reads back through a Jackson
 * TypeReference, and that stored text that is not valid JSON gives null instead of an exception.
 */
package com.yy.android.sleep.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    @Test
    public void keepsAnObjectAsJsonAndReadsItBack() {
        Context context = RuntimeEnvironment.getApplication();
        // A TreeSet keeps the ids in ascending order, so the serialized text is fixed and can be
        // compared as a plain string.
        Set<Integer> ids = new TreeSet<Integer>(Arrays.asList(20261213, 20261214));
        PreferenceStore.setPreference(context, UserPreferenceKey.SUMMARY_IDS, ids);

        assertEquals("[20261213,20261214]", context.getSharedPreferences("uid_1", Context.MODE_PRIVATE)
                .getString("SUMMARY_IDS", null));
        Set<Integer> read = PreferenceStore.getPreference(context, UserPreferenceKey.SUMMARY_IDS,
                new TypeReference<Set<Integer>>() { });
        // Set equality ignores the implementation class, so whatever Set comes back compares equal
        // to the TreeSet.
        assertEquals(ids, read);
    }

    @Test
    public void unreadableJsonGivesNull() {
        Context context = RuntimeEnvironment.getApplication();
        // The malformed text is written straight into the same file, and commit makes it readable
        // before getPreference runs; a plain String key works as well as a UserPreferenceKey.
        context.getSharedPreferences("uid_1", Context.MODE_PRIVATE).edit().putString("broken", "{not json").commit();
        assertNull(PreferenceStore.getPreference(context, "broken", new TypeReference<Set<Integer>>() { }));
    }
}
