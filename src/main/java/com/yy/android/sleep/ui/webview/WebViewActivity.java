/*
 * Opens the URL from its intent in the layout's WebView, with a fail layout above it that retry
 * hides before reloading. Command URLs from pages go through pageCommand, which ForumViewFragment
 * shares. Some commands are answered in place, and others return a screen that is started for
 * result; an OK result reloads the page. The title comes from the intent's title name when one is
 * given.
 */
package com.yy.android.sleep.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.yy.android.independentlogin.LoginSession;
import com.yy.android.sleep.R;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.Navigator;
import com.yy.android.sleep.ui.post.PostingActivity;
import com.yy.android.sleep.ui.post.ReturnCardActivity;
import com.yy.android.sleep.ui.profile.ForumUserActivity;
import com.yy.android.sleep.ui.title.Title;
import com.yy.android.sleep.widget.pulltorefresh.PullToRefreshBase;

/**
 * A forum or help page (Navigator.openWebView): extras "url", "web_type" and "title_name". With
 * no title name the page's own title is shown.
 */
public class WebViewActivity extends BaseActivity {

    /**
     * The request code for every screen that pageCommand returns, both here and in
     * ForumViewFragment. onActivityResult reloads only for this code.
     */
    static final int REQUEST_WEB_ACTION = 11;

    WebView webView;
    Title title;
    int titleMode;
    PullToRefreshBase refreshLayout;
    boolean refreshing;
    long pageStartTime;
    private View failLayout;

    /**
     * Answers a page's webviewsleep:// command. getTicket hands the login ticket back to the page
     * and loadpage opens the page given; post, reply and user give the screen to open for a
     * result, null for anything else.
     */
    static Intent pageCommand(Activity activity, WebView webView, String url) {
        Uri uri = Uri.parse(url);
        // The command is the URI's host, lowercased, so GetTicket and getticket match. A URI with
        // no host becomes an empty command and yields null.
        String command = uri.getHost() == null ? "" : uri.getHost().toLowerCase();
        if (command.equals("getticket")) {
            // The token and signature are written into a JSON object literal and handed to the
            // page's getTicketCallback function. No screen is returned.
            String ticket = String.format("{\"st\":\"%s\",\"sauth\":\"%s\"}",
                    LoginSession.getInstance().getSessionToken(), LoginSession.getInstance().buildSignature());
            webView.loadUrl("javascript:getTicketCallback(" + ticket + ")");
        } else if (command.equals("loadpage")) {
            String pageUrl = uri.getQueryParameter("url");
            // Only URLs beginning with http are opened; anything else in the parameter is ignored.
            // The page opens as web type 2 with the title parameter, which may be null.
            if (!TextUtils.isEmpty(pageUrl) && pageUrl.startsWith("http")) {
                Navigator.openWebView(activity, pageUrl, 2, uri.getQueryParameter("title"));
            }
        } else if (command.equals("post")) {
            Intent intent = new Intent(activity, PostingActivity.class);
            intent.putExtra("fid", intParameter(uri, "fid"));
            intent.putExtra("from", "fromWeb");
            return intent;
        } else if (command.equals("reply")) {
            Intent intent = new Intent(activity, ReturnCardActivity.class);
            intent.putExtra("replayOne", uri.getQueryParameter("pid") != null);
            intent.putExtra("fid", intParameter(uri, "fid"));
            // The tid value travels under the extra named tip.
            intent.putExtra("tip", intParameter(uri, "tid"));
            intent.putExtra("pid", intParameter(uri, "pid"));
            intent.putExtra("from", "fromWeb");
            return intent;
        } else if (command.equals("user")) {
            Intent intent = new Intent(activity, ForumUserActivity.class);
            String uid = uri.getQueryParameter("uid");
            // A missing uid gives 0; text that is not a whole number makes Long.parseLong throw
            // NumberFormatException.
            intent.putExtra("uid", TextUtils.isEmpty(uid) ? 0L : Long.parseLong(uid));
            return intent;
        }
        return null;
    }

    /**
     * An absent or empty parameter reads as 0; other non-numeric text throws
     * NumberFormatException.
     */
    private static int intParameter(Uri uri, String name) {
        String value = uri.getQueryParameter(name);
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
    }

    final void hookAction(String url) {
        Intent intent = pageCommand(this, webView, url);
        if (intent != null) {
            startActivityForResult(intent, REQUEST_WEB_ACTION);
        }
    }

    final void showErrorPage() {
        failLayout.setVisibility(View.VISIBLE);
    }

    final void showWeb() {
        failLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        String titleName = getIntent().getStringExtra("title_name");
        titleMode = TextUtils.isEmpty(titleName) ? 0 : 1;
        title = (Title) findViewById(R.id.webview_title);
        title.setTitle(titleName);
        title.setLeftIcon(R.drawable.back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        failLayout = findViewById(R.id.load_fail_layout);
        webView = (WebView) findViewById(R.id.wb_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewActivityClient(this));
        webView.setWebChromeClient(new WebViewChromeClient(this));
        findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                failLayout.setVisibility(View.GONE);
                // Reloads the page now in the WebView, which after navigation may differ from the
                // intent's url.
                webView.reload();
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a posted thread or reply shows once the page is loaded again
        if (requestCode == REQUEST_WEB_ACTION && resultCode == RESULT_OK) {
            webView.reload();
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the WebView's internal state before the activity goes.
        webView.destroy();
        super.onDestroy();
    }
}
