/*
 * Adds a footer whose inner loading view callers show and hide. It also listens to its own
 * scrolling and calls onLastItemVisible once each time the last real item comes into view, leaving
 * the header and footer rows out of the item count.
 */
package com.yy.android.sleep.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.yy.android.sleep.R;

/**
 * A pull-to-refresh list with a "loading more" footer, shown on demand, that calls
 * onLastItemVisible each time its last item comes into view.
 */
public class PullToRefreshListView extends PullToRefreshBase implements AbsListView.OnScrollListener {

    private final View footLoading;
    /**
     * Last computed visibility, so the callback fires on the change to visible rather than on
     * every scroll.
     */
    private boolean lastItemVisible;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated against the list to get layout params but not attached; addFooterView adds it.
        View footer = LayoutInflater.from(context).inflate(R.layout.ptr_loading_foot, this, false);
        footLoading = footer.findViewById(R.id.loading_more);
        addFooterView(footer, null, false);
        hideFootLoadView();
        // The list holds one scroll listener, so setting another one replaces this check.
        setOnScrollListener(this);
    }

    public void showFootLoading() {
        footLoading.setVisibility(View.VISIBLE);
    }

    public void hideFootLoadView() {
        footLoading.setVisibility(View.GONE);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The footer row does not count as an item.
        int items = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
        // Example: one header, ten items and one footer give a total of 12, and visible needs
        // first + count >= 11, which is true once the last item's row is on screen. An empty list
        // never counts.
        boolean visible = items > 0 && firstVisibleItem + visibleItemCount >= totalItemCount - getFooterViewsCount();
        if (visible && !lastItemVisible && listener != null) {
            listener.onLastItemVisible();
        }
        lastItemVisible = visible;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
