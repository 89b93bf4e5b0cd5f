/*
 * Picture upload outcome: the head result, or an error code and message.
 */
package com.yy.android.sleep.callback;

import com.yy.android.sleep.entity.WebHeadResult;

public interface WebUploadPicAck {
    void onUploadPicSuc(WebHeadResult result);

    void onUploadPicFail(int errorCode, String errorMessage);
}
