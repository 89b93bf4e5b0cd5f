/*
 * Single reply post outcome: the result, or an error code and message.
 */
package com.yy.android.sleep.callback;

import com.yy.android.sleep.entity.WebSAuthResult;

public interface WebPostReplyOneAck {
    void onPostReplyOneSuc(WebSAuthResult result);

    void onPostReplyOneFail(int errorCode, String errorMessage);
}
