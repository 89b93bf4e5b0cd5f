/*
 * Drives the forum fragment's web view. A url starting with webviewsleep is treated as a command
 * and passed to the fragment's hookAction instead of being loaded. Each finished real page updates
 * the fragment's display, its listener and its pull-to-refresh state, while about:blank is skipped
 * in both page callbacks.
 */
package com.yy.android.sleep.ui.webview;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.yy.android.sleep.net.NetworkUtils;
import com.yy.android.sleep.log.LogUtil;

final class ForumViewClient extends WebViewClient {

    final ForumViewFragment fragment;

    ForumViewClient(ForumViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A finished page first unblocks network images. It then shows the page if the network is
        // up, or the error page if not, reports the url and ends any refresh.
        if (url.compareTo("about:blank") != 0) {
            fragment.webView.getSettings().setBlockNetworkImage(false);
            if (NetworkUtils.isNetworkAvailable()) {
                fragment.showWeb();
            } else {
                fragment.showErrorPage();
            }
            if (fragment.urlChangeListener != null) {
                fragment.urlChangeListener.onWebViewUrlChanged(url);
            }
            if (fragment.refreshLayout != null) {
                fragment.refreshLayout.onRefreshComplete();
            }
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The start time is stamped for every page start, about:blank included.
        fragment.pageStartTime = System.currentTimeMillis();
        if (url.compareTo("about:blank") != 0) {
            if (url.startsWith("webviewsleep")) {
                fragment.hookAction(url);
                fragment.webView.stopLoading();
            }
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean ret = false;
        LogUtil.info("WebView", " url = %s", url);
        // Returning true keeps the WebView from loading the command url; any other url returns
        // false and loads normally.
        if (url.startsWith("webviewsleep")) {
            fragment.hookAction(url);
            ret = true;
        }
        return ret;
    }

}
