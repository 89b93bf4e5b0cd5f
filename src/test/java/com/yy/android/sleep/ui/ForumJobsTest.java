package com.yy.android.sleep.ui;

import static com.yy.android.sleep.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.loopj.android.http.AsyncHttpClient;
import com.yy.android.independentlogin.LoginSession;
import com.yy.android.independentlogin.model.GrantResult;
import com.yy.android.sleep.R;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.context.ForumManager;
import com.yy.android.sleep.context.WebAuthModel;
import com.yy.android.sleep.db.MessageRepository;
import com.yy.android.sleep.entity.TooQuickTime;
import com.yy.android.sleep.server.AppServer;
import com.yy.android.sleep.ui.message.MyForumMessageActivity;
import com.yy.android.sleep.ui.photo.MultiPhotoViewerActivity;
import com.yy.android.sleep.ui.photo.SelectMultiPhotoActivity;
import com.yy.android.sleep.ui.photo.SelectMultiPhotoImplementActivity;
import com.yy.android.sleep.ui.photo.TakePhotoActivity;
import com.yy.android.sleep.ui.post.PostingActivity;
import com.yy.android.sleep.ui.post.ReturnCardActivity;
import com.yy.android.sleep.ui.profile.ChooseCityActivity;
import com.yy.android.sleep.ui.profile.EditTextActivity;
import com.yy.android.sleep.ui.profile.ForumUserActivity;
import com.yy.android.sleep.ui.profile.MainProfileFragment;
import com.yy.android.sleep.ui.profile.ModifyProfileActivity;
import com.yy.android.sleep.ui.webview.ForumViewFragment;
import com.yy.android.sleep.ui.webview.WebViewActivity;
import com.yy.android.sleep.util.BitmapUtils;
import com.yy.android.sleep.util.CityUtil;
import com.yy.http.async.AsyncHttp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The forum's jobs, through the screens and WebAuthModel against the forum of the app's stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest {

    /**
     * The user id the login uses; TICKET is mapped to it in the server's ticket table.
     */
    private static final long ME = 10001;
    /** A ticket that a URL must encode. */
    private static final String TICKET = "T+1/=";

    private AppServer server;
    /**
     * Maps each ticket to its owner's id; the server reads it through tickets::get on every
     * lookup, so entries put after setTicketOwner still count.
     */
    private final Map<String, Long> tickets = new HashMap<String, Long>();
    private WebAuthModel forum;

    @Before
    public void setUp() throws IOException {
        // Port 0 with the raw resources folder as the static file root.
        server = new AppServer(0, new File("src/main/res/raw"));
        server.forum.setTicketOwner(tickets::get);
        forum = AppContext.INSTANCE.getWebAuthModel();
        forum.setBaseUrl(server.url("/"));
        forum.setIndexUrl(server.url("/index.html"));
        tickets.put("T2", 10002L);
        tickets.put(TICKET, ME);
        GrantResult grant = new GrantResult();
        grant.setUid(String.valueOf(ME));
        grant.setSessionKey("session-key");
        // The session token is TICKET, so requests the app signs carry it.
        grant.setSessionToken(TICKET);
        grant.setAccount("13800000000");
        LoginSession.getInstance().setLoginInfo(grant);
        AppContext.INSTANCE.getDataManager().setLoggedIn(true);
        // Zeroes the guard's last click time so a test's first click is not refused as too quick.
        TooQuickTime.lastTime = 0;
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // past the "click too quick" window
    }

    @After
    public void tearDown() {
        // Clears the login so each test starts from the login setUp makes.
        LoginSession.getInstance().clear();
        server.stop();
    }

    /**
     * Sends a POST with the form when one is given (setDoOutput makes HttpURLConnection post),
     * otherwise a GET, and returns the body as UTF-8; an error status makes getInputStream throw.
     */
    private String http(String url, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A forum API call as another client makes it, signed with the ticket. */
    private String api(String call, String ticket, String json) throws IOException {
        // Splices JSON by hand: the auth fields come first, then json's members without its
        // opening brace; "{}" has length 2, so only a closing brace is added, giving
        // {"s_auth":"x","s_t":"T2"} for the second ticket.
        String body = "{\"s_auth\":\"x\",\"s_t\":\"" + ticket + "\"" + (json.length() > 2 ? "," + json.substring(1) : "}");
        // The whole body goes in the load_content field, URL-encoded, so TICKET's plus, slash and
        // equals survive the form.
        return http(server.url("/sleepapp/" + call), "load_content=" + URLEncoder.encode(body, "UTF-8"));
    }

    private static String link(String page, String command) {
        // command is a regex (the reply test passes one with a character class); the match runs to
        // the next quote, and &amp; in HTML attributes is turned back into & before the link goes
        // to the web view client.
        Matcher m = Pattern.compile("webviewsleep://" + command + "[^\"']*").matcher(page);
        // The page is the failure message, so a missing link shows what was served.
        assertTrue(page, m.find());
        return m.group().replace("&amp;", "&");
    }

    private static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // Running the pending transaction makes the fragment's views exist before this returns.
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity;
    }

    /** Waits until no AsyncHttp request runs and their answers have reached the main thread. */
    private static void awaitRequestsAnswered() throws Exception {
        // client is a private static field of AsyncHttp; its thread pool shows whether requests
        // are still running.
        Field client = AsyncHttp.class.getDeclaredField("client");
        client.setAccessible(true);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ((AsyncHttpClient) client.get(null)).getThreadPool();
        // Idle means no active thread and an empty queue; the looper is then idled so the posted
        // answers run on the main thread.
        await(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        ShadowLooper.idleMainLooper();
    }

    /** The text of the app's toast (ToastUtil's own view). */
    private static String toast() {
        // The app shows its own toast view, so the text is read from tv_toast rather than the
        // toast's message; null means no toast yet.
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    private static void clickDialogButton(int id) {
        // Idles once so the dialog is shown, then again after the click so its effects run.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void forumTabLoadsTheForumPageAndOpensItsCommands() throws Exception {
        // Registers ME with the forum, then posts the thread the page lists, which becomes tid 1.
        api("logincallback.php", TICKET, "{}");
        api("postmessage.php", TICKET, "{\"fid\":\"2\",\"subject\":\"早睡早起\",\"text\":\"每天十点睡\",\"image_data\":[]}");
        FragmentActivity activity = host(new ForumViewFragment());
        WebView web = (WebView) ((ViewGroup) activity.findViewById(R.id.fragment_wb_web_layout)).getChildAt(0);
        String url = shadowOf(web).getLastLoadedUrl();
        // The forum page URL carries the ticket in its st parameter.
        assertTrue(url, url.startsWith(server.url("/forum.php?")));
        assertEquals(TICKET, Uri.parse(url).getQueryParameter("st"));
        // Fetches the page the web view would load, to find the command links in it.
        String page = http(url, null);
        assertTrue(page.contains("早睡早起"));

        // The getTicket command makes the app answer the page by loading a javascript call to
        // getTicketCallback.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(page, "getTicket"));
        // The ticket appears in that call as it is, not URL-encoded.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:getTicketCallback({\"st\":\"T+1/=\""));

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(page, "post"));
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostingActivity.class.getName(), post.getComponent().getClassName());
        // The post command's link carries the forum id 2, which the posting screen receives,
        // marked as coming from the web.
        assertEquals(2, post.getIntExtra("fid", 0));
        assertEquals("fromWeb", post.getStringExtra("from"));

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(page, "loadpage"));
        Intent thread = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), thread.getComponent().getClassName());
        // loadpage opens the thread page in WebViewActivity with the thread's URL and subject as
        // the title.
        assertEquals(server.url("/viewthread.php?tid=1"), thread.getStringExtra("url"));
        assertEquals("早睡早起", thread.getStringExtra("title_name"));

        // The user link on the thread page opens the poster's profile, and ME wrote this thread.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link(http(thread.getStringExtra("url"), null), "user"));
        Intent user = shadowOf(activity).getNextStartedActivity();
        assertEquals(ForumUserActivity.class.getName(), user.getComponent().getClassName());
        assertEquals(ME, user.getLongExtra("uid", 0));
    }

    @Test
    public void postingAThreadSendsItsPicturesOnceAndClearsTheDraft() throws Exception {
        api("logincallback.php", TICKET, "{}");
        // One picture with normal orientation, put in a mutable list.
        forum.setPostPictures(new ArrayList<String>(Arrays.asList(
                jpeg(File.createTempFile("pic", ".jpg"), ExifInterface.ORIENTATION_NORMAL))));
        forum.savePostTitleDraft("早");
        forum.savePostContentDraft("今晚十点上床，手机放在客厅，第一次睡足八个小时。");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostingActivity.class)
                .putExtra("fid", 2).putExtra("from", "fromWeb");
        PostingActivity activity = Robolectric.buildActivity(PostingActivity.class, intent).setup().get();

        activity.findViewById(R.id.tv_right).performClick(); // a one-letter title is refused
        // The refusal message is formatted with the length bounds 2 and 15.
        assertEquals(activity.getString(R.string.post_subtitle_not_empty, 2, 15), toast());
        ((EditText) activity.findViewById(R.id.et_post_title)).setText("早睡早起");
        // Moves the looper clock on two seconds so the second click is not refused as too quick.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        activity.findViewById(R.id.tv_right).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // postMessage sends after a short delay
        // The screen finishes only after the server has accepted the post.
        await(activity::isFinishing);

        assertEquals(activity.getString(R.string.post_success), toast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // After a successful post the title draft is empty and the picture list is cleared.
        assertEquals("", forum.getPostTitleDraft());
        assertTrue(forum.getPostPictures().isEmpty());
        String page = http(server.url("/viewthread.php?tid=1"), null);
        assertTrue(page.contains("早睡早起") && page.contains("第一次睡足八个小时"));
        // Splitting on "<img " gives one more part than there are images, so exactly one picture
        // reached the thread.
        assertEquals(1, page.split("<img ").length - 1);
    }

    @Test
    public void aThreadWithQuotesAndABackslashIsPostedAsWritten() throws Exception {
        api("logincallback.php", TICKET, "{}");
        // The title has straight quotes and the body has a backslash, both characters that JSON
        // needs escaped.
        forum.savePostTitleDraft("\"早睡\"早起");
        forum.savePostContentDraft("睡前在纸上写下“放下”两个字，路径 C:\\sleep 里记着八小时。");
        PostingActivity activity = Robolectric.buildActivity(PostingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PostingActivity.class).putExtra("fid", 2)).setup().get();
        activity.findViewById(R.id.tv_right).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // postMessage sends after a short delay
        await(activity::isFinishing);
        String page = http(server.url("/viewthread.php?tid=1"), null);
        // The page shows the quotes as &quot; and keeps the single backslash, so the sent JSON
        // kept both characters as written.
        assertTrue(page, page.contains("&quot;早睡&quot;早起") && page.contains("C:\\sleep"));
    }

    @Test
    public void replyingToAFloorFromTheThreadPage() throws Exception {
        // The second user owns the thread and its first reply, so ME replies to someone else's
        // floor.
        api("logincallback.php", "T2", "{}");
        api("postmessage.php", "T2", "{\"fid\":\"2\",\"subject\":\"失眠怎么办\",\"text\":\"求办法\",\"image_data\":[]}");
        api("postreply.php", "T2", "{\"fid\":\"2\",\"tid\":\"1\",\"text\":\"睡前别喝咖啡\",\"image_data\":[]}");
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", server.url("/viewthread.php?tid=1")).putExtra("web_type", 2).putExtra("title_name", "");
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView view = (WebView) web.findViewById(R.id.wb_web);
        assertEquals(page.getStringExtra("url"), shadowOf(view).getLastLoadedUrl());
        // The pattern picks the reply link that carries a pid, that is, a reply to one floor.
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link(http(page.getStringExtra("url"), null), "reply[^\"]*pid"));
        Intent reply = shadowOf(web).getNextStartedActivity();
        assertEquals(ReturnCardActivity.class.getName(), reply.getComponent().getClassName());
        // replayOne marks a reply to a floor; tip and pid come from the link.
        assertTrue(reply.getBooleanExtra("replayOne", false));
        assertEquals(1, reply.getIntExtra("tip", 0));
        assertEquals(1, reply.getIntExtra("pid", 0));

        forum.saveReplyContentDraft("谢谢，我今晚试试");
        ReturnCardActivity activity = Robolectric.buildActivity(ReturnCardActivity.class, reply).setup().get();
        activity.findViewById(R.id.tv_right).performClick();
        await(activity::isFinishing);
        assertEquals(activity.getString(R.string.replay_success), toast());
        assertEquals("", forum.getReplyContentDraft());
        // The reply shows on the thread page, and the reply draft was cleared on success.
        assertTrue(http(page.getStringExtra("url"), null).contains("谢谢，我今晚试试"));

        // a floor that is not there: the server refuses and the draft stays
        forum.saveReplyContentDraft("还有别的办法吗");
        ReturnCardActivity missing = Robolectric.buildActivity(ReturnCardActivity.class,
                new Intent(reply).putExtra("pid", 7)).setup().get();
        // Moves the clock past the click guard again before the second screen's click.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        missing.findViewById(R.id.tv_right).performClick();
        // Waits for the server's refusal to arrive as the missing-floor toast.
        await(() -> missing.getString(R.string.reply_one_no_exist).equals(toast()));
        assertFalse(missing.isFinishing());
        // A refused reply leaves its draft in place and the screen open.
        assertEquals("还有别的办法吗", forum.getReplyContentDraft());
    }

    @Test
    public void messagesListMarksReadAndDeletes() throws Exception {
        // Re-initialised with this test's application before the empty list is checked.
        MessageRepository.INSTANCE.close();
        MessageRepository.INSTANCE.init(RuntimeEnvironment.getApplication());
        MyForumMessageActivity empty = Robolectric.buildActivity(MyForumMessageActivity.class).setup().get();
        // Child 1 of the animator is shown when there are no messages; child 0 is the list, as
        // checked below.
        assertEquals(1, ((ViewAnimator) empty.findViewById(R.id.va_message)).getDisplayedChild());

        String now = String.valueOf(System.currentTimeMillis());
        MessageRepository.INSTANCE.insertMessage(now, "有人回复了你", ME, server.url("/viewthread.php?tid=1"), 2, "a");
        MessageRepository.INSTANCE.insertMessage(now, "有人收藏了你的帖子", ME, server.url("/viewthread.php?tid=2"), 2, "b");
        // Both inserted messages start unread.
        assertEquals(2, ForumManager.getUnreadCount());
        MyForumMessageActivity activity = Robolectric.buildActivity(MyForumMessageActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_my_message);
        assertEquals(0, ((ViewAnimator) activity.findViewById(R.id.va_message)).getDisplayedChild());

        list.performItemClick(null, 1, 0); // the header is row 0: this is the newest message
        assertEquals(1, ForumManager.getUnreadCount());
        // The newest message is the second one inserted, so its thread URL is opened.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(server.url("/viewthread.php?tid=2"), opened.getStringExtra("url"));

        // Long-clicking the same row and confirming deletes it, leaving message a; the unread
        // count stays 1 because the deleted message had been read.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        clickDialogButton(R.id.tv_positive);
        assertEquals(1, MessageRepository.INSTANCE.getMessageCount(String.valueOf(ME)));
        assertEquals("a", MessageRepository.INSTANCE.getLatestMessage(String.valueOf(ME)).getIdentifyField());
        assertEquals(1, ForumManager.getUnreadCount());
    }

    @Test
    public void meTabShowsTheProfileAndTheNicknameIsEdited() throws Exception {
        api("logincallback.php", TICKET, "{}");
        // Two forum users with different names; the second user's name is used below as a name
        // that is taken.
        api("fullinuserinfo.php", TICKET, "{\"username\":\"小明\",\"gender\":\"1\"}");
        api("logincallback.php", "T2", "{}");
        api("fullinuserinfo.php", "T2", "{\"username\":\"小红\",\"gender\":\"2\"}");
        FragmentActivity main = host(new MainProfileFragment());
        TextView nickname = (TextView) main.findViewById(R.id.tv_nickname);
        // The me tab fills the nickname from the forum, so the test waits for it.
        await(() -> "小明".equals(nickname.getText().toString()));
        main.findViewById(R.id.rl_profile).performClick();
        assertEquals(ModifyProfileActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ModifyProfileActivity activity = Robolectric.buildActivity(ModifyProfileActivity.class).setup().get();
        TextView shown = (TextView) activity.findViewById(R.id.tv_profile_nickname);
        await(() -> "小明".equals(shown.getText().toString()));
        // the cache answers at once; the queries of this screen and of the "me" page are answered
        // before the edits, so no earlier reply repaints the new name
        awaitRequestsAnswered();
        assertEquals("小明", shown.getText().toString());
        activity.findViewById(R.id.rl_profile_nickname).performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditTextActivity.class.getName(), editor.getComponent().getClassName());

        // a name another user has is refused and the old one shown again
        shadowOf(activity).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("input", "小红"));
        await(() -> activity.getString(R.string.create_user_info_nickname_save_error).equals(toast()));
        assertEquals("小明", shown.getText().toString());

        activity.findViewById(R.id.rl_profile_nickname).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("input", "小华"));
        await(() -> activity.getString(R.string.modify_success).equals(toast()));
        assertEquals("小华", shown.getText().toString());
        // The server's own query confirms the new name was stored, not just shown.
        assertTrue(http(server.url("/sleepapp/queryuserinfo.php"), "load_content="
                + URLEncoder.encode("{\"uid\":10001,\"uidtype\":0}", "UTF-8")).contains("\"username\":\"小华\""));
    }

    @Test
    public void cityChooserReturnsProvinceAndCity() {
        ChooseCityActivity provinces = Robolectric.buildActivity(ChooseCityActivity.class).setup().get();
        ListView list = (ListView) provinces.findViewById(R.id.lv_provice);
        // populateItems lays out the rows so getChildAt can reach them.
        shadowOf(list).populateItems();
        list.getChildAt(1).findViewById(R.id.ll_site_container).performClick();
        Intent next = shadowOf(provinces).getNextStartedActivity();
        // The province row leads to the same screen listing that province's cities, by region type
        // and id.
        assertEquals(1, next.getIntExtra("region_type", 0));
        assertEquals(1, next.getIntExtra("region_id", 0));

        ChooseCityActivity cities = Robolectric.buildActivity(ChooseCityActivity.class, next).setup().get();
        ListView cityList = (ListView) cities.findViewById(R.id.lv_provice);
        shadowOf(cityList).populateItems();
        cityList.getChildAt(0).findViewById(R.id.ll_site_container).performClick();
        String city = shadowOf(cities).getResultIntent().getStringExtra("city");
        // The result is the province name, a space, then the city's name.
        assertEquals(CityUtil.getProvinceName(1) + " " + cityList.getAdapter().getItem(0), city);
        assertTrue(cities.isFinishing());

        // Hands the city screen's result back; the province screen passes the same city on and
        // finishes.
        shadowOf(provinces).receiveResult(next, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        assertEquals(city, shadowOf(provinces).getResultIntent().getStringExtra("city"));
        assertTrue(provinces.isFinishing());
    }

    @Test
    public void photoViewerDeletesFromThePostPictures() {
        forum.setPostPictures(new ArrayList<String>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiPhotoViewerActivity.class)
                .putExtra("images", new ArrayList<String>(forum.getPostPictures())).putExtra("item", 0).putExtra("type", 1);
        MultiPhotoViewerActivity activity = Robolectric.buildActivity(MultiPhotoViewerActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_right).performClick();
        clickDialogButton(R.id.tv_positive);
        // Confirming deletes the shown picture from the forum's post pictures, not only from the
        // viewer's copy.
        assertEquals(Arrays.asList("/sdcard/b.jpg"), forum.getPostPictures());
        assertNotNull(activity.findViewById(R.id.tv_multi_photo_count));
        // The counter updates to position and total after the deletion.
        assertEquals("1/1", ((TextView) activity.findViewById(R.id.tv_multi_photo_count)).getText().toString());
    }

    @Test
    public void profileRowsOpenTheirDialogsWithoutTheUserInfo() throws Exception {
        // no forum login yet: the forum knows no such user and the query fails
        ModifyProfileActivity activity = Robolectric.buildActivity(ModifyProfileActivity.class).setup().get();
        // With no forum login the user info query fails, shown as a toast.
        await(() -> toast() != null);
        activity.findViewById(R.id.rl_profile_sex).performClick();
        ShadowLooper.idleMainLooper();
        Dialog sex = ShadowDialog.getLatestDialog();
        assertTrue(sex.isShowing());
        activity.findViewById(R.id.rl_profile_birth).performClick();
        ShadowLooper.idleMainLooper();
        // Each row opens its own dialog even without user info loaded.
        assertTrue(ShadowDialog.getLatestDialog() != sex && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void photoGridHighlightsOnlyCheckedPhotosWhenCellsAreReused() throws IOException {
        // two photos in the gallery
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        for (String name : new String[] {"a.jpg", "b.jpg"}) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            // Each insert adds a gallery row; the rows' DATA paths are then given empty files.
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        try (Cursor rows = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            while (rows.moveToNext()) {
                File file = new File(rows.getString(rows.getColumnIndex(MediaStore.Images.Media.DATA)));
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
        }
        GridView grid = (GridView) Robolectric.buildActivity(SelectMultiPhotoImplementActivity.class).setup().get()
                .findViewById(R.id.gv_select_photo);
        // Building with no old view makes a new cell; passing it back in later reuses it the way a
        // scrolled grid does.
        View cell = grid.getAdapter().getView(0, null, grid);
        cell.findViewById(R.id.cb_photo).performClick();
        assertEquals(View.VISIBLE, cell.findViewById(R.id.bg_photo).getVisibility());
        grid.getAdapter().getView(1, cell, grid); // scrolled: the cell shows the unchecked photo
        assertEquals(View.GONE, cell.findViewById(R.id.bg_photo).getVisibility());
        // Back on the checked photo the highlight returns, so it follows the photo and not the
        // cell.
        grid.getAdapter().getView(0, cell, grid);
        assertEquals(View.VISIBLE, cell.findViewById(R.id.bg_photo).getVisibility());
    }

    /** A 40x20 JPEG with the given EXIF orientation. */
    private static String jpeg(File file, int orientation) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 40x20 is wider than tall, so a 90 degree turn makes the height larger, which the
            // check in the pick test relies on.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        // saveAttributes writes the new orientation back into the file.
        exif.saveAttributes();
        return file.getPath();
    }

    @Test
    public void photosComeBackAsTakenAndTurnedByTheirOwnExif() throws Exception {
        // the screen is made anew while the camera app is in front
        ActivityController<TakePhotoActivity> take = Robolectric.buildActivity(TakePhotoActivity.class).setup();
        // The photo is written where the camera intent's EXTRA_OUTPUT points, as a camera app
        // would.
        Intent camera = shadowOf(take.get()).getNextStartedActivityForResult().intent;
        String shot = jpeg(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()),
                ExifInterface.ORIENTATION_NORMAL);
        // The result goes to the recreated screen, so the output path must survive recreation.
        TakePhotoActivity photo = take.recreate().get();
        shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // The screen either finishes at once or shows the photo for confirmation.
        await(() -> photo.isFinishing() || photo.findViewById(R.id.ivt_photo).getVisibility() == View.VISIBLE);
        photo.findViewById(R.id.btn_photo_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(photo).getResultCode());
        assertEquals(Arrays.asList(shot), shadowOf(photo).getResultIntent().getStringArrayListExtra("selectedImages"));

        // of two picked photos only the one whose EXIF asks for it is turned
        File dir = Files.createTempDirectory("pics").toFile();
        ArrayList<String> picked = new ArrayList<String>(Arrays.asList(
                jpeg(new File(dir, "turned.jpeg"), ExifInterface.ORIENTATION_ROTATE_90),
                jpeg(new File(dir, "plain.jpeg"), ExifInterface.ORIENTATION_NORMAL)));
        SelectMultiPhotoActivity pick = Robolectric.buildActivity(SelectMultiPhotoActivity.class).setup().get();
        // The picker started for a result is answered with the two paths under selectPhoto.
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("selectPhoto", picked));
        await(pick::isFinishing);
        ArrayList<String> got = shadowOf(pick).getResultIntent().getStringArrayListExtra("selectedImages");
        assertEquals(2, got.size());
        for (String path : got) {
            Rect size = BitmapUtils.getBitmapBounds(path);
            // Only the picture whose EXIF asks for a 90 degree turn comes back taller than wide.
            assertEquals(path, path.contains("turned"), size.height() > size.width());
        }
    }

    @Test
    public void aRefusedReplyToAFloorSendsItsPictureOnce() throws Exception {
        // ME owns the thread and its first reply here.
        api("logincallback.php", TICKET, "{}");
        api("postmessage.php", TICKET, "{\"fid\":\"2\",\"subject\":\"失眠怎么办\",\"text\":\"求办法\",\"image_data\":[]}");
        api("postreply.php", TICKET, "{\"fid\":\"2\",\"tid\":\"1\",\"text\":\"睡前别喝咖啡\",\"image_data\":[]}");
        forum.setReplyPictures(new ArrayList<String>(Arrays.asList(
                jpeg(File.createTempFile("pic", ".jpg"), ExifInterface.ORIENTATION_NORMAL))));
        forum.saveReplyContentDraft("谢谢");
        ReturnCardActivity activity = Robolectric.buildActivity(ReturnCardActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReturnCardActivity.class).putExtra("replayOne", true)
                        .putExtra("fid", 2).putExtra("tip", 1).putExtra("pid", 1)).setup().get();
        activity.findViewById(R.id.tv_right).performClick(); // too short: refused
        // The refusal message is formatted with the length bounds 5 and 500.
        assertEquals(activity.getString(R.string.post_content_not_empty, 5, 500), toast());
        ((EditText) activity.findViewById(R.id.et_return_cart_content)).setText("谢谢，我今晚试试");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        activity.findViewById(R.id.tv_right).performClick();
        await(activity::isFinishing);
        // Even after the refused first click, the thread shows exactly one picture, so it was sent
        // only once.
        assertEquals(1, http(server.url("/viewthread.php?tid=1"), null).split("<img ").length - 1);
    }
}
