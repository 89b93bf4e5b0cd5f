/*
 * Finishes RegisterInputEmailActivity, dropping the entered email and password. No result is set
 * for the screen that started it.
 */
package com.yy.android.sleep.ui.register;

import android.view.View;

/**
 * The title's back icon of the email registration screen.
 */
final class InputBackClickListener implements View.OnClickListener {

    final RegisterInputEmailActivity activity;

    InputBackClickListener(RegisterInputEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
