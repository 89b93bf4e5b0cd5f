/*
 * Shows the code-verification step of registration. onCreate inflates the layout and sets up the
 * title bar with a back icon. It fills the tip text with the number passed in the launching
 * intent. Clicks on the root, back icon and next button go to separate listener objects, each
 * given this activity.
 */
package com.yy.android.sleep.ui.register;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.yy.android.sleep.R;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.Navigator;
import com.yy.android.sleep.ui.title.Title;

public class RegisterEmailVerifyActivity extends BaseActivity {

    private Title titleBar;
    private TextView phoneNumberView;
    /**
     * Package-private and set only in onCreate, from the intent extra.
     */
    String phoneNumber;
    EditText verifyInput;

    /**
     * Static so listener classes can open login.
     */
    static void openLogin(RegisterEmailVerifyActivity activity) {
        Navigator.openLogin(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_email_verify);
        findViewById(R.id.root).setOnClickListener(new VerifyRootClickListener(this));
        titleBar = (Title) findViewById(R.id.title_register_verify);
        titleBar.setTitle(getString(R.string.verify_title));
        titleBar.setLeftIcon(R.drawable.selector_back, new VerifyBackClickListener(this));
        titleBar.setRightText(-1, null);
        verifyInput = (EditText) findViewById(R.id.et_input_verify);
        phoneNumberView = (TextView) findViewById(R.id.tv_verify_phone_number);
        // The key must match the one the launching code used. If the extra is missing this is
        // null, and the formatted tip then shows the text "null".
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        phoneNumberView.setText(getString(R.string.email_verify_email_tip,phoneNumber));
        // The listener receives this activity and can reach phoneNumber, verifyInput and the
        // static openLogin from the same package.
        findViewById(R.id.btn_next).setOnClickListener(new VerifyNextClickListener(this));
    }

}
