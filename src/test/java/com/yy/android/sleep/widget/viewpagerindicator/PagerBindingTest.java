/*
 * Puts a three-page SwipeControllableViewPager into a real activity and checks each component
 * bound to it. Swiping can be switched off. The tab strip, a RadioGroup bound through
 * RadioTabBinder, and a CirclePageIndicator each move the pager when tapped and follow it when the
 * page changes. The adapter makes a plain View per page, titled "tab " plus its position.
 */
package com.yy.android.sleep.widget.viewpagerindicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.yy.android.sleep.widget.tab.PagerSlidingTabStrip;
import com.yy.android.sleep.widget.tab.RadioTabBinder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

/**
 * The page indicator, the tab strip, RadioTabBinder and SwipeControllableViewPager against a
 * three-page pager.
 */
@RunWith(RobolectricTestRunner.class)
public class PagerBindingTest {

    private Context context;
    private SwipeControllableViewPager pager;

    @Before
    public void setUp() {
        // The pager fills its pages only once attached to a window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        context = activity;
        pager = new SwipeControllableViewPager(context, null);
        activity.setContentView(pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "tab " + position;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the page view itself, because instantiateItem returns
                // it.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Measuring and laying out at 480 by 800 gives the pager a page width for the swipe to be
        // measured against.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
    }

    /**
     * Drags from x 400 to 50 in five 70 px moves, 10 ms apart, then lifts: a quick 350 px move
     * left across most of the 480 px page, enough for a ViewPager to go one page forward.
     */
    private void swipeLeft() {
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 400, 0));
        for (int i = 1; i <= 5; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 400 - i * 70, 400, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 50, 400, 0));
    }

    @Test
    public void swipesAreRefusedWhenTurnedOff() {
        pager.setSwipeEnabled(false);
        swipeLeft();
        // With swiping off the pager stays on page 0; the same gesture reaches page 1 once it is
        // back on.
        assertEquals(0, pager.getCurrentItem());

        pager.setSwipeEnabled(true);
        swipeLeft();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void tabStripSwitchesPagesOnTapAndFollowsTheSwipe() {
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(context, null);
        strip.setViewPager(pager);
        // The strip's first child holds one tab view per page, in page order.
        ViewGroup tabs = (ViewGroup) strip.getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertTrue(tabs.getChildAt(0).isSelected());

        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());

        // Exactly one tab is selected, the one for the current page, whether the page changed by a
        // tap or by setCurrentItem.
        pager.setCurrentItem(1);
        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(2).isSelected());
    }

    @Test
    public void radioTabBinderSwitchesPagesOnTapAndFollowsThePager() {
        RadioGroup group = new RadioGroup(context);
        for (int i = 0; i < 3; i++) {
            RadioButton button = new RadioButton(context);
            // RadioGroup tracks and reports its checked button by view id, so each button needs an
            // id of its own.
            button.setId(View.generateViewId());
            group.addView(button);
        }
        // A one-element array lets the anonymous listener store the last id, since captured locals
        // must be effectively final.
        final int[] lastChecked = {0};
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup g, int checkedId) {
                lastChecked[0] = checkedId;
            }
        });
        // The binder is not kept in a variable; binding alone checks the button for the pager's
        // current page 0.
        new RadioTabBinder(pager, group);
        assertEquals(group.getChildAt(0).getId(), group.getCheckedRadioButtonId());

        // Button index matches page index, so tapping the third button shows page 2.
        group.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());

        pager.setCurrentItem(1);
        assertEquals(group.getChildAt(1).getId(), group.getCheckedRadioButtonId());
        // The screen's own checked listener still hears the changes.
        assertEquals(group.getChildAt(1).getId(), lastChecked[0]);
    }

    @Test
    public void indicatorFollowsThePagerAndPassesItsEventsOn() {
        CirclePageIndicator indicator = new CirclePageIndicator(context, null);
        indicator.setViewPager(pager);
        final StringBuilder selected = new StringBuilder();
        // The listener goes on the indicator, not the pager; the indicator passes the pager's page
        // events on, so page 2 is reported exactly once.
        indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selected.append(position);
            }
        });
        pager.setCurrentItem(2);
        // currentPage is read directly, since the test is in the indicator's package.
        assertEquals(2, indicator.currentPage);
        assertEquals("2", selected.toString());
    }
}
