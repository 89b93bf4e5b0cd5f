/*
 * Wired to the email registration screen's background. It keeps the activity only so KeyboardUtil
 * can find the focused view whose keyboard it hides.
 */
package com.yy.android.sleep.ui.register;

import android.view.View;

import com.yy.android.sleep.util.KeyboardUtil;

/**
 * A tap on the background of the email registration screen hides the soft keyboard.
 */
final class InputRootClickListener implements View.OnClickListener {

    final RegisterInputEmailActivity activity;

    InputRootClickListener(RegisterInputEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtil.hideKeyboard(activity);
    }
}
