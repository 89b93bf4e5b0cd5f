/*
 * Wraps the login SDK singleton for the app's screens. Each request method hands the SDK a
 * callback that turns its answer into a call on an EventBus proxy of the matching listener
 * interface, so screens hear success or failure without holding the callback. The constructor
 * configures and initialises the SDK, which must happen before any request. Password login and
 * relogin share one callback and stamp loginTimestamp first. Password reset chains two SDK calls
 * behind one listener.
 */
package com.yy.android.sleep.context;

import android.app.Application;

import com.yy.android.independentlogin.AuthCallback;
import com.yy.android.independentlogin.AuthCheckCallback;
import com.yy.android.independentlogin.LoginConfig;
import com.yy.android.independentlogin.RegisterCallback;
import com.yy.android.independentlogin.callback.BaseCallback;
import com.yy.android.independentlogin.callback.ResultCallback;
import com.yy.android.independentlogin.model.AccountInfo;
import com.yy.android.independentlogin.model.AuthCheckResult;
import com.yy.android.independentlogin.model.BaseAuthInfo;
import com.yy.android.independentlogin.model.GrantResult;
import com.yy.android.independentlogin.model.RegisterResult;
import com.yy.android.independentlogin.model.SmsCheckResult;
import com.yy.android.sleep.CrashHandler;
import com.yy.android.sleep.callback.OnLoginAck;
import com.yy.android.sleep.callback.OnMailRegisterAck;
import com.yy.android.sleep.callback.OnModifyByPhoneAck;
import com.yy.android.sleep.callback.OnPhoneRegisterAck;
import com.yy.android.sleep.callback.OnSmsCheckRegisterCode;
import com.yy.android.sleep.callback.OnSmsCodeCallback;
import com.yy.android.sleep.eventbus.EventBus;

/**
 * The app side of the login SDK (com.yy.android.independentlogin.LoginManager): the screens'
 * login, SMS code, registration and password reset requests, each result fired on the EventBus.
 * A login that the SDK grants goes on to the forum login (WebAuthModel.login()).
 */
public final class LoginManager extends DataManager {

    /** The app's id and key at the login service. */
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";

    /** The SMS operation type of every code the app asks for and checks. */
    private static final int SMS_OPERATION = 1;

    private final com.yy.android.independentlogin.LoginManager sdk =
            com.yy.android.independentlogin.LoginManager.INSTANCE;

    /**
     * Wall-clock milliseconds of the latest login or relogin attempt. It is set before the SDK is
     * called, so it marks when the attempt began, not when it finished. It is 0 until the first
     * attempt.
     */
    private long loginTimestamp;

    /** OnLoginAck for the SDK's grant, then the forum login with it. */
    private final AuthCallback loginCallback = new AuthCallback() {
        // A plain success carries no grant here and is ignored, so screens hear only of onGrantSuc
        // and onFail.
        @Override
        public void onSuc(BaseAuthInfo info) {
        }

        @Override
        public void onGrantSuc(GrantResult result) {
            // OnLoginAck is fired before the forum login is started.
            EventBus.INSTANCE.getProxy(OnLoginAck.class).onLoginSuc(result);
            AppContext.INSTANCE.getWebAuthModel().login();
        }

        @Override
        public void onFail(int errorCode, String errorMsg) {
            // On failure nothing more is done, so the forum login is never started.
            EventBus.INSTANCE.getProxy(OnLoginAck.class).onLoginFail(errorCode, errorMsg);
        }
    };

    /**
     * Starts the SDK at the setting's login service (CrashHandler.loginServer()), set before the
     * SDK's init so that it probes no resolve list.
     */
    public LoginManager(Application application) {
        super(application);
        LoginConfig.INSTANCE.setCustomHost(CrashHandler.loginServer());
        sdk.init(application, APP_ID, APP_KEY);
    }

    /** The password may be the stored hash of it (a saved account, a registration's token). */
    public final void login(String account, String password) {
        loginTimestamp = System.currentTimeMillis();
        // Every password login answers through the shared loginCallback, so a granted login always
        // goes on to the forum login.
        sdk.loginWithPassword(account, password, loginCallback);
    }

    /**
     * Logs the saved account of the last login in again: with its cached grant while that is
     * valid when auto, else with its stored password.
     */
    public final void relogin(boolean auto) {
        // With no saved account (null) nothing happens at all: no timestamp and no failure event.
        // A screen waiting on OnLoginAck then gets no answer.
        AccountInfo account = getFirstAccount();
        if (account != null) {
            loginTimestamp = System.currentTimeMillis();
            // Only the account name goes to the SDK, and the auto flag chooses how it signs in.
            sdk.loginAccount(account.account, auto, loginCallback);
        }
    }

