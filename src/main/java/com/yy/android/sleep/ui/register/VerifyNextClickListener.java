/*
 * Passes the verify screen's next tap to the static RegisterEmailVerifyActivity.openLogin. The
 * call receives the activity held since construction.
 */
package com.yy.android.sleep.ui.register;

import android.view.View;

/**
 * Goes on to the login once the mail is verified.
 */
final class VerifyNextClickListener implements View.OnClickListener {

    final RegisterEmailVerifyActivity activity;

    VerifyNextClickListener(RegisterEmailVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RegisterEmailVerifyActivity.openLogin(activity);
    }
}
