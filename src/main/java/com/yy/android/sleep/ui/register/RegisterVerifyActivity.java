/*
 * Verification step of phone registration: shows the number, sends the typed SMS code for
 * checking, and runs a resend countdown. countdownTask reposts itself each second on handler,
 * rewriting resendText and decrementing countdown until it reaches 0, then makes resend clickable
 * again and resets countdown to 60. onPause saves the remaining seconds through the data manager
 * and onCreate restores them, so reopening the screen continues a running countdown. A successful
 * check forwards the returned token, the phone number and the country code to
 * RegisterPasswordActivity.
 */
package com.yy.android.sleep.ui.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.android.independentlogin.model.BaseAuthInfo;
import com.yy.android.independentlogin.model.SmsCheckResult;
import com.yy.android.sleep.R;
import com.yy.android.sleep.callback.OnSmsCheckRegisterCode;
import com.yy.android.sleep.callback.OnSmsCodeCallback;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.log.LogUtil;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.title.Title;
import com.yy.android.sleep.util.KeyboardUtil;
import com.yy.android.sleep.util.ToastUtil;

public class RegisterVerifyActivity extends BaseActivity implements OnSmsCheckRegisterCode, OnSmsCodeCallback {

    EditText codeInput;
    ImageView clearCodeButton;
    private TextView phoneText;
    TextView resendText;
    /**
     * Seconds still to display. It holds 60 while idle, ready for the next resend.
     */
    int countdown;
    private Title title;
    String phoneNumber;
    private String countryCode;
    private String authCode;

    /**
     * The handler is created as the activity is built, so countdownTask runs on that thread's
     * looper, the same thread that owns resendText.
     */
    Handler handler = new Handler();
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Starting from 60, the runs show 60, 59 … 1 about a second apart, leaving countdown
            // at 0. The next run restores the resend prompt, so the whole cycle takes about 61
            // seconds.
            if (countdown <= 0) {
                resendText.setText(R.string.no_verify_tip);
                resendText.setClickable(true);
                resendText.setTextColor(getResources().getColor(R.color.no_verify));
                countdown = 60;
                // Nothing is reposted here, so the ticking stops until handler.post is called
                // again.
                handler.removeCallbacks(countdownTask);
            } else {
                resendText.setText(getString(R.string.register_time_count_down, countdown));
                countdown--;
                // Any pending copy is removed before reposting, so there is never more than one
                // tick queued and the countdown cannot run faster than once per second.
                handler.removeCallbacks(countdownTask);
                handler.postDelayed(countdownTask,1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_register_verify);
        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboard(RegisterVerifyActivity.this);
            }
        });

        title = (Title) findViewById(R.id.title_register_verify);
        title.setTitle(getString(R.string.verify_title));
        title.setLeftIcon(R.drawable.selector_back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setRightText(-1, null);

        clearCodeButton = (ImageView) findViewById(R.id.iv_remove_verify);
        codeInput = (EditText) findViewById(R.id.et_register_input_verify);
        phoneText = (TextView) findViewById(R.id.tv_verify_phone_number);

        codeInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                String str = codeInput.getText().toString().trim();

                if (TextUtils.isEmpty(str)) {
                    clearCodeButton.setVisibility(View.GONE);
                } else {
                    clearCodeButton.setVisibility(View.VISIBLE);
                }
            }
        });

        clearCodeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                codeInput.setText("");
            }
        });
        resendText = (TextView) findViewById(R.id.tv_try_resend);

        phoneNumber = getIntent().getStringExtra("phoneNumber");
        countryCode = getIntent().getStringExtra("country_code");
        phoneText.setText(getString(R.string.verify_phone, phoneNumber));

        resendText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Making the text unclickable marks the countdown as running; onPause relies on
                // isClickable to decide what to save.
                resendText.setClickable(false);
                resendText.setTextColor(getResources().getColor(R.color.text_grey));
                // A new code is requested with no loading dialog. The countdown starts whatever
                // the result, and a failure only shows the toast in onSmsCodeFail.
                AppContext.INSTANCE.getDataManager().requestSmsCode(phoneNumber);
                ToastUtil.showToast(RegisterVerifyActivity.this, R.string.resend_verify_tip);
                // Posting with no delay makes the first tick show the current value, normally 60,
                // at once.
                handler.post(countdownTask);
            }
        });

        findViewById(R.id.btn_register_verify_next).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String str = codeInput.getText().toString().trim();
                        // The trimmed code is checked against the number this screen was opened
                        // with; onCheckSuc or onCheckFail dismisses the dialog shown next.
                        AppContext.INSTANCE.getDataManager().checkSmsCode(phoneNumber, str);
                        AppContext.INSTANCE.getDialogManager().showLoading(RegisterVerifyActivity.this,
                                R.string.register_verifying);
                    }
                });
                // A positive saved value means a countdown was running when this screen last
                // paused, so it resumes from that second with resend disabled.
                countdown = AppContext.INSTANCE.getDataManager().getCountdown();

                if (countdown > 0) {
                    resendText.setClickable(false);
                    resendText.setTextColor(getResources().getColor(R.color.text_grey));
                    handler.post(countdownTask);
                } else {
                    // A zero or negative saved value means no countdown is pending, so 60 is set
                    // ready for the first resend tap.
                    countdown = 60;
                }
    }

    @Override
    protected void onPause() {

        // While resend is clickable, countdown still holds 60 from the reset, so 0 is saved
        // instead to keep the next onCreate from treating it as a running countdown.
        super.onPause();
        // Saves the remaining seconds, or 0 when no countdown is running (resend is clickable).
        AppContext.INSTANCE.getDataManager().saveCountdown(resendText.isClickable() ? 0 : countdown);
    }

    @Override
    public void onSmsCodeSuc(BaseAuthInfo info) {}

    @Override
    public void onSmsCodeFail(int resCode, String resMsg) {
        LogUtil.debug("sms Code fail", "error %s", resMsg);
        ToastUtil.showToast(this, R.string.get_verify_fail);
    }

    @Override
    public void onCheckFail(int errorCode, String errorStr) {
        AppContext.INSTANCE.getDialogManager().dismissLoading();
        // These four codes share the verification-failed message and clear the input for retyping.
        // -10086 shows the time-out message and keeps the input. Any other code shows the given
        // text.
        if (errorCode == -10088 || errorCode == -10089 || errorCode == -10087 || errorCode == -10090) {
            ToastUtil.showToast(this, R.string.register_verify_fail);
            codeInput.setText("");
        } else if (errorCode == -10086) {
            ToastUtil.showToast(this, R.string.verify_code_time_out);
        } else {
            ToastUtil.showToast(this, errorStr);
        }
    }

    @Override
    public void onCheckSuc(SmsCheckResult result) {

        AppContext.INSTANCE.getDialogManager().dismissLoading();
        // A null result or an empty token counts as a failure, because the token is what
        // RegisterPasswordActivity passes on to registration.
        if (result == null || TextUtils.isEmpty(result.getToken())) {
            ToastUtil.showToast(this, R.string.register_verify_fail);
            LogUtil.debug("check suc", "result fail");
        } else {
            authCode = result.getToken();

            // The extra keys ("phoneNumber", "country_code", "AuthCode") must match the ones
            // RegisterPasswordActivity reads.
            Intent intent = new Intent(this, RegisterPasswordActivity.class);
            intent.putExtra("phoneNumber", phoneNumber);
            intent.putExtra("country_code", countryCode);
            intent.putExtra("AuthCode", authCode);
            startActivity(intent);
        }
    }
}
