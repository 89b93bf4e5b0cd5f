/*
 * A data-free notice that sleep tips are available.
 */
package com.yy.android.sleep.callback;

public interface OnSleepMessageTips {
    void haveSleepTips();
}
