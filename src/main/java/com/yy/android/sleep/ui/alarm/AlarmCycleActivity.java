/*
 * Lets the user pick the weekdays an alarm repeats on and returns them to the caller. onCreate
 * reads the caller's ids from the "selectedLastWeeks" extra and fills the list from WeekUtil, and
 * tapping a row toggles it in AlarmCycleAdapter. Pressing Back returns the sorted selected ids
 * under "selectedWeeksId" with RESULT_OK.
 */
package com.yy.android.sleep.ui.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.yy.android.sleep.R;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.title.Title;
import com.yy.android.sleep.util.WeekUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 闹铃周期设置界面
 */
public class AlarmCycleActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    AlarmCycleAdapter cycleAdapter;
    /**
     * Holds the caller's preselection. It is null when the extra is missing and is cleared once
     * applied in onResumeFragments.
     */
    private ArrayList selectedWeeks;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_cycle_or_music);

        Intent intent = this.getIntent();
        selectedWeeks = intent.getIntegerArrayListExtra("selectedLastWeeks");
        Title title = (Title) findViewById(R.id.alarm_cycle_title);
        title.setTitle(this.getString(R.string.bell_cycle));
        title.setLeftIcon(R.drawable.back, new CycleBackClickListener(this));
        title.setRightText(-1, null);

        listView = (ListView) findViewById(R.id.lv_alarm_cycle);
        cycleAdapter = new AlarmCycleAdapter();
        listView.setAdapter(cycleAdapter);
        listView.setOnItemClickListener(this);
        cycleAdapter.setItems(WeekUtil.getWeekItems(this));
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        cycleAdapter.toggle(view, position);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is the only path that sets a result. Ids are sorted ascending, so toggling 5, 1
            // and 3 in that order returns [1, 3, 5]. The cast needs getSelectedIds to return an
            // ArrayList.
            ArrayList<Integer> selected = (ArrayList<Integer>) cycleAdapter.getSelectedIds();
            Collections.sort(selected);
            Intent result = new Intent();
            result.putIntegerArrayListExtra("selectedWeeksId", selected);
            setResult(RESULT_OK, result);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Preselection is applied here, after onCreate has filled the adapter, so setItems cannot
        // wipe it. It is applied once, so a later resume keeps the user's changes.
        if (selectedWeeks != null) {
            cycleAdapter.setSelectedIds(selectedWeeks);
            selectedWeeks = null;
        }
    }
}
