/*
 * Shows the app whitelist in a ListView under a title bar with a back button. The adapter starts
 * empty in onCreate and is refilled from the whitelist manager on every onResume, so changes made
 * while away appear on return.
 */
package com.yy.android.sleep.ui.whitelist;

import android.os.Bundle;
import android.widget.ListView;

import com.yy.android.sleep.R;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.title.Title;

/**
 * 应用白名单
 */
public class WhiteListingActivity extends BaseActivity {

    private ListView listView;
    private WhiteListAdapter adapter;
	private Title titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whitelisting);

        listView = (ListView) findViewById(R.id.lv_white_list);
        adapter = new WhiteListAdapter();
        listView.setAdapter(adapter);
        
        titleBar = (Title) findViewById(R.id.title_whitelisting);
        titleBar.setLeftIcon(R.drawable.selector_back, new BackClickListener(WhiteListingActivity.this));
        titleBar.setRightText(-1, null);
	}
	
	@Override
    protected void onPause() {
        super.onPause();
    }

    @Override
	protected void onResume() {
		super.onResume();

		// Data is loaded here rather than in onCreate so the list is refreshed each time the
		// screen comes back into view.
		adapter.setData(AppContext.INSTANCE.getWhiteListManager().getWhiteList());
	}
}
