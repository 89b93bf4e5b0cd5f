/*
 * Adapts week-day names to rows with a tick icon and keeps the marked positions in selectedIds.
 * setSelectedIds replaces the marks and redraws every row. toggle flips one position and updates
 * only the tapped row's icon. getView reuses rows through a ViewHolder kept in the view's tag.
 */
package com.yy.android.sleep.ui.alarm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.yy.android.sleep.R;
import com.yy.android.sleep.ui.Base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The week days of AlarmCycleActivity, any number of them marked; a row's position is its day
 * id (WeekUtil.getWeekItems).
 */
final class AlarmCycleAdapter extends BaseListAdapter<String> {

    /**
     * Holds day ids, which are row positions. toggle never adds a position that is already
     * present.
     */
    private final List<Integer> selectedIds = new ArrayList<Integer>();

    /** The marked day ids, in the order they were marked. */
    public final List<Integer> getSelectedIds() {
        // Returns a copy, so callers can change the marks only through setSelectedIds or toggle.
        return new ArrayList<Integer>(selectedIds);
    }

    public final void setSelectedIds(List<Integer> ids) {
        selectedIds.clear();
        selectedIds.addAll(ids);
        notifyDataSetChanged();
    }

    /** Marks or unmarks the tapped day. */
    public final void toggle(View row, int position) {
        // Boxing with Integer.valueOf selects remove(Object), which removes by value; a plain int
        // would remove by index. Example: with marks [3, 5], tapping row 5 leaves [3], and then
        // tapping row 1 gives [3, 1].
        if (!selectedIds.remove(Integer.valueOf(position))) {
            selectedIds.add(position);
        }
        ((ViewHolder) row.getTag()).selectIcon.setVisibility(
                selectedIds.contains(position) ? View.VISIBLE : View.GONE);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates against the parent to get layout params without attaching the row, because the
        // list attaches returned rows itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_week, parent, false);
            holder = new ViewHolder();
            holder.selectIcon = convertView.findViewById(R.id.iv_select);
            holder.weekName = convertView.findViewById(R.id.tv_week_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.weekName.setText(getItem(position));
        // Visibility is set both ways because a reused row may still show another position's tick.
        holder.selectIcon.setVisibility(selectedIds.contains(position) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
