/*
 * Callback for previous or next taps; the two type constants are distinct bit flags.
 */
package com.yy.android.sleep.ui.sleep;

public interface ChooseClickListener {

    public static final int PRE_CLICK = 1;
    public static final int NEXT_CLICK = 1 << 1;

    public void onChooseClick(int type);

}
