/*
 * Phone registration outcome: the result, or a result code and reason.
 */
package com.yy.android.sleep.callback;

import com.yy.android.independentlogin.model.RegisterResult;

public interface OnPhoneRegisterAck {
    void onPhoneRegSuc(RegisterResult result);

    void onPhoneRegFail(int resCode, String reason);
}
