/*
 * Drives ShareSdk.INSTANCE through Robolectric, sharing to platform numbers 7, 5, 6 and 3 and to
 * an unknown 9, and records every answer as a string in an Answers callback. setUp initialises the
 * SDK, builds a WXEntryActivity to share from and writes a small picture file. share() sends one
 * request and idles the main looper so that posted answers arrive before the list is read. Tokens
 * are read from the SharedPreferences file named "share_sdk" plus the key given to storeKey, under
 * "key_token_" plus the platform. Static flags on WXApi and the Tencent classes steer those SDKs,
 * and they are cleared after every test.
 */
package com.yy.android.sharesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.tencent.mm.sdk.openapi.WXApi;
import com.yy.android.sharesdk.api.AccessToken;
import com.yy.android.sharesdk.api.AuthCallback;
import com.yy.android.sharesdk.api.UserInfo;
import com.yy.android.sharesdk.entity.ShareRequest;
import com.yy.android.sleep.wxapi.WXEntryActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareSdkTest {
    private Application app;
    private WXEntryActivity activity;
    private String picture;

    /** Records what a share answers: "ok <extra>", "fail <code>" or "cancel". */
    private static final class Answers implements AuthCallback {
        /**
         * Answers are kept in arrival order, so a test that expects one answer also catches a
         * second one through the list's size or toString.
         */
        final List<String> got = new ArrayList<String>();

        public void onFail(int errCode) {
            got.add("fail " + errCode);
        }

        public void onCompleteSuc(AccessToken accessToken, UserInfo userInfo, String extra) {
            got.add("ok " + extra);
        }

        public void onCancel() {
            got.add("cancel");
        }

        public boolean isGetCode() {
            return false;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // init comes first so the SDK has the application before the activity is built or any
        // share is sent.
        ShareSdk.INSTANCE.init(app);
        activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // Three bytes are enough, because the tests only hand the file's path on as imageUrl.
        File file = new File(app.getCacheDir(), "night.png");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[] {1, 2, 3});
        out.close();
        picture = file.getPath();
    }

    @After
    public void tearDown() {
        // These are static flags, so one left set by a test would steer every later share.
        // Clearing them gives each test installed=false and no cancel or decline.
        WXApi.installed = false;
        WXApi.userCancels = false;
        com.tencent.tauth.c.userCancels = false;
        com.tencent.weibo.android.component.sso.a_2.userDeclines = false;
    }

    private List<String> share(int platform, String text, String image) {
        ShareRequest request = new ShareRequest(platform, text);
        request.imageUrl = image;
        Answers answers = new Answers();
        ShareSdk.INSTANCE.share(activity, request, answers);
        // Answers the SDK posts to the main looper only run here. Without this idle the returned
        // list could still be empty when it is read.
        ShadowLooper.idleMainLooper();
        return answers.got;
    }

    private String storedToken(String user, int platform) {
        // Returns "" when nothing is stored. For example, storedToken("token-user", 7) reads key
        // "key_token_7" from the file "share_sdktoken-user".
        return app.getSharedPreferences("share_sdk" + user, Context.MODE_PRIVATE)
                .getString("key_token_" + platform, "");
    }

    @Test
    public void weiboShareSignsInStoresTheTokenAndPosts() throws Exception {
        // The key picks the preferences file, so the token lands in "share_sdkweibo-user", which
        // is where storedToken looks.
        ShareSdk.INSTANCE.storeKey("weibo-user");
        List<String> got = share(7, "睡了 8 小时", picture);

        assertEquals(1, got.size());
        assertTrue(got.get(0), got.get(0).startsWith("ok "));
        // substring(3) drops the "ok " prefix. The extra left over is JSON whose "text" echoes
        // what was shared.
        assertEquals("睡了 8 小时", new JSONObject(got.get(0).substring(3)).getString("text"));
        assertFalse(new JSONObject(storedToken("weibo-user", 7)).getString("key_token").isEmpty());
    }

    @Test
    public void storedTokenIsReusedWhileValidAndRenewedWhenExpired() throws Exception {
        // Seconds, matching key_auth_time as storeWeiboToken writes it.
        long now = System.currentTimeMillis() / 1000;
        // More than 60 s of the lifetime left: the token is used as it is.
        storeWeiboToken(now - 7200 + 120);
        // storeKey is called again after each write, pointing the SDK at the file that holds the
        // token just written.
        ShareSdk.INSTANCE.storeKey("token-user");
        assertEquals("ok", share(7, "text", null).get(0).substring(0, 2));
        // Still "stored": the auth time is now minus 7080, so 7200 - 7080 = 120 s remain, which is
        // over the 60 s margin, and no sign-on ran.
        assertEquals("stored", new JSONObject(storedToken("token-user", 7)).getString("key_token"));

        // Less than 60 s left: it counts as expired and a new one is signed for.
        storeWeiboToken(now - 7200 + 30);
        ShareSdk.INSTANCE.storeKey("token-user");
        assertEquals("ok", share(7, "text", null).get(0).substring(0, 2));
        // An auth time of now minus 7170 leaves 7200 - 7170 = 30 s, which is under 60 s, so a new
        // sign-on replaced "stored".
        assertNotEquals("stored", new JSONObject(storedToken("token-user", 7)).getString("key_token"));
    }

    private void storeWeiboToken(long authTime) throws Exception {
        // key_expires_in is written as a string and key_auth_time as a number. The file
        // "share_sdktoken-user" matches storeKey("token-user"), and key_token_7 matches platform
        // 7.
        String token = new JSONObject().put("key_token", "stored").put("key_expires_in", "7200")
                .put("key_uid", "1").put("key_auth_time", authTime).toString();
        app.getSharedPreferences("share_sdktoken-user", Context.MODE_PRIVATE).edit()
                .putString("key_token_7", token).commit();
    }

    @Test
    public void weChatShareToChatAndMomentsAnswersThroughWXEntryActivity() {
        // WXApi.installed is false after tearDown, so the share fails at once with 12.
        assertEquals("[fail 12]", share(5, "text", picture).toString());

        WXApi.installed = true;
        ShareRequest request = new ShareRequest(5, "text");
        request.imageUrl = picture;
        Answers chat = new Answers();
        // No looper idle here: the answer comes only once a WXEntryActivity is opened with the
        // intent the share started.
        ShareSdk.INSTANCE.share(activity, request, chat);
        // lastRequest records what was handed to WXApi. A request without timeline set goes to
        // chat.
        assertFalse(WXApi.lastRequest.timeline);
        assertEquals(picture, WXApi.lastRequest.imagePath);
        Intent answer = shadowOf(activity).getNextStartedActivity();
        // Building the entry activity from that intent delivers the answer, so the callback holds
        // "ok null" and the entry finishes itself.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        assertEquals("[ok null]", chat.got.toString());
        assertTrue(entry.isFinishing());

        // The same request is reused for moments. With timeline set and userCancels on, the answer
        // that comes back through a new WXEntryActivity is a cancel.
        WXApi.userCancels = true;
        request.timeline = true;
        Answers moments = new Answers();
        ShareSdk.INSTANCE.share(activity, request, moments);
        assertTrue(WXApi.lastRequest.timeline);
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        assertEquals("[cancel]", moments.got.toString());
    }

    @Test
    public void qzoneAndTencentWeiboShareAndPassOnACancel() {
        // Platform 6 accepts a web image URL. Its success carries an empty extra, so the string is
        // "ok " with nothing after it.
        assertEquals("[ok ]", share(6, "text", "http://img.example/night.png").toString());
        com.tencent.tauth.c.userCancels = true;
        // The flag on com.tencent.tauth.c turns the same share into a cancel, which is passed on
        // unchanged.
        assertEquals("[cancel]", share(6, "text", null).toString());

        // A key of its own keeps this sign-on apart from the tokens other tests store.
        ShareSdk.INSTANCE.storeKey("qweibo-user");
        List<String> got = share(3, "text", picture);
        assertTrue(got.toString(), got.get(0).startsWith("ok "));
        // The Tencent Weibo sign-on has no cancel: a user who declines ends in 23.
        ShareSdk.INSTANCE.storeKey("qweibo-user-2");
        com.tencent.weibo.android.component.sso.a_2.userDeclines = true;
        assertEquals("[fail 23]", share(3, "text", picture).toString());
    }

    @Test
    public void aSignOutForgetsTheStoredToken() throws Exception {
        ShareSdk.INSTANCE.storeKey("qweibo-out");
        assertTrue(share(3, "text", picture).get(0).startsWith("ok "));
        // getController returns the controller for platform 3, so logout acts on the token the
        // share just stored.
        AbsShareController qweibo = ShareSdk.INSTANCE.getController(3);
        assertTrue(qweibo.logout());
        Answers answers = new Answers();
        // After logout, checkAuth answers fail 21.
        qweibo.checkAuth(answers);

        // Qzone's token uses other field names than Weibo's. It is written before storeKey so that
        // a valid token is present for reset to drop.
        String token = new JSONObject().put("access_token", "q").put("expires_in", 7200)
                .put("auth_time", System.currentTimeMillis() / 1000).toString();
        app.getSharedPreferences("share_sdkqzone-out", Context.MODE_PRIVATE).edit()
                .putString("key_token_6", token).commit();
        ShareSdk.INSTANCE.storeKey("qzone-out");
        AbsShareController qzone = ShareSdk.INSTANCE.getController(6);
        assertTrue(qzone.reset());
        qzone.getAccessToken(answers);
        // Both checks answer into one Answers, so the logout's answer comes first and the reset's
        // second.
        assertEquals("[fail 21, fail 21]", answers.got.toString());
    }

    @Test
    public void shareFailsWithTheCodeOfEachCheck() {
        Answers empty = new Answers();
        // A null request is rejected with 24 without any looper idle.
        ShareSdk.INSTANCE.share(activity, null, empty);
        assertEquals("[fail 24]", empty.got.toString());
        // Each of these lines fails a different check: 26 for the unknown platform 9, 5 for a
        // 141-character text on platform 7, and 4 for empty text on platform 5.
        assertEquals("[fail 26]", share(9, "text", null).toString());
        // new char[141] is all '\0', so replace yields 141 'z' characters.
        assertEquals("[fail 5]", share(7, new String(new char[141]).replace('\0', 'z'), null).toString());
        assertEquals("[fail 4]", share(5, "", null).toString());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the share answers 27, even for a text every other check accepts.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("[fail 27]", share(7, "text", null).toString());
    }
}
