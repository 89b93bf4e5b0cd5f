/*
 * Leaves the choice of page to MainProfileFragment.openWebCategory with PSYCH_TEST. It then always
 * reports "main_psy_test_tag" once per tap. The fragment supplies both the call's context and its
 * state.
 */
package com.yy.android.sleep.ui.profile;

import android.view.View;

import com.yy.android.sleep.context.EventReporter;
import com.yy.android.sleep.entity.WebCategoryType;

/**
 * Opens the psych test in a web view of type 4 and records one event.
 */
final class PsychTestClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View v)
    {
        // Opens nothing if the quiz URL is empty, but the event is still recorded.
        MainProfileFragment.openWebCategory(fragment, WebCategoryType.PSYCH_TEST);
        // 添加事件统计
		EventReporter.reportEvent("main_psy_test_tag");
    }

    PsychTestClickListener(MainProfileFragment fragment)
    {
        this.fragment = fragment;
    }

    private final MainProfileFragment fragment;
}
