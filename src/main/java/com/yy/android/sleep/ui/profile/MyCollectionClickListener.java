/*
 * Leaves the choice of page to MainProfileFragment.openWebCategory with MY_COLLECTION, then
 * reports the two collection events in a fixed order. The listener holds only the fragment and no
 * other state.
 */
package com.yy.android.sleep.ui.profile;

import android.view.View;

import com.yy.android.sleep.context.EventReporter;
import com.yy.android.sleep.entity.WebCategoryType;

/**
 * Opens my favourites in a web view. Each tap then records two events.
 */
final class MyCollectionClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View v)
    {
        // Opens nothing if the favourite URL is empty, but both events are still recorded.
        MainProfileFragment.openWebCategory(fragment, WebCategoryType.MY_COLLECTION);
    		// 1.添加事件统计
		EventReporter.reportEvent("main_my_collection_tag");
		// 2.添加事件统计
		EventReporter.reportEvent("personal_my_collection_2");
    }

    MyCollectionClickListener(MainProfileFragment fragment)
    {
        this.fragment = fragment;
    }

    private final MainProfileFragment fragment;
}
