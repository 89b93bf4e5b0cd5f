/*
 * Music list request outcome: the info, or an error id and message.
 */
package com.yy.android.sleep.callback;

import com.yy.android.sleep.entity.MusicListInfo;

public interface MusicListCallbackAck {
    void onMusicListSuc(MusicListInfo info);

    void onMusicListFail(int errorId, String errorMessage);
}
