/*
 * Uses reflection to set AppContext.INSTANCE's "running" to false and UiInstance's static
 * "instance" to null, so a test can open screens as a new process would.
 */
package com.yy.android.sleep;

import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.ui.UiInstance;

import java.lang.reflect.Field;

/**
 * What a new process starts with: AppContext not yet started and no live activity. Robolectric
 * keeps these JVM-wide singletons from one test to the next.
 */
final class FreshStart {

    static void reset() throws Exception {
        set(AppContext.class, AppContext.INSTANCE, "running", false);
        set(UiInstance.class, null, "instance", null);
    }

    private static void set(Class<?> type, Object owner, String name, Object value) throws Exception {
        // getDeclaredField finds only fields declared on that exact class, so a renamed field
        // makes reset throw NoSuchFieldException. A null owner sets a static field.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(owner, value);
    }
}
