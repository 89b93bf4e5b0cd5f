package com.yy.android.sleep.ui;

import android.view.View;

import com.yy.android.sleep.log.LogUtil;

/**
 * Music test screen, music list: this version has no music-list request (MusicListCallbackAck
 * has no method), so the tap is only logged.
 */
final class MusicListTestClickListener implements View.OnClickListener {
    MusicListTestClickListener(MusicTestActivity activity) {
    }

    @Override
    public void onClick(View v) {
        LogUtil.info("MusicTest", "no music list request in this version");
    }
}
