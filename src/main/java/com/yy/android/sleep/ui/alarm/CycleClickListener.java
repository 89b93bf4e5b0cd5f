/*
 * Launches the cycle picker for a result with request code 0. The chosen days go under
 * "selectedLastWeeks" only when selectedWeeks is non-null; before anything is chosen, the extra is
 * absent.
 */
package com.yy.android.sleep.ui.alarm;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

/**
 * AlarmSettingActivity's cycle row: opens AlarmCycleActivity on the days chosen so far; the
 * answer comes back as request 0.
 */
final class CycleClickListener implements View.OnClickListener {
    private final AlarmSettingActivity activity;

    CycleClickListener(AlarmSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AlarmCycleActivity.class);
        if (activity.selectedWeeks != null) {
            // The copy is needed because putIntegerArrayListExtra accepts only an ArrayList,
            // whatever list type selectedWeeks has.
            intent.putIntegerArrayListExtra("selectedLastWeeks", new ArrayList<Integer>(activity.selectedWeeks));
        }
        activity.startActivityForResult(intent, 0);
    }
}
