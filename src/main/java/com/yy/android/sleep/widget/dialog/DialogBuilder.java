/*
 * Configures a one-button message dialog: setButtonType gives either the positive or the negative
 * button the confirm text and leaves the other text as inherited.
 */
package com.yy.android.sleep.widget.dialog;

import android.content.DialogInterface;

import com.yy.android.sleep.R;

/**
 * Config of a message dialog whose one button is chosen by setButtonType.
 */
public final class DialogBuilder extends ConfirmConfig {

    /**
     * DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE: that button shows, titled "confirm".
     */
    public final DialogBuilder setButtonType(Integer type) {
        // The Integer is unboxed for the comparison, so it must not be null; any value other than
        // the two constants changes nothing.
        if (type == DialogInterface.BUTTON_POSITIVE) {
            positiveRes = R.string.confirm;
        } else if (type == DialogInterface.BUTTON_NEGATIVE) {
            negativeRes = R.string.confirm;
        }
        return this;
    }
}
