/*
 * Web logout outcome: the result, or an error code and message.
 */
package com.yy.android.sleep.callback;

import com.yy.android.sleep.entity.WebAuthResult;

public interface WebLogoutAck {
    void onWebLogoutSuc(WebAuthResult result);

    void onWebLogoutFail(int errorCode, String errorMessage);
}
