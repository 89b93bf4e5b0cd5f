/*
 * Starts AlarmMusicActivity for a result with request code 1. This keeps its answer apart from the
 * cycle picker's request 0 when results come back to the activity.
 */
package com.yy.android.sleep.ui.alarm;

import android.content.Intent;
import android.view.View;

/**
 * AlarmSettingActivity's bell row: opens the bell list, AlarmMusicActivity; the answer comes
 * back as request 1.
 */
final class MusicClickListener implements View.OnClickListener {
    private final AlarmSettingActivity activity;

    MusicClickListener(AlarmSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, AlarmMusicActivity.class), 1);
    }
}
