/*
 * Entry point of the share library: a single enum instance that owns one ShareSdkModel, which
 * holds the per-platform controllers and the token store. init stores the context and configures
 * each platform whose appKey appears in the app's manifest meta-data. share checks the request and
 * the network, then hands off to the request's platform controller and reports failures as
 * AuthCallback codes. The handle and dispatch methods pass results from the WeChat and Weibo SDKs
 * to the controllers under types 5 and 7, and do nothing when that slot holds another kind of
 * controller.
 */
package com.yy.android.sharesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.sina.weibo.sdk.api.a.e;
import com.sina.weibo.sdk.api.a.i;
import com.yy.android.sharesdk.api.AuthCallback;
import com.yy.android.sharesdk.entity.ShareConfig;
import com.yy.android.sharesdk.entity.ShareRequest;
import com.yy.lib.core.log.Logger;
import com.yy.android.sharesdk.weibo.WeiboShare;
import com.yy.android.sharesdk.weixin.WeixinController;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ShareSdk的调用入口类
 *
 */
public enum ShareSdk {
    /**
     * The only instance, built when the enum class initialises, so all callers share one model.
     */
    INSTANCE;

    private ShareSdkModel model;

    ShareSdk() {
        Logger.debug("ShareSdk", " ShareSdk structure ");
        model = new ShareSdkModel();
    }

    /**
     * @param key 存储的key
     */
    public final void storeKey(String key) {
        Logger.debug("ShareSdk", " store key ");
        // The model sets the uid and then runs login(null) on every registered controller.
        model.storeKey(key);
    }

    /**
     * 获得Controller
     *
     * @param type 平台类型
     * @return 对应的Controller
     */
    public final AbsShareController getController(int type) {
        return model.getController(type);
    }

    /**
     * 设置分享的参数
     *
     * @param type 平台类型
     * @param appKey appKey
     * @param appSecret AppSecret
     * @param redirectUrl 第三方分享平台跳转地址
     * @param config 第三方平台的额外信息配置
     */
    public final void setConfig(int type, String appKey, String appSecret, String redirectUrl,
            ShareConfig config) {
        // An unregistered type returns null and the settings are dropped silently. A null
        // appSecret or redirectUrl becomes "", while appKey and config pass through unchanged.
        AbsShareController controller = model.getController(type);
        if (controller != null) {
            controller.setConfig(appKey, appSecret == null ? "" : appSecret,
                    redirectUrl == null ? "" : redirectUrl, config);
        }
    }

    /**
     * 分享调用函数
     *
     * @param activity 调用的activity
     * @param shareRequest 分享参数
     * @param authCallback 回调,包括分享成功与否的
     */
    public final void share(Activity activity, ShareRequest shareRequest, AuthCallback authCallback) {
        // The callback may be null on every path, in which case each failure is silent.
        if (shareRequest == null) {
            if (authCallback != null) {
                authCallback.onFail(24);
            }
        } else {
            // The network check needs an activity, so a null activity is reported as code 27 even
            // when a network exists.
            boolean isNetworkAvailable = false;
            if (activity != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager)activity
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
                if ((activeNetInfo != null) && (activeNetInfo.isAvailable())) {
                    isNetworkAvailable = true;
                }
            }
            if (!isNetworkAvailable) {
                if (authCallback != null) {
                    authCallback.onFail(27);
                }
            } else {
                // The request's platform picks the controller, for example 7 gives WeiboShare and
                // 2 gives SinaController.
                AbsShareController shareController = model.getController(shareRequest.platform);
                if (shareController != null) {
                    shareController.share(activity, shareRequest, authCallback);
                } else if (authCallback != null) {
                    // No SDK for this platform.
                    authCallback.onFail(26);
                }
            }
        }
    }

    /**
     * 初始化上下文资源与相关参数
     *
     * @param context 上下文资源
     */
    public final void init(Context context) {
        // The context is stored first, so it is set even when the meta-data lookup fails.
        model.setContext(context);
        // Each platform's settings are the app's manifest meta-data "share.<type>.appKey",
        // "share.<type>.appSecret", "share.<type>.redirectUrl" and "share.<type>.scope".
        Bundle settings = null;
        try {
            settings = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error("ShareSdk", "no application info");
        }
        if (settings != null) {
            // For example, the key "share.5.appKey" matches with group "5", so prefix "share.5."
            // reads that type's secret, redirect and scope before calling setConfig(5, ...). A
            // type with no appKey entry is not configured at all. A missing secret or redirect
            // reaches setConfig as null and becomes "".
            Pattern appKeyName = Pattern.compile("share\\.(\\d+)\\.appKey");
            for (String name : settings.keySet()) {
                Matcher appKey = appKeyName.matcher(name);
                if (appKey.matches()) {
                    String prefix = "share." + appKey.group(1) + ".";
                    // A digit run too long for int makes parseInt throw NumberFormatException,
                    // which init does not catch.
                    setConfig(Integer.parseInt(appKey.group(1)), setting(settings, name),
                            setting(settings, prefix + "appSecret"),
                            setting(settings, prefix + "redirectUrl"),
                            new ShareConfig(setting(settings, prefix + "scope")));
                }
            }
        }
    }

    /** A meta-data value as a String; aapt stores a number as an Integer. */
    private static String setting(Bundle settings, String name) {
        // For example, an Integer 12345 becomes "12345", and a missing key stays null.
        Object value = settings.get(name);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * 腾讯相关的返回解析分发入口
     *
     * @param data 返回的数据
     * @param iwxapiEventHandler 事件处理回调
     */
    public final void handleWeixinIntent(Intent data, com.tencent.mm.sdk.g.b iwxapiEventHandler) {
        // ShareSdkModel registers WeixinController under type 5. The instanceof test also turns a
        // null slot into a no-op.
        AbsShareController controller = getController(5);
        if (controller instanceof WeixinController) {
            WeixinController weixinController = (WeixinController)controller;
            weixinController.handleIntent(data, iwxapiEventHandler);
        }
    }

    /**
     * response时调用的回调
     *
     * @param response 返回的结果
     */
    public final void handleWeixinResponse(com.tencent.mm.sdk.d.b response) {
        AbsShareController controller = getController(5);
        if (controller instanceof WeixinController) {
            WeixinController weixinController = (WeixinController)controller;
            weixinController.onResponse(response);
        }
    }

    /**
     * 处理分享回调
     *
     * @param response 分享回调
     */
    public final void handleWeiboResponse(e response) {
        // Type 7 holds WeiboShare, so these Weibo callbacks never reach the SinaController under
        // type 2.
        AbsShareController controller = getController(7);
        if (controller instanceof WeiboShare) {
            WeiboShare weiboShare = (WeiboShare)controller;
            weiboShare.handleResponse(response);
        }
    }

    /**
     * 处理分享过来时的回调参数
     *
     * @param requestCode 请求码
     * @param responseCode 结果码
     * @param data 返回数据
     */
    public final void dispatchActivityResult(int requestCode, int responseCode, Intent data) {
        AbsShareController controller = getController(7);
        if (controller instanceof WeiboShare) {
            WeiboShare weiboShare = (WeiboShare)controller;
            weiboShare.handleActivityResult(requestCode, responseCode, data);
        }
    }

    /**
     * 处理分享发送时的结果
     *
     * @param intent 发送的结果
     * @param response 处理的结果的回调
     */
    public final void handleWeiboIntent(Intent intent, i response) {
        AbsShareController controller = getController(7);
        if (controller instanceof WeiboShare) {
            WeiboShare weiboShare = (WeiboShare)controller;
            weiboShare.setRequest(intent, response);
        }
    }
}
