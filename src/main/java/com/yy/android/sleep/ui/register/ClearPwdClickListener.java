/*
 * Sets the password field's text to the empty string. The email field is left untouched, and any
 * text watchers on the field fire as for any setText call.
 */
package com.yy.android.sleep.ui.register;

import android.view.View;

/**
 * Clears the password field.
 */
final class ClearPwdClickListener implements View.OnClickListener {

    final RegisterInputEmailActivity activity;

    ClearPwdClickListener(RegisterInputEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.passwordInput.setText("");
    }
}
