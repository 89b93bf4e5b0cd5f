/*
 * On each tap, starts MyForumMessageActivity from the fragment's host activity, passes MY_MSG to
 * MainProfileFragment.openWebCategory and reports two events. The steps always run in that order.
 * The fragment must be attached when tapped, because getActivity supplies the Context for the
 * intent.
 */
package com.yy.android.sleep.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.yy.android.sleep.context.EventReporter;
import com.yy.android.sleep.entity.WebCategoryType;
import com.yy.android.sleep.ui.message.MyForumMessageActivity;

/**
 * Opens the forum message list. Each tap records two events.
 */
final class MessageClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View v)
    {
        // 跳转到消息页面
			Context activity = fragment.getActivity();
			activity.startActivity(new Intent(activity, MyForumMessageActivity.class));
			// MY_MSG is not handled by openWebCategory, so only the message activity opens.
			MainProfileFragment.openWebCategory(fragment, WebCategoryType.MY_MSG);
        	// 1.添加事件统计
		EventReporter.reportEvent("main_my_msg_tag");
		// 2.添加事件统计
		EventReporter.reportEvent("personal_my_msg_2");
    }

    MessageClickListener(MainProfileFragment fragment)
    {
        this.fragment = fragment;
    }

    private final MainProfileFragment fragment;
}
