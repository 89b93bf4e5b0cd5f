/*
 * Shows a sign-in page in a full-screen WebView with a centred spinner, building its views in
 * code. onCreate clears cached and earlier page state, reads the target URL from the launching
 * Intent's "url" extra, keeps that URL's redirect_uri value in callbackUrlPrefix and then loads
 * the page. LoginWebViewClient is created with this activity and reads callbackUrlPrefix and
 * progressBar directly. It finishes the activity when navigation reaches the callback, and the
 * back key also finishes it.
 */
package com.yy.android.independentlogin.ui.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class LoginWebViewActivity extends Activity {

    private WebView webView;
    /**
     * Created as a field initializer, so the client already holds this activity before onCreate
     * runs.
     */
    private LoginWebViewClient webViewClient = new LoginWebViewClient(this);
    /**
     * Holds "" until onCreate replaces it with the redirect_uri query value.
     */
    String callbackUrlPrefix = "";
    ProgressBar progressBar;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout root = new LinearLayout(getApplicationContext());
        root.setOrientation(LinearLayout.VERTICAL);

        FrameLayout frameLayout = new FrameLayout(getApplicationContext());
        // A height of 0 with weight 1 makes the frame take all the vertical space left in the
        // root.
        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            0);
        frameParams.weight = 1;
        frameLayout.setLayoutParams(frameParams);
        webView = new WebView(this);
        frameLayout.addView(webView);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(lp);

        progressBar = new ProgressBar(this);
        FrameLayout.LayoutParams pbParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT);
        pbParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(pbParams);
        frameLayout.addView(progressBar);
        root.addView(frameLayout);

        setContentView(root);

        webView.setWebViewClient(webViewClient);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Blanks the page, wipes cache including disk files, turns caching off for later loads and
        // drops form data and history, all before the target URL loads.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.clearCache(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.clearFormData();
        webView.clearHistory();

        Intent intent = getIntent();
        String targetUrl = intent.getStringExtra("url");
        // the sign-in page hands its code to the redirect_uri its URL names
        callbackUrlPrefix = Uri.parse(targetUrl).getQueryParameter("redirect_uri");
        webView.loadUrl(targetUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        // Only the first back-key event closes the activity, skipping WebView history. Held-down
        // repeats go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            LoginWebViewActivity.this.finish();
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }
}
