/*
 * Holds the login module's shared settings in one enum instance and turns them into request URLs.
 * Setters change the credentials, context, host mode and login lifetime, and every URL getter
 * reads them through resolveBaseUrl or defaultBaseUrl. The host is chosen in this order: custom
 * host, then overseas, then, for the non-secure auth and grant URLs only, a random login IP. Most
 * URLs end in a template whose three %s slots the caller fills with String.format in the order
 * appId, sign, data.
 */
package com.yy.android.independentlogin;

import android.content.Context;
import android.text.TextUtils;

import com.yy.lib.core.log.Logger;
import com.yy.android.independentlogin.util.NetworkUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 保存登录模块参数，是单例模式
 */
public enum LoginConfig {
    INSTANCE;

    private String appId = "";
    private String appKey = "";
    private String customHost = null;
    private boolean customHostEnabled = false;
    private boolean loginEnabled = true;
    private boolean enabled = true;
    private boolean overseas = false;
    private boolean ipRotation = true;
    private Context context;
    private Random random = new Random(System.currentTimeMillis());
    /**
     * Login lifetime in minutes, as LoginSession converts it; it caps the lifecycle the server
     * sends, so 360 means six hours.
     */
    private long ticketLifetime = 360L;

    private List<String> loginIps = null;

    private static String paramTemplate = "?appId=%s&sign=%s&data=%s";

    private static String smsGetPath = "sms/2/get";
    private static String smsCheckPath = "sms/check";

    public Map<String, String> hostTags = new HashMap<String, String>(){{
        put("http://203.0.113.1:19999/login.example.resolve.html", "tel");
        put("http://203.0.113.2:19999/login.example.resolve.html", "uni");
        put("http://203.0.113.3:19999/login.example.resolve.html", "mob");
        put("http://203.0.113.4:19999/login.example.resolve.html", "edu");
    }};

    /**
     * Count per login IP; an IP counted 3 or more times is not used by resolveBaseUrl.
     */
    private Map<String, Integer> failCounts = new HashMap<String, Integer>();

    /**
     * secure only matters when falling back to defaultBaseUrl, and isMobile is what allows IP
     * rotation.
     */
    private String resolveBaseUrl(boolean secure, boolean isMobile) {
        if (customHostEnabled) {
            return !TextUtils.isEmpty(customHost) ? customHost : "http://203.0.113.5:8088/";
        } else if (overseas) {
            return "https://login-intl.example/";
        } else if (isMobile) {
            boolean isMobileNet = 3 == NetworkUtil.getNetworkType(context);
            if (ipRotation && isMobileNet && loginIps != null && loginIps.size() > 1) {
                String host = loginIps.get(random.nextInt(loginIps.size()));
                Integer count = failCounts.get(host);
                if (count == null || count < 3) {
                    String url = "http://" + host;
                    if (!url.endsWith("/")) {
                        url = url + "/";
                    }
                    return url;
                }
            }

            return defaultBaseUrl(secure);
        } else {
            return defaultBaseUrl(secure);
        }
    }

    /**
     * Overseas wins over secure, so overseas URLs are HTTPS either way.
     */
    private String defaultBaseUrl(boolean secure) {
        return (overseas ? "https://login-intl.example/" : (secure ? 
            "https://login.example/" : "http://login.example/"));
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final void setAppCredentials(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public final void setLoginIps(List<String> loginIps) {
        this.loginIps = loginIps;
        if (this.loginIps == null) {
            Logger.debug("xiaoming", " loginIpList == null ");
        }
    }

    public final void setLoginEnabled(boolean enabled) {
        this.loginEnabled = enabled;
    }

    public final void disableCustomHost() {
        this.customHostEnabled = false;
    }

    /**
     * Sends every request to this host (e.g. "http://127.0.0.1:8088/"). Call it before init: the
     * resolve list is then not probed, as it names no host of this setting.
     */
    public final void setCustomHost(String customHost) {
        this.customHost = customHost;
        this.customHostEnabled = true;
        hostTags.clear();
    }

    public final String getAppId() {
        return this.appId;
    }

    public final String getAppKey() {
        return this.appKey;
    }

    public final void extendTicketLifetime() {
        this.ticketLifetime = 540L;
    }

    public final long getTicketLifetime() {
        return this.ticketLifetime;
    }

    /**
     * With secure set, the custom host and IP rotation are skipped and the default host is used;
     * otherwise resolveBaseUrl may return the custom host, the overseas host or a rotated IP.
     */
    public final String getAuthUrl(boolean secure) {
        return (secure ? (defaultBaseUrl(true) + "login/auth" + paramTemplate) :
            (resolveBaseUrl(false, true) + "login/auth" + paramTemplate));
    }

    public final String getGrantUrl(boolean secure) {
        return (secure ? (defaultBaseUrl(true) + "login/grant" + paramTemplate) :
            (resolveBaseUrl(false, true) + "login/grant" + paramTemplate));
    }

    public final boolean isLoginEnabled() {
        return this.loginEnabled;
    }

    public final Context getContext() {
        return this.context;
    }

    public final boolean isOverseas() {
        return this.overseas;
    }

    public final void disableIpRotation() {
        this.ipRotation = false;
    }

    /**
     * The SMS, update, token and third-party URLs never rotate IPs and fall back to the HTTPS
     * host, e.g. the HTTPS host plus "sms/2/get?appId=%s&sign=%s&data=%s".
     */
    public final String getSmsGetUrl() {
        return resolveBaseUrl(true, false) + smsGetPath + paramTemplate;
    }

    public final String getSmsCheckUrl() {
        return resolveBaseUrl(true, false) + smsCheckPath + paramTemplate;
    }

    public final String getRegisterUrl() {
        return resolveBaseUrl(true, false) + "register";
    }

    public final String getUpdateUrl() {
        return resolveBaseUrl(true, false) + "sec/2/update" + paramTemplate;
    }

    public final String getTokenUrl() {
        return resolveBaseUrl(true, false) + "login/token" + paramTemplate;
    }

    public final String getThirdPartyAuthUrl() {
        return resolveBaseUrl(true, false) + "login/thirdparty/auth" + paramTemplate;
    }
}
