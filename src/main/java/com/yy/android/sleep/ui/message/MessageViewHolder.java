/*
 * Holds the time, alert and unread views of one message row.
 */
package com.yy.android.sleep.ui.message;

import android.widget.ImageView;
import android.widget.TextView;

final class MessageViewHolder {
    TextView timeView;
    TextView alertView;
    ImageView unreadView;
}
