package com.yy.android.sharesdk.weixin;

/**
 * The WeChat SDK's event handler, as the activity that receives WeChat results implements it.
 */
public interface WeixinEventHandler extends com.tencent.mm.sdk.g.b {
}
