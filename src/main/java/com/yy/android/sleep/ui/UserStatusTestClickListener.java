/*
 * Reads the LoginSession singleton once per tap and toasts its login flag and uid in a single
 * message. A logged-in session with uid 42 would show "logged in true, uid 42".
 */
package com.yy.android.sleep.ui;

import android.view.View;

import com.yy.android.independentlogin.LoginSession;
import com.yy.android.sleep.util.ToastUtil;

/** Push test screen: shows whether a user is logged in and the uid pushes are bound to. */
final class UserStatusTestClickListener implements View.OnClickListener {
    private final PushTest activity;

    UserStatusTestClickListener(PushTest activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LoginSession session = LoginSession.getInstance();
        ToastUtil.showToast(activity, "logged in " + session.isLoggedIn() + ", uid " + session.getUid());
    }
}
