/*
 * Delegates to the static ModifyIntroductionActivity.saveIntroduction with the held activity. The
 * trimming and the result are handled there, not in this listener.
 */
package com.yy.android.sleep.ui.profile;

import android.view.View;

/**
 * Save returns the trimmed introduction as RESULT_OK and closes the page.
 */
final class IntroductionSaveClickListener
	implements android.view.View.OnClickListener
{

	@Override
	public final void onClick(View v)
	{
		ModifyIntroductionActivity.saveIntroduction(activity);
	}

	IntroductionSaveClickListener(ModifyIntroductionActivity activity)
	{
		this.activity = activity;
	}

	final ModifyIntroductionActivity activity;
}
