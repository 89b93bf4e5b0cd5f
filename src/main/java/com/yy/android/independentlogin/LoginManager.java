/*
 * Entry point for logins, SMS checks, registration, password change and saved-account access,
 * shared as one enum instance. init must run first: it fills LoginConfig, creates the LoginModel
 * client that most calls use, opens the account store, starts the share SDK and registers a
 * connectivity receiver. Each network call checks connectivity first and, when offline, reports
 * error -10084 to its callback without sending anything. SMS and password calls build signed URLs
 * from LoginConfig templates and hand them to AsyncHttp with a handler tied to the client, and
 * login results are kept in LoginSession.
 */
package com.yy.android.independentlogin;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.yy.android.independentlogin.account.AccountFacade;
import com.yy.android.independentlogin.AuthCallback;
import com.yy.android.independentlogin.AuthCheckCallback;
import com.yy.android.independentlogin.RegisterCallback;
import com.yy.android.independentlogin.callback.BaseCallback;
import com.yy.android.independentlogin.callback.ResultCallback;
import com.yy.android.independentlogin.ThirdPartyLoginCallback;
import com.yy.lib.core.log.Logger;
import com.yy.android.independentlogin.model.AccountInfo;
import com.yy.android.independentlogin.model.AuthCheckResult;
import com.yy.android.independentlogin.model.BaseAuthInfo;
import com.yy.android.independentlogin.model.ErrorMessages;
import com.yy.android.independentlogin.model.GrantResult;
import com.yy.android.independentlogin.model.LoginRequest;
import com.yy.android.independentlogin.receiver.ConnectionChangeReceiver;
import com.yy.android.independentlogin.util.CryptoUtil;
import com.yy.android.independentlogin.util.NetworkUtil;
import com.yy.android.sharesdk.ShareSdk;
import com.yy.http.async.AsyncHttp;

import org.json.JSONObject;

import java.util.List;

/**
 * 管理登录逻辑和与账号相关的一些操作。
 * <b>使用之前需要调用init方法进行初始化。</b><br>
 * {@link #loginWithPassword(String, String, AuthCallback)} 支持用户名/密码登录，
 * {@link #loginWithSmsCode(String, String, String, ResultCallback)} 支持手机/验证码登录；<br>
 * {@link #loginAccount(String, boolean, AuthCallback)} 支持账号管理模块的登录；<br>
 * {@link #autoLogin(String, String, AuthCallback)} 支持自动登录的情况；<br>
 * {@link #requestSmsCode(String, int, ResultCallback)} 和 {@link #checkSmsCode(String, int, String, AuthCheckCallback)}
 * 用于短信验证；<br>
 * {@link #register(String, String, String, String, RegisterCallback)} 帮助用户注册账号。
 */
public enum LoginManager {
    INSTANCE;
    /**
     * Null until init runs, so every method that uses it needs init first.
     */
    LoginModel client;

    private ConnectionChangeReceiver connectionReceiver;

    public static void deleteAccount(String account) {
        AccountFacade.removeAccount(account);
    }

    public static void saveAccount(String account, String portrait) {
        AccountFacade.saveAccountPortrait(account, portrait);
    }

    public static List<AccountInfo> getAccounts() {
        return AccountFacade.getAccountInfoList();
    }

    public static AccountInfo getFirstAccount() {
        List<AccountInfo> list = AccountFacade.getAccountInfoList();
        // Returns null both when the store gives no list and when the list is empty.
        return list != null && list.size() > 0 ? list.get(0) : null;
    }

    /**
     * 初始化. 使用之前必须先进行初始化。
     *
     * @param appId  UAAS分配的AppId
     * @param appKey UAAS分配的AppKey
     */
    public final void init(Context context, String appId, String appKey) {
        LoginConfig.INSTANCE.setContext(context);
        LoginConfig.INSTANCE.setAppCredentials(appId, appKey);

        client = new LoginModel(context);
        AccountFacade.init(context);

        //ShareSDK初始化
        ShareSdk.INSTANCE.init(context);

        connectionReceiver = new ConnectionChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(connectionReceiver, filter);
    }

