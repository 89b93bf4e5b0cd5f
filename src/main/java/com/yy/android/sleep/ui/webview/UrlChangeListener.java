/*
 * Callback that ForumViewClient calls with each finished, non-blank page url.
 */
package com.yy.android.sleep.ui.webview;

public interface UrlChangeListener {
    public void onWebViewUrlChanged(String url);
}
