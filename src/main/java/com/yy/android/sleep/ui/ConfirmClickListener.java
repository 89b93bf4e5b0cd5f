/*
 * When confirm is tapped, hands LockActivity.checkAnswer the activity's selectedIndex and
 * correctIndex. Both fields are read at tap time, so the latest selection counts.
 */
package com.yy.android.sleep.ui;

import android.view.View;

/**
 * LockActivity's confirm button: checks the answer picked in its list.
 */
final class ConfirmClickListener implements View.OnClickListener {
    private final LockActivity activity;

    ConfirmClickListener(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LockActivity.checkAnswer(activity, activity.selectedIndex, activity.correctIndex);
    }
}
