/*
 * Callback given the chosen row's index and its item.
 */
package com.yy.android.sleep.widget.dialog;

public interface OnChoiceItemListener {

    void onItemChoose(int index, ChoiceItem item);
}
