/*
 * Shows the signed-in user's profile and saves each single-field edit to the server. onCreate
 * binds the views and requests the profile, and onQueryUserInfoSuc stores it in userInfo and
 * renders it through updateViews. Each edit, whether gender, birth date, city, nickname or
 * introduction, shows the new value at once, puts only that field into a fresh pendingUserInfo and
 * calls updateUserInfo. The portrait takes uploadPicture instead. On success pendingUserInfo is
 * cleared; on failure the views are restored from userInfo and pendingUserInfo is cleared.
 */
package com.yy.android.sleep.ui.profile;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.android.sleep.R;
import com.yy.android.sleep.callback.WebFullUserInfoAck;
import com.yy.android.sleep.callback.WebQueryUserInfoAck;
import com.yy.android.sleep.callback.WebUploadPicAck;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.context.LoginManager;
import com.yy.android.sleep.entity.ResultError;
import com.yy.android.sleep.entity.WebHeadResult;
import com.yy.android.sleep.entity.WebSAuthResult;
import com.yy.android.sleep.entity.WebUserInfo;
import com.yy.android.sleep.entity.WebUserInfoResult;
import com.yy.android.sleep.log.LogUtil;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.Navigator;
import com.yy.android.sleep.ui.photo.SelectPhotoActivity;
import com.yy.android.sleep.ui.photo.TakePhotoActivity;
import com.yy.android.sleep.ui.title.Title;
import com.yy.android.sleep.util.ImageDisplayHelper;
import com.yy.android.sleep.util.PhotoRequestType;
import com.yy.android.sleep.util.ToastUtil;
import com.yy.android.sleep.widget.dialog.ChoiceDialogBuilder;
import com.yy.android.sleep.widget.dialog.ChoiceItem;
import com.yy.android.sleep.widget.dialog.ContextMenuConfig;
import com.yy.android.sleep.widget.dialog.ContextMenuItemListener;
import com.yy.android.sleep.widget.dialog.DatePickerBuilder;
import com.yy.android.sleep.widget.dialog.DatePickerDialog;
import com.yy.android.sleep.widget.dialog.ContextMenuItem;
import com.yy.android.sleep.widget.dialog.OnChoiceItemListener;
import com.yy.android.sleep.widget.dialog.OnDateSetListener;

import java.util.ArrayList;
import java.util.List;

public class ModifyProfileActivity extends BaseActivity implements WebFullUserInfoAck, WebQueryUserInfoAck, WebUploadPicAck {

    /**
     * Both request codes are PhotoRequestType ordinals, so reordering that enum changes their
     * values; onActivityResult tells results apart by them.
     */
    public static final int NICKNAME_REQUEST_CODE = PhotoRequestType.MODIFY_NICKNAME.ordinal();

    public static final int INTRODUCTION_REQUEST_CODE = PhotoRequestType.MODIFY_INTRODUCTION.ordinal();
    
    private ImageView portraitView;

    TextView nicknameView;

    TextView sexView;

    TextView birthView;

    private TextView cityView;

    TextView explainView;

    /**
     * Profile as last fetched; it stays null until onQueryUserInfoSuc, so every reader checks for
     * null first.
     */
    WebUserInfo userInfo;

    /**
     * Holds only the field of the latest edit, which is how onFullUserInfoFail knows which view to
     * roll back; each new edit replaces it.
     */
    WebUserInfo pendingUserInfo; // 用户待保存的资料

    /**
     * Order matters: index 0 is male (code 1) and index 1 is female (code 2), as added in
     * onCreate.
     */
    List<ChoiceItem> sexOptions = new ArrayList<ChoiceItem>();

    /**
     * Index 0 takes a photo and index 1 selects one; the portrait menu listener dispatches on
     * these indices.
     */
    List<ContextMenuItem> photoOptions = new ArrayList<ContextMenuItem>();

