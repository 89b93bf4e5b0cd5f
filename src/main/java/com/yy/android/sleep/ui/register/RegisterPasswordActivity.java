/*
 * Last step of phone registration: takes a password, registers the account using the SMS token
 * from verification, then chains an automatic login and a web login before opening user-info
 * creation. The phone number, country code and token arrive as intent extras in onCreate.
 * onPhoneRegSuc starts login with the returned account and token, and onWebLoginSuc navigates
 * onward and marks the user as new. Each stage shows a loading dialog that a later callback
 * dismisses. A failure at any stage dismisses the dialog and shows a toast.
 */
package com.yy.android.sleep.ui.register;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.yy.android.independentlogin.model.GrantResult;
import com.yy.android.independentlogin.model.RegisterResult;
import com.yy.android.sleep.R;
import com.yy.android.sleep.callback.OnLoginAck;
import com.yy.android.sleep.callback.OnPhoneRegisterAck;
import com.yy.android.sleep.callback.WebAuthLoginAck;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.entity.WebLoginResult;
import com.yy.android.sleep.log.LogUtil;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.Navigator;
import com.yy.android.sleep.ui.title.Title;
import com.yy.android.sleep.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterPasswordActivity extends BaseActivity implements OnLoginAck, OnPhoneRegisterAck,
           WebAuthLoginAck {

    private Title title;
    ImageView clearPasswordButton;
    EditText passwordInput;
    String password;
    private String email;
    String countryCode;
    String authCode;
    String phoneNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_password);
        // The keys read here ("phoneNumber", "AuthCode" with a capital A, "country_code") must
        // match the ones RegisterVerifyActivity writes. That activity puts no "email" extra, so
        // email is null when this screen starts from there.
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        email = getIntent().getStringExtra("email");
        authCode = getIntent().getStringExtra("AuthCode");
        countryCode = getIntent().getStringExtra("country_code");


        title = (Title) findViewById(R.id.title_register_password);
        title.setTitle(getString(R.string.password_setting_title));
        title.setLeftIcon(R.drawable.selector_back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setRightText(-1,null);
        clearPasswordButton = (ImageView) findViewById(R.id.iv_remove_password);
        passwordInput = (EditText) findViewById(R.id.et_input_password);

        passwordInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The text is trimmed first, so a field holding only spaces counts as empty and
                // hides the clear icon.
                String str = passwordInput.getText().toString().trim();

                if (TextUtils.isEmpty(str)) {
                    clearPasswordButton.setVisibility(View.GONE);
                } else {
                    clearPasswordButton.setVisibility(View.VISIBLE);
                }
            }
        });
        clearPasswordButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                passwordInput.setText("");
            }
        });


        findViewById(R.id.btn_complete).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The trimmed value is what gets registered, so " abc123 " is sent as "abc123".
                password = passwordInput.getText().toString().trim();
                // Both bounds are inclusive: "abc12" (5 characters) is rejected, while "abc123"
                // (6) and any 20-character password pass. The same 6 and 20 are the format
                // arguments of the error text, so change the check and the message together.
                if (TextUtils.isEmpty(password) ||(password.length() < 6 || password.length() > 20)) {
                    ToastUtil.showToast(RegisterPasswordActivity.this,
                            getString(R.string.register_pwd_error,
                                    6, 20));
                } else {
                    // The pattern accepts only one or more ASCII letters or digits from start to
                    // end. "abc_123" fails because of the underscore, and so do letters outside
                    // A–Z.
                    String pwdRegex = "^([a-zA-Z0-9])+$";
                    Pattern p = Pattern.compile(pwdRegex);
                    Matcher m = p.matcher(password);
                    if (!m.matches()) {
                        ToastUtil.showToast(RegisterPasswordActivity.this, R.string.pwd_error);
                        // Returning here leaves no loading dialog behind, because the dialog is
                        // shown only after both checks pass.
                        return ;
                    }
                    // This dialog stays up until onPhoneRegSuc or onPhoneRegFail dismisses it.
                    AppContext.INSTANCE.getDialogManager().showLoading(RegisterPasswordActivity.this, R.string.registing);
                    AppContext.INSTANCE.getDataManager().registerByPhone(phoneNumber, password, countryCode, authCode);
                }
            }
        });
    }

    @Override
    public void onLoginSuc(GrantResult result) {
        // Only logs. The auto-login dialog shown in onPhoneRegSuc stays up on this path until a
        // web-login callback dismisses it.
        LogUtil.info("RegisterPasswordActivity", " register login suc ,to web login ");
    }

    @Override
    public void onLoginFail(int errorCode, String errorStr) {
        AppContext.INSTANCE.getDialogManager().dismissLoading();
        ToastUtil.showToast(this, R.string.login_fail);
    }



    @Override
    public void onPhoneRegSuc(RegisterResult result) {
        // The registering dialog is dismissed before the auto-login one is shown, so only one
        // loading dialog is up at a time.
        AppContext.INSTANCE.getDialogManager().dismissLoading();
        //to auto login
        AppContext.INSTANCE.getDataManager().login(result.account,result.token);
        // Shown right after the login request is issued; onLoginFail, onWebLoginSuc and
        // onWebLoginFail dismiss it.
        AppContext.INSTANCE.getDialogManager().showLoading(this, R.string.auto_login);
    }

    @Override
    public void onPhoneRegFail(int resCode, String reason) {
        AppContext.INSTANCE.getDialogManager().dismissLoading();
        // An empty or null reason falls back to the generic register_fail text; otherwise the
        // given reason is shown.
        if (TextUtils.isEmpty(reason)) {
            ToastUtil.showToast(this, R.string.register_fail);
        } else {
            ToastUtil.showToast(this, reason);
        }
        LogUtil.debug("RegisterPasswordActivity", "error %s", reason);
    }

    @Override
    public void onWebLoginSuc(WebLoginResult result) {
        AppContext.INSTANCE.getDialogManager().dismissLoading();
        // Only a successful web login reaches user-info creation, and the account is flagged as
        // new at the same point.
        Navigator.openCreateUserInfo(this, false);
        AppContext.INSTANCE.getDataManager().setNewUser(true);
    }

    @Override
    public void onWebLoginFail(int errorCode, String errorStr) {
        AppContext.INSTANCE.getDialogManager().dismissLoading();
        ToastUtil.showToast(this, R.string.login_fail);
    }
}
