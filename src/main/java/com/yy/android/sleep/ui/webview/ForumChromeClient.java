/*
 * A chrome client for the forum view fragment. Both overrides only call the default
 * implementation, so alerts and progress behave as in a plain WebChromeClient; the fragment
 * reference is kept but not read here.
 */
package com.yy.android.sleep.ui.webview;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ForumChromeClient extends WebChromeClient {

    
    final ForumViewFragment fragment;
    
    ForumChromeClient(ForumViewFragment fragment) {
       this.fragment = fragment;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {

        return super.onJsAlert(view, url, message, result);

    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }


}
