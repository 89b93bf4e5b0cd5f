package com.yy.android.sleep.ui.profile;

import android.view.View;

import com.yy.android.sleep.ui.Navigator;

/**
 * Register prompt tap opens phone registration.
 */
final class MainProfileFragment$2
	implements android.view.View.OnClickListener
{

	@Override
	public final void onClick(View v)
	{
		Navigator.openRegisterPhone(fragment.getActivity());
	}

	MainProfileFragment$2(MainProfileFragment mainprofilefragment)
	{
		this.fragment = mainprofilefragment;
	}

	private final MainProfileFragment fragment;
}
