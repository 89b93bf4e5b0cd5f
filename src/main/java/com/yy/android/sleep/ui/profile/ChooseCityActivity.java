/*
 * Shows a list of provinces or, when started with a nonzero "region_type" extra, the cities under
 * the "region_id" extra, and passes a successful result from a screen it started straight back to
 * its own caller. The shared city table in CityUtil is loaded once before it is read. The chosen
 * list goes to CityListAdapter with level 0 for provinces and level 1 for cities.
 */
package com.yy.android.sleep.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.yy.android.sleep.R;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.title.Title;
import com.yy.android.sleep.util.CityUtil;
import com.yy.android.sleep.util.PhotoRequestType;
import com.yy.android.sleep.util.SparseArrayUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseCityActivity extends BaseActivity {
    /**
     * Taken from the position of SELECT_CITY in PhotoRequestType, so reordering that enum changes
     * this request code.
     */
    public static final int cityRequestCode = PhotoRequestType.SELECT_CITY.ordinal();

    private List<String> provinces = new ArrayList<String>();
    private List<String> cities = new ArrayList<String>();
    int regionId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for cityRequestCode is handled: its data intent is returned unchanged
        // to this screen's caller and this screen closes, so a selection made further down reaches
        // the caller in one step.
        if (resultCode == RESULT_OK && requestCode == cityRequestCode) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_city);

        ListView listView = (ListView) findViewById(R.id.lv_provice);
        Title title = (Title) findViewById(R.id.choose_city_title);

        final CityListAdapter adapter = new CityListAdapter(this);
        // load city data into the static cache if needed
        if (!CityUtil.isLoaded()) {
            CityUtil.loadCities(this);
        }

        // Missing extras default to 0, and a type of 0 selects the province level.
        int parentType = getIntent().getIntExtra("region_type", 0);
        int parentId = getIntent().getIntExtra("region_id", 0);
        if (parentType == 0) {
            title.setTitle(getString(R.string.choose_province));
            //加载省级
            provinces.addAll(CityUtil.getProvinceNames());
            adapter.setCities(provinces, 0);
       } else {
           title.setTitle(getString(R.string.choose_city));
           //加载区级
           this.regionId = parentId;
           // The city sparse array for the parent region is flattened into the list the adapter
           // shows.
           this.cities.addAll(SparseArrayUtil.toList(CityUtil.getCities(parentId)));
           adapter.setCities(cities, 1);
      }

        title.setLeftIcon(R.drawable.selector_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setRightText(-1, null);
        listView.setAdapter(adapter);
    }
}
