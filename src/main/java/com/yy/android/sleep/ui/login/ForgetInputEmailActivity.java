/*
 * Collects the address for a password reset, prefilled from the "email" extra that the login
 * screen passes in. The next button checks the address and then opens ForgetPasswordActivity. The
 * activity is itself the input's TextWatcher, and afterTextChanged shows the clear icon only while
 * the trimmed text is non-empty. Tapping the clear icon empties the field, which runs that watcher
 * again and hides the icon. Tapping the root view hides the keyboard, and the OnModifyByMailAck
 * callbacks only show toasts.
 */
package com.yy.android.sleep.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.yy.android.independentlogin.model.BaseAuthInfo;
import com.yy.android.sleep.R;
import com.yy.android.sleep.callback.OnModifyByMailAck;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.title.Title;
import com.yy.android.sleep.util.KeyboardUtil;
import com.yy.android.sleep.util.ValidateUtil;

/**
 * Screen for entering the address that gets a password reset mail. It watches its own input to
 * toggle the clear icon. The login service sends no reset mail, so OnModifyByMailAck gets no
 * outcome.
 */
public class ForgetInputEmailActivity extends BaseActivity implements TextWatcher, OnModifyByMailAck {
    EditText emailInput;
    String email;
    private Button nextButton;
    private ImageView removeEmailIcon;

    /**
     * Validates the entered address, then opens the password reset by SMS code.
     */
    private void sendMail() {
        email = emailInput.getText().toString().trim();
        // Empty input stops at TextUtils.isEmpty, so ValidateUtil.isEmail is only called with a
        // non-empty string.
        if (!TextUtils.isEmpty(email) && ValidateUtil.isEmail(email)) {
            // No extras are put on this intent.
            startActivity(new Intent(this, ForgetPasswordActivity.class));
        } else {
            Toast.makeText(this, R.string.email_input_error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This reads the field instead of s and trims it, so input of only spaces counts as empty
        // and hides the icon.
        String account = emailInput.getText().toString().trim();
        if (!TextUtils.isEmpty(account)) {
            removeEmailIcon.setVisibility(View.VISIBLE);
        } else {
            removeEmailIcon.setVisibility(View.GONE);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_send_email);
        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboard(ForgetInputEmailActivity.this);
            }
        });
        Title title = (Title) findViewById(R.id.title_register_input);
        title.setTitle(getString(R.string.forget_pwd_title));
        title.setLeftIcon(R.drawable.selector_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title.setRightText(-1, null);
        email = getIntent().getStringExtra("email");
        findViewById(R.id.tv_email_tip);
        emailInput = (EditText) findViewById(R.id.et_input);
        removeEmailIcon = (ImageView) findViewById(R.id.iv_remove_input_email);
        nextButton = (Button) findViewById(R.id.btn_next);
        // The text is set before the watcher is added on the next line, so the prefilled address
        // does not run afterTextChanged. The clear icon keeps its layout visibility until the
        // first edit.
        emailInput.setText(email);
        emailInput.addTextChangedListener(this);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMail();
            }
        });

        removeEmailIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides this icon.
                emailInput.setText("");
            }
        });

    }

    @Override
    public void onModifySuc(BaseAuthInfo result) {
        // The application context is used so the toast does not hold on to this activity.
        Toast.makeText(getApplicationContext(), " send Mail  suc", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onModifyFail(int error, String errMsg) {
        Toast.makeText(getApplicationContext(), "fail = " + errMsg, Toast.LENGTH_SHORT).show();
    }

}