    /**
     * 清空用户数据. 在用户退出时调用，或者切换用户的时候调用
     */
    public final void logout() {
        // Only the in-memory login result is dropped here, before the account database is closed.
        LoginSession.getInstance().clear();
        AccountFacade.closeDatabase();
    }

    public final void refreshLoginIps() {
        client.pingAllHosts();
    }

    final void thirdPartyLogin(LoginRequest request, ThirdPartyLoginCallback callback) {
        Logger.debug("Login", " thirdPartyLogin ");
        client.sendRequest(request, callback);
    }

    /**
     * 帐号管理模块登录处理.
     *<br>
     * @param isAutoLogin 是否使用自动登录
     * @param commonListener 登录结果回调
     */
    public final void loginAccount(String account, boolean isAutoLogin,
                                   final AuthCallback commonListener) {
        // Uses the password saved with the account, so the caller gives only the name; an unknown
        // account fails at once with -10115 and no request is sent.
        final AccountInfo info = AccountFacade.getAccountInfoByName(account);
        if (info != null) {
            if (isAutoLogin) {
                autoLogin(account, info.password, commonListener);
            } else {
                loginWithPassword(account, info.password, commonListener);
            }
        } else {
            commonListener.onFail(-10115, ErrorMessages.getErrorMessage(-10115));
        }
    }

