/*
 * Lists photo albums for a picker, one row per key of the activity's albumMap. The key set is
 * copied into catalogNames once at construction, so rows keep that order and albums added to the
 * map later are not shown until a new adapter is built. Each row shows the album name, its photo
 * count formatted through a string resource, and the album's first photo as thumbnail, loaded by
 * the activity's loadImage.
 */
package com.yy.android.sleep.ui.photo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yy.android.sleep.R;

import java.util.ArrayList;
import java.util.List;

final class CatalogAdapter extends BaseAdapter {

    final BaseSelectPhotoActivity activity;
    private List<String> catalogNames;

    public CatalogAdapter(BaseSelectPhotoActivity activity) {
        catalogNames = new ArrayList<String>();

        this.activity = activity;
        catalogNames.addAll(activity.albumMap.keySet());
    }

    /**
     * Position maps directly onto the copied name list; an index outside 0 to getCount() - 1
     * throws from List.get.
     */
    public final String getCatalogName(int index) {
        return catalogNames.get(index);
    }

    @Override
    public final int getCount() {
        return catalogNames.size();
    }

    @Override
    public final Object getItem(int position) {
        return getCatalogName(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        CatalogViewHolder holder;
        if (convertView == null) {
            holder = new CatalogViewHolder();
            // A view is inflated only when no recycled view is given; the holder caches the three
            // child views on the view's tag so later binds skip findViewById.
            convertView = LayoutInflater.from(activity)
                    .inflate(R.layout.item_photo_catalog, null);
            holder.thumbnail = (ImageView) convertView
                    .findViewById(R.id.iv_photo);
            holder.catalogName = (TextView) convertView
                    .findViewById(R.id.tv_catalog);
            holder.countText = (TextView) convertView
                    .findViewById(R.id.tv_number);
            convertView.setTag(holder);
        } else {
            holder = (CatalogViewHolder) convertView.getTag();
        }

        holder.countText.setText(activity.getString(R.string.catalog_photo_number,
                activity.albumMap.get(getCatalogName(position)).size()));
        List<PhotoItem> photos = activity.albumMap.get(getCatalogName(position));
        // An album with no photos loads no thumbnail.
        if (photos != null && photos.size() > 0) {
            activity.loadImage(photos.get(0).path, holder.thumbnail);
        }

        holder.catalogName.setText(getCatalogName(position));
        return convertView;
    }

}
