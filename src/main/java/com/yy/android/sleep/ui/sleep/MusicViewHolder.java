/*
 * Caches one music row's name, selection icon and download progress views.
 */
package com.yy.android.sleep.ui.sleep;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class MusicViewHolder {
    TextView nameView;
    ImageView selectedIcon;
    ProgressBar downloadProgress;
}
