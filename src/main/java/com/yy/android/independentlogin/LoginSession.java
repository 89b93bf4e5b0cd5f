/*
 * Keeps the current login result for the process in one instance that is created on first use.
 * LoginManager stores a cached or fresh grant with setLoginInfo and empties it on logout through
 * clear. Getters turn a missing result or field into "" or 0, so callers need no null checks.
 * isExpired measures the login's age against the shorter of the server lifecycle and LoginConfig's
 * lifetime, and buildSignature signs requests with the session key.
 */
package com.yy.android.independentlogin;

import android.text.TextUtils;

import com.yy.lib.core.log.Logger;
import com.yy.android.independentlogin.model.ExtendedLoginInfo;
import com.yy.android.independentlogin.model.GrantResult;
import com.yy.android.independentlogin.model.TicketInfo;
import com.yy.android.independentlogin.util.CipherUtil;
import com.yy.android.independentlogin.util.CryptoUtil;

public final class LoginSession {

    private static LoginSession instance;

    private GrantResult loginInfo;
    private TicketInfo pendingInfo;

    private LoginSession() {
    }

    public static LoginSession getInstance() {
        if (instance == null) {
            instance = new LoginSession();
        }

        return instance;
    }

    private static boolean isTicketExpired(String localTimestampStr, String maxlifeStr) {
        boolean isExpired = false;
        try {
            // Age since the stored timestamp, compared with the lifetime in minutes turned into
            // milliseconds; a bad number in either string counts as expired.
            long elapsed = CryptoUtil.getCurrentTime() - Long.parseLong(localTimestampStr);
            int maxLife = Integer.parseInt(maxlifeStr);
            // A negative lifetime becomes 0, which expires the login as soon as any time has
            // passed.
            if (maxLife < 0) {
                maxLife = 0;
            }
            long maxLifeMillis = maxLife * 60 * 1000; // 分钟

            // Reaching the limit exactly is still valid. Example: maxlife "360" gives 21,600,000
            // ms, and an age of 21,600,001 ms is expired.
            if (elapsed > maxLifeMillis) {
                isExpired = true;
            } else {
                isExpired = false;
            }
        } catch (Exception e) {
            Logger.debug("LoginInfo", " ticket expired exception ");
            isExpired = true;
        }
        return isExpired;
    }

    /**
     * 保存登录结果
     * @param loginInfo 登录结果
     */
    public final void setLoginInfo(GrantResult loginInfo) {
        this.loginInfo = loginInfo;
    }

    /**
     * 判断目前是否处于登录状态
     * @return true则处于登录状态，false为未登录
     */
    public final boolean hasLoginInfo() {
        // A result without a uid counts as logged out.
        return loginInfo != null && !TextUtils.isEmpty(loginInfo.getUid());
    }

    public final boolean isLoggedIn() {
        return hasLoginInfo();
    }

    /**
     * 获取当前登录用户ID
     *
     * @return 用户ID
     */
    public final long getUid() {
        if (loginInfo == null || TextUtils.isEmpty(loginInfo.getUid())) {
            return 0;
        }

        String uinStr = loginInfo.getUid();
        // A uid with any non-digit gives 0, the same as no login; "12345" gives 12345.
        return uinStr.matches("[0-9]+") ? Long.parseLong(uinStr) : 0;
    }

    /**
     * 获取当前用户的Secret
     *
     * @return secret。如果用户未登录，则返回空串
     */
    public final String getSecret() {
        return loginInfo == null || TextUtils.isEmpty(loginInfo.getSessionKey()) ? "" : loginInfo.getSessionKey();
    }

    public final String getAsSessionKey() {
        return loginInfo == null || TextUtils.isEmpty(loginInfo.getAsSessionKey()) ? "" : loginInfo.getAsSessionKey();
    }

    public final String getAccount() {
        return loginInfo == null || TextUtils.isEmpty(loginInfo.getAccount()) ? "" : loginInfo.getAccount();
    }

    public final String getAsTgt() {
        String asTgt = "";
        if (loginInfo == null || TextUtils.isEmpty(loginInfo.getAsTgt())) {
            asTgt = "";
        } else {
            asTgt = loginInfo.getAsTgt();
        }
        return asTgt;
    }

    public final String getSessionToken() {
        return loginInfo == null || TextUtils.isEmpty(loginInfo.getSessionToken()) ? "" : loginInfo.getSessionToken();
    }

    public final String buildSignature() {
        String account = getInstance().getAccount();
        long uid = getUid();
        String qTime = String.valueOf(CryptoUtil.getCurrentTime());
        String secret = getInstance().getSecret();
        String sign = "";
        try {
            // Accounts of a type other than -1 sign "<uid>,<time>" and all others sign
            // "<account>,<time>", both with the session key; any failure returns "" instead of
            // throwing.
            if (loginInfo instanceof ExtendedLoginInfo && -1 != ((ExtendedLoginInfo) loginInfo).getAccountType()) {
                sign = CipherUtil.sign(uid + "," + qTime, secret);
            } else {
                sign = CipherUtil.sign(account + "," + qTime, secret);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * 判断当前登录是否已过期
     * @return true则登录已过期，false则未过期
     */
    public final boolean isExpired() {
        if (loginInfo == null) {
            return true;
        }
        String strLoginTime = loginInfo.getTimestamp();
        String ttl = loginInfo.getLifeCycle();
        long curTTL = LoginConfig.INSTANCE.getTicketLifetime();
        try {
            // The shorter lifetime wins. Example: lifecycle "720" with the default 360 uses 360,
            // and "60" uses 60; a lifecycle that does not parse falls through to the configured
            // 360 or 540.
            long ttlValue = Long.parseLong(ttl);
            if (ttlValue >= curTTL) {
                ttlValue = curTTL;
            }
            return isTicketExpired(strLoginTime, String.valueOf(ttlValue));
        } catch (Exception e) {
            Logger.debug("LoginInfo", " ticket expired exception ");
        }
        return isTicketExpired(strLoginTime, String.valueOf(curTTL));
    }

    /**
     * 清除当前登录状态
     */
    public final void clear() {
        loginInfo = null;
        pendingInfo = null;
    }
}
