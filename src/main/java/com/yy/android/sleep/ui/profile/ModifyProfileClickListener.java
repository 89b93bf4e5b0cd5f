/*
 * Reports "personal_avatar_2" before anything else, then opens ModifyProfileActivity from the
 * fragment's host activity. After that it passes PROFILE to openWebCategory. The fragment must be
 * attached when tapped, because its activity is the Context used to start the editor.
 */
package com.yy.android.sleep.ui.profile;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.yy.android.sleep.context.EventReporter;
import com.yy.android.sleep.entity.WebCategoryType;

/**
 * Profile row tap when logged in. It records the avatar event and then opens the profile editor.
 */
final class ModifyProfileClickListener
	implements android.view.View.OnClickListener
{

	@Override
	public final void onClick(View v)
	{
    	EventReporter.reportEvent("personal_avatar_2");

       	Context activity = fragment.getActivity();

        activity.startActivity(new Intent(activity, ModifyProfileActivity.class));
        // PROFILE is not handled by openWebCategory, so this call opens nothing.
        MainProfileFragment.openWebCategory(fragment, WebCategoryType.PROFILE);
    }

	ModifyProfileClickListener(MainProfileFragment fragment)
	{
		this.fragment = fragment;
	}

	private final MainProfileFragment fragment;
}
