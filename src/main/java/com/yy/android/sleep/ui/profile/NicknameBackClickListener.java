/*
 * Finishes EditTextActivity on tap. The typed text is discarded and no result is set.
 */
package com.yy.android.sleep.ui.profile;

import android.view.View;

/**
 * The back icon closes the editor without setting a result.
 */
final class NicknameBackClickListener
	implements View.OnClickListener
{

	@Override
	public final void onClick(View v)
	{
		activity.finish();
	}

	NicknameBackClickListener(EditTextActivity editTextActivity)
	{
		activity = editTextActivity;
	}

	final EditTextActivity activity;
}
