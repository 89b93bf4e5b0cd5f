/*
 * Walks the app's login, registration, password reset and logout screens against a
 * LoginServiceStandIn and a local AppServer that answers the forum login. Each test gets a new
 * service and server and points LoginConfig and the web auth model at them. It also registers one
 * Results object on the EventBus, so every LoginManager callback lands in that object's fields.
 * Tests drive screens with Robolectric and use await until a result field is set. They follow
 * navigation by reading the next started intent, which is then used to build the following screen.
 * Most tests first make an account through register().
 */
package com.yy.android.sleep.ui.login;

import static com.yy.android.sleep.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yy.android.independentlogin.LoginConfig;
import com.yy.android.independentlogin.LoginServiceStandIn;
import com.yy.android.independentlogin.LoginSession;
import com.yy.android.independentlogin.model.BaseAuthInfo;
import com.yy.android.independentlogin.model.GrantResult;
import com.yy.android.independentlogin.model.RegisterResult;
import com.yy.android.independentlogin.model.SmsCheckResult;
import com.yy.android.independentlogin.util.CryptoUtil;
import com.yy.android.sleep.R;
import com.yy.android.sleep.callback.OnLoginAck;
import com.yy.android.sleep.callback.OnModifyByPhoneAck;
import com.yy.android.sleep.callback.OnPhoneRegisterAck;
import com.yy.android.sleep.callback.OnSmsCheckRegisterCode;
import com.yy.android.sleep.callback.OnSmsCodeCallback;
import com.yy.android.sleep.callback.WebAuthLoginAck;
import com.yy.android.sleep.callback.WebLogoutAck;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.context.DataManager;
import com.yy.android.sleep.context.LoginManager;
import com.yy.android.sleep.entity.WebAuthResult;
import com.yy.android.sleep.entity.WebLoginResult;
import com.yy.android.sleep.eventbus.EventBus;
import com.yy.android.sleep.server.AppServer;
import com.yy.android.sleep.ui.MainActivity;
import com.yy.android.sleep.ui.profile.CreateUserInfoActivity;
import com.yy.android.sleep.ui.register.RegisterEmailVerifyActivity;
import com.yy.android.sleep.ui.register.RegisterInputEmailActivity;
import com.yy.android.sleep.ui.register.RegisterInputPhoneActivity;
import com.yy.android.sleep.ui.register.RegisterPasswordActivity;
import com.yy.android.sleep.ui.register.RegisterVerifyActivity;
import com.yy.android.sleep.ui.setting.SettingActivity;

