/*
 * Polls a supplier until it gives a non-null value, sleeping 10 ms and idling the main looper
 * between tries, for at most 1000 tries (about 10 s), after which the test fails. The value is
 * checked once before any sleep, so one that is already there returns at once. The boolean form
 * maps true to Boolean.TRUE and false to null, so it waits on the same loop.
 */
package com.yy.android.sleep;

import static org.junit.Assert.assertNotNull;

import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.robolectric.shadows.ShadowLooper;

/**
 * Waits (10 s at most) while a background request runs, idling the main looper, where its answer
 * (a loopj callback, an EventBus call) arrives.
 */
public final class Await {

    /** The first value the supplier gives that is not null. */
    public static <T> T await(Supplier<T> value) throws InterruptedException {
        T got = value.get();
        for (int i = 0; i < 1000 && got == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            got = value.get();
        }
        assertNotNull("reached in time", got);
        return got;
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        await(() -> done.getAsBoolean() ? Boolean.TRUE : null);
    }
}
