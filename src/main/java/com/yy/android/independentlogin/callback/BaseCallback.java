/*
 * Base of every callback here: onSuc is the generic success, and onFail carries a numeric code
 * with its message.
 */
package com.yy.android.independentlogin.callback;

import com.yy.android.independentlogin.model.BaseAuthInfo;

/**
 * The result of a request to the login service, delivered on the main thread.
 */
public interface BaseCallback {
    void onSuc(BaseAuthInfo info);

    void onFail(int errorCode, String errorMsg);
}
