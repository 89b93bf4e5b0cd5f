/*
 * Leaves the choice of page to MainProfileFragment.openWebCategory with MY_TOPIC, then reports the
 * two topic events in a fixed order. The listener holds only the fragment and no other state.
 */
package com.yy.android.sleep.ui.profile;

import android.view.View;

import com.yy.android.sleep.context.EventReporter;
import com.yy.android.sleep.entity.WebCategoryType;

/**
 * Opens my topics in a web view. Each tap then records two events.
 */
final class MyTopicClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View v)
    {
        // Opens nothing if the thread URL is empty, but both events are still recorded.
        MainProfileFragment.openWebCategory(fragment, WebCategoryType.MY_TOPIC);
        // 1.添加事件统计
        EventReporter.reportEvent("main_my_topic_tag");
        // 2.添加事件统计
        EventReporter.reportEvent("personal_my_top_2");
    }

    MyTopicClickListener(MainProfileFragment fragment)
    {
        this.fragment = fragment;
    }

    private final MainProfileFragment fragment;
}
