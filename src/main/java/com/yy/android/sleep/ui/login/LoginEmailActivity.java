/*
 * Signs in with an email account. Both inputs share one focus listener and one TextWatcher, and
 * each calls updateRemoveIcons. The login button reads the trimmed inputs, hands them to the
 * DataManager from the AppContext singleton, and hides the keyboard. The outcome comes back
 * through the OnLoginAck methods. onResume refills both fields from DataManager.getFirstAccount
 * whenever an account is returned. The forgot-password link passes the current account text to
 * ForgetInputEmailActivity.
 */
package com.yy.android.sleep.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.yy.android.independentlogin.model.AccountInfo;
import com.yy.android.independentlogin.model.GrantResult;
import com.yy.android.sleep.R;
import com.yy.android.sleep.callback.OnLoginAck;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.context.DataManager;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.Navigator;
import com.yy.android.sleep.ui.register.RegisterInputEmailActivity;
import com.yy.android.sleep.util.KeyboardUtil;

/**
 * 以邮箱作为帐号时的登录界面。
 */
public class LoginEmailActivity extends BaseActivity implements OnLoginAck {
    EditText accountInput;
    EditText passwordInput;
    ImageView removeAccountIcon;
    ImageView removePasswordIcon;

    /**
     * Focus is needed as well as text because the icons depend on it. Moving focus from account to
     * password hides the account icon and may show the password icon.
     */
    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            updateRemoveIcons();
        }
    };

    /**
     * One watcher instance serves both fields, so it re-checks both icons instead of asking which
     * field s belongs to.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateRemoveIcons();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Shows a clear icon only for the focused, non-empty input.
     */
    private void updateRemoveIcons() {
        // Example: account "abc" has focus, so its icon is visible. The password is non-empty but
        // not focused, so its icon is gone.
        if (accountInput.hasFocus() && accountInput.getText().length() > 0) {
            removeAccountIcon.setVisibility(View.VISIBLE);
        } else {
            removeAccountIcon.setVisibility(View.GONE);
        }
        if (passwordInput.hasFocus() && passwordInput.getText().length() > 0) {
            removePasswordIcon.setVisibility(View.VISIBLE);
        } else {
            removePasswordIcon.setVisibility(View.GONE);
        }
    }

    private void login() {
        String account = accountInput.getText().toString().trim();
        // The password is trimmed too, so " pw " is sent as "pw".
        String password = passwordInput.getText().toString().trim();
        // The call only starts the login. The result arrives later in onLoginSuc or onLoginFail.
        AppContext.INSTANCE.getDataManager().login(account, password);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_email);
        findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboard(LoginEmailActivity.this);
            }
        });
        removeAccountIcon = (ImageView) findViewById(R.id.iv_remove_account);
        removeAccountIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountInput.setText("");
            }
        });
        removePasswordIcon = (ImageView) findViewById(R.id.iv_remove_password);
        removePasswordIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordInput.setText("");
            }
        });
        // The listeners set here call updateRemoveIcons, which reads both inputs. The inputs are
        // assigned before any user event can fire.
        accountInput = (EditText) findViewById(R.id.et_account);
        accountInput.setOnFocusChangeListener(focusListener);
        accountInput.addTextChangedListener(textWatcher);
        passwordInput = (EditText) findViewById(R.id.et_password);
        passwordInput.setOnFocusChangeListener(focusListener);
        passwordInput.addTextChangedListener(textWatcher);
        findViewById(R.id.tv_forgot_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginEmailActivity.this, ForgetInputEmailActivity.class);
                // The raw, untrimmed text is passed on. ForgetInputEmailActivity trims only when
                // its next button is pressed.
                intent.putExtra("email", accountInput.getText().toString());
                startActivity(intent);
            }
        });
        findViewById(R.id.tv_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginEmailActivity.this, RegisterInputEmailActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
                // The keyboard is hidden after login has been started, not after it finishes.
                KeyboardUtil.hideKeyboard(LoginEmailActivity.this);
            }
        });
    }

    @Override
    public void onLoginSuc(GrantResult result) {
        // Both branches go on to the main screen, so a null result still counts as a successful
        // login.
        if (result != null) {
            String uid = result.getUid();
            Toast.makeText(getApplicationContext(), " uid = " + uid, Toast.LENGTH_SHORT).show();
            Navigator.openMain(this);
        } else {
            Toast.makeText(getApplicationContext(), " result null ", Toast.LENGTH_SHORT).show();
            Navigator.openMain(this);
        }
    }

    @Override
    public void onLoginFail(int errorcode, String message) {
        // Only a toast is shown, and both fields keep their contents so the user can retry.
        Toast.makeText(getApplicationContext(), " fail = " + message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate and on every return to this screen. When an account is
        // stored, anything the user typed is replaced. The setText calls go through the
        // TextWatcher, so the clear icons update.
        AccountInfo account = DataManager.getFirstAccount();
        if (account != null) {
            accountInput.setText(account.account);
            passwordInput.setText(account.password);
        }
    }
}
