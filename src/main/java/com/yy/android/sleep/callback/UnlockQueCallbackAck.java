/*
 * Unlock question request outcome: the questions, or an error id and message.
 */
package com.yy.android.sleep.callback;

import com.yy.android.sleep.entity.MusicUnlockQuestion;

public interface UnlockQueCallbackAck {
    void onUnlockQueSuc(MusicUnlockQuestion questions);

    void onUnlockQueFail(int errorId, String errorMessage);
}
