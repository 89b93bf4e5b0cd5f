package com.yy.android.sharesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yy.android.sharesdk.api.AuthCallback;
import com.yy.android.sharesdk.api.PlatformConfig;
import com.yy.android.sharesdk.entity.ShareConfig;
import com.yy.android.sharesdk.entity.ShareRequest;
import com.yy.lib.core.log.Logger;

import java.io.File;

/**
 * Base for each share platform. It holds the credentials from setConfig and a Handler bound to the
 * main thread.
 */
public abstract class AbsShareController {
    /** 各个平台的appKey */
    protected String appKey;
    /** 各个平台的secret */
    protected String appSecret;
    /** 第三方分享平台跳转地址 */
    protected String redirectUrl;

    private int type;
    /**
     * 分享时需要信息的配置项
     */
    protected ShareConfig config;
    /**
     * 平台资源类
     */
    public PlatformConfig platformConfig;
    /** The token store, under the names the controllers use: the same object as platformConfig. */
    public final PlatformConfig manager;
    public final PlatformConfig tokenStore;
    /** OAuth scope, from the config's ShareConfig. */
    protected String scope;

    public AbsShareController(PlatformConfig platformConfig, int type) {
        this.platformConfig = platformConfig;
        this.manager = platformConfig;
        this.tokenStore = platformConfig;
        this.type = type;
        // The Handler uses the main looper so subclasses can post callbacks to the UI thread from
        // any thread.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 检测内容是否合法.
     *
     * @param authCallback 认证回调.
     * @param content 内容.
     * @return true表示有错误发生返回为true.
     */
    protected static boolean checkContent(AuthCallback authCallback, String content) {
        // Returns true on error. Empty or null content fails with code 4. More than 140 characters
        // fails with code 5: 141 characters gives onFail(5). The callback may be null.
        boolean isError = false;
        if (TextUtils.isEmpty(content)) {
            Logger.error("AbsSdkController", "-- content empty--");
            if (authCallback != null) {
                authCallback.onFail(4);
            }
            isError = true;
        } else if (content.length() > 140) {
            Logger.warn("AbsSdkController", "-- content is over max length--");
            if (authCallback != null) {
                authCallback.onFail(5);
            }
            isError = true;
        }
        return isError;
    }

    /**
     * 判断所给文件路径指向的文件是否存在
     */
    public static boolean isFileExists(String filepath) {
        // A null or empty path gives false without touching the file system.
        if (TextUtils.isEmpty(filepath)) {
            return false;
        }
        return new File(filepath).exists();
    }

    /**
     * 判断所给url是否是http开头.
     */
    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Any string beginning with "http" counts, so "https" passes too. The check is
        // case-sensitive.
        if (url.startsWith("http")) {
            return true;
        }
        return false;
    }

    /**
     * 获得appKey
     */
    public final String getAppKey() {
        return appKey;
    }

    /**
     * Shares through authorize, which each platform overrides unless it overrides share itself.
     */
    public void share(Activity activity, ShareRequest request, AuthCallback authCallback) {
        authorize(activity, request, authCallback);
    }

    public void authorize(Activity activity, ShareRequest request, AuthCallback authCallback) {
    }

    /**
     * Loads the stored token: ShareSdk.storeKey runs it with no callback for each platform.
     */
    public void login(AuthCallback callback) {
        getAccessToken(callback);
    }

    public void getAccessToken(AuthCallback callback) {
        checkAuth(callback);
    }

    public void checkAuth(AuthCallback callback) {
    }

    public boolean reset() {
        return logout();
    }

    public boolean logout() {
        return false;
    }

    public boolean isClientRequired() {
        return false;
    }

    /**
     * 设置分享平台的基本信息
     *
     * @param appKey 平台的 appKey
     * @param appSecret 平台的 secret
     * @param redirectUrl 登录回调地址
     * @param config 分享相关的配置
     */
    public void setConfig(String appKey, String appSecret, String redirectUrl, ShareConfig config) {
        init(appKey, appSecret, redirectUrl, config);
    }

    /**
     * Stores the platform's settings; a platform overrides it to set up its SDK afterwards.
     */
    public void init(String appKey, String appSecret, String redirectUrl, ShareConfig config) {
        // Values are stored as given. ShareSdk.setConfig turns a null secret or redirect into "",
        // but appKey and config may still be null.
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.redirectUrl = redirectUrl;
        this.config = config;
        this.scope = config == null ? null : config.scope;
    }

    public final String getAppSecret() {
        return appSecret;
    }

    public final String getRedirectUrl() {
        return redirectUrl;
    }

    public final String getScope() {
        return scope;
    }

    public final int getType() {
        return type;
    }

    /** Key of this platform's token in the token store. */
    public final int getTokenKey() {
        return type;
    }

    public Handler handler;
}
