/*
 * Callback for third-party login; its success arrives as an ExtendedLoginInfo through
 * onSnsLoginSuc.
 */
package com.yy.android.independentlogin;

import com.yy.android.independentlogin.callback.BaseCallback;
import com.yy.android.independentlogin.model.ExtendedLoginInfo;

public interface ThirdPartyLoginCallback extends BaseCallback {
    void onSnsLoginSuc(ExtendedLoginInfo info);
}
