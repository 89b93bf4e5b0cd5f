package com.tencent.weibo.android.component.sso;

/**
 * Stand-in for the Tencent Weibo SDK's single sign-on listener (obfuscated name kept).
 */
public interface b {
    void onAuthFail(int code, String message);

    void onAuthPassed(String data, c token);

    void onWeiBoNotInstalled();

    void onWeiboVersionMisMatch();
}
