/*
 * A list adapter over strings that tracks one selected position and shows a check icon only on
 * that row. The selection is a plain index into the items, with -1 meaning none. Both setters call
 * notifyDataSetChanged so visible rows rebind and the icon moves. Rows are inflated from
 * item_select_week and reused through a ViewHolder kept in the view tag.
 */
package com.yy.android.sleep.ui.alarm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.android.sleep.R;
import com.yy.android.sleep.ui.Base.BaseListAdapter;

final class SingleChoiceAdapter extends BaseListAdapter<String> {

    /**
     * Starts at -1, which matches no position, so no icon shows until a selection is made.
     */
    private int selectedIndex = -1;

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * The index is not range-checked; a value past the list leaves every icon hidden.
     */
    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    /**
     * Skips the refresh when the already-selected row is tapped again.
     */
    public final void selectIfChanged(final int item) {
        if (selectedIndex != item) {
            selectedIndex = item;
            notifyDataSetChanged();
        }
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ViewHolder viewHolder;
        // A recycled view without a holder tag is inflated again rather than cast.
        if (convertView == null || convertView.getTag() == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_week, null);
            viewHolder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select);
            viewHolder.weekName = (TextView) convertView.findViewById(R.id.tv_week_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String item = getItem(position);
        if (item != null) {
            viewHolder.weekName.setText(item);
        }
        // Both branches set visibility, so a recycled row never keeps the icon state of the row it
        // last showed.
        if (position == selectedIndex) {
            viewHolder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectIcon.setVisibility(View.GONE);
        }

        return convertView;
    }
}
