/*
 * SMS code request outcome: the info, or a result code and message.
 */
package com.yy.android.sleep.callback;

import com.yy.android.independentlogin.model.BaseAuthInfo;

public interface OnSmsCodeCallback {
    void onSmsCodeSuc(BaseAuthInfo info);

    void onSmsCodeFail(int resCode, String resMsg);
}
