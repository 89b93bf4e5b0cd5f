/*
 * Builds the profile tab: it inflates the layout, hands each clickable row a listener object that
 * receives this fragment, and switches between a logged-in profile and a login/register prompt.
 * Its state is userInfo, set by the query callbacks, plus the one-shot sleepTipShown flag. The
 * message-count, sleep-tip, login-success and query-success callbacks, and onResume, all funnel
 * into refreshUi. refreshUi reads LoginSession, the sleep record model and ForumManager. onResume
 * and onWebLoginSuc request the logged-in user's info, whose answer returns through
 * onQueryUserInfoSuc. openWebCategory is a static helper that maps a WebCategoryType to a titled
 * web page.
 */
package com.yy.android.sleep.ui.profile;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.android.independentlogin.LoginSession;
import com.yy.android.sleep.R;
import com.yy.android.sleep.callback.OnMessageCountUpdate;
import com.yy.android.sleep.callback.OnSleepMessageTips;
import com.yy.android.sleep.callback.WebAuthLoginAck;
import com.yy.android.sleep.callback.WebQueryUserInfoAck;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.context.ForumManager;
import com.yy.android.sleep.context.WebAuthModel;
import com.yy.android.sleep.entity.WebCategoryType;
import com.yy.android.sleep.entity.WebData;
import com.yy.android.sleep.entity.WebLoginResult;
import com.yy.android.sleep.entity.WebUserInfo;
import com.yy.android.sleep.entity.WebUserInfoResult;
import com.yy.android.sleep.ui.Base.BaseFragment;
import com.yy.android.sleep.ui.Navigator;
import com.yy.android.sleep.util.ImageDisplayHelper;

public class MainProfileFragment extends BaseFragment implements OnMessageCountUpdate, OnSleepMessageTips, WebAuthLoginAck, WebQueryUserInfoAck {

    // 已登录时显示的资料布局
    private View profileLayout;

    // 头像
    private ImageView portraitView;

    // 消息计数消息
    private TextView messageCountView;

    // 睡眠小贴士消息
    private TextView sleepTipView;

    /**
     * Its click listener is replaced on every refresh. When logged in it is a
     * ModifyProfileClickListener; otherwise it is an OpenMainClickListener.
     */
    private View profileRow;

    // 用户关于睡眠的状态描述
    private TextView stateView;

    // 用户昵称
    private TextView nicknameView;

    /**
     * Made visible and clickable only in the logged-out branch of refreshUi.
     */
    private TextView registerView;

    /**
     * Is null until a query succeeds. A result without info sets it back to null, which forces the
     * logged-out layout.
     */
    private WebUserInfo userInfo;

    /**
     * Is set by haveSleepTips and consumed by the next logged-in refresh. That refresh shows the
     * tip, and the one after it hides the tip again.
     */
    private boolean sleepTipShown = false;

