/*
 * Renders each forum message as a list row showing its alert text, a relative time label and an
 * unread marker. Rows are recycled through a view holder stored as the row tag, and the time label
 * is chosen by how far the message's stored millisecond time lies behind the current clock.
 */
package com.yy.android.sleep.ui.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.android.sleep.R;
import com.yy.android.sleep.entity.ForumMessage;
import com.yy.android.sleep.ui.Base.BaseListAdapter;

import java.text.SimpleDateFormat;

public final class ForumMessageAdapter extends BaseListAdapter<ForumMessage> {

    /**
     * Formats messages two or more days old as a calendar date.
     */
    private SimpleDateFormat dateFormat;
    private Context context;

    public ForumMessageAdapter() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    /**
     * Drops the item at an adapter index and redraws the list; the index must be within the
     * current items.
     */
    public final void removeItem(int position) {
        items.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        context = parent.getContext();
        MessageViewHolder holder = null;
        // A recycled row without a holder tag is treated as new and reinflated.
        if (convertView != null && convertView.getTag() != null) {
            holder = (MessageViewHolder) convertView.getTag();
        } else {
            holder = new MessageViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message, null);
            holder.alertView = (TextView) convertView.findViewById(R.id.tv_message_alter);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_message_time);
            holder.unreadView = (ImageView) convertView.findViewById(R.id.iv_unread);
            convertView.setTag(holder);
        }

        ForumMessage item = getItem(position);
        if (item != null) {
            // The stored time must parse as a decimal millisecond count, or Long.valueOf throws.
            long millis = Long.valueOf(item.getTime()).longValue();
            long currentTimeMillis = System.currentTimeMillis();
            long diff = currentTimeMillis - millis;
            String dateString;
            // 5 minutes, 1 hour, 24 hours and 48 hours in milliseconds
            if (diff < 300000L) {
                dateString = context.getString(R.string.current_time);
            } else if (diff >= 300000L && diff < 3600000L) {
                // Whole minutes, rounded down: a diff of 600000 ms gives 10; in the same way a
                // diff of 7200000 ms gives 2 hours in the next branch.
                dateString = context.getString(R.string.current_minute, diff / 60000);
            } else if (diff >= 3600000L && diff < 86400000L) {
                dateString = context.getString(R.string.today_time, diff / 3600000L);
            } else if (diff >= 86400000L && diff < 172800000L) {
                dateString = context.getString(R.string.yesterday_time);
            } else {
                dateString = dateFormat.format(millis);
            }
            holder.timeView.setText(dateString);
            holder.alertView.setText(item.getAlert());

            // State 2 shows the unread marker; 1 and any other value hide it, so a recycled row
            // never keeps a marker from its earlier use.
            if (item.getState() == 1) {
                holder.unreadView.setVisibility(View.INVISIBLE);
            } else if (item.getState() == 2) {
                holder.unreadView.setVisibility(View.VISIBLE);
            } else {
                holder.unreadView.setVisibility(View.INVISIBLE);
            }
        }

        return convertView;
    }
}
