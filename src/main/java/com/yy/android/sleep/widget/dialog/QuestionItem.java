/*
 * Answer row that adds nothing to ChoiceItem except its own type.
 */
package com.yy.android.sleep.widget.dialog;

/**
 * One answer of a question list.
 */
public final class QuestionItem extends ChoiceItem {

    public QuestionItem(String text) {
        super(text);
    }
}
