/*
 * Mutable share description: only platform and the summary are set by the constructor; every other
 * field stays null or false until assigned.
 */
package com.yy.android.sharesdk.entity;

/**
 * What to share and where: the text, an optional picture (a local path or an http URL) and, for
 * QZone, a title and a link.
 */
public final class ShareRequest {
    /** Platform type: 2 or 7 Sina Weibo, 3 Tencent Weibo, 5 WeChat, 6 QZone. */
    public int platform;
    public String title;
    public String targetUrl;
    public String imageUrl;
    /** WeChat only: true for Moments, false for a chat. */
    public boolean timeline;
    /**
     * Final and set only by the constructor, so the text cannot be reassigned.
     */
    private final String summary;

    public ShareRequest(int platform, String summary) {
        this.platform = platform;
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }
}
