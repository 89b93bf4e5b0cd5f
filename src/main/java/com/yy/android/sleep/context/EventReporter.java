/*
 * Sends an event to the statistics SDK, tagged with the uid that LoginSession holds at the moment
 * of the call.
 */
package com.yy.android.sleep.context;

import android.app.Application;

import com.yy.android.independentlogin.LoginSession;
import com.yy.stats.core.EventStats;

/**
 * Reports the app's events to the statistics SDK under the logged-in uid (0 when logged out).
 */
public final class EventReporter extends PrefsBase {

    public EventReporter(Application application) {
        super(application);
    }

    /**
     * This is static, so it needs no instance. Every event is recorded with the value 0 and empty
     * text.
     */
    public static void reportEvent(String eventId) {
        EventStats.getInstance().record(LoginSession.getInstance().getUid(), eventId, 0, "");
    }

    public final long getUid() {
        return LoginSession.getInstance().getUid();
    }
}
