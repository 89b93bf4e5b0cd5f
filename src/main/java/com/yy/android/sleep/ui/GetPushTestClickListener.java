/*
 * Calls resumePush on the PushMgr singleton on every tap. The constructor ignores the activity it
 * is given and keeps no reference.
 */
package com.yy.android.sleep.ui;

import android.view.View;

import com.yy.pushsvc.PushMgr;

/** Push test screen: starts receiving pushes again (binds or starts the push service). */
final class GetPushTestClickListener implements View.OnClickListener {
    GetPushTestClickListener(PushTest activity) {
    }

    @Override
    public void onClick(View v) {
        PushMgr.getInstace().resumePush();
    }
}
