/*
 * Binds answer rows and remembers one selected position. A tap calls updateSelection, which flips
 * the check images on the two row views directly instead of rebinding the list. getView redraws
 * each mark from selectedPosition, so a recycled row that comes back on screen shows the right
 * state.
 */
package com.yy.android.sleep.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.android.sleep.R;
import com.yy.android.sleep.ui.Base.BaseListAdapter;

/**
 * Answer rows of which at most one is marked as selected; -1 means none is.
 */
public final class QuestionAdapter extends BaseListAdapter<QuestionItem> {

    private int selectedPosition = -1;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Moves the mark from the previous row's view (null when it is off screen) to the tapped one.
     */
    public void updateSelection(View previous, View current, int position) {
        // An off-screen previous row has no view to clear; getView unmarks it when it is bound
        // again.
        if (previous != null) {
            mark(previous, false);
        }
        mark(current, true);
        selectedPosition = position;
    }

    /**
     * The row layout must contain iv_question_select.
     */
    private static void mark(View row, boolean selected) {
        ((ImageView) row.findViewById(R.id.iv_question_select)).setImageResource(
                selected ? R.drawable.question_selected : R.drawable.question_no_selected);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_question_item)).setText(getItem(position).getText());
        // Set both ways on every bind, because a recycled view still carries the mark of the row
        // it showed before.
        mark(convertView, position == selectedPosition);
        return convertView;
    }
}
