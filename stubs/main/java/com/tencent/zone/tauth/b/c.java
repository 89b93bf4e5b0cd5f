package com.tencent.zone.tauth.b;

/**
 * Stand-in for the older QZone SDK's request listener (obfuscated name kept).
 */
public interface c {
    void onCancel(int flag);

    void onFail(int flag, String message);

    void onSuccess(Object response);
}
