package com.yy.sdk.statistics;

/**
 * Stand-in for the maker's statistics SDK page tracker, which cannot be had. Plain: it records
 * nothing anywhere.
 */
public final class PageTracker {
    private static final PageTracker INSTANCE = new PageTracker();

    public static PageTracker getInstance() {
        return INSTANCE;
    }

    public void onPageResume(long uid, String page) {
    }

    public void onPagePause(String page, ReportPolicy policy) {
    }
}
