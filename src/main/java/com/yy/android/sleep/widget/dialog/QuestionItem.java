package com.yy.android.sleep.widget.dialog;

/**
 * One answer of a question list.
 */
public final class QuestionItem {

    private final String text;

    public QuestionItem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
