/*
 * Shows each kind of dialog inside a resumed FragmentActivity and drives it through its own views:
 * the confirm dialog's positive button, the date picker's result, a single-choice list and a
 * scrolled question list. Every listener appends to the calls buffer, so a test asserts the exact
 * callback sequence as one string. JUnit makes a new instance per test, so the buffer starts empty
 * each time.
 */
package com.yy.android.sleep.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;

import com.yy.android.sleep.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DialogKitTest {

    private FragmentActivity activity;
    private final StringBuilder calls = new StringBuilder();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the dialogs have an
        // active host.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Runs pending main-looper work after showing, so the dialog window exists before a test looks
     * up its views; the assertion fails early if it never appeared.
     */
    private void show(BaseDialog dialog) {
        dialog.showIfActive(activity);
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void confirmDialogCallsItsListenerAndCloses() {
        ConfirmConfig config = new ConfirmConfig();
        config.setMessageRes(R.string.delete).setNegativeRes(R.string.cancel).setPositiveRes(R.string.confirm)
                .setListener(new ConfirmListener() {
                    @Override
                    public void onPositiveButtonClicked(int which) {
                        calls.append("positive");
                    }

                    @Override
                    public void onNegativeButtonClicked(int which) {
                        calls.append("negative");
                    }
                });
        ConfirmDialog dialog = config.createDialog();
        show(dialog);
        dialog.getDialog().findViewById(R.id.tv_positive).performClick();
        // The looper runs before the isShowing check so any work posted by the click has finished.
        ShadowLooper.idleMainLooper();
        assertEquals("positive", calls.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void datePickerReportsTheDateWithAOneBasedMonth() {
        DatePickerDialog dialog = new DatePickerBuilder().setDate(1990, 3, 15).build();
        dialog.setDateListener(new OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                calls.append(year).append('-').append(month).append('-').append(day);
            }
        });
        show(dialog);
        dialog.getDialog().findViewById(R.id.tv_positive).performClick();
        // The month given to setDate comes back unchanged as 3, although DatePicker itself counts
        // months from 0.
        assertEquals("1990-3-15", calls.toString());
    }

    @Test
    public void choiceDialogChecksTheSelectedRowAndReportsAChoice() {
        ChoiceDialogBuilder builder = new ChoiceDialogBuilder();
        builder.setItems(Arrays.asList(new ChoiceItem("男"), new ChoiceItem("女")));
        builder.setSelectedIndex(1);
        builder.setSingleChoice();
        builder.setListener(new OnChoiceItemListener() {
            @Override
            public void onItemChoose(int index, ChoiceItem item) {
                calls.append(index).append(item.getText());
            }
        });
        SingleChoiceDialog dialog = builder.createDialog();
        show(dialog);
        ListView list = (ListView) dialog.getDialog().findViewById(R.id.lv_menus);
        // setSelectedIndex(1) is already the list's checked row before any click.
        assertEquals(1, list.getCheckedItemPosition());
        // Clicking row 0 reports its index followed by the ChoiceItem's text.
        list.performItemClick(null, 0, 0);
        assertEquals("0男", calls.toString());
    }

    /**
     * Returns the resource id that the row's select icon was created from, which tells which mark
     * the row shows.
     */
    private static int mark(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.iv_question_select)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void questionDialogMovesTheMarkInAScrolledList() {
        List<QuestionItem> answers = new ArrayList<QuestionItem>();
        // Forty rows make the list scroll, so on-screen child indexes and adapter positions
        // differ.
        for (int i = 0; i < 40; i++) {
            answers.add(new QuestionItem("answer " + i));
        }
        QuestionDialog dialog = new QuestionConfig("?", answers).create();
        show(dialog);
        ListView list = (ListView) dialog.getDialog().findViewById(R.id.lv_question_list);
        list.setSelection(20);
        ShadowLooper.idleMainLooper();
        int top = list.getFirstVisiblePosition();
        assertTrue(top > 0);
        // Children 0 and 1 are the rows at adapter positions top and top + 1, which is why the
        // clicks below pass those positions rather than 0 and 1.
        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        list.performItemClick(first, top, top);
        list.performItemClick(second, top + 1, top + 1);
        // Only the last clicked row keeps the selected mark; choosing the second row cleared the
        // first.
        assertEquals(R.drawable.question_no_selected, mark(first));
        assertEquals(R.drawable.question_selected, mark(second));
    }
}
