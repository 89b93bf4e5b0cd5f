/*
 * Message post outcome: the result, or an error code and message.
 */
package com.yy.android.sleep.callback;

import com.yy.android.sleep.entity.WebSAuthResult;

public interface WebPostMessageAck {
    void onPostMsgSuc(WebSAuthResult result);

    void onPostMsgFail(int errorCode, String errorMessage);
}
