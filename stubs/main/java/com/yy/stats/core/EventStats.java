package com.yy.stats.core;

/**
 * Stand-in for the maker's event statistics SDK, which cannot be had. Plain: it records nothing
 * anywhere.
 */
public final class EventStats {
    private static final EventStats INSTANCE = new EventStats();

    public static EventStats getInstance() {
        return INSTANCE;
    }

    public void record(long uid, String eventId, double duration, String label) {
    }
}
