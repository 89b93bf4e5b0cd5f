/*
 * Caches a list row's text and icon views for reuse.
 */
package com.yy.android.sleep.ui.alarm;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {

    TextView weekName;

    ImageView selectIcon;
}
