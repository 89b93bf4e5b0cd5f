/*
 * Callback for password login; its success arrives as a GrantResult through onGrantSuc.
 */
package com.yy.android.independentlogin;

import com.yy.android.independentlogin.callback.BaseCallback;
import com.yy.android.independentlogin.model.GrantResult;

public interface AuthCallback extends BaseCallback {
    void onGrantSuc(GrantResult grantResult);
}
