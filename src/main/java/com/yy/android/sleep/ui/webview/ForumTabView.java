package com.yy.android.sleep.ui.webview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.yy.android.independentlogin.LoginManager;
import com.yy.android.independentlogin.data.LoginInfo;
import com.yy.android.sleep.R;
import com.yy.android.sleep.log.Logger;
import com.yy.android.sleep.network.NetworkUtil;
import com.yy.android.sleep.store.AppStore;
import com.yy.android.sleep.ui.Navigator;
import com.yy.android.sleep.ui.sleep.BaseViewGroup;

/**
 * 论坛版块
 */
public class ForumTabView extends BaseViewGroup {

    public static final String JS_OP = "sleep";
    public static final String URL = "url";
    private FrameLayout webLayout;
    WebView webView;
    private ImageView loadingIcon;
    private TextView retryButton;
    ViewAnimator loadingAnimator;
    AnimationDrawable loadingAnimation;
    WebViewChangedListener webViewChangedListener;
    /**
     * Created during field initialization, so the client already exists when initView attaches it
     * to the WebView.
     */
    private ForumWebViewClient webViewClient = new ForumWebViewClient(this);
    private ForumChromeClient webChromeClient;
    private String authParamsFormat = "st=%s&sauth=%s";
    String forumUrl = "http://forum.example/forum.php";
    long lastLoadTime = 0L;
    /**
     * handleUrl ignores a loadpage whose url equals this value; onResume resets it to empty, which
     * switches that check off.
     */
    String lastPageUrl = "";
    private boolean loggedIn = false;
    private boolean needsReload = false;
    /**
     * Created on the thread that builds the view, so the timeout posted by showLoading runs on
     * that thread's looper.
     */
    private Handler handler = new Handler();
    private Runnable timeoutRunnable = new TimeoutRunnable(this);


    /**
     * 处理网页发来的webviewsleep://指令
     */
    static void handleUrl(ForumTabView view, String url) {
        // Starts as 1 (open) and drops to 0 for any reason to stay on the page. E.g. a loadpage
        // url beginning with https fails the startsWith("http:") test, so nothing opens; a url
        // equal to forumUrl or lastPageUrl, or an empty url, is ignored too.
        int openPage = 1;
        if (!TextUtils.isEmpty(url)) {
            String decodedUrl = WebHelper.decodeUrl(url);
            // This test is case-sensitive, while the branches below lowercase the url first; the
            // ticket is sent only if the current page's host matches forumUrl's host.
            if (decodedUrl.contains("webviewsleep://getTicket")) {
                Logger.debug("WebView", "getTicket");
                if (isForumPage(view)) {
                    view.nativeGetTicketCallback();
                }
            } else if (decodedUrl.toLowerCase().contains("webviewsleep://loadpage")) {
                Logger.debug("WebView", "loadpage");
                PageInfo pageInfo = WebHelper.parsePage(decodedUrl);
                String pageUrl = pageInfo.url;
                if (!TextUtils.isEmpty(pageUrl)) {
                    int isLastPage = !TextUtils.isEmpty(view.lastPageUrl) && pageUrl.equals(view.lastPageUrl) ? 1 : 0;
                    if (!pageUrl.startsWith("http:") || pageUrl.equals(view.forumUrl) || isLastPage != 0) {
                        openPage = 0;
                    }
                } else {
                    openPage = 0;
                }
                if (openPage != 0) {
                    Navigator.openPage(view.getActivity(), pageInfo.url, pageInfo.title,
                            view.activity.getString(R.string.detail_section));
                }
            } else if (decodedUrl.toLowerCase().contains("webviewsleep://getusergroup")) {
                Logger.debug("WebView", " getusergroup ");
                view.nativeUserGroupCallback();
            } else if (decodedUrl.toLowerCase().contains("webviewsleep://pagereload")) {
                // Passes forumUrl itself, not a javascript: string, to runJavascript.
                view.runJavascript(view.forumUrl);
            } else {
                // Any other command goes to WebHelper with the decoded url.
                WebHelper.handleUrl(view.getActivity(), decodedUrl);
            }
        }
    }

    private static boolean isForumPage(ForumTabView view) {
        // A missing WebView, an empty url on either side or a url without a host gives false.
        // Hosts compare case-insensitively, so forum.example and FORUM.example match.
        String current = view.webView != null ? view.webView.getUrl() : null;
        if (TextUtils.isEmpty(current) || TextUtils.isEmpty(view.forumUrl)) {
            return false;
        }
        String host = Uri.parse(current).getHost();
        String forumHost = Uri.parse(view.forumUrl).getHost();
        return host != null && host.equalsIgnoreCase(forumHost);
    }

    private void runJavascript(final String jsCode) {
        if (getActivity() != null) {
            // Posted to the activity's UI thread so callers on any thread can use it; when there
            // is no activity, nothing runs.
            getActivity().runOnUiThread(new JsEvaluateTask(this, jsCode));
        }
    }

    // 第0个子视图为加载中
    static boolean isLoading(ForumTabView view) {
        // Returns false when the animator was not found.
        return view.loadingAnimator != null && view.loadingAnimator.getDisplayedChild() == 0;
    }

    final void showLoading() {
        if (loadingIcon != null){
            // The background is set again on each call, so loadingAnimation always refers to the
            // drawable now on the icon.
            loadingIcon.setBackgroundResource(R.anim.animation_loading);
            loadingAnimation = (AnimationDrawable)loadingIcon.getBackground();
        }
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }

