package com.yy.android.sleep.callback;

/** Registered with the EventBus by AppContext; nothing fires or implements it yet. */
public interface OnUserInfoUpdateAck {
}
