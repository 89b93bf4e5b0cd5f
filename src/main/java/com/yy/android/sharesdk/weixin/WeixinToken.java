package com.yy.android.sharesdk.weixin;

import com.yy.android.sharesdk.qzone.OtherToken;

/**
 * WeChat token from a WeChat sign-in: an access token and an open id, kept like QZone's token.
 */
public final class WeixinToken extends OtherToken {
}
