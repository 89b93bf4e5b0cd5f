/*
 * SMS code check outcome: the result, or an error code and message.
 */
package com.yy.android.sleep.callback;

import com.yy.android.independentlogin.model.SmsCheckResult;

public interface OnSmsCheckRegisterCode {
    void onCheckSuc(SmsCheckResult result);

    void onCheckFail(int errorCode, String errorMessage);
}
