/*
 * Builds a KEYCODE_BACK ACTION_DOWN event and calls the activity's onKeyDown directly. No key-up
 * event follows, so the Back handling must happen on key-down.
 */
package com.yy.android.sleep.ui.alarm;

import android.view.KeyEvent;
import android.view.View;

/**
 * AlarmCycleActivity's back icon: the same as its Back key, which hands back the chosen days.
 */
final class CycleBackClickListener implements View.OnClickListener {
    private final AlarmCycleActivity activity;

    CycleBackClickListener(AlarmCycleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
