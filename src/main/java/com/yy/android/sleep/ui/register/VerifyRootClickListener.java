/*
 * Does for the verify screen what the email screen's background listener does. A tap there closes
 * the keyboard of whichever view has focus, if any.
 */
package com.yy.android.sleep.ui.register;

import android.view.View;

import com.yy.android.sleep.util.KeyboardUtil;

/**
 * A tap on the background of the mail verify screen hides the soft keyboard.
 */
final class VerifyRootClickListener implements View.OnClickListener {

    final RegisterEmailVerifyActivity activity;

    VerifyRootClickListener(RegisterEmailVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtil.hideKeyboard(activity);
    }
}
