/*
 * Full user info request outcome: the result, or an error code and message.
 */
package com.yy.android.sleep.callback;

import com.yy.android.sleep.entity.WebSAuthResult;

public interface WebFullUserInfoAck {
    void onFullUserInfoSuc(WebSAuthResult result);

    void onFullUserInfoFail(int errorCode, String errorMessage);
}
