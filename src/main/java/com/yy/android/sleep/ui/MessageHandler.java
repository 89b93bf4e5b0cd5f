/*
 * Callback that UiInstance calls once it has restored a message's original what.
 */
package com.yy.android.sleep.ui;

import android.os.Message;

public interface MessageHandler {
	void handleMessage(Message msg);
}
