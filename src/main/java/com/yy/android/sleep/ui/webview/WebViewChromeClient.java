/*
 * Copies each page title into the activity's title bar when titleMode is 0; in any other mode the
 * bar keeps its current title. An empty or null title never overwrites it, and alerts use the
 * default handling.
 */
package com.yy.android.sleep.ui.webview;

import android.text.TextUtils;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class WebViewChromeClient extends WebChromeClient {

    final WebViewActivity activity;

    WebViewChromeClient(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {

        return super.onJsAlert(view, url, message, result);

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (activity.titleMode == 0) {
            if (!TextUtils.isEmpty(title)) {
                activity.title.setTitle(title);
            }
        }
    }
}
