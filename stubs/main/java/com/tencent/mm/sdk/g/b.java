package com.tencent.mm.sdk.g;

/**
 * Stand-in for the WeChat SDK's event handler (obfuscated name kept): WeChat's requests and
 * responses reach the app's WXEntryActivity through it.
 */
public interface b {
    void onReq(com.tencent.mm.sdk.d.a_2 request);

    void onResp(com.tencent.mm.sdk.d.b response);
}
