/*
 * Immutable row holding only the text a choice dialog shows; QuestionItem extends it.
 */
package com.yy.android.sleep.widget.dialog;

/**
 * One row of a SingleChoiceDialog.
 */
public class ChoiceItem {

    private final String text;

    public ChoiceItem(String text) {
        this.text = text;
    }

    public final String getText() {
        return text;
    }
}
