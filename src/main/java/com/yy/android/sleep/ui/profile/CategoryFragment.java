/*
 * Side menu that shows a profile header and message badge when signed in, and a placeholder when
 * not. On create, resume and web login success, it reads the login state and uid from the
 * LoginManager singleton, asks MessageManager for the message count, then redraws with updateView.
 * User info success updates the login state and redraws. Menu items either start activities or
 * call the listener with 1, 2 or 3. userInfo is set only by onQueryUserInfoSuc.
 */
package com.yy.android.sleep.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.android.independentlogin.LoginManager;
import com.yy.android.sleep.R;
import com.yy.android.sleep.callback.OnMessageCountUpdate;
import com.yy.android.sleep.callback.WebAuthLoginAck;
import com.yy.android.sleep.callback.WebQueryUserInfoAck;
import com.yy.android.sleep.core.AppStore;
import com.yy.android.sleep.core.MessageManager;
import com.yy.android.sleep.db.DbManager;
import com.yy.android.sleep.entity.LoginResponse;
import com.yy.android.sleep.entity.MessageInfo;
import com.yy.android.sleep.entity.UserInfo;
import com.yy.android.sleep.entity.UserInfoResult;
import com.yy.android.sleep.ui.Base.BaseFragment;
import com.yy.android.sleep.ui.login.LoginActivity;
import com.yy.android.sleep.util.ImageUtil;

import java.util.List;

/**
 * 侧边分类
 */
public class CategoryFragment extends BaseFragment implements OnMessageCountUpdate, WebAuthLoginAck, WebQueryUserInfoAck {

    public static CategoryFragment newInstance() {
        CategoryFragment fragment = new CategoryFragment();
        return fragment;
    }

    private ImageView portraitView;
    private TextView nicknameView;
    private TextView messageCountView;

    private UserInfo userInfo;

    private View profileLayout;
    private View profileRow;

    private boolean loggedIn;

    /**
     * Starts as null. setListener must be called before the three returnToMain items can be
     * tapped.
     */
    CategoryListener listener;
    
    public final void setListener(CategoryListener l){
    	listener = l;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_category, container, false);
        portraitView = (ImageView) view.findViewById(R.id.iv_portrait);
        nicknameView = (TextView) view.findViewById(R.id.tv_nickname);
        messageCountView = (TextView) view.findViewById(R.id.tv_message_count_tip);
        profileLayout = view.findViewById(R.id.ll_profile);
        profileRow = view.findViewById(R.id.rl_profile);

        AppStore.INSTANCE.getAuthAction();
        // The cached flag drives updateView until the next refresh point.
        loggedIn = LoginManager.getInstance().isLoggedIn();
        AppStore.INSTANCE.getAuthAction();
        long uid = LoginManager.getInstance().getUid();
        AppStore.INSTANCE.getMessageManager().queryMessageCount(uid, 0);

        view.findViewById(R.id.tv_my_topic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyTopicActivity.class);
                getActivity().startActivity(intent);
            }
        });
        view.findViewById(R.id.tv_my_collection).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MyStoryActivity.class);
                getActivity().startActivity(intent);
            }
        });

        view.findViewById(R.id.rl_my_message).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MessageActivity.class);
                startActivity(intent);
            }
        });

        view.findViewById(R.id.tv_mental_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				// These three items pass 1, 2 and 3 to the same listener method, in menu order.
				listener.returnToMain(1);
            }
        });

        view.findViewById(R.id.tv_task_sleep).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	listener.returnToMain(2);
            }
        });

        view.findViewById(R.id.tv_alarm_sleep_early).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	listener.returnToMain(3);
            }
        });

        view.findViewById(R.id.tv_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
            }
        });
        // The first render needs every view field assigned above.
        updateView();
        return view;
    }

    @Override
    public void onResume() {
    	super.onResume();
    	AppStore.INSTANCE.getAuthAction();
        loggedIn = LoginManager.getInstance().isLoggedIn();
        AppStore.INSTANCE.getAuthAction();
        long uid = LoginManager.getInstance().getUid();
        AppStore.INSTANCE.getMessageManager().queryMessageCount(uid, 0);
    	// This repeats the create-time refresh, so a login or logout on another screen shows when
    	// the menu is visible again.
    	updateView();
    }

    @Override
    public void onWebLoginSuc(LoginResponse response) {
    	
        AppStore.INSTANCE.getAuthAction();
        loggedIn = LoginManager.getInstance().isLoggedIn();
        MessageManager messageManager = AppStore.INSTANCE.getMessageManager();
        AppStore.INSTANCE.getAuthAction();
        messageManager.queryMessageCount(LoginManager.getInstance().getUid(), 0);
        updateView();
    }

    @Override
    public void onWebLoginFail(int error, String msg) {
    }

    /**
     * The click listener on profileRow is replaced on each call, so the row opens ProfileActivity
     * or LoginActivity to match the current loggedIn value.
     */
    private void updateView() {
        if (loggedIn) {
            profileLayout.setVisibility(View.VISIBLE);
            // While userInfo is null, the portrait and nickname keep whatever they last showed.
            if (userInfo != null) {
                ImageUtil.displayPortrait(portraitView, userInfo.getPortrait());
                nicknameView.setText(userInfo.getNickname());
            }
            // 消息数量根据数据库来判断
            AppStore.INSTANCE.getDatabase();
            AppStore.INSTANCE.getAuthAction();
            String uid = String.valueOf(LoginManager.getInstance().getUid());
            // The database is keyed by the uid as a string.
            List<MessageInfo> messages = DbManager.INSTANCE.getMessages(uid);
            int messageCount = 0;
            if(messages != null && messages.size() > 0){
            	for(MessageInfo message : messages){
            		// Only type 2 counts. For example, messages of types 2, 1 and 2 give a badge
            		// of 2.
            		if(message.getType() == 2){
            			messageCount++;
            		}
            	}
            }
            if (messageCount > 0) {
                messageCountView.setVisibility(View.VISIBLE);
                String messageN = null;
                // A count of 150 shows "99+", and 99 shows "99".
                if (messageCount > 99) {
                    messageN = "99+";
                } else {
                    messageN = String.valueOf(messageCount);
                }
                messageCountView.setText(messageN);
            } else {
                messageCountView.setVisibility(View.GONE);
            }
            profileRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ProfileActivity.class);
                    getActivity().startActivity(intent);
                }
            });
        } else {
            // Logged out, the row leads to LoginActivity and the badge area is hidden with
            // profileLayout.
            profileRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }
            });
            ImageUtil.displayImage(portraitView, "");
            profileLayout.setVisibility(View.GONE);
            nicknameView.setText(R.string.no_login);
        }
    }

    @Override
    public void onQueryUserInfoSuc(UserInfoResult result) {
        AppStore.INSTANCE.getAuthAction();
        loggedIn = LoginManager.getInstance().isLoggedIn();
        // A null result leaves the previous userInfo in place and shows a toast, but the view is
        // still redrawn.
        if (result != null) {
            userInfo = result.userInfo;
        } else {
            Toast.makeText(getActivity(), " userInfo == null", Toast.LENGTH_SHORT).show();
        }
        updateView();
    }

    @Override
    public void onQueryUserInfoFail(int errorcode, String caption) {
    }

    @Override
    public void onMessageCountUpdate() {
        // The badge is recounted from the database, not from anything passed to this callback.
        updateView();
    }
}
