/*
 * Checks PullToRefreshListView over a 40-item adapter laid out at 480 by 800. A pull down from the
 * top fires onPullDownToRefresh only when it passes the header height, and only once until
 * onRefreshComplete. The header takes list position 0, and onLastItemVisible fires once as the end
 * comes into view.
 */
package com.yy.android.sleep.widget.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    private PullToRefreshListView list;
    private ArrayAdapter<String> adapter;
    private final List<String> calls = new ArrayList<String>();

    @Before
    public void setUp() {
        list = new PullToRefreshListView(RuntimeEnvironment.getApplication(), null);
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < 40; i++) {
            items.add("item " + i);
        }
        adapter = new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1, items);
        list.setAdapter(adapter);
        list.setOnRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // The listener is handed the list view itself as the refreshing view.
                assertSame(list, refreshView);
                calls.add("refresh");
            }

            @Override
            public void onLastItemVisible() {
                calls.add("last");
            }
        });
        // A first measure and layout give the list its rows before any touch or position check.
        layout();
    }

    private void layout() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /**
     * Splits the drag into five equal moves, 20 ms apart, between a down and an up event; 100 to
     * 700 moves in 120 px steps, so the list sees a gradual pull.
     */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100,
                    fromY + (toY - fromY) * i / 5, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pullAtTopRefreshesOnlyPastTheHeaderHeight() {
        // A 10 px pull stays below the header height, so no callback runs.
        drag(100, 110);
        assertEquals(new ArrayList<String>(), calls);

        drag(100, 700);
        assertEquals("[refresh]", calls.toString());
        // Refreshing: a second pull waits for onRefreshComplete.
        drag(100, 700);
        assertEquals(1, calls.size());
        list.onRefreshComplete();
        // Once onRefreshComplete has reset the state, the same 600 px pull refreshes again.
        drag(100, 700);
        assertEquals("[refresh, refresh]", calls.toString());
    }

    @Test
    public void positionsCountTheHeaderAndTheLastItemIsReported() {
        assertEquals(1, list.getHeaderViewsCount());
        // The header counts as position 0, so the first adapter item sits at position 1.
        assertEquals("item 0", list.getItemAtPosition(1));
        assertEquals(new ArrayList<String>(), calls);

        // With the header at 0, position 40 is item 39, the last of the 40; the new layout brings
        // it on screen and the list reports it.
        list.setSelection(40);
        layout();
        assertEquals("[last]", calls.toString());
        // Still at the end: no second call until the last item has left the screen.
        layout();
        assertEquals(1, calls.size());
    }
}
