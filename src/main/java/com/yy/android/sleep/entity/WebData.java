/*
 * Mutable bean carrying an int page type, a title and a URL, each with a getter and a setter and
 * no checks.
 */
package com.yy.android.sleep.entity;

/**
 * A web page to open in WebViewActivity: its "web_type", title and URL.
 */
public class WebData {

    /**
     * This is 0 when never set.
     */
    private int type;
    private String title;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
