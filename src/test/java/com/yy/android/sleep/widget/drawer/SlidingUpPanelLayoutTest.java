/*
 * Drives SlidingUpPanelLayout with raw touch events on an 800 px tall layout whose second child is
 * a 400 px panel, and records every slide offset and state the listener reports. A drag up from
 * the panel's visible strip opens it fully. A shorter drag down from the open panel lets it settle
 * collapsed, and a touch above the panel reports nothing.
 */
package com.yy.android.sleep.widget.drawer;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SlidingUpPanelLayoutTest {

    private final StringBuilder events = new StringBuilder();

    /**
     * Sends one down, one move and one up at x = 100, so each drag is a single jump from fromY to
     * toY.
     */
    private void drag(SlidingUpPanelLayout layout, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void reportsTheSlideAndTheStateThePanelSettlesIn() {
        Context context = RuntimeEnvironment.getApplication();
        SlidingUpPanelLayout layout = new SlidingUpPanelLayout(context, null);
        layout.addView(new View(context));
        View panel = new View(context);
        layout.addView(panel, new SlidingUpPanelLayout.LayoutParams(480, 400));
        layout.setPanelSlideListener(new PanelSlideListener() {
            @Override
            public void onPanelSlide(View p, float slideOffset) {
                events.append("slide ").append(slideOffset).append(';');
            }

            @Override
            public void onPanelCollapsed(View p) {
                events.append("collapsed;");
            }

            @Override
            public void onPanelExpanded(View p) {
                events.append("expanded;");
            }

            @Override
            public void onPanelAnchored(View p) {
            }

            @Override
            public void onPanelHidden(View p) {
            }
        });
        layout.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 480, 800);
        // Collapsed, 68 px of the panel show; it travels 400 - 68 = 332 px.
        assertEquals(732, panel.getTop());

        // y 780 lies inside the visible strip from 732 to 800; moving up the full 332 px gives
        // offset 1.0, and the top ends at 800 - 400 = 400.
        drag(layout, 780, 780 - 332);
        assertEquals("slide 1.0;slide 1.0;expanded;", events.toString());
        assertEquals(400, panel.getTop());

        events.setLength(0);
        // From the open panel, 249 px down is 249 / 332 = 0.75 of the travel, so the offset falls
        // to 0.25; on release the panel settles collapsed at 0.0.
        drag(layout, 500, 500 + 249);
        assertEquals("slide 0.25;slide 0.0;collapsed;", events.toString());
        assertEquals(732, panel.getTop());

        // A touch above the panel does not move it.
        events.setLength(0);
        // The panel's top is back at 732, so y 300 to 100 stays entirely above it.
        drag(layout, 300, 100);
        assertEquals("", events.toString());
    }
}
