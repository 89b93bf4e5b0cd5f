/*
 * Toasts "push sdk " followed by whatever getVersion returns from the PushMgr singleton. The held
 * PushTest activity serves as the toast's context, and the version is read fresh on each tap.
 */
package com.yy.android.sleep.ui;

import android.view.View;

import com.yy.android.sleep.util.ToastUtil;
import com.yy.pushsvc.PushMgr;

/** Push test screen: shows the push service's version (-1 while it is not bound). */
final class SdkTestClickListener implements View.OnClickListener {
    private final PushTest activity;

    SdkTestClickListener(PushTest activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.showToast(activity, "push sdk " + PushMgr.getInstace().getVersion());
    }
}
