/*
 * Lays out two children and moves the second one vertically by a single value, slideOffset, from 0
 * to 1. The panel's top is always the layout height, minus the visible collapsed height, minus
 * slideOffset times the slide range, both in onLayout and while dragging. A down touch at or below
 * the panel's top is intercepted, each move sets the offset from where the drag started, and
 * release snaps the offset to 0 or 1 and tells the listener.
 */
package com.yy.android.sleep.widget.drawer;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.yy.android.sleep.R;

/**
 * Two children: the content, filling the layout, and a panel at the bottom of which sleepPanelHeight
 * (default 68dp) shows while collapsed. Dragging the panel up slides it open; on release it settles
 * expanded when more than half open, else collapsed.
 */
public class SlidingUpPanelLayout extends ViewGroup {

    /**
     * Visible height of the panel while collapsed, in pixels.
     */
    private final int panelHeight;
    private PanelSlideListener listener;
    private float slideOffset;
    private float downY;
    /**
     * downY and downOffset record where the gesture started, so each move computes the offset from
     * there instead of adding up small steps.
     */
    private float downOffset;
    /**
     * True only for a gesture that began on the panel.
     */
    private boolean dragging;

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingUpPanelLayout);
        panelHeight = a.getDimensionPixelSize(R.styleable.SlidingUpPanelLayout_sleepPanelHeight,
                (int) (68 * getResources().getDisplayMetrics().density));
        a.recycle();
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.listener = listener;
    }

    private View getPanel() {
        // The second child; ViewGroup returns null when there is none.
        return getChildAt(1);
    }

    /**
     * How far the panel travels between collapsed and expanded.
     */
    private int getSlideRange() {
        // Example: a 600-pixel panel with panelHeight 136 travels 464 pixels. The minimum of 1
        // keeps the division in onTouchEvent defined when the panel is no taller than panelHeight.
        return Math.max(1, getPanel().getMeasuredHeight() - panelHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes exactly the size it is offered, whatever the spec mode, and measures each child
        // against that size as exact, with no padding.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), 0, lp.width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY), 0, lp.height));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getChildAt(0);
        if (content != null) {
            content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        }
        View panel = getPanel();
        if (panel != null) {
            // Example: height 1920, panelHeight 136, range 464 and offset 0.5 put the top at 1920
            // - 136 - 232 = 1552.
            int top = getPanelTop();
            panel.layout(0, top, panel.getMeasuredWidth(), top + panel.getMeasuredHeight());
        }
    }

    private int getPanelTop() {
        return getHeight() - panelHeight - (int) (slideOffset * getSlideRange());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Only the down touch decides: if it lands on the panel, the panel's children lose the
        // gesture and it goes to onTouchEvent here instead.
        return getPanel() != null && event.getActionMasked() == MotionEvent.ACTION_DOWN
                && event.getY() >= getPanel().getTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View panel = getPanel();
        if (panel == null) {
            return false;
        }
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            // A down touch above the panel returns false, so the content keeps the gesture.
            dragging = event.getY() >= panel.getTop();
            downY = event.getY();
            downOffset = slideOffset;
            return dragging;
        case MotionEvent.ACTION_MOVE:
            if (dragging) {
                // Moving the finger up raises the offset: from offset 0 with a range of 464,
                // moving 232 pixels up gives 0.5.
                setSlideOffset(downOffset + (downY - event.getY()) / getSlideRange());
            }
            return dragging;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (dragging) {
                dragging = false;
                // Strictly more than half expands the panel; exactly 0.5 collapses it.
                boolean expand = slideOffset > 0.5f;
                // The panel jumps to its end position at once, and onPanelSlide is told before the
                // expanded or collapsed call.
                setSlideOffset(expand ? 1f : 0f);
                if (listener != null) {
                    if (expand) {
                        listener.onPanelExpanded(panel);
                    } else {
                        listener.onPanelCollapsed(panel);
                    }
                }
            }
            // Up and cancel are always consumed, whether dragging or not.
            return true;
        default:
            return dragging;
        }
    }

    private void setSlideOffset(float offset) {
        slideOffset = Math.max(0f, Math.min(1f, offset));
        View panel = getPanel();
        // Moves the panel by the difference from its current top without a new layout; onLayout
        // computes the same top, so a later layout keeps the panel where it is.
        panel.offsetTopAndBottom(getPanelTop() - panel.getTop());
        if (listener != null) {
            listener.onPanelSlide(panel, slideOffset);
        }
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
