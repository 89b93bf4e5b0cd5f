/*
 * Callback for an SMS code check; its success carries an AuthCheckResult through onCheckSuc.
 */
package com.yy.android.independentlogin;

import com.yy.android.independentlogin.callback.BaseCallback;
import com.yy.android.independentlogin.model.AuthCheckResult;

public interface AuthCheckCallback extends BaseCallback {
    void onCheckSuc(AuthCheckResult result);
}
