/*
 * Pairs a numeric gender code with its display label for choice dialogs; ModifyProfileActivity
 * uses 1 for male and 2 for female.
 */
package com.yy.android.sleep.ui.profile;

import com.yy.android.sleep.widget.dialog.ChoiceItem;

public final class GenderOption extends ChoiceItem {
    private int gender;

    public GenderOption(int gender, String label) {
        super(label);
        this.gender = gender;
    }

    public int getGender() {
        return gender;
    }
}
