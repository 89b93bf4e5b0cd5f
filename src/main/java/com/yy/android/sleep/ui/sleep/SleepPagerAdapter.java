/*
 * Pages a sleep fragment's records two per date id: each even page shows the numbers fragment and
 * the following odd page the graph fragment for the same id. setDates sorts the ids ascending,
 * makes the largest the fragment's current one and rebuilds the pages. Because getItemPosition
 * always answers POSITION_NONE, every page is recreated on each change. Without dates, two
 * placeholder pages with empty arguments and no listener are shown.
 */
package com.yy.android.sleep.ui.sleep;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.yy.android.sleep.ui.Base.BaseFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

final class SleepPagerAdapter extends FragmentStatePagerAdapter {

    final SleepFragment sleepFragment;

    public SleepPagerAdapter(SleepFragment sleepFragment, FragmentManager fm) {
        super(fm);
        this.sleepFragment = sleepFragment;
    }

    private List<Integer> dates;

    public List<Integer> getDates() {
        return dates;
    }

    /**
     * Expects at least one id; after sorting, the last (largest) becomes currentDateId. Example:
     * {9,3,7} becomes [3,7,9] with current 9.
     */
    public void setDates(Collection<Integer> dates) {
        this.dates = new ArrayList<Integer>(dates);
        Collections.sort(this.dates);
        sleepFragment.currentDateId = this.dates.get(this.dates.size() - 1);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Two pages per date, and still two when there is none: three dates give six pages.
        return (dates == null || dates.size() == 0) ? 2 : (dates.size() * 2);
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment;
        Bundle bundle = new Bundle();
        if (dates != null && dates.size() != 0) {
            // Example with [3,7,9]: position 3 reads index 1, giving id 7, and is odd, so it is
            // the graph page for 7. The id is stored as an int under the key dateStr.
            int dateId = dates.get(position / 2);
            bundle.putInt("dateStr", dateId);
            if (position % 2 == 0) {
                fragment = new SleepNumberFragment();
                fragment.setArguments(bundle);
                SleepNumberFragment sleepNumberFragment = (SleepNumberFragment) fragment;
                sleepNumberFragment.setListener(sleepFragment);
            } else {
                fragment = new SleepGraphFragment();
                fragment.setArguments(bundle);
                SleepGraphFragment sleepGraphFragment = (SleepGraphFragment) fragment;
                sleepGraphFragment.setListener(sleepFragment);
            }
        } else {
            if (position == 0) {
                fragment = new SleepNumberFragment();
                fragment.setArguments(bundle);
            } else {
                fragment = new SleepGraphFragment();
                fragment.setArguments(bundle);
            }
        }
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
