/*
 * Suggestion submission outcome as a success flag, plus UpdateCallback's update-check outcomes:
 * new APK, error, no update needed, or a snapshot number with text.
 */
package com.yy.android.sleep.callback;

public interface SuggestionCallback {

    void onSuggestionCallback(boolean success);

    /** Nested, so that EventBus.registerClass(SuggestionCallback.class) makes its dispatcher too. */
    interface UpdateCallback {
        void onUpdateAPkUrl();

        void onUpdateError();

        void onUpdateNoNeed();

        void onSnapshot(int snapshot, String text);
    }
}
