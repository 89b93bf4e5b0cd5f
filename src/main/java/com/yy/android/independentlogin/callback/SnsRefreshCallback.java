package com.yy.android.independentlogin.callback;

import com.yy.android.independentlogin.model.SnsRefreshResult;

/**
 * Callback for a third-party refresh; its success arrives as a SnsRefreshResult.
 */
public interface SnsRefreshCallback extends BaseCallback {
    void onSnsRefreshSuc(SnsRefreshResult result);
}
