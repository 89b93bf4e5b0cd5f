/*
 * Collects an email and password to register an account, then logs in with the result. onCreate
 * binds the views and hands the next button and both clear icons to listener objects that receive
 * this activity. The activity itself watches the email field only to show or hide its clear icon.
 * The static register method validates the email and sends it, with the password, to the data
 * manager. Results return through the OnMailRegisterAck callbacks. A success starts a login whose
 * outcome returns through the WebAuthLoginAck callbacks. It also styles part of the agreement text
 * as a coloured, tappable span.
 */
package com.yy.android.sleep.ui.register;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.android.independentlogin.model.RegisterResult;
import com.yy.android.sleep.R;
import com.yy.android.sleep.callback.OnMailRegisterAck;
import com.yy.android.sleep.callback.WebAuthLoginAck;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.entity.WebLoginResult;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.title.Title;
import com.yy.android.sleep.util.ValidateUtil;
import com.yy.android.sleep.widget.richtext.RichTextLinkSpan;

public class RegisterInputEmailActivity extends BaseActivity implements TextWatcher, OnMailRegisterAck, WebAuthLoginAck {

    /**
     * Package-private, like passwordInput, so the static register method and the listener classes
     * in this package can read it.
     */
    EditText emailInput;
    EditText passwordInput;
    private ImageView clearEmailButton;
    private ImageView clearPwdButton;
    private Button nextButton;
    /**
     * Holds the trimmed email from the last register call, whether or not it passed validation.
     */
    String email;

    /**
     * Stores the trimmed email on the activity, then calls mailRegister only when it is non-empty
     * and passes ValidateUtil.isEmail; otherwise only a toast is shown. The password is trimmed but
     * not checked, so it may be empty.
     */
    static void register(RegisterInputEmailActivity activity) {
        activity.email = activity.emailInput.getText().toString().trim();
        if (!TextUtils.isEmpty(activity.email) && ValidateUtil.isEmail(activity.email)) {
            String password = activity.passwordInput.getText().toString().trim();
            AppContext.INSTANCE.getDataManager().mailRegister(activity.email, password);
        } else {
            Toast.makeText(activity, R.string.email_input_error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Only emailInput registers this watcher, so the password clear icon's visibility is never
     * changed here.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field rather than the Editable argument. Trimming means a field holding only
        // spaces still hides the clear icon.
        String emailStr = emailInput.getText().toString().trim();


        // Example: typing "a" shows the icon. Deleting it, or typing just spaces, hides it.
        if (TextUtils.isEmpty(emailStr)) {
            clearEmailButton.setVisibility(View.GONE);
        } else {
            clearEmailButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_email_input);
        findViewById(R.id.root).setOnClickListener(new InputRootClickListener(this));
        Title titleBar = (Title) findViewById(R.id.title_register_input);
        titleBar.setTitle(getString(R.string.register));
        titleBar.setLeftIcon(R.drawable.selector_back, new InputBackClickListener(this));
        titleBar.setRightText(-1, null);
        emailInput = (EditText) findViewById(R.id.et_input);
        passwordInput = (EditText) findViewById(R.id.et_pwd);
        clearEmailButton = (ImageView) findViewById(R.id.iv_remove_input_email);
        clearPwdButton = (ImageView) findViewById(R.id.iv_remove_pwd);
        nextButton = (Button) findViewById(R.id.btn_next);
        TextView agreement = (TextView) findViewById(R.id.tv_agreement);


        // Registered after the views are bound, because afterTextChanged dereferences
        // clearEmailButton.
        emailInput.addTextChangedListener(this);
        nextButton.setOnClickListener(new InputNextClickListener(this));
        clearEmailButton.setOnClickListener(new ClearEmailClickListener(this));
        clearPwdButton.setOnClickListener(new ClearPwdClickListener(this));
        String agreementTv = getString(R.string.agreement_tip);
        SpannableString ss = new SpannableString(agreementTv);
        // Offsets 8 to 17 mark nine characters of agreement_tip, with the end exclusive. The
        // string must have at least 17 characters, or setSpan throws IndexOutOfBoundsException.
        ss.setSpan(new RichTextLinkSpan(this,"http://res.example/common/agreement/app_agreement.html"), 8, 17,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.no_verify));
        // Colours the same nine characters. The inclusive-end flag lets text inserted right after
        // character 17 take the colour too.
        ss.setSpan(foregroundColorSpan, 8, 17, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);


        agreement.setText(ss);
        // Without LinkMovementMethod the TextView does not dispatch taps to clickable spans, so
        // the agreement link would not respond.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * A successful registration immediately logs in with the returned account and token. The web
     * login that follows arrives in onWebLoginSuc or onWebLoginFail.
     */
    @Override
    public void onMailRegSuc(RegisterResult response) {
        Toast.makeText(getApplicationContext(), "register suc ", Toast.LENGTH_SHORT).show();
        // The account and token from the registration response are passed straight to login, so
        // the user is never asked to sign in.
        AppContext.INSTANCE.getDataManager().login(response.account,response.token);

    }

    @Override
    public void onMailRegFail(int errorCode, String errorMessage) {
        // errorCode is not shown. The message is appended directly after "fail" with no separator.
        Toast.makeText(getApplicationContext(), "fail"+errorMessage, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onWebLoginSuc(WebLoginResult loginRes) {
        Toast.makeText(getApplicationContext(), " web login suc ", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWebLoginFail(int errorCode, String errorMessage) {
        Toast.makeText(getApplicationContext(), " web login fail "+errorMessage, Toast.LENGTH_SHORT).show();
    }
}
