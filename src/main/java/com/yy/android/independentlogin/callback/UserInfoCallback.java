package com.yy.android.independentlogin.callback;

import com.yy.android.independentlogin.model.TicketInfo;

/**
 * Callback whose success carries a TicketInfo through onUserInfoAck.
 */
public interface UserInfoCallback extends BaseCallback {
    void onUserInfoAck(TicketInfo info);
}
