/*
 * Lists the wake sounds from WakeSounds as a single-choice list, previews each tapped sound
 * through the shared music manager, and stores the chosen position as the alarm's bell on leaving.
 * onResume loads the alarm and marks its current bell. The back icon and the hardware back key run
 * the same save, set-result, stop and finish steps, and the result carries the bell index under
 * "selectAlarmMusics". List positions double as bell indexes, so names and raw resources in
 * WakeSounds must stay in the same order.
 */
package com.yy.android.sleep.ui.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.yy.android.sleep.R;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.entity.AlarmInfo;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.title.Title;
import com.yy.android.sleep.util.WakeSounds;

import java.util.List;

/**
 * 闹钟设置
 * 
 */
public class AlarmMusicActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView listView;

    SingleChoiceAdapter adapter;

    /**
     * Reloaded from the scheduler in each onResume.
     */
    AlarmInfo alarmInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_cycle_or_music);

        Title title = (Title) findViewById(R.id.alarm_cycle_title);
        title.setTitle(getString(R.string.bell));
        title.setLeftIcon(R.drawable.back_black, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (alarmInfo != null) {
                    // A negative index means no row has been picked, because the adapter starts at
                    // -1, so the stored bell is kept.
                    if (adapter.getSelectedIndex() >= 0) {
                        alarmInfo.bell = adapter.getSelectedIndex();
                    }
                }
                AppContext.INSTANCE.getAlarmScheduler().saveAlarm(alarmInfo);
                setResult(RESULT_OK, new Intent().putExtra("selectAlarmMusics", alarmInfo.bell));
                // Stops the preview so it does not keep playing after this screen closes.
                AppContext.INSTANCE.getMusicManager().stop();
                finish();
            }
        });
        title.setRightText(-1, null);

        listView = (ListView) findViewById(R.id.lv_alarm_cycle);

        adapter = new SingleChoiceAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        List<String> wakeNames = WakeSounds.getWakeNames(this);
        adapter.setItems(wakeNames);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // Redraws only when the position differs, but the sound below plays again even when the
        // same row is tapped twice.
        adapter.selectIfChanged(position);
        // The tapped position is mapped to a raw resource and set as the bell before play() is
        // called.
        int rawResId = WakeSounds.getRawResId(position);
        AppContext.INSTANCE.getMusicManager().setBell(rawResId);
        AppContext.INSTANCE.getMusicManager().play();
        // Looping is turned off so the preview plays through once.
        AppContext.INSTANCE.getMusicManager().setLooping(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Same steps as the back icon's listener in onCreate.
            if (alarmInfo != null) {
                if (adapter.getSelectedIndex() >= 0) {
                    alarmInfo.bell = adapter.getSelectedIndex();
                }
            }

            AppContext.INSTANCE.getAlarmScheduler().saveAlarm(alarmInfo);
            setResult(RESULT_OK, new Intent().putExtra("selectAlarmMusics", alarmInfo.bell));
            AppContext.INSTANCE.getMusicManager().stop();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	alarmInfo = AppContext.INSTANCE.getAlarmScheduler().getAlarm();
        if (alarmInfo != null) {
            // Unlike selectIfChanged, this always redraws, so the stored bell's row gets its check
            // icon.
            adapter.setSelectedIndex(alarmInfo.bell);
        }
    }
}
