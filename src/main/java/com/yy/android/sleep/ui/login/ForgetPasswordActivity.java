/*
 * Resets a password by phone: the user requests an SMS code, then submits the phone, code and new
 * password, and the results arrive through the password-change, SMS-code and user-info callback
 * methods. A per-second countdown on the resend label blocks repeated code requests. countdownTask
 * drives it by reposting itself on the main handler. Its remaining seconds are saved to the data
 * manager on pause and restored in onCreate, so leaving and returning does not reset the wait.
 * onResume queries the logged-in user's info to show their portrait.
 */
package com.yy.android.sleep.ui.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.android.independentlogin.model.BaseAuthInfo;
import com.yy.android.sleep.R;
import com.yy.android.sleep.callback.OnModifyByPhoneAck;
import com.yy.android.sleep.callback.OnSmsCodeCallback;
import com.yy.android.sleep.callback.WebQueryUserInfoAck;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.context.LoginManager;
import com.yy.android.sleep.entity.WebUserInfo;
import com.yy.android.sleep.entity.WebUserInfoResult;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.Navigator;
import com.yy.android.sleep.ui.title.Title;
import com.yy.android.sleep.util.ImageDisplayHelper;
import com.yy.android.sleep.util.PhoneValidator;
import com.yy.android.sleep.util.ToastUtil;
import com.yy.android.sleep.log.LogUtil;

