/*
 * Closes the verify screen with finish, so the user returns to the screen below it.
 */
package com.yy.android.sleep.ui.register;

import android.view.View;

/**
 * The title's back icon of the mail verify screen.
 */
final class VerifyBackClickListener implements View.OnClickListener {

    final RegisterEmailVerifyActivity activity;

    VerifyBackClickListener(RegisterEmailVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
