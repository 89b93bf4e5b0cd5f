/*
 * Edits one alarm's time, repeat days and bell, and saves them through the shared AlarmScheduler.
 * onCreate loads the alarms and wires up the picker and rows. onResume fills the time picker and
 * labels from the stored alarm, filling a label only while it is empty and preferring a held
 * picked time. onActivityResult takes the result of the day picker (request 0, extra
 * "selectedWeeksId", as AlarmCycleActivity returns it) and of the bell picker (request 1).
 * saveAlarm writes the time and closes the screen.
 */
package com.yy.android.sleep.ui.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.TimePicker;

import com.yy.android.sleep.R;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.entity.AlarmInfo;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.title.Title;
import com.yy.android.sleep.util.MusicNameUtil;
import com.yy.android.sleep.util.WakeSounds;
import com.yy.android.sleep.util.WeekUtil;

import java.util.List;

/**
 * Edits the alarm (the "sleep" extra only changes the titles and names). The bell is saved as soon
 * as its screen returns, the time on Save; the chosen days stay on this screen.
 */
public class AlarmSettingActivity extends BaseActivity {

    private TextView cycleText, bellText;
    /**
     * refreshLabels shows an empty label as the current_none text.
     */
    private String cycleLabel, bellLabel;
    TimePicker timePicker;
    String timeText;
    /**
     * Day ids from the day picker. This is null until that screen returns a result, and until then
     * no cycle label is built.
     */
    List selectedWeeks;
    /**
     * Bell id that is written on every OK result. onResume seeds it from the stored alarm while
     * the bell label is still empty.
     */
    private int selectedMusic;
    boolean isSleepAlarm;
    /**
     * Both alarms come from getAlarm(); isSleepAlarm alone decides which one is edited and saved.
     */
    AlarmInfo sleepAlarm, wakeAlarm;

    private void refreshLabels() {
        if (TextUtils.isEmpty(cycleLabel)) {
            cycleText.setText(R.string.current_none);
        } else {
            cycleText.setText(cycleLabel);
        }
        if (TextUtils.isEmpty(bellLabel)) {
            bellText.setText(R.string.current_none);
        } else {
            bellText.setText(bellLabel);
        }
    }

