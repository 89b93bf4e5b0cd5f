/*
 * User info query outcome: the result, or an error code and message.
 */
package com.yy.android.sleep.callback;

import com.yy.android.sleep.entity.WebUserInfoResult;

public interface WebQueryUserInfoAck {
    void onQueryUserInfoSuc(WebUserInfoResult result);

    void onQueryUserInfoFail(int errorCode, String errorMessage);
}
