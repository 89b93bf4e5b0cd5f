package com.tencent.tauth;

/**
 * Stand-in for the QQ (Tencent open) SDK's result listener (obfuscated name kept).
 */
public interface b {
    void onCancel();

    void onComplete(Object response);

    void onError(d error);
}
