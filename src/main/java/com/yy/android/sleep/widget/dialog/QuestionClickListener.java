/*
 * Single callback run when a question dialog's confirm button is pressed.
 */
package com.yy.android.sleep.widget.dialog;

/**
 * The confirm button of a QuestionDialog: the selected answer's position, -1 if none.
 */
public interface QuestionClickListener {
    void onClick(int selectedPosition);
}
