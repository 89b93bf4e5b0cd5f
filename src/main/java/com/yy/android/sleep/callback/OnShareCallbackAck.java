/*
 * Share outcome: success, or a result code and message.
 */
package com.yy.android.sleep.callback;

public interface OnShareCallbackAck {
    void onShareSuc();

    void onShareFail(int resultCode, String errMsg);
}
