/*
 * Each tap asks the shared AppContext music model to load the unlock questions. The activity
 * argument is dropped, and this listener handles no reply.
 */
package com.yy.android.sleep.ui;

import android.view.View;

import com.yy.android.sleep.context.AppContext;

/** Music test screen: asks the app's server for the unlock questions (cached for LockActivity; UnlockQueCallbackAck answers). */
final class UnlockQueTestClickListener implements View.OnClickListener {
    UnlockQueTestClickListener(MusicTestActivity activity) {
    }

    @Override
    public void onClick(View v) {
        AppContext.INSTANCE.getMusicModel().loadUnlockQuestions();
    }
}
