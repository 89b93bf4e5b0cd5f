/*
 * Two callbacks, one for each button of a confirm dialog, each given an int which.
 */
package com.yy.android.sleep.widget.dialog;

/**
 * Receives a ConfirmDialog's button clicks with the config's gravity value.
 */
public interface ConfirmListener {

    void onPositiveButtonClicked(int which);

    void onNegativeButtonClicked(int which);
}
