package com.yy.android.sleep.ui.profile;

import android.view.View;

/**
 * The back icon closes the profile page.
 */
final class ForumUserActivity$1
	implements android.view.View.OnClickListener
{

	@Override
	public final void onClick(View v)
	{
		activity.finish();
	}

	ForumUserActivity$1(ForumUserActivity forumuseractivity)
	{
		activity = forumuseractivity;
	}

	private final ForumUserActivity activity;
}
