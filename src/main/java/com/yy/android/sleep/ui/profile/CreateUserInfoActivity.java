/*
 * First, required step of profile creation: the user must give a nickname, a gender and a
 * portrait. The portrait comes back from the take-photo or select-photo screens, is decoded into
 * portraitBitmap and shown in the view. Submit checks the input, sends the nickname, gender and
 * uid through the web auth model behind a loading dialog, and only after the profile is saved is
 * the bitmap uploaded. A successful upload opens the optional second step. Leaving by the back key
 * or the title arrow asks whether to log out instead of closing.
 */
package com.yy.android.sleep.ui.profile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.android.sleep.R;
import com.yy.android.sleep.callback.WebFullUserInfoAck;
import com.yy.android.sleep.callback.WebUploadPicAck;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.entity.ResultError;
import com.yy.android.sleep.entity.WebHeadResult;
import com.yy.android.sleep.entity.WebSAuthResult;
import com.yy.android.sleep.entity.WebUserInfo;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.Navigator;
import com.yy.android.sleep.ui.photo.SelectPhotoActivity;
import com.yy.android.sleep.ui.photo.TakePhotoActivity;
import com.yy.android.sleep.ui.title.Title;
import com.yy.android.sleep.util.EmojiUtils;
import com.yy.android.sleep.util.ImageDisplayHelper;
import com.yy.android.sleep.util.KeyboardUtil;
import com.yy.android.sleep.util.ToastUtil;
import com.yy.android.sleep.log.LogUtil;
import com.yy.android.sleep.widget.dialog.ChoiceDialogBuilder;
import com.yy.android.sleep.widget.dialog.ChoiceItem;
import com.yy.android.sleep.widget.dialog.ConfirmConfig;
import com.yy.android.sleep.widget.dialog.ConfirmListener;
import com.yy.android.sleep.widget.dialog.ContextMenuConfig;
import com.yy.android.sleep.widget.dialog.ContextMenuItemListener;
import com.yy.android.sleep.widget.dialog.ContextMenuItem;
import com.yy.android.sleep.widget.dialog.OnChoiceItemListener;
import com.yy.android.sleep.widget.input.LengthInputFilter;

import java.util.ArrayList;
import java.util.List;

public class CreateUserInfoActivity extends BaseActivity implements WebFullUserInfoAck, WebUploadPicAck {
    /**
     * Gender choices with codes 1 and 2; a list index is what selectedSexIndex stores.
     */
    List<ChoiceItem> sexOptions = new ArrayList<ChoiceItem>();
    /**
     * Index 0 takes a photo and index 1 selects one; this order must match the checks in the menu
     * listener.
     */
    List<ContextMenuItem> photoOptions = new ArrayList<ContextMenuItem>();
    WebUserInfo userInfo;
    private ImageView portraitView;
    EditText nicknameInput;
    TextView sexText;
    /**
     * -1 means nothing chosen yet; it is passed to the choice dialog to preselect the last pick.
     */
    int selectedSexIndex = -1;
    /**
     * Gender code as a string, null until chosen; submit refuses an empty value.
     */
    String gender;

    /**
     * Non-null is the only test for a chosen portrait; it is uploaded after the profile is saved.
     */
    Bitmap portraitBitmap;
    private boolean createUserForum;

