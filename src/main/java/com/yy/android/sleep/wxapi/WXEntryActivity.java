package com.yy.android.sleep.wxapi;

import com.yy.android.sharesdk.weixin.ShareBaseActivity;

/**
 * The app's WeChat entry: WeChat answers a share by starting <package>.wxapi.WXEntryActivity,
 * and ShareBaseActivity hands the answer to the share SDK. Every screen extends it through
 * BaseActivity, so each one also passes WeChat and Weibo results on.
 */
public class WXEntryActivity extends ShareBaseActivity {
}
