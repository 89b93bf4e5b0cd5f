/*
 * Callback given the date picker and the chosen year, month and day.
 */
package com.yy.android.sleep.widget.dialog;

import android.widget.DatePicker;

public interface OnDateSetListener {

    /**
     * month is 1-based.
     */
    void onDateSet(DatePicker view, int year, int month, int day);
}
