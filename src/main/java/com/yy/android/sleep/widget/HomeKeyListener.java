/*
 * Callback for home-key and recent-apps presses reported by HomeKeyReceiver.
 */
package com.yy.android.sleep.widget;

public interface HomeKeyListener {
    public void onHomePressed();
    public void onHomeLongPressed();
}