    private void refreshUi() {
        // The logged-in layout needs both non-null userInfo and an active LoginSession. If either
        // is missing, control falls through to the logged-out block below.
        if (userInfo != null) {
            if (LoginSession.getInstance().isLoggedIn()) {
                stateView.setVisibility(View.VISIBLE);
                registerView.setVisibility(View.GONE);
                if (sleepTipShown) {
                    sleepTipView.setVisibility(View.VISIBLE);
                    // The flag is reset here, so the tip shows for this refresh only.
                    sleepTipShown = false;
                } else {
                    sleepTipView.setVisibility(View.GONE);
                }

                profileLayout.setVisibility(View.VISIBLE);

                ImageDisplayHelper.loadImage(portraitView, userInfo.getImageUrl());

                // 计算状态描述
                String day = String.valueOf(AppContext.INSTANCE.getSleepRecordModel().getSleepDays());
                SpannableString string = new SpannableString(String.format(getString(R.string.sleep_days), day));
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.yellow));
                // The span assumes the sleep_days format places the day number at character index
                // 5. For example, day "12" colors indices 5 and 6. setSpan throws
                // IndexOutOfBoundsException if day.length() + 5 exceeds the text length.
                string.setSpan(colorSpan, 5, day.length() + 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                stateView.setText(string);

                nicknameView.setText(userInfo.getUserName());

                // 更新未读消息数
                int count = ForumManager.getUnreadCount();
                if (count > 0) {
                    messageCountView.setVisibility(View.VISIBLE);
                    // Caps the badge text: 150 unread shows "99+", and 7 shows "7".
                    String text = count > 99 ? "99+" : String.valueOf(count);
                    messageCountView.setText(text);
                } else {
                    messageCountView.setVisibility(View.GONE);
                }
                profileRow.setOnClickListener(new ModifyProfileClickListener(this));
                // Returning here keeps the logged-out settings below from overwriting the
                // logged-in views.
                return;
            }
        }
        // In the logged-out state, the register link is shown, the profile block is hidden, the
        // portrait is loaded with an empty URL, and the nickname and state show the not-logged-in
        // and login texts.
        registerView.setVisibility(View.VISIBLE);
        registerView.setOnClickListener(new RegisterClickListener(this));
        profileRow.setOnClickListener(new OpenMainClickListener(this));
        ImageDisplayHelper.loadImage(portraitView, "");
        profileLayout.setVisibility(View.GONE);
        nicknameView.setText(R.string.no_login);
        stateView.setText(R.string.login);
    }

    // 按分类打开对应的网页，没有网址时不处理
    static void openWebCategory(MainProfileFragment fragment, WebCategoryType type) {
        WebData webData = new WebData();
        // Type 3 is the default, used for the topic and collection pages. The psych test uses 4
        // and the sleep task uses 5, and the type is passed on to Navigator.openWebView.
        webData.setType(3);
        if (type == WebCategoryType.MY_TOPIC) {
            webData.setTitle(fragment.getString(R.string.my_topic_str));
            webData.setUrl(AppContext.INSTANCE.getWebAuthModel().getThreadUrl());
        } else if (type == WebCategoryType.MY_COLLECTION) {
            webData.setTitle(fragment.getString(R.string.my_collection_str));
            webData.setUrl(AppContext.INSTANCE.getWebAuthModel().getFavoriteUrl());
        } else if (type == WebCategoryType.PSYCH_TEST) {
            webData.setType(4);
            webData.setTitle(fragment.getString(R.string.psy_test_str));
            webData.setUrl(AppContext.INSTANCE.getWebAuthModel().getQuizUrl());
        } else if (type == WebCategoryType.SLEEP_TASK) {
            webData.setType(5);
            webData.setTitle(fragment.getString(R.string.sleep_task_str));
            webData.setUrl(AppContext.INSTANCE.getWebAuthModel().getQuizSleepUrl());
        } else {
            // Any other category gives null, so nothing opens.
            webData = null;
        }
        if (webData != null && !TextUtils.isEmpty(webData.getUrl())) {
            Navigator.openWebView(fragment.getActivity(), webData.getUrl(), webData.getType(), webData.getTitle());
        }
    }

    @Override
    public void haveSleepTips() {
        // The flag must be set before refreshUi so that this very refresh shows the tip.
        sleepTipShown = true;
        // 更新睡眠小贴士的消息
        refreshUi();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_main_profile, container, false);
        portraitView = (ImageView) view.findViewById(R.id.iv_portrait);
        messageCountView = (TextView) view.findViewById(R.id.tv_message_count_tip);
        sleepTipView = (TextView) view.findViewById(R.id.tv_sleep_tip);
        profileLayout = view.findViewById(R.id.ll_profile);
        profileRow = view.findViewById(R.id.rl_profile);
        nicknameView = (TextView) view.findViewById(R.id.tv_nickname);
        stateView = (TextView) view.findViewById(R.id.tv_state);
        registerView = (TextView) view.findViewById(R.id.tv_register);
        // Each listener gets this fragment so it can call back into it, for example through
        // openWebCategory.
        view.findViewById(R.id.tv_my_topic).setOnClickListener(new MyTopicClickListener(this));
        view.findViewById(R.id.tv_my_collection).setOnClickListener(new MyCollectionClickListener(this));
        view.findViewById(R.id.rl_message).setOnClickListener(new MessageClickListener(this));
        view.findViewById(R.id.tv_mental_test).setOnClickListener(new PsychTestClickListener(this));
        view.findViewById(R.id.rl_task_sleep).setOnClickListener(new SleepTaskClickListener(this));
        view.findViewById(R.id.tv_setting).setOnClickListener(new SettingClickListener(this));

        return view;
    }

    @Override
    public void onMessageCountUpdate() {
        refreshUi();
    }

    @Override
    public void onQueryUserInfoFail(int errorCode, String errorMsg) {
    }

    @Override
    public void onQueryUserInfoSuc(WebUserInfoResult result) {
        // A null result keeps userInfo and shows a toast. A non-null result replaces userInfo even
        // when its info is null.
        if (result != null) {
            userInfo = result.webUserInfo;
        } else {
            Toast.makeText(getActivity(), " userInfo == null", Toast.LENGTH_SHORT).show();
        }
        refreshUi();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queries the logged-in uid, then refreshes at once with the cached userInfo until the
        // callback arrives.
        long uid = LoginSession.getInstance().getUid();
        AppContext.INSTANCE.getWebAuthModel().queryUserInfo(uid, 0);
        refreshUi();
    }

    @Override
    public void onWebLoginFail(int code, String msg) {
    }

    @Override
    public void onWebLoginSuc(WebLoginResult result) {

        WebAuthModel model = AppContext.INSTANCE.getWebAuthModel();
        // Fetches the new user's info after login. The immediate refreshUi may still show the
        // logged-out layout if userInfo is null.
        model.queryUserInfo(LoginSession.getInstance().getUid(), 0);

        refreshUi();
    }

}
