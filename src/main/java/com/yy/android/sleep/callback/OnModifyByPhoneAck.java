/*
 * Outcome of a change by phone: the auth info, or an error code and message.
 */
package com.yy.android.sleep.callback;

import com.yy.android.independentlogin.model.BaseAuthInfo;

public interface OnModifyByPhoneAck {
    void onModifyByPhoneSuc(BaseAuthInfo authInfo);

    void onModifyByPhoneFail(int error, String errorMessage);
}
