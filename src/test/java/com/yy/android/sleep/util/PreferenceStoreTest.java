package com.yy.android.sleep.util;

import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    @Test
    public void unreadableJsonGivesNull() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("uid_1", Context.MODE_PRIVATE).edit().putString("broken", "{not json").commit();
        assertNull(PreferenceStore.getPreference(context, "broken", new TypeReference<Set<Integer>>() { }));
    }
}
