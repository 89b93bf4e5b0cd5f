/*
 * Shows and edits the single alarm held by the app's alarm scheduler: its wake time, on/off switch
 * and bell name. onResume reloads the alarm from the scheduler each time the screen becomes
 * visible, so a bell chosen in AlarmMusicActivity shows on return. The switch and the time picker
 * write their changes straight back through saveAlarm, and turning the switch off also cancels the
 * scheduled alarm.
 */
package com.yy.android.sleep.ui.alarm;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.yy.android.sleep.R;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.entity.AlarmInfo;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.title.Title;
import com.yy.android.sleep.util.WakeSounds;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 闹钟设置主界面
 * 
 */
public class AlarmDetailActivity extends BaseActivity {

    ToggleButton alarmSwitch;

    TextView wakeTimeView;

    private TextView bellNameView;

    /**
     * Loaded in onResume rather than onCreate, so it is null before the first resume and is
     * replaced on every return; each listener checks for null before changing it.
     */
    AlarmInfo alarmInfo;

    // Alarm times are stored in 24-hour form ("%02d:%02d" of hourOfDay)
    SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_detail);

        Title title = (Title) findViewById(R.id.alarm_detail_title);
        title.setTitle(getString(R.string.alarm_wake));
        title.setLeftIcon(R.drawable.back_black, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title.setRightText(-1, null);

        bellNameView = (TextView) findViewById(R.id.tv_bell_name);
        alarmSwitch = (ToggleButton) findViewById(R.id.tb_wake_alarm_on_off);
        wakeTimeView = (TextView) findViewById(R.id.tv_wake_time);

        // CompoundButton.setChecked fires this listener whenever the state actually changes, so
        // restoring a stored state in onResume also runs it and saves the alarm again.
        alarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                alarmSwitch.setChecked(isChecked);
                if (alarmInfo != null) {
                    alarmInfo.alarmOnOff = isChecked;
                    AppContext.INSTANCE.getAlarmScheduler().saveAlarm(alarmInfo);
                    // Only the off transition cancels; switching on goes through saveAlarm alone.
                    if (!isChecked) {
                        AppContext.INSTANCE.getAlarmScheduler().cancelAlarm();
                    }
                }
            }
        });

        View chooseBell = findViewById(R.id.rl_choose_bell);
        chooseBell.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(AlarmDetailActivity.this, AlarmMusicActivity.class));
            }

        });

        View chooseTime = findViewById(R.id.rl_choose_wake_time);
        chooseTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Defaults to 00:00 when there is no alarm or its stored time does not parse.
                int hourOfDay = 0;
                int minute = 0;
                if (alarmInfo != null) {
                    try {
                        // Parsing "07:30" gives a date whose getHours() is 7 and getMinutes() is
                        // 30. Both the parse and the deprecated getters use the default time zone,
                        // so the values round-trip.
                        Date time = timeFormat.parse(alarmInfo.time);
                        hourOfDay = time.getHours();
                        minute = time.getMinutes();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // The final true requests a 24-hour picker, matching the HH:mm storage form.
                new TimePickerDialog(AlarmDetailActivity.this, new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // For example, hour 7 and minute 5 become "07:05", the same form
                        // timeFormat parses the next time the picker opens.
                        String alarmTimeStr = String.format("%02d:%02d", hourOfDay, minute);
                        // The label is updated at once instead of waiting for the next onResume.
                        wakeTimeView.setText(alarmTimeStr);
                        if (alarmInfo != null) {
                            alarmInfo.time = alarmTimeStr;
                        }
                        AppContext.INSTANCE.getAlarmScheduler().saveAlarm(alarmInfo);
                    }
                }, hourOfDay, minute, true).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        alarmInfo = AppContext.INSTANCE.getAlarmScheduler().getAlarm();
        if (alarmInfo != null) {
            // The stored bell is a list index, which WakeSounds turns into the name shown here.
            bellNameView.setText(WakeSounds.getWakeName(this, alarmInfo.bell));
            wakeTimeView.setText(alarmInfo.time);
            alarmSwitch.setChecked(alarmInfo.alarmOnOff);
        }
    }

}
