/*
 * Lays out the user profile screen. The title bar gets a title and a back icon that calls
 * finish(). The portrait, nickname, sex, birth, city and explain views are looked up into fields.
 */
package com.yy.android.sleep.ui.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.android.sleep.R;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.title.Title;

/**
 * 用户基本信息界面。
 */
public class ProfileActivity extends BaseActivity {

    private ImageView portraitView;
    private TextView nicknameView;
    private TextView sexView;
    private TextView birthView;
    private TextView cityView;
    private TextView explainView;

    private Title titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        titleBar = (Title) findViewById(R.id.title_profile);
        titleBar.setTitle(getString(R.string.profile_my_title));
        titleBar.setLeftIcon(R.drawable.selector_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() closes the screen directly instead of going through onBackPressed.
                finish();
            }
        });
        titleBar.setRightText(-1, null);

        // These lookups must come after setContentView, because findViewById searches the layout
        // it installed.
        portraitView = (ImageView) findViewById(R.id.iv_portrait);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        sexView = (TextView) findViewById(R.id.tv_sex);
        birthView = (TextView) findViewById(R.id.tv_birth);
        cityView = (TextView) findViewById(R.id.tv_city);
        explainView = (TextView) findViewById(R.id.tv_explain);

    }

}
