/*
 * Subclass of the framework number picker that adds only the constructor used when it is inflated
 * from a layout.
 */
package com.yy.android.sleep.widget.dialog.numberpicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The number picker of NumberPickerDialog; the framework's picker does the work.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
