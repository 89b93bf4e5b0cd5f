/*
 * Feeds a three-column photo grid for a BaseSelectPhotoActivity and keeps the selection in the
 * activity's selectedItems set, keyed by photo name. In single-choice mode a thumbnail tap records
 * that one name and calls returnSelection; in multi-choice mode a tap opens the viewer on all
 * names at that position, and each cell's checkbox adds or removes its name, capped at the
 * activity's maxCount. setPhotos swaps the list and redraws; every bind also asks the activity to
 * load the thumbnail from the photo path.
 */
package com.yy.android.sleep.ui.photo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yy.android.sleep.R;
import com.yy.android.sleep.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

final class PhotoGridAdapter extends BaseAdapter {
    final BaseSelectPhotoActivity activity;
    List<PhotoItem> photos;
    private Context context;
    /**
     * Side length in pixels of each square cell: a third of the screen width minus 10, e.g. 1080 /
     * 3 - 10 = 350 with integer division.
     */
    private final int itemSize;

    public PhotoGridAdapter(BaseSelectPhotoActivity activity, Context context) {
        this.activity = activity;
        this.context = context;

        int screenWidth = ScreenUtils.getScreenSize(context).x;
        itemSize = screenWidth / 3 - 10;

        // Building the adapter replaces the activity's set, so any earlier selection is dropped.
        activity.selectedItems = new HashSet<CharSequence>();
    }

    public final PhotoItem getPhoto(int index) {
        return photos.get(index);
    }

    public final void setPhotos(List<PhotoItem> photoList) {
        this.photos = photoList;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        // Counts as empty until setPhotos has supplied a list.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public final Object getItem(int position) {
        return getPhoto(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        final PhotoViewHolder holder;
        if (convertView == null) {
            holder = new PhotoViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_photo, null);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.background = convertView.findViewById(R.id.bg_photo);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_photo);

            // Sizes are applied only when a cell is inflated; recycled cells keep them because
            // itemSize never changes.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.thumbnail.getLayoutParams();
            params.width = itemSize;
            params.height = itemSize;
            holder.thumbnail.setLayoutParams(params);

            params = (RelativeLayout.LayoutParams) holder.background.getLayoutParams();
            params.width = itemSize;
            params.height = itemSize;
            holder.background.setLayoutParams(params);

            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }

        // Listeners are set on every bind, not at inflation, so the captured position and holder
        // match the row a recycled cell currently shows.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.isSingleChoice()) {
                    activity.selectedItems.add(getPhoto(position).name);
                    activity.returnSelection();
                } else {
                    // Passes every name in the current list, not only the selection, with the
                    // tapped position as the starting page.
                    ArrayList<CharSequence> names = new ArrayList<CharSequence>();
                    for (PhotoItem photo : photos) {
                        names.add(photo.name);
                    }
                    activity.openViewer(names, position);
                }
            }
        });
        if (!activity.isSingleChoice()) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.checkBox.isChecked()) {
                        // Over the cap, e.g. maxCount 9 with 9 names already selected, the tick is
                        // undone and the activity is told the limit instead of adding a tenth.
                        if (activity.selectedItems.size() >= activity.maxCount) {
                            holder.checkBox.setChecked(false);
                            activity.onImageChecked(activity.maxCount);
                        } else {
                            activity.selectedItems.add(getPhoto(position).name);
                            holder.background.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Removing a name not in the set leaves it unchanged; photos sharing a
                        // name share one entry.
                        activity.selectedItems.remove(getPhoto(position).name);
                        holder.background.setVisibility(View.GONE);
                    }

                    // Runs after every tap, including a rejected one, with the set's current size.
                    activity.updateConfirmButton(activity.selectedItems.size());
                }
            });

            // Restores the check state and highlight of a recycled cell from selectedItems.
            if (activity.selectedItems.contains(getPhoto(position).name)) {
                holder.checkBox.setChecked(true);
                holder.background.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setChecked(false);
                holder.background.setVisibility(View.GONE);
            }
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        activity.loadImage(photos.get(position).path, holder.thumbnail);

        return convertView;
    }
}
