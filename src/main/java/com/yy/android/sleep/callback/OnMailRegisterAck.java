/*
 * Mail registration outcome: the result, or an error code and message.
 */
package com.yy.android.sleep.callback;

import com.yy.android.independentlogin.model.RegisterResult;

public interface OnMailRegisterAck {
    void onMailRegSuc(RegisterResult result);

    void onMailRegFail(int errorCode, String errorMessage);
}
