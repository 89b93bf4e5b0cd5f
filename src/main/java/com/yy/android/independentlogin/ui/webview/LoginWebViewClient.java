/*
 * Watches the login WebView. It hides the activity's spinner once a page that loaded a resource
 * finishes, and it intercepts navigation to the callback address. A URL beginning with
 * activity.callbackUrlPrefix is passed whole to SnsCodeLoginHelper.handleSnsCode and the activity
 * finishes. Any other URL gets WebViewClient's default handling.
 */
package com.yy.android.independentlogin.ui.webview;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yy.android.independentlogin.SnsCodeLoginHelper;

final class LoginWebViewClient extends WebViewClient {

    /**
     * Set by each resource load and cleared when a finished page hides the spinner. A page that
     * finishes with no resource loaded since leaves the spinner visible.
     */
    private boolean resourceLoaded = false;
    final LoginWebViewActivity activity;

    LoginWebViewClient(LoginWebViewActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onLoadResource(WebView browser, String url) {
        super.onLoadResource(browser, url);

        resourceLoaded = true;
    }

    @Override
    public final void onPageFinished(WebView browser, String url) {
        super.onPageFinished(browser, url);

        if (resourceLoaded) {
            resourceLoaded = false;
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView browser, String url) {
        boolean handled = false;

        if (url.startsWith(activity.callbackUrlPrefix)) {
            SnsCodeLoginHelper.INSTANCE.handleSnsCode(url);

            activity.finish();
            handled = true;
        } else {
            handled = super.shouldOverrideUrlLoading(browser, url);
        }

        return handled;
    }
}
