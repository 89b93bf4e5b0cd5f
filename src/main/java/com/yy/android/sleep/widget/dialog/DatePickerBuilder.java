/*
 * Holds the opening date for a DatePickerDialog; setDate returns this for chaining, and build
 * gives a new dialog holding this config.
 */
package com.yy.android.sleep.widget.dialog;

import com.yy.android.sleep.R;

/**
 * Config of a DatePickerDialog: the date it opens on, with a 1-based month.
 */
public final class DatePickerBuilder extends ConfirmConfig {

    /**
     * All three stay zero until setDate is called.
     */
    int year;
    int month;
    int day;

    public DatePickerBuilder() {
        // The dialog's picker reports through the positive button, so both buttons need a text.
        positiveRes = R.string.confirm;
        negativeRes = R.string.cancel;
    }

    public final DatePickerBuilder setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        return this;
    }

    public final DatePickerDialog build() {
        DatePickerDialog dialog = new DatePickerDialog();
        // The dialog holds this same config, so a setDate after build changes its date fields too.
        dialog.config = this;
        return dialog;
    }
}
