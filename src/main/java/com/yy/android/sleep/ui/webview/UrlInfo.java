/*
 * Holder pairing a url with an int index, in package-private fields.
 */
package com.yy.android.sleep.ui.webview;

public final class UrlInfo {
    String url;
    int index;
}
