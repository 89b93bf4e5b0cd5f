/*
 * Callback given a number picker and the number chosen on it.
 */
package com.yy.android.sleep.widget.dialog;

import com.yy.android.sleep.widget.dialog.numberpicker.NumberPicker;

public interface NumberSetListener {

    void onNumberSet(NumberPicker picker, int value);
}
