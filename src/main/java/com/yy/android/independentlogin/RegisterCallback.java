package com.yy.android.independentlogin;

import com.yy.android.independentlogin.callback.BaseCallback;
import com.yy.android.independentlogin.model.RegisterResult;

/**
 * Callback for registration; its success arrives as a RegisterResult through onRegisterSuc.
 */
public interface RegisterCallback extends BaseCallback {
    void onRegisterSuc(RegisterResult result);
}
