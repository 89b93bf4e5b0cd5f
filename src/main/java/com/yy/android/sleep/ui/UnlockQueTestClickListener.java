package com.yy.android.sleep.ui;

import android.view.View;

import com.yy.android.sleep.log.LogUtil;

/**
 * Music test screen, unlock questions: this version has no such request (UnlockQueCallbackAck
 * has no method), so the tap is only logged.
 */
final class UnlockQueTestClickListener implements View.OnClickListener {
    UnlockQueTestClickListener(MusicTestActivity activity) {
    }

    @Override
    public void onClick(View v) {
        LogUtil.info("MusicTest", "no unlock question request in this version");
    }
}
