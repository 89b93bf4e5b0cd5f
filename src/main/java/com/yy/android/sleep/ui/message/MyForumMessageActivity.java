/*
 * Lists the current user's stored forum messages in a pull-to-refresh list, switching to an empty
 * view when none exist. Every load asks MessageRepository for a message count for the reporter
 * uid, so paging raises that count rather than appending pages. A tap marks a message read through
 * the forum manager and opens its post in a web view; a long press asks for confirmation, then
 * deletes it from the repository and the adapter. Pull-down and reaching the end both reload after
 * a short delay.
 */
package com.yy.android.sleep.ui.message;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ViewAnimator;

import com.yy.android.sleep.R;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.db.MessageRepository;
import com.yy.android.sleep.entity.ForumMessage;
import com.yy.android.sleep.log.LogUtil;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.Navigator;
import com.yy.android.sleep.ui.title.Title;
import com.yy.android.sleep.widget.dialog.ConfirmConfig;
import com.yy.android.sleep.widget.dialog.ConfirmListener;
import com.yy.android.sleep.widget.pulltorefresh.OnPullRefreshListener;
import com.yy.android.sleep.widget.pulltorefresh.PullToRefreshBase;
import com.yy.android.sleep.widget.pulltorefresh.PullToRefreshListView;

import java.util.List;

public class MyForumMessageActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener, OnPullRefreshListener {

    private static final int INITIAL_LOAD_COUNT = 10;

    private PullToRefreshListView listView;
    ViewAnimator contentSwitcher;
    ForumMessageAdapter adapter;

    /**
     * Asks MessageRepository for count messages for the current uid; a non-empty result replaces
     * the adapter items and shows child 0, while an empty or null one shows child 1 and leaves the
     * adapter as it was. The footer loader is shown only when the stored total exceeds count: with
     * 25 stored and count 10 it shows, with count 30 it hides.
     */
    final void loadMessages(final int count) {
        final String uid = String.valueOf(AppContext.INSTANCE.getEventReporter().getUid());
        List<ForumMessage> messages = MessageRepository.INSTANCE.getMessages(count, uid);
        if (null != contentSwitcher) {
            if (null != messages && messages.size() != 0) {
                contentSwitcher.setDisplayedChild(0);
                adapter.setItems(messages);
            } else {
                contentSwitcher.setDisplayedChild(1);
            }
        }
        // Ends the refresh indicator whichever branch ran, so a pull-down never stays spinning.
        listView.onRefreshComplete();
        String currentUserId = String.valueOf(AppContext.INSTANCE.getEventReporter().getUid());
        int messageCount = MessageRepository.INSTANCE.getMessageCount(currentUserId);
        if (messageCount > count) {
            listView.showFootLoading();
        } else {
            listView.hideFootLoadView();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        Title title = (Title) findViewById(R.id.my_message_title);
        title.setTitle(getString(R.string.my_msg_str));
        title.setLeftIcon(R.drawable.selector_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setRightText(-1, null);
        listView = (PullToRefreshListView) findViewById(R.id.lv_my_message);
        adapter = new ForumMessageAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setOnRefreshListener(this);
        contentSwitcher = (ViewAnimator) findViewById(R.id.va_message);
        // The user's table exists only once a message came for them.
        MessageRepository.INSTANCE.createTable(String.valueOf(AppContext.INSTANCE.getEventReporter().getUid()));
        loadMessages(INITIAL_LOAD_COUNT);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list reports positions one ahead of adapter indexes, so position 1 is the first
        // message.
        final int pos = position - 1;
        ForumMessage item = adapter.getItem(pos);
        // Setting state 1 hides the unread marker on the next redraw, after the state is also
        // saved under the message's identify field.
        item.setState(1);
        AppContext.INSTANCE.getForumManager().saveMessage(item.getIdentifyField(), item.getState());
        Navigator.openWebView(this, item.getPostUrl(), 2, "");
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
        final int pos = position - 1;
        // Captured together with pos for the dialog callback, which runs later and removes by that
        // index.
        final ForumMessage item = adapter.getItem(pos);

        ConfirmConfig config = new ConfirmConfig();
        config.setMessageRes(R.string.delete_message);
        config.setNegativeRes(R.string.cancel);
        config.setPositiveRes(R.string.confirm);
        config.setListener(new ConfirmListener() {
            @Override
            public void onPositiveButtonClicked(int reqCode) {
                if (null != item) {
                    String identify = item.getIdentifyField();
                    String uid = String.valueOf(AppContext.INSTANCE.getEventReporter().getUid());

                    // A message without an identify field stays in the repository and is only
                    // removed from the list.
                    if (!TextUtils.isEmpty(identify)) {
                        MessageRepository.INSTANCE.deleteMessage(identify, uid);
                    } else {
                        LogUtil.error("MessageModel", "identify is null");
                    }

                    adapter.removeItem(pos);
                    // Emptying the list by deletion shows the empty child without a reload.
                    if (adapter.getCount() <= 0 && contentSwitcher != null) {
                        contentSwitcher.setDisplayedChild(1);
                    }
                }
            }

            @Override
            public void onNegativeButtonClicked(int reqCode) {
            }
        });
        AppContext.INSTANCE.getDialogManager().showDialog(this, config.createDialog());
        // Returning true consumes the long press so no item click follows.
        return true;
    }

    @Override
    public void onLastItemVisible() {
        // Waits 1500 ms, then asks for 10 more than are shown: with 20 rows the query asks for 30.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMessages(adapter.getCount() + 10);
            }
        }, 1500);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Waits 1000 ms, then reloads only the first page, shrinking a paged list back to
        // INITIAL_LOAD_COUNT rows.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMessages(INITIAL_LOAD_COUNT);
            }
        }, 1000);
    }
}
