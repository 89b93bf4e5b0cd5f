/*
 * Builds a screen with a title bar, a loading view and a WebView that loads the "url" extra. The
 * title and loadingView fields are package-visible so that the separate web and chrome clients can
 * update them while the page loads. Each client is given this activity.
 */
package com.yy.android.sleep.ui.login;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.yy.android.sleep.R;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.title.Title;

/**
 * Shows the web page given as the "url" extra; its clients put the page's title in the title bar
 * and hide the loading view once it has loaded.
 */
public class ShowPermissionWebViewActivity extends BaseActivity {

    /**
     * Read by the chrome and web clients created in onCreate, so it must be assigned before they
     * are attached.
     */
    Title title;
    View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_permission_web_view);
        title = (Title) findViewById(R.id.permission_title);
        title.setLeftIcon(R.drawable.selector_back, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setRightText(-1, null);
        loadingView = findViewById(R.id.load_progress);
        WebView webView = (WebView) findViewById(R.id.content_webView);
        webView.setWebViewClient(new ShowPermissionWebViewClient(this));
        webView.setWebChromeClient(new ShowPermissionWebChromeClient(this));
        // Callers must supply the "url" extra, because getStringExtra returns null when it is
        // absent.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
