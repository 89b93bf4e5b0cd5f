/*
 * Callbacks from the pull-to-refresh lists: a finished pull at the top, and the end of the list
 * coming into view.
 */
package com.yy.android.sleep.widget.pulltorefresh;

public interface OnPullRefreshListener {

    /**
     * The list was pulled down far enough at its top and released; it shows its refreshing header
     * until onRefreshComplete.
     */
    void onPullDownToRefresh(PullToRefreshBase refreshView);

    /**
     * The list's last item came into view.
     */
    void onLastItemVisible();
}
