/*
 * Finishes the held ForumUserActivity on tap. Nothing is saved and no result is set.
 */
package com.yy.android.sleep.ui.profile;

import android.view.View;

/**
 * The back icon closes the profile page.
 */
final class ForumUserBackClickListener
	implements android.view.View.OnClickListener
{

	@Override
	public final void onClick(View v)
	{
		activity.finish();
	}

	ForumUserBackClickListener(ForumUserActivity activity)
	{
		this.activity = activity;
	}

	private final ForumUserActivity activity;
}
