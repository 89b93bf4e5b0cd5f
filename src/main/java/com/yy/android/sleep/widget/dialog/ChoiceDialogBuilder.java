/*
 * Collects what a single-choice dialog needs: its rows, the row checked at first, the check-mark
 * drawable and the choice listener. createDialog hands this same object to a new
 * SingleChoiceDialog, which reads the package-visible fields directly.
 */
package com.yy.android.sleep.widget.dialog;

import com.yy.android.sleep.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Config of a SingleChoiceDialog: its rows, the row checked at first and the listener of a choice.
 */
public final class ChoiceDialogBuilder extends DialogConfig {

    /**
     * setItems stores the caller's list itself, not a copy.
     */
    List<ChoiceItem> items = new ArrayList<ChoiceItem>();
    OnChoiceItemListener listener;
    /**
     * Stays -1, with no row checked, until setSelectedIndex is called.
     */
    private int selectedIndex = -1;
    /**
     * 0 draws no check mark.
     */
    private int checkMarkDrawable;

    public final void setItems(List<ChoiceItem> items) {
        this.items = items;
    }

    /**
     * -1 checks no row.
     */
    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Marks the checked row with the single-choice check mark.
     */
    public final void setSingleChoice() {
        // Once set, nothing here clears it back to 0.
        checkMarkDrawable = R.drawable.selector_check_mark;
    }

    public final int getCheckMarkDrawable() {
        return checkMarkDrawable;
    }

    public final void setListener(OnChoiceItemListener listener) {
        this.listener = listener;
    }

    public final SingleChoiceDialog createDialog() {
        // The dialog gets this config object rather than a snapshot, so setters called after
        // createDialog change what it holds.
        SingleChoiceDialog dialog = new SingleChoiceDialog();
        dialog.config = this;
        return dialog;
    }
}
