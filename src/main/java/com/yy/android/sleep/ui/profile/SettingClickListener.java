/*
 * Starts SettingActivity with an explicit intent from the fragment's host activity, then reports
 * "main_setting_tag". The activity is fetched once and serves as both the launching Context and
 * the intent's source.
 */
package com.yy.android.sleep.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.yy.android.sleep.context.EventReporter;
import com.yy.android.sleep.ui.setting.SettingActivity;

/**
 * Opens settings and records one event per tap.
 */
final class SettingClickListener
	implements android.view.View.OnClickListener
{

	@Override
	public final void onClick(View v)
	{
		Activity activity = fragment.getActivity();
		activity.startActivity(new Intent(activity, SettingActivity.class));
		// 1.添加事件统计
		EventReporter.reportEvent("main_setting_tag");
	}

	SettingClickListener(MainProfileFragment fragment)
	{
		this.fragment = fragment;
	}

	private final MainProfileFragment fragment;
}
