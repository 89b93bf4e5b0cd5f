/*
 * Caches the text and container views of one city row; CityListAdapter stores it as the row's tag.
 */
package com.yy.android.sleep.ui.profile;

import android.widget.LinearLayout;
import android.widget.TextView;

final class CityViewHolder {

    TextView cityText;

    LinearLayout container;

    final CityListAdapter adapter;

    CityViewHolder(CityListAdapter adapter) {
        this.adapter = adapter;
    }

}
