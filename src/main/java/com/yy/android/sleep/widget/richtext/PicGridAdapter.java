/*
 * Adapter for the picture grid. It lists at most 8 image paths and, once enabled, one add tile
 * after them while there are fewer than 8. Each cell is a square sized so four fit across the
 * screen; the add tile shows a placeholder, and other cells load their path through
 * ImageDisplayHelper.
 */
package com.yy.android.sleep.widget.richtext;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.yy.android.sleep.R;
import com.yy.android.sleep.util.ImageDisplayHelper;
import com.yy.android.sleep.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public final class PicGridAdapter extends BaseAdapter {

	private List<String> images = new ArrayList<String>();

	private boolean showAddButton;

	public final List<String> getImages() {
		return images;
	}

	public final void setImages(List<String> images) {
		this.images = images;
		notifyDataSetChanged();
	}

	public final void enableAddButton() {
		this.showAddButton = true;
	}

	@Override
	public final int getCount() {
		// With the add tile on: 0 images gives 1, 5 gives 6, 7 gives 8, and 8 or more gives 8 with
		// no add tile. A null list gives 0.
		return images == null ? 0 : (images.size() < 8 ? (showAddButton ? images.size() + 1 : images.size())
				: 8);
	}

	@Override
	public final Object getItem(int position) {
		return position < images.size() && position >= 0 ? images.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		PicViewHolder viewHolder;
		if (convertView == null || convertView.getTag() == null) {
			viewHolder = new PicViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.item_pic, null);
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_pic);
			ViewGroup.LayoutParams lp = viewHolder.imageView.getLayoutParams();
			// Example: screen 1080 wide, item padding 5 + 5, grid padding 10 + 10: (1080 - 40 -
			// 20) / 4 = 255 pixels per side.
			lp.width = (ScreenUtils.getScreenSize(convertView.getContext()).x - (convertView.getPaddingLeft()
					+ convertView.getPaddingRight()) * 4 - parent.getPaddingRight() - parent.getPaddingLeft()) / 4;
			lp.height = lp.width;
			viewHolder.imageView.setLayoutParams(lp);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PicViewHolder) convertView.getTag();
		}
		if (position == images.size() && images.size() < 8) {
			ImageDisplayHelper.loadPlaceholder(viewHolder.imageView);
		} else {
			// getItem returns null for positions past the list, so those cells keep whatever image
			// the recycled view already showed.
			if (getItem(position) instanceof String) {
				String url = (String) getItem(position);
				ImageDisplayHelper.loadPlainImage(viewHolder.imageView, url);
			} 
		}
		return convertView;
	}
}
