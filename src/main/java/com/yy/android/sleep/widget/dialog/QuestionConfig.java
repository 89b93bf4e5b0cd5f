/*
 * Stores a question in the inherited title along with its answers, and create hands this config
 * and the current listener to a new QuestionDialog.
 */
package com.yy.android.sleep.widget.dialog;

import java.util.List;

/**
 * Config of a QuestionDialog: the question (the title), its answers and who hears the confirm.
 */
public final class QuestionConfig extends DialogConfig {

    /**
     * The caller's list itself, not a copy.
     */
    final List<QuestionItem> questions;
    private QuestionClickListener listener;

    public QuestionConfig(String question, List<QuestionItem> questions) {
        this.title = question;
        this.questions = questions;
    }

    public final String getQuestion() {
        return getTitle();
    }

    public final QuestionConfig setListener(QuestionClickListener listener) {
        this.listener = listener;
        return this;
    }

    public final QuestionDialog create() {
        QuestionDialog dialog = new QuestionDialog();
        dialog.config = this;
        // The listener is copied at create time, so a later setListener does not reach a dialog
        // that was already created.
        dialog.clickListener = listener;
        return dialog;
    }
}
