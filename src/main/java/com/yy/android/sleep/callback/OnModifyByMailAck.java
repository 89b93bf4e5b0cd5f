/*
 * Outcome of a change by mail: the auth info, or an error.
 */
package com.yy.android.sleep.callback;

import com.yy.android.independentlogin.model.BaseAuthInfo;

public interface OnModifyByMailAck {
    void onModifySuc(BaseAuthInfo result);

    void onModifyFail(int error, String errMsg);
}
