/*
 * A data-free notice that the message count has changed.
 */
package com.yy.android.sleep.callback;

public interface OnMessageCountUpdate {
    void onMessageCountUpdate();
}
