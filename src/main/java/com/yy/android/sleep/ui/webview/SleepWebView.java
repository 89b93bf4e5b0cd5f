/*
 * A WebView subclass that adds no behaviour; its three constructors let it be created in code or
 * inflated from a layout with attributes and a style.
 */
package com.yy.android.sleep.ui.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SleepWebView extends WebView {

    public SleepWebView(Context context) {
        super(context);
    }

    public SleepWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SleepWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
}
