/*
 * Keeps login state in two places: the login SDK's session and saved accounts, reached through
 * static methods, and string preferences through PrefsBase for the logged-in flag, the new-user
 * flag and the SMS countdown end time. hasPendingSync combines both to spot a login that needs
 * restoring.
 */
package com.yy.android.sleep.context;

import android.app.Application;
import android.text.TextUtils;

import com.yy.android.independentlogin.LoginSession;
import com.yy.android.independentlogin.model.AccountInfo;

/**
 * What the app keeps of a login: the session and the saved accounts of the login SDK, read
 * statically, and the flags and SMS countdown in the shared preferences. LoginManager extends it
 * with the requests; AppContext.getDataManager() hands out that one instance.
 */
public class DataManager extends PrefsBase {

    private static final String KEY_LOGGED_IN = "loggedIn";
    private static final String KEY_NEW_USER = "newUser";
    /** The time (ms) the SMS resend countdown ends. */
    private static final String KEY_COUNTDOWN_END = "smsCountdownEnd";

    public DataManager(Application application) {
        super(application);
    }

    public static long getUid() {
        return LoginSession.getInstance().getUid();
    }

    public static boolean isLoggedIn() {
        return LoginSession.getInstance().hasLoginInfo();
    }

    /** The account logged in last, or null. */
    public static AccountInfo getFirstAccount() {
        return com.yy.android.independentlogin.LoginManager.getFirstAccount();
    }

    public static void clearAccount(String account) {
        com.yy.android.independentlogin.LoginManager.deleteAccount(account);
    }

    /**
     * Ends the forum session, then the SDK's. The saved accounts and the logged-in flag stay: the
     * profile's logout clears the flag itself, the exit (AppContext.shutdown) keeps it.
     */
    public static void logout() {
        if (isLoggedIn()) {
            // the forum logout is signed with the session, so it goes before the session is cleared
            AppContext.INSTANCE.getWebAuthModel().logout();
        }
        com.yy.android.independentlogin.LoginManager.INSTANCE.logout();
    }

    public final void setLoggedIn(boolean loggedIn) {
        // Stored as "true" or "false"; anything other than "true" reads back as false through
        // Boolean.parseBoolean.
        setPref(KEY_LOGGED_IN, String.valueOf(loggedIn));
    }

    public final void setNewUser(boolean newUser) {
        setPref(KEY_NEW_USER, String.valueOf(newUser));
    }

    /**
     * True when the user had logged in (and not out) but this process has no session yet: the
     * splash screen then has LoginManager.sync log the saved account in again.
     */
    public final boolean hasPendingSync() {
        // All three must hold: the flag says a login happened, the SDK has no session now, and a
        // saved account exists to log in with.
        return Boolean.parseBoolean(getPref(KEY_LOGGED_IN)) && !isLoggedIn() && getFirstAccount() != null;
    }

    /** The seconds left of the SMS resend countdown, 0 when it has run out. */
    public final int getCountdown() {
        String end = getPref(KEY_COUNTDOWN_END);
        // Milliseconds left, negative once the end time has passed and 0 when none is saved.
        long left = TextUtils.isEmpty(end) ? 0 : Long.parseLong(end) - System.currentTimeMillis();
        // Rounds up to whole seconds: 1001 ms left gives 2, 1000 ms gives 1.
        return left > 0 ? (int) ((left + 999) / 1000) : 0;
    }

    public final void saveCountdown(int seconds) {
        // Stores the absolute end time, so the countdown keeps running while the app is closed;
        // 1000L keeps the product in long arithmetic.
        setPref(KEY_COUNTDOWN_END, String.valueOf(System.currentTimeMillis() + seconds * 1000L));
    }
}
