/*
 * Asks Navigator to open phone registration from the fragment's host activity. The fragment must
 * still be attached when tapped, because getActivity supplies that activity.
 */
package com.yy.android.sleep.ui.profile;

import android.view.View;

import com.yy.android.sleep.ui.Navigator;

/**
 * Register prompt tap opens phone registration.
 */
final class RegisterClickListener
	implements android.view.View.OnClickListener
{

	@Override
	public final void onClick(View v)
	{
		Navigator.openRegisterPhone(fragment.getActivity());
	}

	RegisterClickListener(MainProfileFragment fragment)
	{
		this.fragment = fragment;
	}

	private final MainProfileFragment fragment;
}
