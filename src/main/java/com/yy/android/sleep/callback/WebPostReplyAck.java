/*
 * Reply post outcome: the result, or an error code and message.
 */
package com.yy.android.sleep.callback;

import com.yy.android.sleep.entity.WebSAuthResult;

public interface WebPostReplyAck {
    void onPostReplySuc(WebSAuthResult result);

    void onPostReplyFail(int errorCode, String errorMessage);
}
