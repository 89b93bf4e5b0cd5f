/*
 * Sets the email field's text to the empty string. The password field is left untouched, and any
 * text watchers on the field fire as for any setText call.
 */
package com.yy.android.sleep.ui.register;

import android.view.View;

/**
 * Clears the address field.
 */
final class ClearEmailClickListener implements View.OnClickListener {

    final RegisterInputEmailActivity activity;

    ClearEmailClickListener(RegisterInputEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.emailInput.setText("");
    }
}
