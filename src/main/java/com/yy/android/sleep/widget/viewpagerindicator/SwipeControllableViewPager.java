/*
 * Gates both touch paths of ViewPager behind one flag that can be changed at any time.
 */
package com.yy.android.sleep.widget.viewpagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be turned off; setCurrentItem still changes pages.
 */
public class SwipeControllableViewPager extends ViewPager {

    private boolean swipeEnabled = true;

    public SwipeControllableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While disabled, the pager never intercepts, so touches go on to the page's own views.
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns before calling super, so a disabled pager ignores the drags that reach it.
        return swipeEnabled && super.onTouchEvent(event);
    }
}
