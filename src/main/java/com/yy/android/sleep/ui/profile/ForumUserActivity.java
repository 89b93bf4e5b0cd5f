/*
 * Shows another user's forum profile for the "uid" intent extra. The activity asks the web auth
 * model for that user's info. The answer arrives through the onQueryUserInfoSuc and
 * onQueryUserInfoFail callbacks. refreshViews is the only place that maps userInfo onto the views.
 * It runs right after each query request, showing placeholders or the last known data, and again
 * when a success callback arrives. Because onResume also queries, a first launch sends the request
 * from both onCreate and onResume.
 */
package com.yy.android.sleep.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.android.sleep.R;
import com.yy.android.sleep.callback.WebQueryUserInfoAck;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.entity.WebUserInfo;
import com.yy.android.sleep.entity.WebUserInfoResult;
import com.yy.android.sleep.log.LogUtil;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.title.Title;
import com.yy.android.sleep.util.ImageDisplayHelper;

import java.util.Calendar;

public class ForumUserActivity extends BaseActivity implements WebQueryUserInfoAck {

    private ImageView portraitView;
    private TextView nicknameView;
    private TextView ageView;
    private TextView sexView;
    private TextView cityView;
    private TextView signatureView;
    private Title titleBar;
    /**
     * Holds the last non-null info from a success callback. A later empty result does not clear
     * it.
     */
    private WebUserInfo userInfo;
    /**
     * Is 0 when the intent has no "uid" extra, and the query is still sent with 0.
     */
    long uid = 0;

    private void refreshViews() {
        if (userInfo != null) {
            ImageDisplayHelper.loadImage(portraitView, userInfo.getImageUrl());

            String nickname = userInfo.getUserName();
            nicknameView.setText(nickname);

            String age = "";
            // A null birth year, or one that parses to 0, shows the secret text instead of an age.
            // The month and day are parsed only in this branch.
            if (userInfo.getBirthYear() != null && Integer.parseInt(userInfo.getBirthYear()) != 0) {

                int year = Integer.parseInt(userInfo.getBirthYear());
                int month = Integer.parseInt(userInfo.getBirthMonth());
                int day = Integer.parseInt(userInfo.getBirthDay());
                Calendar birthday = Calendar.getInstance();
                birthday.set(Calendar.YEAR, year);
                // The stored month is 1-based (DatePickerDialog), Calendar's 0-based.
                birthday.set(Calendar.MONTH, month - 1);
                birthday.set(Calendar.DAY_OF_MONTH, day);
                long current = System.currentTimeMillis();
                // Calendar.getInstance keeps the current time of day, so the difference is whole
                // days at 86400000 ms per day, with any fraction dropped.
                long days = (current - birthday.getTimeInMillis()) / 86400000L;
                // The age is days / 365, plus one when there is a remainder. For example, 3660
                // days gives 10 with remainder 10, so the age is 11; exactly 3650 days stays 10.
                int tempAge = (int) (days / 365);
                if (days % 365 > 0) {
                    tempAge++;
                }
                age = getString(R.string.profile_age, String.valueOf(tempAge));

            } else {
                age =  getString(R.string.secret);
            }
            ageView.setText(age);

            // A gender value of 1 shows male, and any other parsed number shows female.
            int sexInt = Integer.parseInt(userInfo.getGender());
            String sex = sexInt == 1 ? getString(R.string.male) : getString(R.string.female);
            sexView.setText(getString(R.string.profile_sex, sex));

            String address = userInfo.getPosition();
            if (TextUtils.isEmpty(address)) {
                address = getString(R.string.current_none);
            }
            cityView.setText(address);

            String introduction = userInfo.getIntroduction();
            if (TextUtils.isEmpty(introduction)) {
                introduction = getString(R.string.current_none);
            }
            signatureView.setText(introduction);

            titleBar.setTitle(getString(R.string.profile_title, userInfo.getUserName()));
        } else {
            // With no data yet, the portrait is loaded with an empty URL and every text shows the
            // secret or none placeholder.
            ImageDisplayHelper.loadImage(portraitView, "");
            nicknameView.setText("");
            ageView.setText(R.string.secret);
            sexView.setText(R.string.secret);
            cityView.setText(R.string.current_none);
            signatureView.setText(R.string.current_none);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbs_user_info);

        titleBar = (Title) findViewById(R.id.bbs_profile_title);

        //左侧返回按钮
        titleBar.setLeftIcon(R.drawable.back_black, new ForumUserBackClickListener(this));
        titleBar.setRightText(-1, null);

        portraitView = (ImageView) findViewById(R.id.iv_forum_portrait);
        nicknameView = (TextView) findViewById(R.id.tv_forum_nickname);
        ageView = (TextView) findViewById(R.id.tv_forum_age);
        sexView = (TextView) findViewById(R.id.tv_forum_sex);
        cityView = (TextView) findViewById(R.id.tv_forum_city);
        signatureView = (TextView) findViewById(R.id.tv_forum_signature);


        Intent intent = getIntent();

        uid = intent.getLongExtra("uid",0);

        // The result comes back through this activity's WebQueryUserInfoAck methods. The
        // refreshViews call right after shows whatever userInfo holds at this moment.
        AppContext.INSTANCE.getWebAuthModel().queryUserInfo(uid, 1);
        refreshViews();
        findViewById(R.id.btn_forum_post).setOnClickListener(new UserThreadsClickListener(this));
        
    }

    @Override
    public void onQueryUserInfoFail(int errorCode, String errorMsg) {
        // On failure, userInfo and the views are left as they were; the message is shown in a
        // toast and logged.
        Toast.makeText(getApplicationContext(), "errorMsg = %s" + errorMsg, Toast.LENGTH_SHORT).show();
        LogUtil.error("ForumUser", "errorCode = %s, errorMsg = %s", errorCode, errorMsg);
    }

    @Override
    public void onQueryUserInfoSuc(WebUserInfoResult result) {
        // A null result, or one without info, keeps the previous userInfo, but the views are still
        // refreshed.
        if (result != null && result.webUserInfo != null) {
            userInfo = result.webUserInfo;
        }
        refreshViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs after onCreate on the first start, so later resumes refetch the same uid.
        AppContext.INSTANCE.getWebAuthModel().queryUserInfo(uid, 1);
        refreshViews();
    }
}
