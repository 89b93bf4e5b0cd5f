/*
 * Shows a lock screen over the keyguard that stays until the user answers a randomly chosen unlock
 * question. onResume reads the stored question JSON through the music model, picks one question,
 * fills the option list and title, records the answer in correctIndex, and shows a QuestionDialog
 * with the same content; onPause dismisses that dialog. Tapping a row records selectedIndex, and
 * checkAnswer compares a selected index with the correct one. ConfirmClickListener and
 * LockDialogListener are each built with this activity. Back is swallowed, so a correct answer is
 * the only way finish is called here.
 */
package com.yy.android.sleep.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.android.sleep.R;
import com.yy.android.sleep.context.AlarmScheduler;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.entity.AlarmInfo;
import com.yy.android.sleep.entity.MusicUnlockQuestion;
import com.yy.android.sleep.entity.QueListInfo;
import com.yy.android.sleep.util.ToastUtil;
import com.yy.android.sleep.widget.dialog.QuestionAdapter;
import com.yy.android.sleep.widget.dialog.QuestionConfig;
import com.yy.android.sleep.widget.dialog.QuestionDialog;
import com.yy.android.sleep.widget.dialog.QuestionItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LockActivity extends FragmentActivity implements AdapterView.OnItemClickListener {
    private ListView questionList;

    private QuestionAdapter questionAdapter;
    private TextView titleView;

    private QuestionDialog questionDialog;

    private Random random = new Random();
    /**
     * Both indexes start at -1; in selectedIndex, -1 means no option has been tapped yet.
     */
    int correctIndex = -1;
    int selectedIndex = -1;

    /**
     * A selected value below 0 means nothing was picked. A correct answer re-arms the wake alarm
     * for its next time if it is on, then stops (and so releases) the player and finishes.
     */
    static void checkAnswer(LockActivity activity, int selected, int correct) {
        // Example: if no question was loaded, correctIndex stays -1, so any tapped row (0 or more)
        // falls to the wrong-answer toast.
        if (selected < 0) {
            ToastUtil.showToast(activity, R.string.select_must);
        } else if (selected == correct) {
            AlarmInfo wakeAlarm = AppContext.INSTANCE.getAlarmScheduler().getCurrentAlarm();
            if (wakeAlarm != null && wakeAlarm.alarmOnOff) {
                long alarmTime = AlarmScheduler.parseAlarmTime(wakeAlarm.time);
                AppContext.INSTANCE.getAlarmScheduler().scheduleWake(alarmTime);
            }
            AppContext.INSTANCE.getMusicManager().stop();
            activity.finish();
        } else {
            ToastUtil.showToast(activity, R.string.select_que_fail);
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
        // The previous row's view is looked up among the visible children. Adapter position 5 with
        // first visible position 3 gives child 2; if that row is scrolled off screen, getChildAt
        // returns null.
        questionAdapter.updateSelection(questionList.getChildAt(questionAdapter.getSelectedPosition()
                - questionList.getFirstVisiblePosition()), view, position);
        selectedIndex = position;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming Back keeps the screen from being dismissed without an answer.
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

    @Override
    protected void onResume() {
        super.onResume();
        List<QuestionItem> questionItems = new ArrayList<>();
        String questionsJson = AppContext.INSTANCE.getMusicModel().getPref("MUSIC_UNLOCK_QUE_KEY");
        MusicUnlockQuestion unlockQuestions = AppContext.INSTANCE.getMusicModel().parseUnlockQuestions(questionsJson);
        // With no stored questions the list is emptied, the title keeps its earlier text, and
        // correctIndex keeps its earlier value.
        if (unlockQuestions != null && unlockQuestions.queList != null && unlockQuestions.queList.size() != 0) {
            // nextInt(size) picks an index from 0 to size-1.
            QueListInfo musicQuestion = unlockQuestions.queList.get(random.nextInt(unlockQuestions.queList.size()));
            for (int i = 0; i < musicQuestion.optionsList.size(); i++) {
                questionItems.add(new QuestionItem(musicQuestion.optionsList.get(i)));
            }
            titleView.setText(musicQuestion.stem);
            // The answer must be a decimal integer giving the option's position; any other text
            // makes parseInt throw NumberFormatException.
            correctIndex = Integer.parseInt(musicQuestion.answer);
        }

        questionAdapter.setItems(questionItems);
        // A new dialog is built on every resume, so the one dismissed in onPause is replaced
        // rather than shown again.
        questionDialog = new QuestionConfig(titleView.getText().toString(), questionItems)
                .setListener(new LockDialogListener(this)).create();
        questionDialog.showIfActive(this);
    }
}
