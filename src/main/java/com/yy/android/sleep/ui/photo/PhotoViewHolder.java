/*
 * Caches a grid cell's thumbnail, selection highlight and checkbox views.
 */
package com.yy.android.sleep.ui.photo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

public final class PhotoViewHolder {
    ImageView thumbnail;
    View background;
    CheckBox checkBox;
}
