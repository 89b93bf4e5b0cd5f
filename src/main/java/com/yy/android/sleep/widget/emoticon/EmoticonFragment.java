/*
 * Builds the emoticon picker: when its view is created, it loads every emoticon from the
 * EmoticonManager singleton into a pager adapter, sets that adapter on a ViewPager, and ties a
 * circle page indicator to the pager. The adapter exists from construction, but each page copies
 * the listener when it is built, so setEmoticonListener only affects pages built after the call.
 */
package com.yy.android.sleep.widget.emoticon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.android.sleep.R;
import com.yy.android.sleep.widget.viewpagerindicator.CirclePageIndicator;

public class EmoticonFragment extends Fragment {

    private EmoticonPagerAdapter emoticonPagerAdapter = new EmoticonPagerAdapter();

    public final void setEmoticonListener(EmoticonSelectListener listener) {
        emoticonPagerAdapter.setListener(listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_emoticon, null);
        ViewPager vp_emoticon = (ViewPager) content.findViewById(R.id.vp_emoticon);
        CirclePageIndicator page_indicator = (CirclePageIndicator) content.findViewById(R.id.page_indicator);

        EmoticonManager emoticonManager = EmoticonManager.INSTANCE;
        // getEmoticonList returns a new list each time, so the pager slices its own copy.
        emoticonPagerAdapter.setEmoticons(emoticonManager.getEmoticonList());
        vp_emoticon.setAdapter(emoticonPagerAdapter);
        page_indicator.setViewPager(vp_emoticon);
        return content;
    }
}
