/*
 * Wires both directions once, in the constructor. Each button's click listener jumps the pager to
 * the button's index, and the binder installs itself as the pager's page listener, replacing any
 * earlier one. The i-th child must be the button for page i.
 */
package com.yy.android.sleep.widget.tab;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

/**
 * Binds a RadioGroup's buttons, in child order, to a ViewPager's pages: a tap on a button shows its
 * page, and a page shown by other means checks its button. It listens to clicks, so the group's
 * own OnCheckedChangeListener stays free for the screen.
 */
public final class RadioTabBinder implements ViewPager.OnPageChangeListener {

    private final ViewPager pager;
    private final RadioGroup group;

    public RadioTabBinder(ViewPager pager, RadioGroup group) {
        this.pager = pager;
        this.group = group;
        for (int i = 0; i < group.getChildCount(); i++) {
            final int position = i;
            group.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The false argument switches pages without the sliding animation.
                    RadioTabBinder.this.pager.setCurrentItem(position, false);
                }
            });
        }
        pager.setOnPageChangeListener(this);
        // Checks the button of the pager's current page right away, not only after the first page
        // change.
        onPageSelected(pager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        View button = group.getChildAt(position);
        // Null when there are more pages than buttons. The id comparison skips re-checking a
        // button that is already checked.
        if (button != null && group.getCheckedRadioButtonId() != button.getId()) {
            group.check(button.getId());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
