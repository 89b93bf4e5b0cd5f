/*
 * Callback for authorization and sharing, plus isGetCode, a flag the caller answers.
 */
package com.yy.android.sharesdk.api;

/**
 * Result of an authorization or a share: exactly one of the three on-methods is called.
 */
public interface AuthCallback {
    void onFail(int errCode);

    void onCompleteSuc(AccessToken accessToken, UserInfo userInfo, String extra);

    void onCancel();

    boolean isGetCode();
}
