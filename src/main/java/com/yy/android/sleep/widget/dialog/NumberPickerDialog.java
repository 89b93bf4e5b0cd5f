/*
 * Adds a NumberPicker limited to 1 through 60 to the confirm dialog's custom-view container,
 * starting at the config's value. The positive button is rebound to report the picked number to a
 * NumberSetListener and then dismiss.
 */
package com.yy.android.sleep.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yy.android.sleep.R;
import com.yy.android.sleep.widget.dialog.numberpicker.NumberPicker;

public class NumberPickerDialog extends ConfirmDialog {

    NumberSetListener numberListener;
    NumberPicker numberPicker;

    /**
     * 设置数字变更监听器
     */
    public final void setNumberListener(NumberSetListener listener) {
        numberListener = listener;
    }

    @Override
    public final ConfirmConfig getConfig() {
        // Requires a NumberPickerConfig; any other config type throws ClassCastException.
        return (NumberPickerConfig) config;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.layout_digital_dialog, null);
        numberPicker = (NumberPicker) v.findViewById(R.id.number_picker);
        // The maximum and minimum are both set before setValue, so the initial value is applied
        // against the final 1 to 60 range.
        numberPicker.setMaxValue(60);
        numberPicker.setMinValue(1);
        numberPicker.setFocusable(true);
        numberPicker.setFocusableInTouchMode(true);
        numberPicker.setValue(((NumberPickerConfig) config).value);
        FrameLayout flContent = (FrameLayout) rootView.findViewById(R.id.fl_custom_view);
        flContent.addView(v);
        // Replaces ConfirmDialog's positive handler, so the ConfirmListener is not told of this
        // tap.
        rootView.findViewById(R.id.tv_positive).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                // Focus is cleared even without a listener, committing any typed value before
                // getValue reads it.
                numberPicker.clearFocus();
                if (numberListener != null) {
                    numberListener.onNumberSet(numberPicker, numberPicker.getValue());
                }
                dismiss();
            }
        });
        return rootView;
    }
}
