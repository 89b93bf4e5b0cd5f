/*
 * Chrome client tied to a ShowPermissionWebViewActivity; JavaScript alerts fall through to
 * WebChromeClient's default handling.
 */
package com.yy.android.sleep.ui.login;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ShowPermissionWebChromeClient extends WebChromeClient{

	final ShowPermissionWebViewActivity activity;
	
	ShowPermissionWebChromeClient(ShowPermissionWebViewActivity activity){
		this.activity = activity;
	}
	@Override
	final  public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}
}
