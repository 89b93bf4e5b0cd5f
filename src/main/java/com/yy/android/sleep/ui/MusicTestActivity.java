/*
 * Test screen with three buttons, each starting a test through a listener built with this
 * activity: music index, music list and unlock questions. The title is set to fixed text, and
 * onPause and onResume add nothing to the base class.
 */
package com.yy.android.sleep.ui;

import android.os.Bundle;

import com.yy.android.sleep.R;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.title.Title;

public class MusicTestActivity extends BaseActivity {
    private Title titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_test);
        titleView = (Title) findViewById(R.id.music_title);
        titleView.setTitle(" music test");
        findViewById(R.id.btn_index).setOnClickListener(new MusicIndexTestClickListener(this));
        findViewById(R.id.btn_list).setOnClickListener(new MusicListTestClickListener(this));
        findViewById(R.id.btn_unlock_que).setOnClickListener(new UnlockQueTestClickListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
