/*
 * Finishes ModifyIntroductionActivity. A caller that started it for a result therefore receives
 * RESULT_CANCELED.
 */
package com.yy.android.sleep.ui.profile;

import android.view.View;

/**
 * The back icon closes the editor without setting a result.
 */
final class IntroductionBackClickListener
	implements android.view.View.OnClickListener
{

	@Override
	public final void onClick(View v)
	{
		activity.finish();
	}

	IntroductionBackClickListener(ModifyIntroductionActivity activity)
	{
		this.activity = activity;
	}

	final ModifyIntroductionActivity activity;
}
