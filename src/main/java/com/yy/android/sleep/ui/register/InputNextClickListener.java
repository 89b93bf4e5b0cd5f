/*
 * Forwards a tap on the email screen's next button to the static
 * RegisterInputEmailActivity.register. It passes along the activity kept from construction.
 */
package com.yy.android.sleep.ui.register;

import android.view.View;

/**
 * Registers the typed address and password.
 */
final class InputNextClickListener implements View.OnClickListener {

    final RegisterInputEmailActivity activity;

    InputNextClickListener(RegisterInputEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RegisterInputEmailActivity.register(activity);
    }
}
