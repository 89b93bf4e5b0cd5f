/*
 * Web login outcome: the result, or an error code and message.
 */
package com.yy.android.sleep.callback;

import com.yy.android.sleep.entity.WebLoginResult;

public interface WebAuthLoginAck {
    void onWebLoginSuc(WebLoginResult result);

    void onWebLoginFail(int errorCode, String errorMessage);
}
