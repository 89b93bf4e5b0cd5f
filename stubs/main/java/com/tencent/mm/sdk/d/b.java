package com.tencent.mm.sdk.d;

/**
 * Stand-in for the WeChat SDK's response (obfuscated name kept).
 */
public class b {
    public static final int ERR_OK = 0;
    public static final int ERR_USER_CANCEL = -2;
    public static final int ERR_SENT_FAILED = -3;

    public int errCode;
    public String errStr;
    public String transaction;
}
