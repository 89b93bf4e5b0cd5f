/*
 * Web client for ShowPermissionWebViewActivity. A URL containing "${ticket}" is rewritten and
 * loaded again, and once a page finishes after loading resources, the page title is copied into
 * the activity's title bar and its loading view is hidden.
 */
package com.yy.android.sleep.ui.login;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ShowPermissionWebViewClient extends WebViewClient {

	/**
	 * Set by any resource load and cleared in onPageFinished, so the title and loading-view update
	 * runs only when resources loaded since the last finish.
	 */
	private boolean resourceLoaded = false;
	final ShowPermissionWebViewActivity activity;

	ShowPermissionWebViewClient(ShowPermissionWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	final public void onLoadResource(WebView webView, String url) {
		super.onLoadResource(webView, url);
		resourceLoaded = true;
	}

	final public void onPageFinished(WebView webView, String url) {
		Log.v("onPageFinished", url);
		if (resourceLoaded) {
			resourceLoaded = false;
			activity.title.setTitle(webView.getTitle());
			activity.loadingView.setVisibility(View.GONE);
		}
	}

	final public void onPageStarted(WebView webView, String url, Bitmap bitmap) {

		Log.v("onPageStarted", url);
		// reload the page with the ticket placeholder replaced
		String placeholder = "${ticket}";
		// For example, ".../page?${ticket}" becomes ".../page?ticket=", which is loaded again;
		// super then receives the rewritten URL.
		if(url.contains(placeholder)){
			url = url.replace(placeholder, "ticket=");
			webView.loadUrl(url);
		}
		super.onPageStarted(webView, url, bitmap);
	}

}
