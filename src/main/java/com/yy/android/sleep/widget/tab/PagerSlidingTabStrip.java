/*
 * Builds one TextView tab per adapter page title inside a LinearLayout, which is the scroll view's
 * only child, and draws a full-width underline and a sliding indicator beneath the tabs.
 * setViewPager reads the page count and titles at once, so the pager must already have an adapter;
 * a second call rebuilds the tabs. During a swipe, scrollPosition and scrollOffset place the
 * indicator, while selectedPosition changes only on onPageSelected and sets the tab colours.
 */
package com.yy.android.sleep.widget.tab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.android.sleep.R;

/**
 * One tab per page title of a ViewPager. A tap on a tab shows its page; the selected page's tab is
 * marked selected, in the checked text colour, and underlined. It takes the pager's page listener
 * and passes each event on to the one set with setOnPageChangeListener.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint();
    private final Paint underlinePaint = new Paint();
    private final int indicatorHeight;
    private final int underlineHeight;
    private final int tabPadding;
    private final float textSize;
    private final int textColor;
    private final int checkedTextColor;
    private final int tabBackground;
    private final boolean shouldExpand;
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegate;
    /**
     * Page the current swipe starts from. With scrollOffset, the fraction from 0 to 1 moved
     * towards the next page, it places the indicator in onDraw.
     */
    private int scrollPosition;
    private float scrollOffset;
    /**
     * Kept apart from scrollPosition so tab colours change once per selection, not on every scroll
     * step.
     */
    private int selectedPosition;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab container to at least the viewport width, which the weighted tabs of
        // shouldExpand need in order to fill the strip.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this call the underline and indicator are
        // never drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Pixel defaults are dp values times density: at density 2 the indicator is 6 px high, the
        // underline 2 px and the tab side padding 24 px.
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTab);
        indicatorPaint.setColor(a.getColor(R.styleable.PagerSlidingTab_alIndicatorColor, 0xFF2E9BE0));
        underlinePaint.setColor(a.getColor(R.styleable.PagerSlidingTab_alUnderlineColor, 0x1A000000));
        indicatorHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTab_alIndicatorHeight, (int) (3 * density));
        underlineHeight = a.getDimensionPixelSize(R.styleable.PagerSlidingTab_alUnderlineHeight, (int) density);
        tabPadding = a.getDimensionPixelSize(R.styleable.PagerSlidingTab_alTabPaddingLeftRight, (int) (12 * density));
        tabBackground = a.getResourceId(R.styleable.PagerSlidingTab_alTabBackground, 0);
        shouldExpand = a.getBoolean(R.styleable.PagerSlidingTab_alShouldExpand, false);
        // Resolved to pixels here, which is why addTab sets it with COMPLEX_UNIT_PX instead of
        // scaling it again.
        textSize = a.getDimension(R.styleable.PagerSlidingTab_alTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        textColor = a.getColor(R.styleable.PagerSlidingTab_alTextColor, 0xFF777777);
        checkedTextColor = a.getColor(R.styleable.PagerSlidingTab_alTextCheckedColor, 0xFF2E9BE0);
        a.recycle();
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Replaces any listener already on the pager, so that listener gets no more events unless
        // it is passed to setOnPageChangeListener.
        pager.setOnPageChangeListener(this);
        // Clears the tabs of an earlier call, so a second setViewPager does not append duplicates.
        tabsContainer.removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            addTab(i, pager.getAdapter().getPageTitle(i));
        }
        selectedPosition = scrollPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegate = listener;
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        if (tabBackground != 0) {
            tab.setBackgroundResource(tabBackground);
        }
        // Each listener captures its own position, so tab order must match adapter order.
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(position);
            }
        });
        // With shouldExpand every tab gets width 0 and weight 1, which splits the strip equally;
        // otherwise each tab is as wide as its text plus padding.
        tabsContainer.addView(tab, shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setSelected(i == selectedPosition);
            tab.setTextColor(i == selectedPosition ? checkedTextColor : textColor);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        // Spans the container's width, which can exceed the visible width, so the underline
        // scrolls along with the tabs.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, underlinePaint);
        // Null when there are no tabs or the position is past the last one; then only the
        // underline is drawn.
        View tab = tabsContainer.getChildAt(scrollPosition);
        if (tab == null) {
            return;
        }
        // While swiping, the indicator moves from the current tab towards the next one.
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(scrollPosition + 1);
        // Interpolates both edges. With the tab at 0..100, the next tab at 100..250 and an offset
        // of 0.4, left becomes 40 and right becomes 100 + 150 × 0.4 = 160. On the last tab, next
        // is null and the indicator stays put.
        if (next != null && scrollOffset > 0f) {
            left += (next.getLeft() - left) * scrollOffset;
            right += (next.getRight() - right) * scrollOffset;
        }
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        scrollOffset = positionOffset;
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab at scrollPosition sits in the middle: a tab at left 300 with
            // width 100, in a 400 px strip, gives a target of 300 - 150 = 150.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
        if (delegate != null) {
            delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        selectedPosition = position;
        scrollPosition = position;
        // Resetting the offset snaps the indicator onto the selected tab even when no further
        // scroll callback arrives.
        scrollOffset = 0f;
        updateTabStyles();
        invalidate();
        if (delegate != null) {
            delegate.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (delegate != null) {
            delegate.onPageScrollStateChanged(state);
        }
    }
}
