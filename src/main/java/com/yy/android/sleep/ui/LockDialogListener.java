/*
 * Passes the position the question dialog reports, not the activity's own selectedIndex, to
 * LockActivity.checkAnswer. The activity's correctIndex goes with it.
 */
package com.yy.android.sleep.ui;

import com.yy.android.sleep.widget.dialog.QuestionClickListener;

/**
 * The question dialog of LockActivity: its confirm checks the picked answer.
 */
final class LockDialogListener implements QuestionClickListener {
    private final LockActivity activity;

    LockDialogListener(LockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int selectedPosition) {
        LockActivity.checkAnswer(activity, selectedPosition, activity.correctIndex);
    }
}
