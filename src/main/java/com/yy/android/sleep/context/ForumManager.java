/*
 * Reads and updates the forum message states of whoever is logged in, through MessageRepository.
 * Every call is keyed by the current uid as decimal text, so each user has a separate message
 * table and a new login reads a different one.
 */
package com.yy.android.sleep.context;

import android.app.Application;

import com.yy.android.independentlogin.LoginSession;
import com.yy.android.sleep.db.MessageRepository;
import com.yy.android.sleep.entity.ForumMessage;

/**
 * The logged-in user's forum messages: their read state and the unread count. A message arrives
 * with state 2 (unread) and is saved with state 1 once opened.
 */
public final class ForumManager {

    private static final int STATE_UNREAD = 2;

    public ForumManager(Application application) {
    }

    private static String loginUid() {
        return String.valueOf(LoginSession.getInstance().getUid());
    }

    /**
     * The identify value picks the message within the current uid's table. The state is stored as
     * given, with no check on its value.
     */
    public static void saveMessage(String identify, int state) {
        MessageRepository.INSTANCE.updateMessageState(identify, state, loginUid());
    }

    public static int getUnreadCount() {
        String uid = loginUid();
        // the user's table exists only once a message came for them
        MessageRepository.INSTANCE.createTable(uid);
        // Only messages in state 2 are counted. Read messages (1) and any other state are skipped,
        // so an empty table gives 0.
        int count = 0;
        for (ForumMessage message : MessageRepository.INSTANCE.getAllMessages(uid)) {
            if (message.getState() == STATE_UNREAD) {
                count++;
            }
        }
        return count;
    }
}
