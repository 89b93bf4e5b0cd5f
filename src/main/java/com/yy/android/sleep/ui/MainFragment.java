/*
 * Hosts two tab views, a forum web view and a sleep view, in one FrameLayout and switches between
 * them from the title bar's two radio buttons. Each tab view is created on first show and kept
 * afterwards. Showing a tab clears the container, attaches that view at full size and sets
 * currentTab (1 for forum, 0 for sleep). onCreateView shows the forum tab first. Lifecycle calls
 * and the login and music-index callbacks go to whichever tab views exist and are dropped for a
 * tab not yet created.
 */
package com.yy.android.sleep.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yy.android.independentlogin.model.LoginInfo;
import com.yy.android.sleep.R;
import com.yy.android.sleep.callback.MusicIndexCallbackAck;
import com.yy.android.sleep.callback.OnLoginAck;
import com.yy.android.sleep.model.MusicIndex;
import com.yy.android.sleep.ui.Base.BaseFragment;
import com.yy.android.sleep.ui.sleep.SleepTabView;
import com.yy.android.sleep.ui.title.Title;
import com.yy.android.sleep.ui.webview.ForumTabView;
import com.yy.android.sleep.ui.webview.WebViewChangedListener;

public class MainFragment extends BaseFragment implements MusicIndexCallbackAck, OnLoginAck {
    FrameLayout container;
    SleepTabView sleepTab;
    private ForumTabView forumTab;
    int currentTab;
    private WebViewChangedListener webViewListener;

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    /**
     * Detaching the other tab does not pause it; the fragment's onPause and onResume reach both
     * tab views, whichever one is shown.
     */
    final void showForumTab() {
        currentTab = 1;
        if (forumTab == null) {
            forumTab = new ForumTabView(getActivity());
            // The stored web listener is handed over at creation, so a listener set before the
            // first show still reaches the tab.
            forumTab.setWebViewChangedListener(webViewListener);
        }

        forumTab.onResume();
        container.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container.addView(forumTab, layoutParams);
    }

    final void showSleepTab() {
        currentTab = 0;

        if (sleepTab == null) {
            sleepTab = new SleepTabView(getActivity());
        }

        sleepTab.onResume();

        container.removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container.addView(sleepTab, layoutParams);
    }

    MainFragmentListener tabListener;

    public final void setTabListener(MainFragmentListener listener) {
        tabListener = listener;
    }

    /**
     * The listener reaches forumTab here only if that tab already exists; otherwise it is stored
     * and showForumTab hands it to the tab it creates.
     */
    public final void setWebViewListener(WebViewChangedListener weblistener) {
        this.webViewListener = weblistener;
        if (forumTab != null) forumTab.setWebViewChangedListener(webViewListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        // The container parameter shadows the field, so this.container must be assigned before
        // showForumTab reads the field.
        this.container = (FrameLayout) rootView.findViewById(R.id.fragment_container);
        Title title = (Title) rootView.findViewById(R.id.main_title);
        title.setCurrentCenterDisplay(1);
        title.setLeftIcon(R.drawable.icon_side_menu, new SideMenuClickListener(this));
        title.setFirstRadioButtonText(R.string.forum_sleep, new ForumTabClickListener(this));
        title.setSecondRadioButtonText(R.string.help_sleep, new SleepTabClickListener(this));
        title.setRightText(R.string.test_myself, new TestMyselfClickListener(this));

        showForumTab();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (forumTab != null) {
            forumTab.onDestroy();
        }
        if (sleepTab != null) {
            sleepTab.onDestroy();
        }
    }

    @Override
    public void onLoginFail(int code, String msg) {
        // Login results that arrive before the forum tab exists are dropped, not queued.
        if (forumTab != null) {
            forumTab.onLoginFail(code, msg);
        }
    }

    @Override
    public void onLoginSuc(LoginInfo entity) {
        if (forumTab != null) {
            forumTab.onLoginSuc(entity);
        }
    }

    @Override
    public void onMusicIndexFail(int resCode, String msg) {
        // A music index result reaches the sleep tab only after that tab has been shown at least
        // once; earlier results are lost.
        if (sleepTab != null) {
            sleepTab.onMusicIndexFail(resCode, msg);
        }
    }

    @Override
    public void onMusicIndexSuc(MusicIndex index) {
        if (sleepTab != null) {
            sleepTab.onMusicIndexSuc(index);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (forumTab != null) {
            forumTab.onPause();
        }
        if (sleepTab != null) {
            sleepTab.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (forumTab != null) {
            forumTab.onResume();
        }
        if (sleepTab != null) {
            sleepTab.onResume();
        }
    }
}
