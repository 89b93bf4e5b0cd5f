/*
 * Second, optional step of profile creation, where the user may set a birth date and a city and
 * then submit them. onCreate builds an empty WebUserInfo; the date picker and the city result fill
 * it, and submit sends it through the web auth model behind a loading dialog that both save
 * callbacks dismiss. Each onResume queries the current user's info, and the query callback stores
 * it so refreshPortrait can show its image URL. The "moreUserForum" extra decides whether leaving
 * returns to the first step, simply finishes, or opens the main screen.
 */
package com.yy.android.sleep.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.android.sleep.R;
import com.yy.android.sleep.callback.WebFullUserInfoAck;
import com.yy.android.sleep.callback.WebQueryUserInfoAck;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.entity.WebSAuthResult;
import com.yy.android.sleep.entity.WebUserInfo;
import com.yy.android.sleep.entity.WebUserInfoResult;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.Navigator;
import com.yy.android.sleep.ui.title.Title;
import com.yy.android.sleep.util.ImageDisplayHelper;
import com.yy.android.sleep.util.ToastUtil;
import com.yy.android.sleep.widget.dialog.DatePickerBuilder;
import com.yy.android.sleep.widget.dialog.DatePickerDialog;
import com.yy.android.sleep.widget.dialog.OnDateSetListener;

public class CreateMoreUserInfoActivity extends BaseActivity implements WebFullUserInfoAck, WebQueryUserInfoAck {

    TextView birthText;
    private TextView cityText;
    private ImageView portraitView;

    /**
     * Holds only what the user set on this screen; it is submitted as is, so untouched fields keep
     * their WebUserInfo defaults.
     */
    WebUserInfo editedUserInfo;
    /**
     * Null until a query succeeds with a non-null result.
     */
    private WebUserInfo queriedUserInfo;
    boolean moreUserForum;

    /**
     * Uses an empty URL while no queried info exists, so the view is reset rather than left
     * unchanged.
     */
    private void refreshPortrait() {
        if (queriedUserInfo != null) {
            ImageDisplayHelper.loadImage(portraitView, queriedUserInfo.getImageUrl());
        } else {
            ImageDisplayHelper.loadImage(portraitView, "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is treated as a city pick, whatever the request code; the city and
        // province ids are read but discarded, and only the city name is kept as the position.
        if (resultCode == RESULT_OK) {
            data.getIntExtra("city_id", 0);
            data.getIntExtra("province_id", 0);
            String city = data.getStringExtra("city");
            cityText.setText(city);
            cityText.setTextColor(getResources().getColor(R.color.black));
            editedUserInfo.setPosition(city);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_user_info_more);

        moreUserForum = getIntent().getBooleanExtra("moreUserForum", false);
        Title title = (Title) findViewById(R.id.create_more_user_info_title);
        title.setTitle(getString(R.string.create_user_info_title));
        title.setLeftIcon(R.drawable.selector_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the flag set, going back reopens the first profile step before this screen
                // closes.
                if (moreUserForum) {
                    Navigator.openCreateUserInfo(CreateMoreUserInfoActivity.this, moreUserForum);
                }
                finish();
            }
        });
        title.setRightText(-1, null);

        editedUserInfo = new WebUserInfo();
        birthText = (TextView) findViewById(R.id.tv_create_more_birth);
        cityText = (TextView) findViewById(R.id.tv_create_more_city);
        portraitView = (ImageView) findViewById(R.id.iv_create_more_portrait);

        findViewById(R.id.btn_create_more_ignore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches close this screen; only without the flag is the main screen opened
                // as well.
                if (moreUserForum) {
                    finish();
                } else {
                    finish();
                    Navigator.openMain(CreateMoreUserInfoActivity.this);
                }
            }
        });

        findViewById(R.id.btn_create_more_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog stays up until onFullUserInfoSuc or onFullUserInfoFail
                // dismisses it.
                AppContext.INSTANCE.getWebAuthModel().updateUserInfo(editedUserInfo);
                AppContext.INSTANCE.getDialogManager().showLoading(CreateMoreUserInfoActivity.this, R.string.sending);
            }
        });

        findViewById(R.id.rl_create_more_birth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerBuilder builder = new DatePickerBuilder();
                // The picker opens on 1990, 1, 1 whether or not a date was already picked.
                builder.setDate(1990, 1, 1);
                DatePickerDialog datePickerDialog = builder.build();
                datePickerDialog.setDateListener(new OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker's values go into the text and into the info exactly as
                        // reported, each stored as a decimal string, for example year 1990 becomes
                        // "1990".
                        String date = getString(R.string.profile_choose_birth, year, monthOfYear, dayOfMonth);
                        editedUserInfo.setBirthYear(String.valueOf(year));
                        editedUserInfo.setBirthMonth(String.valueOf(monthOfYear));
                        editedUserInfo.setBirthDay(String.valueOf(dayOfMonth));

                        birthText.setText(date);
                        birthText.setTextColor(getResources().getColor(R.color.black));
                    }
                });
                AppContext.INSTANCE.getDialogManager().showDialog(CreateMoreUserInfoActivity.this, datePickerDialog);
            }
        });

        findViewById(R.id.rl_create_more_province).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the province level (type 0, id 0); the pick comes back through
                // onActivityResult.
                Navigator.openChooseCity(CreateMoreUserInfoActivity.this, 0, 0, ChooseCityActivity.cityRequestCode);
            }
        });
    }

    /**
     * A failed query is ignored, so the portrait keeps whatever it last showed.
     */
    @Override
    public void onQueryUserInfoFail(int errorCode, String message) {

    }

    @Override
    public void onQueryUserInfoSuc(WebUserInfoResult result) {
        // A null result only shows a toast; the portrait is still refreshed from any earlier
        // query.
        if (result != null) {
            queriedUserInfo = result.webUserInfo;
        } else {
            Toast.makeText(this, " userInfo == null", Toast.LENGTH_SHORT).show();
        }
        refreshPortrait();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queried on every resume so the portrait follows changes made on other screens; until the
        // answer arrives, the earlier info is shown.
        long uid = AppContext.INSTANCE.getDataManager().getUid();
        AppContext.INSTANCE.getWebAuthModel().queryUserInfo(uid, 0);
        refreshPortrait();
    }

    @Override
    public void onFullUserInfoSuc(WebSAuthResult result) {
        AppContext.INSTANCE.getDialogManager().dismissLoading();
        // With the flag set the screen just closes; otherwise the main screen opens and this one
        // stays on the stack.
        if (moreUserForum) {
            finish();
        } else {
            Navigator.openMain(this);
        }
    }

    @Override
    public void onFullUserInfoFail(int code, String message) {
        // On failure the user stays here with the edits intact and sees the server message.
        AppContext.INSTANCE.getDialogManager().dismissLoading();
        ToastUtil.showToast(CreateMoreUserInfoActivity.this, message);

    }
}
