/*
 * Hides its header by giving it a negative top padding equal to its measured height, and reveals
 * it by shrinking that padding. Moves made while the list is at its top grow the header by half
 * the finger's travel and switch its state when the pull crosses the header height. On release the
 * header either stays fully open in the refreshing state and the listener is called, or it hides
 * again. The refreshing flag blocks new pulls until onRefreshComplete closes the header.
 */
package com.yy.android.sleep.widget.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.yy.android.sleep.R;
import com.yy.android.sleep.widget.pulltorefresh.internal.LoadingLayout;
import com.yy.android.sleep.widget.pulltorefresh.internal.RotateLoadingLayout;

/**
 * A ListView whose first row is a pull header: pulled down at its top by more than the header's
 * height and released, it stays open and refreshing and calls onPullDownToRefresh; a shorter pull
 * closes again. List positions therefore count the header as row 0.
 */
public abstract class PullToRefreshBase extends ListView {

    private final LoadingLayout header;
    /**
     * Natural height, measured once with unbounded specs before the header is attached.
     */
    private final int headerHeight;
    /**
     * Package access, because PullToRefreshListView calls it too.
     */
    OnPullRefreshListener listener;
    private boolean refreshing;
    /**
     * Once a pull starts, it keeps following the finger even if the list is no longer at its top.
     */
    private boolean pulling;
    private float downY;
    /**
     * Last pull distance in pixels, read at release.
     */
    private float pullDistance;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefreshList);
        header = new RotateLoadingLayout(context, Mode.PULL_FROM_START, Orientation.VERTICAL, a);
        a.recycle();
        header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = header.getMeasuredHeight();
        // The header starts fully hidden, and because it is added as not selectable, tapping it
        // selects nothing.
        showHeader(0);
        addHeaderView(header, null, false);
    }

    public void setOnRefreshListener(OnPullRefreshListener listener) {
        this.listener = listener;
    }

    /**
     * Closes the refreshing header.
     */
    public void onRefreshComplete() {
        refreshing = false;
        header.reset();
        showHeader(0);
    }

    /**
     * Shows the bottom part of the header, height pixels of it.
     */
    private void showHeader(float height) {
        // Example: with headerHeight 120, a height of 50 sets the top padding to -70 and shows 50
        // pixels; a height of headerHeight gives padding 0 and the whole header.
        header.setPadding(0, (int) height - headerHeight, 0, 0);
    }

    private boolean isAtTop() {
        // An empty list counts as being at its top.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downY = event.getY();
            // pulling is not cleared here; it is reset on up or cancel.
            pullDistance = 0;
            break;
        case MotionEvent.ACTION_MOVE:
            // Half the finger's travel, so the header follows with some resistance.
            float distance = (event.getY() - downY) / 2;
            // Only a downward distance pulls; while refreshing, moves go to normal scrolling.
            if (!refreshing && (pulling || isAtTop()) && distance > 0) {
                boolean over = distance >= headerHeight;
                // The state calls happen on the first move of a pull and whenever it crosses the
                // threshold: with headerHeight 120, a move to 100 gives pullToRefresh, then 130
                // gives releaseToRefresh, then 140 gives no call.
                if (!pulling || over != (pullDistance >= headerHeight)) {
                    if (over) {
                        header.releaseToRefresh();
                    } else {
                        header.pullToRefresh();
                    }
                }
                pulling = true;
                pullDistance = distance;
                // Math.max keeps the division defined if the header measured 0 pixels high.
                header.onPull(distance / Math.max(1, headerHeight));
                showHeader(distance);
                // Consumed so the list does not scroll under the pull.
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (pulling) {
                pulling = false;
                // Reaching exactly headerHeight is enough to start a refresh.
                if (pullDistance >= headerHeight) {
                    refreshing = true;
                    showHeader(headerHeight);
                    header.refreshing();
                    if (listener != null) {
                        listener.onPullDownToRefresh(this);
                    }
                } else {
                    header.reset();
                    showHeader(0);
                }
                // Consumed so the list never sees the up event of a pull gesture.
                return true;
            }
            break;
        default:
            break;
        }
        // Touches that are not part of a pull scroll the list as usual.
        return super.onTouchEvent(event);
    }
}
