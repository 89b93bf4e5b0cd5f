/*
 * Contract for the pull header. PullToRefreshBase calls pullToRefresh and releaseToRefresh as a
 * pull crosses the header height, onPull on every move, refreshing on a release past that height,
 * and reset when a pull falls short or a refresh completes.
 */
package com.yy.android.sleep.widget.pulltorefresh.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import com.yy.android.sleep.widget.pulltorefresh.Mode;
import com.yy.android.sleep.widget.pulltorefresh.Orientation;

/**
 * The header a pull-to-refresh list shows while pulled and while refreshing. attrs holds the
 * PullToRefreshList styleable.
 */
public abstract class LoadingLayout extends FrameLayout {

    /**
     * Keeps none of its arguments; subclasses are the ones that use them.
     */
    public LoadingLayout(Context context, Mode mode, Orientation orientation, TypedArray attrs) {
        super(context);
    }

    public abstract int getContentSize();

    /**
     * scaleOfLayout is the pulled distance over the content size.
     */
    public abstract void onPull(float scaleOfLayout);

    public abstract void pullToRefresh();

    public abstract void refreshing();

    public abstract void releaseToRefresh();

    public abstract void reset();

    public abstract void setLastUpdatedLabel(CharSequence label);

    public abstract void setLoadingDrawable(Drawable imageDrawable);

    public abstract void setPullLabel(CharSequence pullLabel);

    public abstract void setRefreshingLabel(CharSequence refreshingLabel);

    public abstract void setReleaseLabel(CharSequence releaseLabel);

    public abstract void setSubText(String text);

    public abstract void setTextTypeface(Typeface tf);

    public abstract void showInvisibleViews();

    public abstract void hideAllViews();
}
