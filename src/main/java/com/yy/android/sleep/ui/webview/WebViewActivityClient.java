/*
 * Drives the activity's web view and its error page with two flags. hasError is set by
 * onReceivedError and cleared by each onLoadResource; resourceLoaded records that a resource has
 * arrived since showWeb last ran. A url starting with webviewsleep goes to hookAction instead of
 * loading.
 */
package com.yy.android.sleep.ui.webview;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yy.android.sleep.net.NetworkUtils;
import com.yy.android.sleep.log.LogUtil;

final class WebViewActivityClient extends WebViewClient {

    final WebViewActivity activity;

    /**
     * Lets onPageFinished call showWeb once per batch of loaded resources; the flag is reset when
     * used.
     */
    private boolean resourceLoaded = false;

    private boolean hasError = false;

    WebViewActivityClient(WebViewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        resourceLoaded = true;
        hasError = false;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // Trace: an error with no resource loaded after it leaves hasError true, so the view is
        // hidden and the error page shown. A resource loaded after the error clears the flag, and
        // the page is shown instead.
        if (hasError) {
            activity.webView.setVisibility(View.GONE);
            activity.showErrorPage();
        } else {
            super.onPageFinished(view, url);
            activity.webView.setVisibility(View.VISIBLE);

            // These early returns, for about:blank and for a lost network, skip the refresh
            // completion below, so the refreshing flag stays as it was.
            if (url.compareTo("about:blank") == 0) {
                return;
            }
            if (!NetworkUtils.isNetworkAvailable()) {
                activity.showErrorPage();
                return;
            }
            activity.webView.getSettings().setBlockNetworkImage(false);
            if (resourceLoaded) {
                resourceLoaded = false;
                activity.showWeb();
            }
        }
        if (activity.refreshLayout != null) {
            activity.refreshLayout.onRefreshComplete();
            activity.refreshing = false;
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.pageStartTime = System.currentTimeMillis();
        LogUtil.error("dev", " url = %s , pageStartTime = %s", url, activity.pageStartTime);
        if (url.compareTo("about:blank") != 0) {
            if (url.startsWith("webviewsleep")) {
                activity.hookAction(url);
                activity.webView.stopLoading();
            }
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Read by onPageFinished; only a later onLoadResource clears it.
        hasError = true;
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean ret = false;
        LogUtil.info("WebViewActivity", " url = %s", url);
        if (url.startsWith("webviewsleep")) {
            activity.hookAction(url);
            ret = true;
        }
        return ret;
    }

}
