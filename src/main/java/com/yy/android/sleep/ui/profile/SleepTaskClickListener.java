/*
 * Leaves the choice of page to MainProfileFragment.openWebCategory with SLEEP_TASK. It then always
 * reports "main_sleep_task_tag" once per tap. The fragment supplies both the call's context and
 * its state.
 */
package com.yy.android.sleep.ui.profile;

import android.view.View;

import com.yy.android.sleep.context.EventReporter;
import com.yy.android.sleep.entity.WebCategoryType;

/**
 * Opens the sleep task in a web view of type 5 and records one event.
 */
final class SleepTaskClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View v)
    {
        // Opens nothing if the sleep quiz URL is empty, but the event is still recorded.
        MainProfileFragment.openWebCategory(fragment, WebCategoryType.SLEEP_TASK);
		// 添加事件统计
		EventReporter.reportEvent("main_sleep_task_tag");
    }

    SleepTaskClickListener(MainProfileFragment fragment)
    {
        this.fragment = fragment;
    }

    private final MainProfileFragment fragment;
}