public class ForgetPasswordActivity extends BaseActivity implements OnModifyByPhoneAck, OnSmsCodeCallback,
        WebQueryUserInfoAck {

    /**
     * Re-read from the input on each click, so the number sent is whatever the field holds at that
     * moment.
     */
    String phone;

    private ImageView portraitView;

    EditText phoneInput;

    EditText verifyInput;

    EditText newPasswordInput;

    TextView resendView;

    private WebUserInfo userInfo;

    Handler handler = new Handler();

    /**
     * Seconds left in the resend wait, reset to 60 when idle. The task shows the value before
     * decrementing, so a fresh run shows 60 down to 0 and re-enables on reaching -1.
     */
    int countdown;

    private void updatePortrait() {
        if (userInfo != null) {
            ImageDisplayHelper.loadImage(portraitView, userInfo.getImageUrl());
        } else {
            ImageDisplayHelper.loadImage(portraitView, "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        Title title = (Title) findViewById(R.id.forget_pwd_title);
        title.setTitle(getString(R.string.forget_pwd_title));
        title.setLeftIcon(R.drawable.selector_back, new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        title.setRightText(-1, null);

        portraitView = (ImageView) findViewById(R.id.iv_portrait);
        phoneInput = (EditText) findViewById(R.id.et_input_phone);
        verifyInput = (EditText) findViewById(R.id.et_input_verify);
        newPasswordInput = (EditText) findViewById(R.id.et_new_password);
        resendView = (TextView) findViewById(R.id.tv_resend_verify);
        Button submit = (Button) findViewById(R.id.btn_submit);
        resendView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                phone = phoneInput.getText().toString().trim();
                // An invalid phone only shows a toast; no countdown starts and no code is
                // requested.
                if (!PhoneValidator.isValidPhone(phone)) {
                    ToastUtil.showToast(ForgetPasswordActivity.this, R.string.login_register_input_phone_error);
                } else {
                    // Disabling resend first keeps a second tap from starting another countdown;
                    // the enabled state is also what onPause uses to tell whether a countdown is
                    // running.
                    resendView.setEnabled(false);
                    handler.post(countdownTask);
                    AppContext.INSTANCE.getDataManager().requestSmsCode(phone);
                }
            }
        });

        // 提交新密码
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                phone = phoneInput.getText().toString().trim();
                String newPassword = newPasswordInput.getText().toString().trim();
                String verify = verifyInput.getText().toString().trim();

                // The checks run in order (phone, code, then password length), and the first
                // failure shows its toast and sends nothing.
                if (!PhoneValidator.isValidPhone(phone)) {
                    ToastUtil.showToast(ForgetPasswordActivity.this, R.string.login_register_input_phone_error);
                } else {
                    if (TextUtils.isEmpty(verify)) {
                        ToastUtil.showToast(ForgetPasswordActivity.this, R.string.forget_verify_error);

                    } else {
                        // Length is measured after trim: 5 characters are rejected, while 6 and 20
                        // are accepted.
                        if (TextUtils.isEmpty(newPassword) || newPassword.length() < 6 || newPassword.length() > 20) {
                            ToastUtil.showToast(ForgetPasswordActivity.this,
                                    getString(R.string.register_pwd_error, 6, 20));
                        } else {
                            // 提交修改请求
                            AppContext.INSTANCE.getDataManager().modifyPasswordByPhone(phone, verify,
                                    newPassword);
                            // The progress dialog is dismissed in both onModifyByPhoneFail and
                            // onModifyByPhoneSuc.
                            AppContext.INSTANCE.getDialogManager().showProgress(ForgetPasswordActivity.this,
                                    R.string.forget_save_new_info);
                        }
                    }
                }
            }
        });

        // A saved 0 means no wait is pending, since onPause stores 0 while resend is enabled; any
        // other value resumes the countdown from there with resend disabled.
        countdown = AppContext.INSTANCE.getDataManager().getCountdown();
        if (countdown == 0) {
            countdown = 60;
        } else {
            resendView.setEnabled(false);
            handler.post(countdownTask);
        }

    }

    /**
     * Each run either ends the wait (countdown below 0: restores the label, re-enables resend,
     * resets to 60) or shows the remaining seconds and reposts itself 1000 ms later. Removing
     * pending copies before reposting keeps at most one copy queued, even if both onCreate and a
     * click posted it.
     */
    Runnable countdownTask = new Runnable() {

        @Override
        public void run() {
            if (countdown < 0) {
                resendView.setText(R.string.get_verify);
                resendView.setEnabled(true);
                countdown = 60;
                handler.removeCallbacks(countdownTask);
            } else {
                resendView.setText(getString(R.string.forget_get_verify_resend, countdown));
                countdown--;
                handler.removeCallbacks(countdownTask);
                handler.postDelayed(countdownTask, 1000);
            }
        }
    };

    @Override
    public void onModifyByPhoneFail(int error, String errorMessage) {
        AppContext.INSTANCE.getDialogManager().dismissProgress();
        // These two codes get the verification-failure message; every other code gets the generic
        // failure.
        if (error == -10089 || error == -10086) {
            ToastUtil.showToast(this, R.string.register_verify_fail);
        } else {
            ToastUtil.showToast(this, R.string.modify_pwd_fail);
        }

        LogUtil.debug("forgetPasswordActivity", "modify pwd error %s, errorMessage = %s", error, errorMessage);

    }

    @Override
    public void onModifyByPhoneSuc(BaseAuthInfo authInfo) {
        AppContext.INSTANCE.getDialogManager().dismissProgress();
        ToastUtil.showToast(this, R.string.modify_pwd_success);
        // After a successful change, the user is sent to the login screen.
        Navigator.openLogin(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resend is enabled exactly when no countdown runs; then nothing is left to wait for.
        AppContext.INSTANCE.getDataManager().saveCountdown(resendView.isEnabled() ? 0 : countdown);
    }

    @Override
    public void onQueryUserInfoFail(int error, String errorMessage) {

    }

    @Override
    public void onQueryUserInfoSuc(WebUserInfoResult result) {
        // On a null result, userInfo keeps its previous value, and the portrait is refreshed
        // either way.
        if (result != null) {
            this.userInfo = result.webUserInfo;
        } else {
            Toast.makeText(this, " userInfo == null", Toast.LENGTH_SHORT).show();
        }
        updatePortrait();
    }

    @Override
    protected void onResume() {
        super.onResume();
        long uid = LoginManager.getUid();
        // 获取用户头像
        AppContext.INSTANCE.getWebAuthModel().queryUserInfo(uid, 0);
        // Shows whatever user info is already held before the query answers.
        updatePortrait();
    }

    @Override
    public void onSmsCodeFail(int error, String errorMessage) {
        ToastUtil.showToast(this, R.string.get_forget_verify_fail);
        // Setting 0 cuts the wait short: the next tick shows 0 and drops to -1, and the tick after
        // that re-enables resend, within about two seconds.
        countdown = 0;
        LogUtil.debug("forgetPasswordActivity", "smsCode error %s, errorMsg = %s", error, errorMessage);
    }

    @Override
    public void onSmsCodeSuc(BaseAuthInfo authInfo) {
    }
}
