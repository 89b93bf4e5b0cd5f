/*
 * Runs LoginManager's flows under Robolectric against a service started fresh for each test and
 * set as the SDK's custom host. LoginManager and LoginSession are shared instances, so each test
 * clears the session and calls init again instead of relying on state left by an earlier test. The
 * calls are asynchronous: each one gets an Outcome subclass as its callback, and the test waits on
 * it. Helpers chain the SMS request, code check and registration a test needs before it reaches
 * the step it checks.
 */
package com.yy.android.independentlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.yy.android.independentlogin.callback.BaseCallback;
import com.yy.android.independentlogin.callback.ResultCallback;
import com.yy.android.independentlogin.model.AccountInfo;
import com.yy.android.independentlogin.model.AuthCheckResult;
import com.yy.android.independentlogin.model.BaseAuthInfo;
import com.yy.android.independentlogin.model.ExtendedLoginInfo;
import com.yy.android.independentlogin.model.GrantResult;
import com.yy.android.independentlogin.model.LoginRequest;
import com.yy.android.independentlogin.model.RegisterResult;
import com.yy.android.independentlogin.ui.webview.LoginWebViewActivity;
import com.yy.android.independentlogin.util.CryptoUtil;
import com.yy.android.sleep.Await;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {

    private static final String PHONE = "13800000001";
    private final LoginManager sdk = LoginManager.INSTANCE;
    private LoginServiceStandIn service;

    /** What a callback was handed: the success value, or the error code. */
    static class Outcome implements BaseCallback {
        boolean done;
        Object value;
        int errorCode;

        void succeed(Object v) {
            value = v;
            done = true;
        }

        @Override
        public void onSuc(BaseAuthInfo info) {
            succeed(info);
        }

        @Override
        public void onFail(int code, String message) {
            errorCode = code;
            done = true;
        }

        <T> T await() throws InterruptedException {
            // Blocks until a success or failure method has run. The result is cast to whatever
            // type the caller names, so a wrong type argument fails only where the value is used.
            Await.await(() -> done);
            @SuppressWarnings("unchecked") T v = (T) value;
            return v;
        }

        int awaitError() throws InterruptedException {
            // A failure leaves value null, so this assertion fails the test if the call instead
            // succeeded with a value.
            assertEquals(null, await());
            return errorCode;
        }
    }

    /**
     * Needs no methods of its own, because Outcome's onSuc and onFail already cover
     * ResultCallback.
     */
    static class Sent extends Outcome implements ResultCallback {
    }

    static class Checked extends Outcome implements AuthCheckCallback {
        @Override
        public void onCheckSuc(AuthCheckResult result) {
            succeed(result);
        }
    }

    static class Registered extends Outcome implements RegisterCallback {
        @Override
        public void onRegisterSuc(RegisterResult result) {
            succeed(result);
        }
    }

    static class Granted extends Outcome implements AuthCallback {
        @Override
        public void onGrantSuc(GrantResult result) {
            succeed(result);
        }
    }

    static class SnsLoggedIn extends Outcome implements ThirdPartyLoginCallback {
        @Override
        public void onSnsLoginSuc(ExtendedLoginInfo info) {
            succeed(info);
        }
    }

    @Before
    public void startService() throws Exception {
        service = new LoginServiceStandIn("sleep-app", "sleep-key");
        // Set before init so the SDK sends its requests to this test's service.
        LoginConfig.INSTANCE.setCustomHost(service.baseUrl());
        LoginSession.getInstance().clear();
        sdk.init(RuntimeEnvironment.getApplication(), "sleep-app", "sleep-key");
    }

    @After
    public void stopService() {
        service.stop();
    }

    /**
     * Runs the two-step SMS flow and returns the auth code that register and modifyPassword take.
     * The request must be awaited first, because service.smsCode holds the code only after the
     * service has recorded it.
     */
    private String authCode(String phone) throws Exception {
        Sent sent = new Sent();
        sdk.requestSmsCode(phone, 1, sent);
        sent.await();
        Checked checked = new Checked();
        sdk.checkSmsCode(phone, 1, service.smsCode(phone), checked);
        return checked.<AuthCheckResult>await().getAuthCode();
    }

    private RegisterResult register(String phone, String password) throws Exception {
        Registered registered = new Registered();
        // authCode runs to completion while the arguments are evaluated, before register itself is
        // called.
        sdk.register(phone, password, "86", authCode(phone), registered);
        return registered.await();
    }

    /**
     * Returns without waiting, so a test can use await for a grant or awaitError for a failure
     * code.
     */
    private Granted login(String phone, String password) {
        Granted granted = new Granted();
        sdk.loginWithPassword(phone, password, granted);
        return granted;
    }

    @Test
    public void smsCodeChecksAgainstTheCodeSent() throws Exception {
        // a caller that wants no answer passes no callback
        sdk.requestSmsCode(PHONE, 1, null);
        // With no callback to wait on, the test waits until the service has recorded a code.
        Await.await(() -> service.smsCode(PHONE) != null);
        Sent sent = new Sent();
        // A second request for the same phone still succeeds with result code 00000.
        sdk.requestSmsCode(PHONE, 1, sent);
        assertEquals("00000", sent.<BaseAuthInfo>await().getResultCode());

        Checked wrong = new Checked();
        sdk.checkSmsCode(PHONE, 1, "wrong", wrong);
        assertEquals(-10089, wrong.awaitError());

        Checked right = new Checked();
        sdk.checkSmsCode(PHONE, 1, service.smsCode(PHONE), right);
        // A matching code yields a 32-character auth code.
        assertEquals(32, right.<AuthCheckResult>await().getAuthCode().length());
    }

    @Test
    public void registerByPhoneCreatesTheAccountButRefusesAllDigitPasswords() throws Exception {
        // as on Android 10 and later, the phone's ids are not readable: the random device id stands in
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        RegisterResult result = register(PHONE, "sleep123");
        // 36 is the length of a hyphenated UUID string. The value is read from the SDK's shared
        // preferences, so storing it under another file or key fails this check.
        assertEquals(36, app.getSharedPreferences("login_commom_ref", 0).getString("RANDOM_UUID", "").length());
        assertEquals(PHONE, result.account);
        // The returned token is the password hashed twice with CryptoUtil.hash.
        assertEquals(CryptoUtil.hash(CryptoUtil.hash("sleep123")), result.token);
        assertTrue(service.hasAccount(PHONE));

        Registered digits = new Registered();
        // The second phone goes through its own SMS flow, so the refusal comes from the all-digit
        // password alone, and no account is left on the service.
        sdk.register("13800000002", "123456", "86", authCode("13800000002"), digits);
        assertEquals(-10124, digits.awaitError());
        assertFalse(service.hasAccount("13800000002"));
    }

    @Test
    public void passwordLoginFillsTheSessionAndSavesTheAccount() throws Exception {
        register(PHONE, "sleep123");

        // The uid must be all digits, because it is parsed as a long below and compared with the
        // session's uid.
        GrantResult grant = login(PHONE, "sleep123").await();
        assertTrue(grant.getUid().matches("\\d+"));
        assertEquals(32, grant.getSessionToken().length());
        LoginSession session = LoginSession.getInstance();
        assertTrue(session.isLoggedIn());
        assertEquals(Long.parseLong(grant.getUid()), session.getUid());
        assertEquals(PHONE, session.getAccount());
        // Login also saves the account, with the same double hash of the password that the
        // register test checks and with the session's uid.
        AccountInfo saved = LoginManager.getFirstAccount();
        assertEquals(PHONE, saved.account);
        assertEquals(CryptoUtil.hash(CryptoUtil.hash("sleep123")), saved.password);
        assertEquals(session.getUid(), saved.uid);

        // A wrong password and an unknown account fail with different codes.
        assertEquals(-10119, login(PHONE, "sleep124").awaitError());
        assertEquals(-10100, login("13800000009", "sleep123").awaitError());
        Application app = RuntimeEnvironment.getApplication();
        // With no active network, the next login fails with a code of its own even though the
        // account and password are right.
        Shadows.shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertEquals(-10084, login(PHONE, "sleep123").awaitError());
    }

    @Test
    public void smsCodeLoginChecksTheCodeThenFetchesAToken() throws Exception {
        register(PHONE, "sleep123");
        Sent sent = new Sent();
        sdk.requestSmsCode(PHONE, 1, sent);
        sent.await();

        // The SMS code must be requested and awaited first so that service.smsCode holds it. A
        // wrong code then gets the same -10089 as checkSmsCode.
        Sent token = new Sent();
        sdk.loginWithSmsCode(PHONE, service.smsCode(PHONE), "0", token);
        assertEquals("00000", token.<BaseAuthInfo>await().getResultCode());
        Sent wrong = new Sent();
        sdk.loginWithSmsCode(PHONE, "wrong", "0", wrong);
        assertEquals(-10089, wrong.awaitError());
    }

    @Test
    public void autoLoginReusesTheStoredAccountAndGrant() throws Exception {
        register(PHONE, "sleep123");
        GrantResult first = login(PHONE, "sleep123").await();
        // Clearing only the session keeps the saved account, so loginAccount has to find the
        // earlier login from storage.
        LoginSession.getInstance().clear();

        Granted again = new Granted();
        sdk.loginAccount(PHONE, true, again);
        GrantResult grant = again.await();
        // The same session token, in both the result and the session, is what shows the stored
        // grant was reused rather than a new one requested.
        assertEquals(first.getSessionToken(), grant.getSessionToken());
        assertEquals(first.getSessionToken(), LoginSession.getInstance().getSessionToken());
    }

    @Test
    public void passwordResetBySmsCodeReplacesThePassword() throws Exception {
        register(PHONE, "sleep123");
        Sent reset = new Sent();
        // The reset needs a fresh auth code from the SMS flow for the same phone.
        sdk.modifyPassword(PHONE, authCode(PHONE), "night456", reset);
        assertEquals("00000", reset.<BaseAuthInfo>await().getResultCode());

        assertNotNull(login(PHONE, "night456").await());
        // Afterwards the new password logs in, and the old one gets the wrong-password code.
        assertEquals(-10119, login(PHONE, "sleep123").awaitError());
    }

    @Test
    public void logoutClearsTheSession() throws Exception {
        register(PHONE, "sleep123");
        login(PHONE, "sleep123").await();

        sdk.logout();
        assertFalse(LoginSession.getInstance().isLoggedIn());
        // Logout leaves an empty session token, not null.
        assertEquals("", LoginSession.getInstance().getSessionToken());
    }

    @Test
    public void thirdPartyLoginCompletesFromTheSignInPageCallback() throws Exception {
        LoginRequest request = new LoginRequest("weixin");
        SnsLoggedIn loggedIn = new SnsLoggedIn();
        // The request and the callback the test later awaits are handed to SnsCodeLoginHelper
        // before the activity starts.
        SnsCodeLoginHelper.INSTANCE.setRequest(request, loggedIn);
        String callback = service.baseUrl() + "thirdparty/callback";
        String page = service.baseUrl() + "thirdparty/page?redirect_uri=" + CryptoUtil.urlEncode(callback);
        // setup drives the activity through create, start and resume, so the WebView has loaded
        // the page before the next assertions.
        ActivityController<LoginWebViewActivity> controller = Robolectric.buildActivity(LoginWebViewActivity.class,
                new Intent().putExtra("url", page)).setup();
        LoginWebViewActivity activity = controller.get();
        ViewGroup root = activity.findViewById(android.R.id.content);
        // Walks three levels down the content view's first children, so this depends on the
        // activity's layout nesting; a different layout breaks the cast.
        WebView webView = (WebView) ((ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertEquals(page, Shadows.shadowOf(webView).getLastLoadedUrl());
        // a link within the sign-in page opens there; only the callback URL ends it
        assertFalse(Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, page + "&lang=en"));
        assertFalse(activity.isFinishing());

        // the page is not rendered here: its redirect is read and handed to the WebViewClient
        HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
        // Without following redirects, the response keeps its Location header instead of fetching
        // the callback.
        connection.setInstanceFollowRedirects(false);
        String redirect = connection.getHeaderField("Location");
        assertTrue(redirect, redirect.startsWith(callback + "?code="));
        // Handing over the callback URL is what ends the flow: the client takes the load, and the
        // activity finishes.
        assertTrue(Shadows.shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect));
        assertTrue(activity.isFinishing());

        // The awaited info carries a 32-character access token and open id, and the session is
        // logged in under the uid it names.
        ExtendedLoginInfo info = loggedIn.await();
        assertEquals(32, info.getAccessToken().length());
        assertEquals(32, info.getOpenId().length());
        assertTrue(LoginSession.getInstance().isLoggedIn());
        assertEquals(Long.parseLong(info.getUid()), LoginSession.getInstance().getUid());
    }

    @Test
    public void secureAuthAndGrantUrlsGoOverHttps() {
        // The true argument asks for the secure form of each URL.
        assertTrue(CryptoUtil.buildAuthUrl(PHONE, "sleep123", true).startsWith("https://"));
        assertTrue(CryptoUtil.buildGrantUrl(PHONE, "key", "session", true).startsWith("https://"));
    }

    @Test
    public void networkChangeProbesTheResolveListAgain() throws Exception {
        // Two resolve URLs on the service are registered with tags, which the broadcast below
        // makes the SDK probe.
        LoginConfig.INSTANCE.hostTags.put(service.baseUrl() + "resolve?from=1", "tel");
        LoginConfig.INSTANCE.hostTags.put(service.baseUrl() + "resolve?from=2", "mob");
        Application app = RuntimeEnvironment.getApplication();
        // The connectivity broadcast is the only thing in the test that starts the probe.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        // Waits until the SDK has stored a non-empty IP list in its preferences.
        Await.await(() -> !sdk.client.getPref("IP_LIST_INFO").isEmpty());
        // The substring drops the first seven characters and the last one of baseUrl, so the
        // stored list must contain the part that remains.
        assertTrue(sdk.client.getPref("IP_LIST_INFO").contains(service.baseUrl().substring(7, service.baseUrl().length() - 1)));
        assertTrue(sdk.client.ipListFetched);
    }
}
