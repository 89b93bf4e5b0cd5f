/*
 * Caches a grid cell's image view; it is stored as the cell's tag.
 */
package com.yy.android.sleep.widget.richtext;

import android.widget.ImageView;

final class PicViewHolder {

	ImageView imageView;

	final PicGridAdapter owner;

	PicViewHolder(PicGridAdapter owner) {
		this.owner = owner;
	}

}
