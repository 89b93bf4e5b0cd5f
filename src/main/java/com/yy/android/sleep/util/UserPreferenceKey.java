/*
 * Keys for PreferenceStore, whose name() strings become entries in the "uid_1" preferences file.
 */
package com.yy.android.sleep.util;

public enum UserPreferenceKey {

    SUMMARY_IDS,
    FRIENDS,
    FOLLOWS,
    NEW_FANS,
    RECENT_VISIT,
    USERS_ACCESS_TIME,
    RECENT_SEARCH,
    BLACK_LIST,
    RECENT_SYSTEM_MESSAGE,
    MY_CHANNEL,
    SUMMARIES;
}
