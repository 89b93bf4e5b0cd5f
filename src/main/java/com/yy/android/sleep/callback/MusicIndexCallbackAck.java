/*
 * Music index request outcome: the info, or an error id and message.
 */
package com.yy.android.sleep.callback;

import com.yy.android.sleep.entity.MusicIndexInfo;

public interface MusicIndexCallbackAck {
    void onMusicIndexSuc(MusicIndexInfo info);

    void onMusicIndexFail(int errorId, String errorMessage);
}
