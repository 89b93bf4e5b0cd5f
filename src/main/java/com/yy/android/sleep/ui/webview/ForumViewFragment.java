/*
 * Hosts the forum page in a WebView that is built in code and added to the layout. A view animator
 * switches between the loading, page and retry states. loadForum records whether login info
 * existed when the page was requested, and onResume reloads only when that has changed. showWeb,
 * showErrorPage and hookAction are package-private entry points for the rest of the package.
 */
package com.yy.android.sleep.ui.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;

import com.yy.android.independentlogin.LoginSession;
import com.yy.android.sleep.R;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.ui.Base.BaseFragment;
import com.yy.android.sleep.widget.pulltorefresh.PullToRefreshBase;

/**
 * The forum tab (MainActivity's second page): the forum home page, loaded again when the login
 * state changed. The animator shows 0 loading, 1 the page, 2 retry.
 */
public class ForumViewFragment extends BaseFragment {

    WebView webView;
    UrlChangeListener urlChangeListener;
    PullToRefreshBase refreshLayout;
    long pageStartTime;
    private ViewAnimator loadingAnimator;
    /**
     * The login state at the last load, compared in onResume to decide whether the page must load
     * again.
     */
    private boolean loggedIn;

    /**
     * Runs a command URL through WebViewActivity.pageCommand. Only commands that yield a screen
     * open it, for result under REQUEST_WEB_ACTION, so that an OK result reloads the page.
     */
    final void hookAction(String url) {
        Intent intent = WebViewActivity.pageCommand(getActivity(), webView, url);
        if (intent != null) {
            startActivityForResult(intent, WebViewActivity.REQUEST_WEB_ACTION);
        }
    }

    final void showWeb() {
        loadingAnimator.setDisplayedChild(1);
    }

    final void showErrorPage() {
        loadingAnimator.setDisplayedChild(2);
    }

    private void loadForum() {
        // Recorded before the load starts, so a login change during loading still differs from
        // this value and reloads on the next resume.
        loggedIn = LoginSession.getInstance().hasLoginInfo();
        loadingAnimator.setDisplayedChild(0);
        webView.loadUrl(AppContext.INSTANCE.getWebAuthModel().getForumUrl());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        loadingAnimator = (ViewAnimator) view.findViewById(R.id.va_loading_web_view);
        // Created here rather than in the layout; every onCreateView makes a new one, which
        // onDestroyView destroys.
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ForumViewClient(this));
        webView.setWebChromeClient(new ForumChromeClient(this));
        ((FrameLayout) view.findViewById(R.id.fragment_wb_web_layout)).addView(webView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.findViewById(R.id.tv_load_fail_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry starts again from the forum home URL and shows the loading child, rather
                // than reloading a failed sub-page.
                loadForum();
            }
        });
        loadForum();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loggedIn != LoginSession.getInstance().hasLoginInfo()) {
            loadForum();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == WebViewActivity.REQUEST_WEB_ACTION && resultCode == Activity.RESULT_OK) {
            webView.reload();
        }
    }

    @Override
    public void onDestroyView() {
        webView.destroy();
        super.onDestroyView();
    }
}