    /**
     * 自动登录，有可用的缓存登录结果时校验并使用缓存，否则使用密码登录
     *
     * @param account  用户名
     * @param spwd  用户密码
     */
    public final void autoLogin(final String account, final String spwd,
                                final AuthCallback commonListener) {
        // 判段是否有有缓存的GrantResult，并且校验
        GrantResult grantResult = getCachedGrantResult(account, spwd);
        // getCachedGrantResult has already put this grant into LoginSession; requestSession now
        // checks it with the server.
        if (grantResult != null) {
            final GrantResult validGrant = grantResult;
            client.requestSession(account, spwd, new AuthCallback() {
                @Override
                public void onSuc(BaseAuthInfo baseAuthInfo) {
                }

                @Override
                public void onGrantSuc(GrantResult authInfo) {
                    // The cached grant, not the argument passed back here, becomes the session and
                    // the result the caller sees.
                    LoginSession.getInstance().setLoginInfo(validGrant);
                    if (commonListener != null) {
                        commonListener.onGrantSuc(validGrant);
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {
                    // A rejected session removes the grant that getCachedGrantResult stored, so
                    // the user counts as logged out.
                    LoginSession.getInstance().setLoginInfo(null);
                    if (commonListener != null) {
                        commonListener.onFail(errorCode, errorMsg);
                    }
                }
            });
        } else {
            // 用密码登录
            loginWithPassword(account, spwd, commonListener);
        }
    }

    /**
     * 读取上次保存的登录结果，账号、密码和登录信息都有效且未过期时返回，否则返回null
     */
    private GrantResult getCachedGrantResult(String account, String spwd) {
        // Offline means no cache, so autoLogin falls to loginWithPassword, which then reports the
        // offline error.
        if (!NetworkUtil.isNetworkAvailable()) {
            return null;
        }
        String lastLoginInfo = client.getPref("lastlogininfo");
        if (TextUtils.isEmpty(lastLoginInfo)) {
            return null;
        }
        GrantResult grantResult = new GrantResult();
        grantResult.fromJson(lastLoginInfo);
        String cachedAccount = grantResult.getAccount();
        // The cache holds one account; any other name skips it.
        if (TextUtils.isEmpty(cachedAccount) || !cachedAccount.equals(account)) {
            return null;
        }
        // 校验账号管理模块中保存的密码与传入的密码是否一致
        boolean passwordMatched = false;
        AccountInfo info = AccountFacade.getAccountInfoByName(account);
        if (info != null) {
            String savedName = info.name;
            String savedPassword = info.password;
            // The saved password is kept double-hashed: a plain spwd is hashed twice before
            // comparing, while one that CryptoUtil.isHashed accepts is compared as it is. Example:
            // autoLogin with "abc" compares hash(hash("abc")), while loginAccount passes the saved
            // value straight through.
            passwordMatched = !TextUtils.isEmpty(savedName) && !TextUtils.isEmpty(spwd) && savedName.equals(account)
                    && (!CryptoUtil.isHashed(spwd) ? CryptoUtil.hash(CryptoUtil.hash(spwd)) : spwd)
                    .equals(savedPassword);
        }
        // uid, asTgt and session token must all be present for the cached grant to be usable.
        if (!passwordMatched || TextUtils.isEmpty(grantResult.getUid()) || TextUtils.isEmpty(grantResult.getAsTgt())
                || TextUtils.isEmpty(grantResult.getSessionToken())) {
            return null;
        }
        // isExpired reads the session, so the grant is stored first and removed again if too old;
        // on success it stays as the current session.
        LoginSession.getInstance().setLoginInfo(grantResult);
        if (LoginSession.getInstance().isExpired()) {
            LoginSession.getInstance().setLoginInfo(null);
            return null;
        }
        return grantResult;
    }

    //------------------- 用户名/密码验证登录, 公共逻辑 ---------------------
    private int loginAttempts = 0;

    /**
     * 用户名/密码登录
     * @param account 用户名
     * @param password 密码
     * @param commonListener 登录结果回调
     */
    public final void loginWithPassword(String account, String password,
                                        final AuthCallback commonListener) {
        if (!NetworkUtil.isNetworkAvailable()) {
            if (commonListener != null) {
                commonListener.onFail(-10084, ErrorMessages.getErrorMessage(-10084));
            }
            return;
        }

        client.requestAuth(account, password, commonListener);
    }

    /**
     * 先验证短信码，验证成功之后使用返回的authCode登录
     *
     * @param account 手机号
     * @param smsCode 短信验证码
     * @param merge
     * @param listener 结果回调
     */
    public final void loginWithSmsCode(final String account, String smsCode, final String merge,
                                       final ResultCallback listener) {
        if (!NetworkUtil.isNetworkAvailable()) {
            if (listener != null) {
                listener.onFail(-10084, ErrorMessages.getErrorMessage(-10084));
            }
            return;
        }
        // Operation type 1 is sent with the check; a passing check still fails with -10122 when no
        // auth code comes back.
        checkSmsCode(account, 1, smsCode, new AuthCheckCallback() {
            @Override
            public void onSuc(BaseAuthInfo baseAuthInfo) {
            }

            @Override
            public void onCheckSuc(AuthCheckResult authCheckResult) {
                if (authCheckResult == null || TextUtils.isEmpty(authCheckResult.getAuthCode())) {
                    Logger.debug("xiaoming", " 验证短信码失败1 ");
                    if (listener != null) {
                        listener.onFail(-10122, ErrorMessages.getErrorMessage(-10122));
                    }
                } else {
                    String authCode = authCheckResult.getAuthCode();
                    Logger.debug("xiaoming", " 验证短信码正确 ，authCode ＝ %s", authCode);
                    // The auth code from the check takes the place of a password; the third
                    // argument is left empty.
                    client.fetchToken(account, authCode, "", merge, listener);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                Logger.debug("xiaoming", " 验证短信码失败2");
                if (listener != null) {
                    listener.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * UAAS用户名注册
     *
     * @param account 账号
     * @param password 密码
     * @param countryCode 国家代码
     * @param authCode 来自 {@link #checkSmsCode(String, int, String, AuthCheckCallback)}
     */
    public final void register(String account, String password, String countryCode,
                               String authCode, RegisterCallback registerListener) {
        if (!NetworkUtil.isNetworkAvailable()) {
            if (registerListener != null) {
                registerListener.onFail(-10084, ErrorMessages.getErrorMessage(-10084));
            }
            return;
        }

        //校验密码,含有中文字符或为纯数字的密码不能注册
        if (password.matches("([\u4e00-\u9fa5]|\\w|\\s)*[\u4e00-\u9fa5]+([\u4e00-\u9fa5]|\\w|\\s)*")) {
            registerListener.onFail(-10123, ErrorMessages.getErrorMessage(-10123));
            return;
        }

        // Runs after the ideograph rule: "123456" fails with -10124, while "123456a" passes.
        if (password.matches("\\d+")) {
            registerListener.onFail(-10124, ErrorMessages.getErrorMessage(-10124));
            return;
        }


        this.client.postRegister(account, password, countryCode, authCode, registerListener);
    }

    /**
     * 请求发送短信验证码
     */
    public final void requestSmsCode(final String account, int opType, ResultCallback resultCallback) {
        if (!NetworkUtil.isNetworkAvailable()) {
            if (resultCallback != null) {
                resultCallback.onFail(-10084, ErrorMessages.getErrorMessage(-10084));
            }
            return;
        }
        String url;
        // An empty account leaves the URL empty, and it is still passed to AsyncHttp.get rather
        // than failing here.
        if (TextUtils.isEmpty(account)) {
            url = "";
        } else {
            // Country code is fixed at "86" and opType is written as a JSON string. Example:
            // account "a", opType 2 gives {"mobile":"a","oper_type":"2","country_code":"86"}.
            String data = String.format("{\"mobile\":\"%s\",\"oper_type\":\"%s\",\"country_code\":\"%s\"}", account,
                    Integer.valueOf(opType), "86");
            // The sign is the hash of "data=<json>&key=<appKey>", URL-encoded, over exactly the
            // JSON that is sent in data.
            String sign = CryptoUtil.urlEncode(CryptoUtil.hash(String.format("data=%s&key=%s",
                    data, LoginConfig.INSTANCE.getAppKey())));
            String appId = CryptoUtil.urlEncode(LoginConfig.INSTANCE.getAppId());
            String encodedData = CryptoUtil.urlEncode(data);
            // Fills the template's three slots in order: appId, sign, data.
            url = String.format(LoginConfig.INSTANCE.getSmsGetUrl(), appId, sign, encodedData);
        }
        AsyncHttp.get(url, new BaseInfoResponseHandler(client, resultCallback));
    }

    /**
     * 检查短信码是否正确
     * @param account 手机号
     * @param opType 操作类型
     * @param authCode 短信验证码
     * @param sdkCheckListener 校验结果回调
     */
    public final void checkSmsCode(String account, int opType, String authCode,
                                   AuthCheckCallback sdkCheckListener) {
        if (!NetworkUtil.isNetworkAvailable()) {
            if (sdkCheckListener != null) {
                sdkCheckListener.onFail(-10084, ErrorMessages.getErrorMessage(-10084));
            }
            return;
        }
        String url;
        // Both phone and code are needed; if either is empty, the empty URL is still sent to
        // AsyncHttp.get.
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(authCode)) {
            String data = String.format("{\"mobile\":\"%s\",\"oper_type\":\"%s\",\"smscode\":\"%s\"}", account,
                    Integer.valueOf(opType), authCode);
            String sign = CryptoUtil.urlEncode(CryptoUtil.hash(String.format("data=%s&key=%s",
                    data, LoginConfig.INSTANCE.getAppKey())));
            String appId = CryptoUtil.urlEncode(LoginConfig.INSTANCE.getAppId());
            String encodedData = CryptoUtil.urlEncode(data);
            url = String.format(LoginConfig.INSTANCE.getSmsCheckUrl(), appId, sign, encodedData);
        } else {
            url = "";
        }
        AsyncHttp.get(url, new AuthCheckResponseHandler(client, sdkCheckListener));
    }

    /**
     * 重设密码：authCode 来自 {@link #checkSmsCode(String, int, String, AuthCheckCallback)}，
     * 成功后缓存的登录结果失效
     */
    public final void modifyPassword(String mobile, String authCode, String newPassword, BaseCallback callback) {
        if (!NetworkUtil.isNetworkAvailable()) {
            callback.onFail(-10084, ErrorMessages.getErrorMessage(-10084));
            return;
        }
        // JSONObject.quote adds the quotes and escaping, so the %s slots here have none; the new
        // password is hashed twice, the same form getCachedGrantResult compares against.
        String data = String.format("{\"mobile\":%s,\"authcode\":%s,\"password\":%s}", JSONObject.quote(mobile),
                JSONObject.quote(authCode), JSONObject.quote(CryptoUtil.hash(CryptoUtil.hash(newPassword))));
        AsyncHttp.get(CryptoUtil.buildSignedUrl(LoginConfig.INSTANCE.getUpdateUrl(), data),
                new PasswordUpdateResponseHandler(client, callback));
    }
}
