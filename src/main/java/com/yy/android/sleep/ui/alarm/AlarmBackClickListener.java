/*
 * Finishes the held AlarmActivity on tap. Nothing is saved and no result is set.
 */
package com.yy.android.sleep.ui.alarm;

import android.view.View;

/**
 * AlarmActivity's back icon: closes the screen.
 */
final class AlarmBackClickListener implements View.OnClickListener {
    private final AlarmActivity activity;

    AlarmBackClickListener(AlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