import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The login, registration and password reset screens against the stand-in login service, with
 * the forum login answered by the app's stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    /**
     * Each test starts a new service, so this number has no account there until register() or the
     * registration screens create one.
     */
    private static final String PHONE = "13800000001";

    private LoginServiceStandIn service;
    private AppServer forum;
    /**
     * Collects every LoginManager event for the current test; registered in startServices,
     * unregistered in stopServices.
     */
    private final Results results = new Results();

    /** The last result of each kind that LoginManager fired on the EventBus. */
    static class Results implements OnSmsCodeCallback, OnSmsCheckRegisterCode, OnPhoneRegisterAck,
            OnModifyByPhoneAck, OnLoginAck, WebAuthLoginAck, WebLogoutAck {
        /**
         * A count rather than the last result, so a test can tell a newly sent code from one sent
         * earlier (see forgotPasswordSetsANewOneBySmsCode).
         */
        int smsCodes;
        SmsCheckResult checked;
        RegisterResult registered;
        GrantResult granted;
        WebLoginResult webLogin;
        WebAuthResult webLogout;
        /**
         * Shared by every failure callback, so it holds only the latest code; a test that expects
         * a second failure sets it back to null first.
         */
        Integer error;

        @Override
        public void onSmsCodeSuc(BaseAuthInfo info) {
            smsCodes++;
        }

        @Override
        public void onSmsCodeFail(int code, String msg) {
            error = code;
        }

        @Override
        public void onCheckSuc(SmsCheckResult result) {
            checked = result;
        }

        @Override
        public void onCheckFail(int code, String msg) {
            error = code;
        }

        @Override
        public void onPhoneRegSuc(RegisterResult result) {
            registered = result;
        }

        @Override
        public void onPhoneRegFail(int code, String reason) {
            error = code;
        }

        /**
         * Nothing is recorded; a successful reset is checked through the screen it opens and its
         * toast instead.
         */
        @Override
        public void onModifyByPhoneSuc(BaseAuthInfo info) {
        }

        @Override
        public void onModifyByPhoneFail(int code, String msg) {
            error = code;
        }

        @Override
        public void onLoginSuc(GrantResult result) {
            granted = result;
        }

        @Override
        public void onLoginFail(int code, String msg) {
            error = code;
        }

        @Override
        public void onWebLoginSuc(WebLoginResult result) {
            webLogin = result;
        }

        @Override
        public void onWebLoginFail(int code, String msg) {
            error = code;
        }

        @Override
        public void onWebLogoutSuc(WebAuthResult result) {
            webLogout = result;
        }

        @Override
        public void onWebLogoutFail(int code, String msg) {
            error = code;
        }
    }

    @Before
    public void startServices() throws Exception {
        // Built with the app's own APP_ID and APP_KEY so the service accepts LoginManager's
        // requests.
        service = new LoginServiceStandIn(LoginManager.APP_ID, LoginManager.APP_KEY);
        LoginConfig.INSTANCE.setCustomHost(service.baseUrl());
        // A session left over from an earlier test would make the screens start logged in.
        LoginSession.getInstance().clear();
        forum = new AppServer(0, Files.createTempDirectory("music").toFile());
        // The forum resolves who owns a login ticket by asking the login service, which ties the
        // forum login to the grants that service issued.
        forum.forum.setTicketOwner(service::ticketOwner);
        AppContext.INSTANCE.getWebAuthModel().setBaseUrl(forum.url("/"));
        // Unregistered in stopServices, so this Results stops receiving events once its test ends.
        EventBus.INSTANCE.register(results);
    }

    @After
    public void stopServices() {
        EventBus.INSTANCE.unregister(results);
        service.stop();
        forum.stop();
    }

    /** The screen the activity opens next; the activity is then paused, as Android does. */
    private static Intent next(ActivityController<? extends Activity> controller) throws InterruptedException {
        // Waits until the activity has started another one; the intent returned is what the caller
        // builds the next screen from.
        Intent intent = await(() -> Shadows.shadowOf(controller.get()).getNextStartedActivity());
        controller.pause().stop();
        return intent;
    }

    private static void assertOpens(Class<? extends Activity> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    /** An account at the login service, made through LoginManager's requests. */
    private void register(String phone, String password) throws InterruptedException {
        LoginManager manager = AppContext.INSTANCE.getDataManager();
        manager.requestSmsCode(phone);
        // Waits until the service holds a code for the phone, which the request above makes it
        // issue.
        await(() -> service.smsCode(phone));
        manager.checkSmsCode(phone, service.smsCode(phone));
        // The token from the code check is the auth code that registration needs.
        String authCode = await(() -> results.checked).getToken();
        manager.registerByPhone(phone, password, "86", authCode);
        // Returns once the account exists, leaving results.checked and results.registered set for
        // the caller.
        await(() -> results.registered);
    }

    /**
     * Builds a new LoginActivity, fills both fields and taps login; the controller is returned so
     * the caller can follow where it goes.
     */
    private ActivityController<LoginActivity> typeLogin(String phone, String password) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        type(controller.get(), R.id.et_login_account, phone);
        type(controller.get(), R.id.et_login_password, password);
        controller.get().findViewById(R.id.btn_login).performClick();
        return controller;
    }

    @Test
    public void loginScreenSignsInAndGoesWhereTheForumLoginSays() throws Exception {
        register(PHONE, "sleep123");

        ActivityController<LoginActivity> login = typeLogin(PHONE, "sleep123");
        WebLoginResult web = await(() -> results.webLogin);
        // The SDK session's uid matches the one in the grant, which carries it as a string.
        assertEquals(LoginSession.getInstance().getUid(), Long.parseLong(results.granted.getUid()));
        // The forum login decides the next screen: fullInfoCode 1 opens MainActivity, any other
        // value opens CreateUserInfoActivity.
        assertOpens(web.fullInfoCode == 1 ? MainActivity.class : CreateUserInfoActivity.class, next(login));
        // A successful login also saves the account for the login screen to offer later.
        assertEquals(PHONE, DataManager.getFirstAccount().account);

        // the next start of the app finds no session but the logged-in flag: the splash logs in again
        LoginSession.getInstance().clear();
        // Reset so that the await below waits for the new forum login, not the earlier one.
        results.webLogin = null;
        LoginManager manager = AppContext.INSTANCE.getDataManager();
        // The logged-in flag survived the cleared session; hasPendingSync reports it and
        // sync(true) acts on it.
        assertTrue(manager.hasPendingSync());
        manager.sync(true);
        await(() -> results.webLogin);
        assertTrue(LoginSession.getInstance().isLoggedIn());

        // logging out ends the forum session and the SDK's; only the profile's logout also clears
        // the flag
        LoginManager.logout();
        assertFalse(LoginSession.getInstance().isLoggedIn());
        await(() -> results.webLogout);
        // hasPendingSync follows the flag, not the session: it stays true until
        // setLoggedIn(false).
        assertTrue(manager.hasPendingSync());
        manager.setLoggedIn(false);
        assertFalse(manager.hasPendingSync());
    }

    @Test
    public void logoutInTheSettingsLeavesTheNextStartLoggedOut() throws Exception {
        register(PHONE, "sleep123");
        typeLogin(PHONE, "sleep123");
        await(() -> results.webLogin);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // This logout clears both the session and the flag, unlike LoginManager.logout alone.
        settings.findViewById(R.id.rl_login_out).performClick();
        assertFalse(LoginSession.getInstance().isLoggedIn());
        assertFalse(AppContext.INSTANCE.getDataManager().hasPendingSync());
    }

    @Test
    public void loginFailuresShowTheirReason() throws Exception {
        register(PHONE, "sleep123");

        ActivityController<LoginActivity> login = typeLogin(PHONE, "sleep124");
        // Wrong password: the service answers -10119, the screen shows login_pwd_error and empties
        // the password field.
        assertEquals(-10119, (int) await(() -> results.error));
        assertEquals(login.get().getString(R.string.login_pwd_error), toast());
        assertEquals("", login.get().passwordInput.getText().toString());

        // Cleared so the next await does not return the -10119 already stored.
        results.error = null;
        // A phone with no account gets -10100 and the login_phone_error toast.
        typeLogin("13800000009", "sleep123");
        assertEquals(-10100, (int) await(() -> results.error));
        assertEquals(login.get().getString(R.string.login_phone_error), toast());

        // This number gets login_register_input_phone_error; the toast is read with no wait, so it
        // must appear during the click itself.
        typeLogin("2380000000", "sleep123");
        assertEquals(login.get().getString(R.string.login_register_input_phone_error), toast());
        assertFalse(LoginSession.getInstance().isLoggedIn());
    }

    @Test
    public void savedAccountIsOfferedLogsInWithItsStoredPasswordAndCanBeRemoved() throws Exception {
        register(PHONE, "sleep123");
        // Logging in once through DataManager saves the account; clearing the session afterwards
        // leaves only that saved account, as on a later start.
        AppContext.INSTANCE.getDataManager().login(PHONE, "sleep123");
        await(() -> results.webLogin);
        LoginSession.getInstance().clear();
        results.webLogin = null;

        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        assertEquals(PHONE, login.accountInput.getText().toString());
        // The password field shows this fixed text, not the saved password; tapping login still
        // signs in with the stored one.
        assertEquals("##########", login.passwordInput.getText().toString());
        login.findViewById(R.id.btn_login).performClick();
        await(() -> results.webLogin);
        assertTrue(LoginSession.getInstance().isLoggedIn());

        login.findViewById(R.id.iv_login_account_drop).performClick();
        // Removing the first row of the drop-down deletes the saved account and empties the
        // account field.
        login.accountAdapter.getView(0, null, new FrameLayout(login))
                .findViewById(R.id.account_item_remove).performClick();
        assertEquals(null, DataManager.getFirstAccount());
        assertEquals("", login.accountInput.getText().toString());
    }

    @Test
    public void registerByPhoneGoesFromSmsCodeToPasswordAndSignsIn() throws Exception {
        ActivityController<RegisterInputPhoneActivity> input =
                Robolectric.buildActivity(RegisterInputPhoneActivity.class).setup();
        type(input.get(), R.id.et_register_input, PHONE);
        ((CheckBox) input.get().findViewById(R.id.check_box_agreement)).setChecked(true);
        // Next asks for an SMS code and opens the verify screen; the intent it starts is handed on
        // to build that screen.
        input.get().findViewById(R.id.btn_register_next).performClick();
        Intent toVerify = next(input);
        assertOpens(RegisterVerifyActivity.class, toVerify);

        ActivityController<RegisterVerifyActivity> verify =
                Robolectric.buildActivity(RegisterVerifyActivity.class, toVerify).setup();
        // The code the service issued for PHONE is typed in.
        type(verify.get(), R.id.et_register_input_verify, service.smsCode(PHONE));
        verify.get().findViewById(R.id.btn_register_verify_next).performClick();
        Intent toPassword = next(verify);
        assertOpens(RegisterPasswordActivity.class, toPassword);

        ActivityController<RegisterPasswordActivity> password =
                Robolectric.buildActivity(RegisterPasswordActivity.class, toPassword).setup();
        type(password.get(), R.id.et_input_password, "sleep123");
        password.get().findViewById(R.id.btn_complete).performClick();
        // Registration ends on CreateUserInfoActivity, with the account created at the service and
        // the session logged in.
        assertOpens(CreateUserInfoActivity.class, next(password));
        assertTrue(service.hasAccount(PHONE));
        assertTrue(LoginSession.getInstance().isLoggedIn());
        // The saved account holds the password passed twice through CryptoUtil.hash, not the typed
        // text.
        assertEquals(CryptoUtil.hash(CryptoUtil.hash("sleep123")), DataManager.getFirstAccount().password);
    }

    @Test
    public void forgotPasswordSetsANewOneBySmsCode() throws Exception {
        register(PHONE, "sleep123");
        // Taken before the reset so the wait below can tell when the reset's own code has been
        // sent.
        int codesSent = results.smsCodes;
        // left once with no code asked for: nothing to wait for on the way back
        Robolectric.buildActivity(ForgetPasswordActivity.class).setup().pause().stop().destroy();

        ActivityController<ForgetPasswordActivity> controller =
                Robolectric.buildActivity(ForgetPasswordActivity.class).setup();
        ForgetPasswordActivity forget = controller.get();
        // Resend starts enabled and is disabled once a code has been sent.
        assertTrue(forget.resendView.isEnabled());
        type(forget, R.id.et_input_phone, PHONE);
        forget.findViewById(R.id.tv_resend_verify).performClick();
        // false is mapped to null, which await keeps waiting through, until smsCodes rises past
        // the count taken earlier.
        await(() -> results.smsCodes > codesSent ? true : null);
        assertFalse(forget.resendView.isEnabled());

        // Always a wrong code: if the service sent 000000 the screen gets 111111, otherwise
        // 000000.
        type(forget, R.id.et_input_verify, "000000".equals(service.smsCode(PHONE)) ? "111111" : "000000");
        type(forget, R.id.et_new_password, "night456");
        forget.findViewById(R.id.btn_submit).performClick();
        // The service rejects the wrong code with -10089 and the screen shows
        // register_verify_fail.
        assertEquals(-10089, (int) await(() -> results.error));
        assertEquals(forget.getString(R.string.register_verify_fail), toast());

        type(forget, R.id.et_input_verify, service.smsCode(PHONE));
        forget.findViewById(R.id.btn_submit).performClick();
        // With the right code the reset succeeds: the screen opens LoginActivity and shows
        // modify_pwd_success.
        assertOpens(LoginActivity.class, next(controller));
        assertEquals(forget.getString(R.string.modify_pwd_success), toast());

        // Signing in with the new password must get as far as the forum login.
        AppContext.INSTANCE.getDataManager().login(PHONE, "night456");
        await(() -> results.webLogin);
    }

    @Test
    public void otherVersionScreensOpen() {
        for (Class<? extends Activity> screen : java.util.Arrays.asList(LoginEmailActivity.class,
                ForgetInputEmailActivity.class, ForgetPasswordEmailActivity.class,
                RegisterInputEmailActivity.class, RegisterEmailVerifyActivity.class)) {
            // Each screen is only built and shown; none may finish itself during setup.
            assertFalse(screen.getName(), Robolectric.buildActivity(screen).setup().get().isFinishing());
        }
        // The web screen takes its page from the url extra; the forum server's root gives it an
        // address it can load.
        Intent page = new Intent().putExtra("url", forum.url("/"));
        ShowPermissionWebViewActivity web =
                Robolectric.buildActivity(ShowPermissionWebViewActivity.class, page).setup().get();
        // The WebView's last loaded URL must be exactly the URL passed in the extra.
        assertEquals(page.getStringExtra("url"),
                Shadows.shadowOf((android.webkit.WebView) web.findViewById(R.id.content_webView)).getLastLoadedUrl());
    }
}
