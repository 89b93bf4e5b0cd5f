/*
 * Gates the other user's thread list on login: LoginManager.isLoggedIn chooses between
 * Navigator.openLoginForForum and opening the page. When logged in, the URL comes from the web
 * auth model's getUserThreadUrl for activity.uid. The uid is read at tap time, so it must be set
 * before the button can be used.
 */
package com.yy.android.sleep.ui.profile;

import android.view.View;

import com.yy.android.sleep.R;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.context.LoginManager;
import com.yy.android.sleep.ui.Navigator;

final class UserThreadsClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public final void onClick(View v)
    {
    	// Logged-out users go to login first. Only logged-in users can open the thread list.
    	if (!LoginManager.isLoggedIn()) {
       	 			Navigator.openLoginForForum(activity);
       		 } else {
       			 
               		// Opens this user's threads in a web view of type 3, titled with the
               		// other-user notes string.
               		String urlhead = AppContext.INSTANCE.getWebAuthModel().getUserThreadUrl(activity.uid);
               		String title = activity.getString(R.string.str_other_note);
               		int type = 3;
               		Navigator.openWebView(activity, urlhead, type, title);
           
       		 }
    }

    UserThreadsClickListener(ForumUserActivity activity)
    {
        this.activity = activity;
    }

    private final ForumUserActivity activity;
}
