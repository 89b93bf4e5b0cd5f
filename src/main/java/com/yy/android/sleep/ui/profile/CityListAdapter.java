/*
 * Lists city names for ChooseCityActivity and handles the choice of a row. setCities stores the
 * mode and the items, and getView then reuses or inflates a row, binding it through a
 * CityViewHolder kept as the row's tag. In mode 0, a click opens another chooser in mode 1 for the
 * clicked position. In any other mode, a click ends the activity with a "city" extra that joins a
 * province name and the row's text.
 */
package com.yy.android.sleep.ui.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.android.sleep.R;
import com.yy.android.sleep.ui.Base.BaseListAdapter;
import com.yy.android.sleep.ui.Navigator;
import com.yy.android.sleep.util.CityUtil;

import java.util.List;

final class CityListAdapter extends BaseListAdapter<String> {

    int mode;

    final ChooseCityActivity activity;

    CityListAdapter(ChooseCityActivity activity) {
        this.activity = activity;
    }

    public void setCities(List<String> cities, int mode) {
        this.mode = mode;
        setItems(cities);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        CityViewHolder holder;
        // A view without a tag is treated as fresh and inflated, so a recycled row with no holder
        // is never cast.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_choose_city, null);
            holder = new CityViewHolder(this);
            holder.cityText = (TextView) convertView.findViewById(R.id.tv_site);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_site_container);
            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }

        holder.cityText.setText(getItem(position));
        
        // The listener is set again on every bind because it captures this call's position; a
        // recycled row keeping its old listener would act on the row it showed before.
        holder.container.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(mode == 0){
                    Navigator.openChooseCity(activity, 1, position, ChooseCityActivity.cityRequestCode);
                }else{
                    // The result takes the form "<province> <city>": the name
                    // CityUtil.getProvinceName gives for the activity's regionId, then a space,
                    // then the row's text.
                    String city = CityUtil.getProvinceName(activity.regionId) + " " + getItem(position);
                    Intent in = activity.getIntent();
                    in.putExtra("city", city);
                    // The activity's own incoming intent is reused as the result data, so any
                    // extras it already carried are sent back along with "city".
                    activity.setResult(Activity.RESULT_OK, in);
                    activity.finish();
                }
            }
        });

        return convertView;
    }
}
