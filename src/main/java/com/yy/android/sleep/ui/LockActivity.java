package com.yy.android.sleep.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.android.sleep.R;
import com.yy.android.sleep.core.AlarmTimeUtil;
import com.yy.android.sleep.core.AppStore;
import com.yy.android.sleep.core.MusicIndexParser;
import com.yy.android.sleep.model.AlarmConfig;
import com.yy.android.sleep.model.MusicIndex2;
import com.yy.android.sleep.model.MusicQuestion;
import com.yy.android.sleep.util.ToastUtil;
import com.yy.android.sleep.widget.QuestionDialog;
import com.yy.android.sleep.widget.dialog.QuestionAdapter;
import com.yy.android.sleep.widget.dialog.QuestionItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Unlock screen shown over the keyguard. It is left only by picking the correct option of a
 * randomly drawn question.
 */
public class LockActivity extends Activity implements AdapterView.OnItemClickListener {
    private ListView questionList;

    private QuestionAdapter questionAdapter;
    private TextView titleView;

    private QuestionDialog questionDialog;

    private Random random = new Random();
    int correctIndex = -1;
    int selectedIndex = -1;

    /**
     * A selected value below 0 means nothing was picked. A correct answer clears the lock flag and
     * re-arms the wake alarm only if it has at least one weekday. It then stops and releases the
     * player and finishes.
     */
    static void checkAnswer(LockActivity activity, int selected, int correct) {
        if (selected < 0) {
            ToastUtil.show(activity, R.string.select_must);
        } else if (selected == correct) {
            AppStore.INSTANCE.setLocked(false);
            AlarmConfig wakeAlarm = AppStore.INSTANCE.getAlarmStore().getWakeAlarm();
            if (wakeAlarm != null && wakeAlarm.weeks != null && wakeAlarm.weeks.size() != 0) {
                AppStore.INSTANCE.getAlarmStore();
                long alarmTime = AlarmTimeUtil.getNextAlarmTime(wakeAlarm.time, wakeAlarm.weeks);
                AppStore.INSTANCE.getAlarmStore().setAlarm(alarmTime);
            }
            AppStore.INSTANCE.getPlayer().stop();
            AppStore.INSTANCE.getPlayer().release();
            activity.finish();
        } else {
            ToastUtil.show(activity, R.string.select_que_fail);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);//显示在锁屏上面
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//点亮并保持屏幕常亮

        setContentView(R.layout.activity_lock);
        Button btn = (Button) findViewById(R.id.btn_confirm);
        questionList = (ListView) findViewById(R.id.lv_question_list);
        titleView = (TextView) findViewById(R.id.tv_question_title);
        questionAdapter = new QuestionAdapter();
        questionList.setAdapter(questionAdapter);
        questionList.setOnItemClickListener(this);
        btn.setOnClickListener(new ConfirmClickListener(this));
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Passes the row of the previous selection so the adapter can unmark it before marking the
        // new one.
        questionAdapter.updateSelection(questionList.getChildAt(questionAdapter.getSelectedPosition()), view, position);
        selectedIndex = position;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so it cannot close the lock screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (questionDialog != null) {
            questionDialog.dismiss();
        }
    }

    /**
     * Runs on every resume, so a new question is drawn and a new dialog is shown each time;
     * onPause dismisses the previous dialog.
     */
    @Override
    protected void onResume() {
        super.onResume();
        List<QuestionItem> questionItems = new ArrayList<>();
        String musicIndexStr = AppStore.INSTANCE.getCache().getValue("MUSIC_UNLOCK_QUE_KEY");
        AppStore.INSTANCE.getCache();
        MusicIndex2 musicIndex = MusicIndexParser.parseQuestions(musicIndexStr);
        // With no cached questions the list stays empty and correctIndex keeps its last value, -1
        // at first.
        if (musicIndex != null && musicIndex.questions != null && musicIndex.questions.size() != 0) {
            MusicQuestion musicQuestion = (MusicQuestion) musicIndex.questions.get(random.nextInt(musicIndex.questions.size()));
            for (int i = 0; i < musicQuestion.options.size(); i++) {
                questionItems.add(new QuestionItem((String) musicQuestion.options.get(i)));
            }
            titleView.setText(musicQuestion.title);
            // answer is compared with the list position, so it is a zero-based option index held
            // as text; parseInt throws if it is not numeric.
            correctIndex = Integer.parseInt(musicQuestion.answer);
        }

        questionAdapter.setItems(questionItems);
        questionDialog = new QuestionDialog(this);
        questionDialog.setListener(new LockDialogListener(this));
        questionDialog.show();
    }
}
