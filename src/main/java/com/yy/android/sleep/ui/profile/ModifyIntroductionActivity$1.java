package com.yy.android.sleep.ui.profile;

import android.view.View;

/**
 * The back icon closes the editor without setting a result.
 */
final class ModifyIntroductionActivity$1
	implements android.view.View.OnClickListener
{

	@Override
	public final void onClick(View v)
	{
		activity.finish();
	}

	ModifyIntroductionActivity$1(ModifyIntroductionActivity modifyintroductionactivity)
	{
		activity = modifyintroductionactivity;
	}

	final ModifyIntroductionActivity activity;
}
