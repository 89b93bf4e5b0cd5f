/*
 * Confirms the address taken from the "email" extra by writing it into the screen's tip text. The
 * title's back icon defers to onBackPressed. The set-password button opens MainActivity and closes
 * this screen.
 */
package com.yy.android.sleep.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yy.android.sleep.R;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.MainActivity;
import com.yy.android.sleep.ui.title.Title;

/**
 * 忘记密码，以邮箱来作为帐号的情况下的 界面
 */
public class ForgetPasswordEmailActivity extends BaseActivity {

    String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_email);
        Title title = (Title) findViewById(R.id.forget_pwd_title);
        title.setTitle(getString(R.string.forgot_pwd));
        title.setLeftIcon(R.drawable.selector_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title.setRightText(-1, null);
        // The extra is read once in onCreate and is only used for the tip text below.
        email = getIntent().getStringExtra("email");
        TextView tvEmail = (TextView) findViewById(R.id.tv_email_tip);
        // getString(id, args) fills the format placeholders of R.string.email with the address.
        tvEmail.setText(getString(R.string.email, email));
        findViewById(R.id.re_send_email).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // TODO 空回调 还未修改
            }
        });
        findViewById(R.id.btn_set_password).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // This screen is finished, so back from MainActivity does not return here.
                startActivity(new Intent(ForgetPasswordEmailActivity.this, MainActivity.class));
                finish();
            }
        });
    }

}
