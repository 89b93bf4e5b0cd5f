/*
 * Caches one album row's thumbnail, name and count views for reuse.
 */
package com.yy.android.sleep.ui.photo;

import android.widget.ImageView;
import android.widget.TextView;

final class CatalogViewHolder {
    ImageView thumbnail;
    TextView catalogName;
    TextView countText;
}
