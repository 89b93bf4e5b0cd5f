/*
 * Login outcome: the grant result, or an error code and message.
 */
package com.yy.android.sleep.callback;

import com.yy.android.independentlogin.model.GrantResult;

public interface OnLoginAck {
    void onLoginSuc(GrantResult result);

    void onLoginFail(int errorCode, String errorMessage);
}
