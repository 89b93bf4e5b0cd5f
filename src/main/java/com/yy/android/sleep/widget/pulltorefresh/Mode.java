/*
 * The two edges a pull can start from; PullToRefreshBase builds its header with PULL_FROM_START.
 */
package com.yy.android.sleep.widget.pulltorefresh;

/**
 * The edge a pull starts from: the top of a vertical list, or its bottom.
 */
public enum Mode {
    PULL_FROM_START,
    PULL_FROM_END
}