    /**
     * Renders every field from userInfo and does nothing while it is null.
     */
    private void updateViews() {
        if (userInfo != null) {

            ImageDisplayHelper.loadImage(portraitView, userInfo.getImageUrl());

            nicknameView.setText(userInfo.getUserName());
            // Any gender code other than 1 shows as female; a non-numeric code makes
            // Integer.parseInt throw NumberFormatException.
            String sex = Integer.parseInt(userInfo.getGender()) == 1 ? getString(R.string.male)
                    : getString(R.string.female);
            sexView.setText(sex);
            // A birth year of 0 means the date is hidden; otherwise year, month and day fill the
            // profile_choose_birth format.
            if (Integer.parseInt(userInfo.getBirthYear()) == 0) {
                birthView.setText(R.string.secret);
            } else {
                birthView.setText(getString(R.string.profile_choose_birth, userInfo.getBirthYear(),
                        userInfo.getBirthMonth(),userInfo.getBirthDay()));
            }

            if (TextUtils.isEmpty(userInfo.getPosition()))
                cityView.setText(R.string.secret);
            else
                cityView.setText(userInfo.getPosition());

            if (TextUtils.isEmpty(userInfo.getIntroduction()))
                explainView.setText(R.string.current_none);
            else
                explainView.setText(userInfo.getIntroduction());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. Every branch except the portrait one falls through
        // to the single updateUserInfo call at the end.
        if (resultCode == RESULT_OK) {
            if (requestCode == ChooseCityActivity.cityRequestCode) {
                // For results built by CityListAdapter, this is the "<province> <city>" string.
                String city = data.getStringExtra("city");
                cityView.setText(city);

                pendingUserInfo = new WebUserInfo();
                pendingUserInfo.setPosition(city);

            } else if (requestCode == TakePhotoActivity.REQUEST_CODE
                    || requestCode == SelectPhotoActivity.REQUEST_CODE) {
                // Only the first selected image is used. It is shown at once and uploaded as a
                // decoded bitmap, and onUploadPicFail restores the stored image if the upload
                // fails.
                ArrayList<String> urls = data.getStringArrayListExtra("selectedImages");
                String url = urls.get(0);
                ImageDisplayHelper.loadImage(portraitView, url);
                AppContext.INSTANCE.getWebAuthModel().uploadPicture(BitmapFactory.decodeFile(url));
                // The portrait goes through uploadPicture, so it skips the shared updateUserInfo
                // call below.
                return;
            } else if (requestCode == INTRODUCTION_REQUEST_CODE) {
                String tempIntroductionInput = data.getStringExtra("introductionInput");

                // An empty introduction is saved as empty, but the view shows the current_none
                // placeholder instead.
                pendingUserInfo = new WebUserInfo();
                pendingUserInfo.setIntroduction(tempIntroductionInput);

                tempIntroductionInput = TextUtils.isEmpty(tempIntroductionInput) ? getString(R.string.current_none)
                        : tempIntroductionInput;
                explainView.clearFocus();
                explainView.setText(tempIntroductionInput);
            } else if (requestCode == NICKNAME_REQUEST_CODE) {
                String nickname = data.getStringExtra("input");
                nicknameView.setText(nickname);

                pendingUserInfo = new WebUserInfo();
                pendingUserInfo.setUserName(nickname);
            }

            AppContext.INSTANCE.getWebAuthModel().updateUserInfo(pendingUserInfo);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are bound before queryUserInfo is sent, because its success callback writes
        // into them.
        setContentView(R.layout.activity_modify_profile);

        Title title = (Title) findViewById(R.id.title_profile);
        title.setTitle(getString(R.string.profile_my_title));
        title.setLeftIcon(R.drawable.selector_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setRightText(-1, null);

        // Codes 1 and 2 match updateViews, which treats 1 as male.
        sexOptions.add(new GenderOption(1, getString(R.string.male)));
        sexOptions.add(new GenderOption(2, getString(R.string.female)));

        photoOptions.add(new ContextMenuItem(getString(R.string.take_photo)));
        photoOptions.add(new ContextMenuItem(getString(R.string.select_photo)));

        portraitView = (ImageView) findViewById(R.id.iv_profile_portrait);
        nicknameView = (TextView) findViewById(R.id.tv_profile_nickname);
        sexView = (TextView) findViewById(R.id.tv_profile_sex);
        birthView = (TextView) findViewById(R.id.tv_profile_birth);
        cityView = (TextView) findViewById(R.id.tv_profile_city);
        explainView = (TextView) findViewById(R.id.tv_profile_explain);

        long myUid = LoginManager.getUid();
        AppContext.INSTANCE.getWebAuthModel().queryUserInfo(myUid, 0);

        findViewById(R.id.rl_profile_portrait).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ContextMenuConfig menu = new ContextMenuConfig();
                menu.setTitle(getString(R.string.choose_photo));
                menu.setItems(photoOptions);
                menu.setListener(new ContextMenuItemListener() {
                    @Override
                    public void onContextMenuDialogItemClick(int which, ContextMenuItem menuItem2) {
                        // which is the index into photoOptions: 0 takes a photo, 1 selects one.
                        if (which == 0) {
                            TakePhotoActivity.start(ModifyProfileActivity.this, true);
                        } else if (which == 1) {
                            SelectPhotoActivity.start(ModifyProfileActivity.this, true);
                        }
                    }
                });
                AppContext.INSTANCE.getDialogManager().showDialog(ModifyProfileActivity.this,
                        menu.createDialog());
            }

        });

        findViewById(R.id.rl_profile_sex).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // find selected index
                int selectedIndex = -1;
                // selectedIndex stays -1 when the stored gender matches no option or the user info
                // has not arrived.
                for (int i = 0; i < sexOptions.size(); i++) {
                    if (userInfo != null && ((GenderOption) sexOptions.get(i)).getGender() == Integer
                            .parseInt(userInfo.getGender())) {
                        selectedIndex = i;
                        break;
                    }
                }
                // show choice dialog
                ChoiceDialogBuilder dialogBuilder = new ChoiceDialogBuilder();
                dialogBuilder.setTitle(getString(R.string.choose_sex));
                dialogBuilder.setItems(sexOptions);
                dialogBuilder.setSelectedIndex(selectedIndex);
                dialogBuilder.setSingleChoice();
                dialogBuilder.setListener(new OnChoiceItemListener() {
                    @Override
                    public void onItemChoose(int index, ChoiceItem choiceItem) {
                        // The dialog is dismissed before saving. The option's numeric code is sent
                        // as a string, for example 2 becomes "2".
                        AppContext.INSTANCE.getDialogManager().dismissDialog();
                        sexView.setText(choiceItem.getText());
                        sexView.setTextColor(getResources().getColor(R.color.text_grey));

                        pendingUserInfo = new WebUserInfo();
                        pendingUserInfo.setGender(String.valueOf(((GenderOption) choiceItem).getGender()));
                        AppContext.INSTANCE.getWebAuthModel().updateUserInfo(pendingUserInfo);
                    }
                });
                AppContext.INSTANCE.getDialogManager().showDialog(ModifyProfileActivity.this,
                        dialogBuilder.createDialog());
            }
        });

        findViewById(R.id.rl_profile_birth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerBuilder builder = new DatePickerBuilder();
                // Year 0 means unset, so the picker opens at 1 Jan 1990 instead, as it does before
                // the user info has arrived.
                if (userInfo != null && Integer.parseInt(userInfo.getBirthYear()) != 0) {
                    builder.setDate(Integer.parseInt(userInfo.getBirthYear()), Integer.parseInt(userInfo.getBirthMonth()), Integer.parseInt(userInfo.getBirthDay()));
                } else {
                    builder.setDate(1990, 1, 1);
                }
                DatePickerDialog dialog = builder.build();
                dialog.setDateListener(new OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The picked values feed both the display and the saved fields unchanged,
                        // so the two agree.
                        String birth = getString(R.string.profile_choose_birth, year, monthOfYear, dayOfMonth);
                        birthView.setText(birth);

                        // Day, year and month are all set, so a failed save can find this edit by
                        // its non-empty birth year.
                        pendingUserInfo = new WebUserInfo();
                        pendingUserInfo.setBirthDay(String.valueOf(dayOfMonth));
                        pendingUserInfo.setBirthYear(String.valueOf(year));
                        pendingUserInfo.setBirthMonth(String.valueOf(monthOfYear));
                        AppContext.INSTANCE.getWebAuthModel().updateUserInfo(pendingUserInfo);
                    }
                });
                AppContext.INSTANCE.getDialogManager().showDialog(ModifyProfileActivity.this, dialog);
            }
        });

        findViewById(R.id.rl_profile_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the city chooser in mode 0; the chosen city comes back through
                // onActivityResult under cityRequestCode.
                Navigator.openChooseCity(ModifyProfileActivity.this, 0, 0, ChooseCityActivity.cityRequestCode);
            }
        });

        findViewById(R.id.rl_profile_nickname).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The shown nickname is passed as "message" for editing, and the result comes back
                // in the "input" extra.
                final String nickname = nicknameView.getText().toString().trim();
                Intent in = new Intent(ModifyProfileActivity.this, EditTextActivity.class);
                in.putExtra("create", false);
                in.putExtra("message", nickname);
                startActivityForResult(in, NICKNAME_REQUEST_CODE);
            }
        });

        findViewById(R.id.rl_profile_explain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String shownIntroduction = explainView.getText().toString().trim();
                String introductionMessage = "";
                // The current_none placeholder is mapped back to "" so that it is not handed over
                // as real introduction text.
                if (!getString(R.string.current_none).equals(shownIntroduction)) {
                    introductionMessage = shownIntroduction;
                }

                Intent in = new Intent(ModifyProfileActivity.this, ModifyIntroductionActivity.class);
                in.putExtra("introductionMessage", introductionMessage);
                // 120 goes out as the "maxLength" extra for the introduction editor.
                in.putExtra("maxLength", 120);
                startActivityForResult(in, INTRODUCTION_REQUEST_CODE);

            }
        });

        findViewById(R.id.btn_profile_login_out).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Logout clears the cached user info, logs out, marks the data manager as logged
                // out, then closes this screen.
                AppContext.INSTANCE.getWebAuthModel().clearUserInfo();
                LoginManager.logout();
                AppContext.INSTANCE.getDataManager().setLoggedIn(false);

                finish();
            }
        });
    }


    @Override
    public void onFullUserInfoFail(int code, String desc) {
        // A duplicate nickname gets its own message and restores the old name at once; any other
        // failure shows the server's description.
        if (code == ResultError.CODE_NICK_SAME) {
            ToastUtil.showToast(ModifyProfileActivity.this, R.string.create_user_info_nickname_save_error);
            if (userInfo != null) {
                nicknameView.setText(userInfo.getUserName());
            }
        } else {
            ToastUtil.showToast(ModifyProfileActivity.this, desc);
        }
        
        //当网络请求失败的时候恢复之前用户修改的内容
        if(pendingUserInfo != null && userInfo != null){
            // Only the first non-empty field is restored, which is enough because pendingUserInfo
            // carries one edited field.
            if(!TextUtils.isEmpty(pendingUserInfo.getUserName())){
                nicknameView.setText(userInfo.getUserName());
            }else if(!TextUtils.isEmpty(pendingUserInfo.getBirthYear())){
                birthView.setText(getString(R.string.profile_choose_birth, userInfo.getBirthYear(),
                        userInfo.getBirthMonth(),userInfo.getBirthDay())); 
            }else if(!TextUtils.isEmpty(pendingUserInfo.getGender())){
                String sex = Integer.parseInt(userInfo.getGender()) == 1 ? getString(R.string.male)
                        : getString(R.string.female);
                sexView.setText(sex);
            }else if(!TextUtils.isEmpty(pendingUserInfo.getPosition())){
                cityView.setText(userInfo.getPosition());
            }else if(!TextUtils.isEmpty(pendingUserInfo.getIntroduction())){
                explainView.setText(userInfo.getIntroduction());
            }
            
        }
        pendingUserInfo = null;
        // updateViews then redraws every field from userInfo, so when a profile has arrived the
        // screen matches it again.
        updateViews();
        LogUtil.debug("", "modify user info fail ", desc);
    }

    @Override
    public void onFullUserInfoSuc(WebSAuthResult auth) {
        ToastUtil.showToast(ModifyProfileActivity.this, R.string.modify_success);
        // Clearing the pending edit means a later failure has no field left to roll back.
        if (pendingUserInfo != null) {
            pendingUserInfo = null;
        }
    }

    @Override
    public void onQueryUserInfoFail(int code, String desc) {
        ToastUtil.showToast(ModifyProfileActivity.this, desc);
    }

    @Override
    public void onQueryUserInfoSuc(WebUserInfoResult userInfoResult) {
        // A null result only shows a short toast and leaves any earlier userInfo and views as they
        // are.
        if (userInfoResult != null) {
            userInfo = userInfoResult.webUserInfo;

            updateViews();

        } else {
            Toast.makeText(getApplicationContext(), " userInfo == null", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        
    }

    @Override
    public void onUploadPicFail(int code, String desc) {
        // The chosen image was shown before the upload, so the portrait goes back to the stored
        // URL if a profile is loaded.
        if(userInfo != null){
            ImageDisplayHelper.loadImage(portraitView, userInfo.getImageUrl());
        }
        
        ToastUtil.showToast(ModifyProfileActivity.this, R.string.modify_portrait_fail);
        LogUtil.debug("", "upload pic fail", desc);
    }

    @Override
    public void onUploadPicSuc(WebHeadResult head) {
        // The success toast appears even when head is null; the portrait is reloaded only when
        // head is present.
        ToastUtil.showToast(ModifyProfileActivity.this, R.string.modify_portrait_success);
        if (head != null) {
            // 先清空图片缓存，再加载新头像
            ImageDisplayHelper.clearCache();
            ImageDisplayHelper.loadImage(portraitView, head.imageUrl);
        }

    }

}
