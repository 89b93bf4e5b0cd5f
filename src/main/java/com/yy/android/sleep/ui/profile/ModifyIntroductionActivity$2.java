package com.yy.android.sleep.ui.profile;

import android.view.View;

/**
 * Save returns the trimmed introduction as RESULT_OK and closes the page.
 */
final class ModifyIntroductionActivity$2
	implements android.view.View.OnClickListener
{

	@Override
	public final void onClick(View v)
	{
		ModifyIntroductionActivity.saveIntroduction(activity);
	}

	ModifyIntroductionActivity$2(ModifyIntroductionActivity modifyintroductionactivity)
	{
		activity = modifyintroductionactivity;
	}

	final ModifyIntroductionActivity activity;
}