    // 以两位数的"时:分"保存所选时间并关闭界面
    static void saveAlarm(AlarmSettingActivity activity) {
        // Example: 7:05 passes "07" and "05" to the hour_and_minute format. Only the time field of
        // the chosen alarm changes.
        int hour = activity.timePicker.getCurrentHour();
        int minute = activity.timePicker.getCurrentMinute();
        activity.timeText = activity.getString(R.string.hour_and_minute,
                hour < 10 ? "0" + hour : String.valueOf(hour),
                minute < 10 ? "0" + minute : String.valueOf(minute));
        if (activity.isSleepAlarm) {
            activity.sleepAlarm.time = activity.timeText;
            AppContext.INSTANCE.getAlarmScheduler().saveAlarm(activity.sleepAlarm);
        } else {
            activity.wakeAlarm.time = activity.timeText;
            AppContext.INSTANCE.getAlarmScheduler().saveAlarm(activity.wakeAlarm);
        }
        // Clearing the held values makes any later onResume fall back to the stored time.
        activity.pickedHour = -1;
        activity.pickedMinute = -1;
        activity.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (data != null) {
                        selectedWeeks = data.getIntegerArrayListExtra("selectedWeeksId");
                        if (selectedWeeks != null) {
                            // Labels by day set: 7 ids give every day, none gives never, exactly 0
                            // and 6 give weekends, and five ids without 0 or 6 give work days.
                            // Anything else, such as [0, 3], is spelled out by WeekUtil.
                            if (selectedWeeks.size() == 7) {
                                cycleLabel = this.getString(R.string.every_day);
                            } else if (selectedWeeks.size() == 0) {
                                cycleLabel = this.getString(R.string.never);
                            } else if (selectedWeeks.size() == 2 && selectedWeeks.contains(0) && selectedWeeks.contains(6)) {
                                cycleLabel = this.getString(R.string.weekends);
                            } else if (selectedWeeks.size() == 5 && !selectedWeeks.contains(0) && !selectedWeeks.contains(6)) {
                                cycleLabel = this.getString(R.string.work_day);
                            } else {
                                cycleLabel = WeekUtil.getWeeksText(this, selectedWeeks);
                            }
                        }
                    }
                    break;
                case 1:
                    if (data != null) {
                        selectedMusic = data.getIntExtra("selectAlarmMusics", 0);
                        if (isSleepAlarm) {
                            bellLabel = MusicNameUtil.getSleepMusicName(this, selectedMusic);
                        } else {
                            bellLabel = WakeSounds.getWakeName(this, selectedMusic);
                        }
                    }
                    break;
            }
            // The bell is saved on any OK result, including one from the day picker. In that case
            // selectedMusic still holds the bell seeded in onResume or picked earlier.
            if (isSleepAlarm) {
                sleepAlarm.bell = selectedMusic;
                AppContext.INSTANCE.getAlarmScheduler().saveAlarm(sleepAlarm);
            } else {
                wakeAlarm.bell = selectedMusic;
                AppContext.INSTANCE.getAlarmScheduler().saveAlarm(wakeAlarm);
            }
            // onActivityResult runs before onResume, and onResume only fills empty labels, so the
            // labels set here are kept.
            refreshLabels();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_setting);
        Intent intent = this.getIntent();
        isSleepAlarm = intent.getBooleanExtra("sleep", false);
        Title title = (Title) findViewById(R.id.alarm_setting_title);
        if (isSleepAlarm) {
            title.setTitle(this.getString(R.string.sleep_alarm_early));
        } else {
            title.setTitle(this.getString(R.string.alarm_wake));
        }
        title.setLeftIcon(R.drawable.back, new SettingBackClickListener(this));
        title.setRightText(R.string.save, new SaveAlarmClickListener(this));

        cycleText = (TextView) findViewById(R.id.tv_cycle);
        bellText = (TextView) findViewById(R.id.tv_bell);

        sleepAlarm = AppContext.INSTANCE.getAlarmScheduler().getAlarm();
        wakeAlarm = AppContext.INSTANCE.getAlarmScheduler().getAlarm();

        timePicker = (TimePicker) findViewById(R.id.time_picker);
        // The 24-hour view keeps the picker's hour in 0 to 23, which matches the two-digit text
        // saveAlarm builds.
        timePicker.setIs24HourView(true);

        timePicker.setOnTimeChangedListener(new AlarmTimeChangedListener(this));

        findViewById(R.id.rl_cycle).setOnClickListener(new CycleClickListener(this));
        findViewById(R.id.rl_music).setOnClickListener(new MusicClickListener(this));
    }

    /**
     * -1 means no time is held. When both are set, onResume shows them instead of the stored alarm
     * time.
     */
    int pickedHour = -1, pickedMinute = -1;

    @Override
    protected void onResume() {
        super.onResume();
        if (isSleepAlarm) {
            // Here the bell name comes from the sleep music names; the wake branch uses
            // WakeSounds. Otherwise the two branches match, except that the wake branch also
            // checks that the stored time is not empty.
            if (TextUtils.isEmpty(bellLabel) && sleepAlarm != null) {
                bellLabel = MusicNameUtil.getSleepMusicName(this, sleepAlarm.bell);
                selectedMusic = sleepAlarm.bell;
            }
            if (TextUtils.isEmpty(cycleLabel) && sleepAlarm != null) {
                if (selectedWeeks != null) {
                    if (selectedWeeks.size() == 7) {
                        cycleLabel = this.getString(R.string.every_day);
                    } else if (selectedWeeks.size() == 0) {
                        cycleLabel = this.getString(R.string.never);
                    } else if (selectedWeeks.size() == 2 && selectedWeeks.contains(0) && selectedWeeks.contains(6)) {
                        cycleLabel = this.getString(R.string.weekends);
                    } else if (selectedWeeks.size() == 5 && !selectedWeeks.contains(0) && !selectedWeeks.contains(6)) {
                        cycleLabel = this.getString(R.string.work_day);
                    } else {
                        cycleLabel = WeekUtil.getWeeksText(this, selectedWeeks);
                    }
                }
            }
            if (pickedHour != -1 && pickedMinute != -1) {
                timePicker.setCurrentHour(pickedHour);
                timePicker.setCurrentMinute(pickedMinute);
            } else {
                if (sleepAlarm != null) {
                    // The stored time is split at ':', so "22:30" gives hour 22 and minute 30. A
                    // value without ':' or with non-numeric parts makes this throw.
                    String[] times = sleepAlarm.time.split(":");
                    timePicker.setCurrentHour(Integer.parseInt(times[0]));
                    timePicker.setCurrentMinute(Integer.parseInt(times[1]));
                }
            }
        } else {
            if (TextUtils.isEmpty(bellLabel) && wakeAlarm != null) {
                bellLabel = WakeSounds.getWakeName(this, wakeAlarm.bell);
                selectedMusic = wakeAlarm.bell;
            }
            if (TextUtils.isEmpty(cycleLabel) && wakeAlarm != null) {
                if (selectedWeeks != null) {
                    if (selectedWeeks.size() == 7) {
                        cycleLabel = this.getString(R.string.every_day);
                    } else if (selectedWeeks.size() == 0) {
                        cycleLabel = this.getString(R.string.never);
                    } else if (selectedWeeks.size() == 2 && selectedWeeks.contains(0) && selectedWeeks.contains(6)) {
                        cycleLabel = this.getString(R.string.weekends);
                    } else if (selectedWeeks.size() == 5 && !selectedWeeks.contains(0) && !selectedWeeks.contains(6)) {
                        cycleLabel = this.getString(R.string.work_day);
                    } else {
                        cycleLabel = WeekUtil.getWeeksText(this, selectedWeeks);
                    }
                }
            }
            if (pickedHour != -1 && pickedMinute != -1) {
                timePicker.setCurrentHour(pickedHour);
                timePicker.setCurrentMinute(pickedMinute);
            } else {
                if (wakeAlarm != null && !TextUtils.isEmpty(wakeAlarm.time)) {
                    String[] times = wakeAlarm.time.split(":");
                    timePicker.setCurrentHour(Integer.parseInt(times[0]));
                    timePicker.setCurrentMinute(Integer.parseInt(times[1]));
                }
            }
        }
        refreshLabels();
    }
}
