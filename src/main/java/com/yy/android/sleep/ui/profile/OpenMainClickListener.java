/*
 * Opens the main screen through Navigator.openMain, using the fragment's host activity, then
 * passes PROFILE to openWebCategory. Unlike ModifyProfileClickListener, it records no event.
 */
package com.yy.android.sleep.ui.profile;

import android.view.View;

import com.yy.android.sleep.entity.WebCategoryType;
import com.yy.android.sleep.ui.Navigator;

/**
 * Profile row tap when logged out. It opens the main screen.
 */
final class OpenMainClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View v)
    {
        Navigator.openMain(fragment.getActivity());
        // PROFILE is not handled by openWebCategory, so this call opens nothing.
        MainProfileFragment.openWebCategory(fragment, WebCategoryType.PROFILE);
    }

    OpenMainClickListener(MainProfileFragment fragment)
    {
        this.fragment = fragment;
    }

    private final MainProfileFragment fragment;
}