    /** The splash's pending sync (hasPendingSync): the saved account logs in again. */
    public final void sync(boolean auto) {
        relogin(auto);
    }

    public final long getLoginTimestamp() {
        return loginTimestamp;
    }

    public final void requestSmsCode(String phone) {
        // The code is asked with the same SMS_OPERATION that checkSmsCode and
        // modifyPasswordByPhone use. Both outcomes reach OnSmsCodeCallback.
        sdk.requestSmsCode(phone, SMS_OPERATION, new ResultCallback() {
            @Override
            public void onSuc(BaseAuthInfo info) {
                EventBus.INSTANCE.getProxy(OnSmsCodeCallback.class).onSmsCodeSuc(info);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                EventBus.INSTANCE.getProxy(OnSmsCodeCallback.class).onSmsCodeFail(errorCode, errorMsg);
            }
        });
    }

    /** OnSmsCheckRegisterCode with the auth code as the token that registration carries. */
    public final void checkSmsCode(String phone, String code) {
        sdk.checkSmsCode(phone, SMS_OPERATION, code, new AuthCheckCallback() {
            // The plain success path is ignored, because only onCheckSuc carries the auth code.
            @Override
            public void onSuc(BaseAuthInfo info) {
            }

            @Override
            public void onCheckSuc(AuthCheckResult result) {
                // Only the auth code is copied into a fresh SmsCheckResult; other fields of the
                // SDK's result are not passed on.
                SmsCheckResult checked = new SmsCheckResult();
                checked.setAuthCode(result.getAuthCode());
                EventBus.INSTANCE.getProxy(OnSmsCheckRegisterCode.class).onCheckSuc(checked);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                EventBus.INSTANCE.getProxy(OnSmsCheckRegisterCode.class).onCheckFail(errorCode, errorMsg);
            }
        });
    }

    public final void registerByPhone(String phone, String password, String countryCode, String authCode) {
        // authCode is the token that checkSmsCode delivered through OnSmsCheckRegisterCode. Both
        // outcomes reach OnPhoneRegisterAck.
        sdk.register(phone, password, countryCode, authCode, new RegisterCallback() {
            @Override
            public void onSuc(BaseAuthInfo info) {
            }

            @Override
            public void onRegisterSuc(RegisterResult result) {
                EventBus.INSTANCE.getProxy(OnPhoneRegisterAck.class).onPhoneRegSuc(result);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                EventBus.INSTANCE.getProxy(OnPhoneRegisterAck.class).onPhoneRegFail(errorCode, errorMsg);
            }
        });
    }

    /**
     * The email screens' registration (another version): an account named by its address, with
     * no country code and no SMS auth code, which the login service may refuse.
     */
    public final void mailRegister(String email, String password) {
        // This uses the same SDK register call as phone registration, with empty country code and
        // auth code. Its answers go to OnMailRegisterAck, not OnPhoneRegisterAck.
        sdk.register(email, password, "", "", new RegisterCallback() {
            @Override
            public void onSuc(BaseAuthInfo info) {
            }

            @Override
            public void onRegisterSuc(RegisterResult result) {
                EventBus.INSTANCE.getProxy(OnMailRegisterAck.class).onMailRegSuc(result);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                EventBus.INSTANCE.getProxy(OnMailRegisterAck.class).onMailRegFail(errorCode, errorMsg);
            }
        });
    }

    /** Checks the SMS code, then sets the new password with the auth code it gives. */
    public final void modifyPasswordByPhone(final String phone, String code, final String newPassword) {
        // One callback serves both steps. A failed code check and a failed password change
        // therefore reach OnModifyByPhoneAck the same way, and a listener cannot tell them apart
        // by the method called.
        final BaseCallback modified = new BaseCallback() {
            @Override
            public void onSuc(BaseAuthInfo info) {
                EventBus.INSTANCE.getProxy(OnModifyByPhoneAck.class).onModifyByPhoneSuc(info);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                EventBus.INSTANCE.getProxy(OnModifyByPhoneAck.class).onModifyByPhoneFail(errorCode, errorMsg);
            }
        };
        // Step one is the code check. The new password is sent only after this check yields an
        // auth code.
        sdk.checkSmsCode(phone, SMS_OPERATION, code, new AuthCheckCallback() {
            @Override
            public void onSuc(BaseAuthInfo info) {
            }

            @Override
            public void onCheckSuc(AuthCheckResult result) {
                // Step two runs inside the check's success callback, so it never starts without an
                // auth code. phone and newPassword are final so that this anonymous class can
                // capture them.
                sdk.modifyPassword(phone, result.getAuthCode(), newPassword, modified);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
                // A failed check is reported through the same modified callback, with the SDK's
                // code and message unchanged.
                modified.onFail(errorCode, errorMsg);
            }
        });
    }
}
