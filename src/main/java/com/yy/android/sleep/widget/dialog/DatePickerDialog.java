/*
 * Extends the confirm dialog with a DatePicker placed in its custom-view container, starting at
 * the config's date and limited to today. The positive button is rebound to report the picked
 * year, 1-based month and day to an OnDateSetListener and then dismiss. Because of that rebinding,
 * the ConfirmListener positive callback does not fire here.
 */
package com.yy.android.sleep.widget.dialog;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;

import com.yy.android.sleep.R;

import java.util.Calendar;

public class DatePickerDialog extends ConfirmDialog implements DatePicker.OnDateChangedListener {

    protected OnDateSetListener dateListener;

    /**
     * 设置日期变更监听器
     */
    public final void setDateListener(OnDateSetListener listener) {
        dateListener = listener;
    }

    DatePicker datePicker;
    private Calendar calendar;

    @Override
    public final ConfirmConfig getConfig() {
        // Requires the config to be a DatePickerBuilder; any other config type fails with a
        // ClassCastException.
        return (DatePickerBuilder) config;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.layout_date_dialog, null);
        FrameLayout flContent = (FrameLayout) rootView.findViewById(R.id.fl_custom_view);
        flContent.addView(v);

        long curTime = System.currentTimeMillis();
        // Snapshot of the moment the view was created; onDateChanged uses it as the latest allowed
        // date.
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(curTime);

        datePicker = (DatePicker) v;
        // The config holds a 1-based month while DatePicker months run from 0 to 11, e.g. month 3
        // in the config opens March at picker month 2.
        datePicker.init(((DatePickerBuilder) config).year, ((DatePickerBuilder) config).month - 1, ((DatePickerBuilder) config).day, this);
        // 设置日期控件的最大为当前时间
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            datePicker.setMaxDate(curTime);
        }

        // setOnClickListener replaces the listener ConfirmDialog attached, so only this handler
        // runs on a positive tap.
        rootView.findViewById(R.id.tv_positive).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                if (dateListener != null) {
                    // Clearing focus first commits a value still being edited in the picker's
                    // fields before it is read; the month is turned back to 1-based.
                    datePicker.clearFocus();
                    dateListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth());
                }
                dismiss();
            }

        });
        return rootView;
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar c = Calendar.getInstance();
        // c keeps the current time of day and takes the picked date.
        c.set(year, monthOfYear, dayOfMonth);
        // 如果设置的值大于当前时间，则就将当期时间设置为选中的时间
        if (c.after(calendar)) {
            // Picking a later day, e.g. the 12th when the snapshot is the 10th, resets the picker
            // to the snapshot's date; this also covers levels where setMaxDate is not called.
            view.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), this);
        }
    }
}