    /**
     * Confirming logs the user out, opens the main screen and closes this one; cancelling leaves
     * the form as it was.
     */
    final void showExitDialog() {
        ConfirmConfig confirmConfig = new ConfirmConfig();
        confirmConfig.setNegativeRes(R.string.continue_create_user_info);
        confirmConfig.setPositiveRes(R.string.logout_login);
        confirmConfig.setMessageRes(R.string.no_create_tip_content);

        confirmConfig.setListener(new ConfirmListener() {
            @Override
            public void onPositiveButtonClicked(int which) {
                AppContext.INSTANCE.getDataManager().logout();
                Navigator.openMain(CreateUserInfoActivity.this);
                finish();
            }

            @Override
            public void onNegativeButtonClicked(int which) {
                // ignored
            }
        });

        AppContext.INSTANCE.getDialogManager().showDialog(this, confirmConfig.createDialog());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result is assumed to come from a photo screen with at least one path in
        // "selectedImages"; only the first path is used.
        if (resultCode == RESULT_OK) {
            ArrayList<String> images = data.getStringArrayListExtra("selectedImages");
            String localPath = images.get(0);
            // decodeFile yields null for a file it cannot decode, in which case submit still
            // reports the portrait as missing even though the view shows it.
            portraitBitmap = BitmapFactory.decodeFile(localPath);
            ImageDisplayHelper.loadImage(portraitView, localPath);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_user_info);

        createUserForum = getIntent().getBooleanExtra("createUserForum", false);

        // Tapping the empty background hides the soft keyboard.
        findViewById(R.id.ll_create_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboard(CreateUserInfoActivity.this);
            }
        });

        sexOptions.add(new GenderOption(1, getString(R.string.male)));
        sexOptions.add(new GenderOption(2, getString(R.string.female)));

        photoOptions.add(new ContextMenuItem(getString(R.string.take_photo)));
        photoOptions.add(new ContextMenuItem(getString(R.string.select_photo)));

        Title title = (Title) findViewById(R.id.create_user_info_title);
        title.setTitle(getString(R.string.create_user_info_title));
        title.setLeftIcon(R.drawable.selector_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
        title.setRightText(-1, null);

        portraitView = (ImageView) findViewById(R.id.iv_create_portrait);
        portraitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContextMenuConfig menuConfig = new ContextMenuConfig();
                menuConfig.setTitle(getString(R.string.choose_photo));
                menuConfig.setItems(photoOptions);
                menuConfig.setListener(new ContextMenuItemListener() {
                    @Override
                    public void onContextMenuDialogItemClick(int index, ContextMenuItem item) {
                        if (index == 0) {
                            TakePhotoActivity.start(CreateUserInfoActivity.this, true);
                        } else if (index == 1) {
                            SelectPhotoActivity.start(CreateUserInfoActivity.this, true);
                        }
                    }
                });
                AppContext.INSTANCE.getDialogManager().showDialog(CreateUserInfoActivity.this, menuConfig.createDialog());
            }
        });

        Button submitButton = (Button) findViewById(R.id.btn_create_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: a trimmed nickname of length at least 2 as EmojiUtils
                // counts it, then a portrait, then a gender; each failure shows a toast and sends
                // nothing, for example "a" gives the limit message with 2 and 7.
                String nickname = nicknameInput.getText().toString().trim();
                if (!TextUtils.isEmpty(nickname) && EmojiUtils.getLength(nickname) >= 2) {
                    if (portraitBitmap == null) {
                        ToastUtil.showToast(CreateUserInfoActivity.this, R.string.portrait_not_empty);
                        return;
                    }

                    if (TextUtils.isEmpty(gender)) {
                        ToastUtil.showToast(CreateUserInfoActivity.this, R.string.gender_not_empty);
                        return;
                    }

                    // The same userInfo object is reused by every submit, so a retry after a
                    // failure overwrites these three fields.
                    userInfo.setGender(gender);
                    userInfo.setUserName(nickname);
                    userInfo.setUid(AppContext.INSTANCE.getDataManager().getUid());
                    AppContext.INSTANCE.getWebAuthModel().updateUserInfo(userInfo);

                    // This loading dialog is dismissed by the save failure or by either upload
                    // callback, not by the save success.
                    AppContext.INSTANCE.getDialogManager().showLoading(CreateUserInfoActivity.this, R.string.sending);
                } else {
                    ToastUtil.showToast(CreateUserInfoActivity.this, getString(R.string.nickname_limit, 2, 7));
                }
            }
        });

        // Assigned after the submit listener is set, which is fine because that listener only runs
        // on a later click.
        nicknameInput = (EditText) findViewById(R.id.et_create_nickname);
        sexText = (TextView) findViewById(R.id.tv_sex);
        findViewById(R.id.rl_create_sex).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChoiceDialogBuilder choiceBuilder = new ChoiceDialogBuilder();
                choiceBuilder.setTitle(getString(R.string.choose_sex));
                choiceBuilder.setItems(sexOptions);
                choiceBuilder.setSelectedIndex(selectedSexIndex);
                choiceBuilder.setSingleChoice();
                choiceBuilder.setListener(new OnChoiceItemListener() {
                    @Override
                    public void onItemChoose(int index, ChoiceItem choice) {
                        // Closes the choice dialog before the pick is applied.
                        AppContext.INSTANCE.getDialogManager().dismissAll();
                        sexText.setText(choice.getText());
                        sexText.setTextColor(getResources().getColor(R.color.black));
                        selectedSexIndex = index;
                        // The cast holds because sexOptions contains only GenderOption items.
                        gender = String.valueOf(((GenderOption) choice).getGender());
                    }
                });
                AppContext.INSTANCE.getDialogManager().showDialog(CreateUserInfoActivity.this, choiceBuilder.createDialog());
            }
        });

        // Caps the nickname at 7 as LengthInputFilter counts it, matching the upper bound in the
        // limit message.
        InputFilter[] filters = { new LengthInputFilter(7)};
        nicknameInput.setFilters(filters);
        userInfo = new WebUserInfo();
    }

    @Override
    public void onFullUserInfoSuc(WebSAuthResult result) {
        // The profile is saved, so the portrait upload starts and the loading dialog stays up
        // until the upload answers.
        if (portraitBitmap != null) {
            AppContext.INSTANCE.getWebAuthModel().uploadPicture(portraitBitmap);
        }
    }

    @Override
    public void onFullUserInfoFail(int code, String message) {
        AppContext.INSTANCE.getDialogManager().dismissLoading();
        // A duplicate nickname gets its own message; any other code shows the server text.
        if (code == ResultError.CODE_NICK_SAME) {
            ToastUtil.showToast(CreateUserInfoActivity.this, R.string.create_user_info_nickname_save_error);
        } else {
            ToastUtil.showToast(CreateUserInfoActivity.this, message);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back never closes this screen directly; it always goes through the exit dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onUploadPicFail(int code, String message) {
        AppContext.INSTANCE.getDialogManager().dismissLoading();
        ToastUtil.showToast(CreateUserInfoActivity.this, R.string.upload_portrait_fail);
        // The profile is already saved at this point, so only the portrait upload failed.
        LogUtil.error("", "upload pic fail ", message);

    }

    @Override
    public void onUploadPicSuc(WebHeadResult result) {
        AppContext.INSTANCE.getDialogManager().dismissLoading();
        // With the flag set, the next step opens flagged and this screen closes; that step's back
        // arrow then reopens this one. Without the flag, this screen stays on the stack beneath
        // it.
        if (createUserForum) {
            Navigator.openCreateMoreUserInfo(CreateUserInfoActivity.this, true);
            finish();
        } else {
            Navigator.openCreateMoreUserInfo(CreateUserInfoActivity.this, false);
        }
    }
}
