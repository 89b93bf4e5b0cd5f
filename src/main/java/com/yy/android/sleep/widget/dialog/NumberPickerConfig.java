/*
 * Holds the starting number for a NumberPickerDialog with its confirm and cancel texts set, and
 * create gives a dialog that shares this config.
 */
package com.yy.android.sleep.widget.dialog;

import com.yy.android.sleep.R;

/**
 * Config of a NumberPickerDialog: the value it opens on.
 */
public final class NumberPickerConfig extends ConfirmConfig {

    /**
     * Stays 0 until setCurrentValue is called.
     */
    int value;

    public NumberPickerConfig() {
        // The dialog reports the number through the positive button, so both buttons need a text.
        positiveRes = R.string.confirm;
        negativeRes = R.string.cancel;
    }

    public final NumberPickerConfig setCurrentValue(int value) {
        this.value = value;
        return this;
    }

    public final NumberPickerDialog create() {
        NumberPickerDialog dialog = new NumberPickerDialog();
        // Shared, not copied: a setCurrentValue after create also changes the value this dialog
        // holds.
        dialog.config = this;
        return dialog;
    }
}