        if (loadingAnimator != null) {
            loadingAnimator.setDisplayedChild(0);
            // Pending timeouts are removed before posting, so only one 120-second timer is queued;
            // TimeoutRunnable runs unless showContent or showRetry cancels it first.
            cancelTimeout();
            handler.postDelayed(timeoutRunnable, 120000L);
        }

    }

    final void cancelTimeout() {
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
        }

    }

    final void showRetry() {
        cancelTimeout();
        // Child 2 is the retry view.
        if (loadingAnimator != null)
            loadingAnimator.setDisplayedChild(2);

        if (loadingAnimation != null)
            loadingAnimation.stop();

        // A new listener is attached on every call; initView must have found retryButton first.
        retryButton.setOnClickListener(new RetryClickListener(this));
    }

    // 第1个子视图为网页内容
    static void showContent(ForumTabView view) {
        if (view.loadingAnimator != null) {
            view.loadingAnimator.setDisplayedChild(1);
            view.cancelTimeout();
        }
        if (view.loadingAnimation != null) {
            view.loadingAnimation.stop();
        }
    }

    public void initView(Context context) {
        // 解析webview布局
        LayoutInflater.from(context).inflate(R.layout.fragment_webview, this);

        loadingAnimator = (ViewAnimator) findViewById(R.id.va_loading_web_view);
        retryButton = (TextView) findViewById(R.id.tv_load_fail_retry);
        loadingIcon = (ImageView) findViewById(R.id.iv_loading);
        webLayout = (FrameLayout) findViewById(R.id.fragment_wb_web_layout);
        // Built on the application context and added into the inflated frame layout in place of a
        // layout-declared WebView.
        webView = new WebView(getActivity().getApplicationContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        webView.setLayoutParams(layoutParams);
        webLayout.addView(webView);

        webView.setWebViewClient(webViewClient);
        webChromeClient = new ForumChromeClient(this);
        webView.setWebChromeClient(webChromeClient);
        webView.getSettings().setJavaScriptEnabled(true);
        // Loads an empty document so the WebView shows blank content until onResume loads
        // forumUrl.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        webView.setDownloadListener(new DownloadHandler(this));
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Page scripts reach JsBridge under the name in JS_OP.
        webView.addJavascriptInterface(new JsBridge(this, getActivity()), JS_OP);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCacheDir = getActivity().getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCacheDir);

        String databasePath = getActivity().getDir("databases", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setDatabasePath(databasePath);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setBlockNetworkImage(true);
        WebHelper.configure(webView, "com.yy.android.sleep.app.SleepApp");
        webView.addJavascriptInterface(new NativeBridge(this), "");

        // needsReload forces the first onResume to load the forum, and loggedIn records the login
        // state that onResume compares against.
        needsReload = true;
        loggedIn = LoginManager.getInstance().isLoggedIn();
    }

    public void nativeForumMenu() {
        runJavascript("javascript:showActionMenu()");
    }

    public void nativeGetForumData() {
        runJavascript("javascript:getForumData()");
    }

    public void nativeGetTicketCallback() {
        String ticketParams = LoginManager.getInstance().getTicket();
        String authParams = LoginManager.getInstance().getSauth();
        // E.g. a ticket A and an sauth B produce getTicketCallback( {"st":"A","sauth":"B"}), an
        // object literal built straight from the two values.
        String ticketString = String.format(" {\"st\":\"%s\",\"sauth\":\"%s\"}", ticketParams, authParams);
        runJavascript("javascript:getTicketCallback(" + ticketString + ")");
    }

    public void nativePageLogout() {
        runJavascript("javascript:pageLogout()");
    }

    public void nativeUserGroupCallback() {
        // The user group goes to the page wrapped in single quotes as a string argument.
        runJavascript("javascript:getUserGroupCallback('" + AppStore.INSTANCE.getUserManager().getUserGroup() + "')");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    public void onLoginFail(int errorCode, String errorMessage) {
    }

    public void onLoginSuc(LoginInfo loginInfo) {
        // Reloads forumUrl without switching to the loading view or starting the timeout.
        webView.loadUrl(forumUrl);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }
        // After a pause, onResume reloads only if the login state has changed.
        needsReload = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        lastPageUrl = "";
        if (AppStore.INSTANCE.getUserManager().isLoggedOut()) {
            nativePageLogout();
        }
        boolean loggedInNow = LoginManager.getInstance().isLoggedIn();
        // E.g. the first resume after initView has needsReload true and loads; later resumes load
        // only when isLoggedIn differs from the stored loggedIn.
        if ((needsReload) || (loggedInNow != loggedIn)) {
            loggedIn = loggedInNow;
            // Reset to the base address each time, so buildUrl always starts from it rather than
            // from the previous result.
            forumUrl = "http://forum.example/forum.php";
            forumUrl = WebHelper.buildUrl(forumUrl);

            if (NetworkUtil.isConnected()) {
                showLoading();
                webView.loadUrl(forumUrl);
                // The flag clears only after a connected load; offline, the retry view shows and
                // the flag stays set until onPause.
                needsReload = false;
            } else {
                showRetry();
            }
        }
    }

    public ForumTabView(FragmentActivity activity) {
        super(activity);
        // The WebView is fully built during construction, before any onResume call.
        initView(activity);
    }

    public void setWebViewChangedListener(WebViewChangedListener changedListener) {
        this.webViewChangedListener = changedListener;
    }
}
