/*
 * Binds each PackageInfoExt to a reused row and keeps its white flag in step with the provider. A
 * check change first updates the item's flag in memory and then inserts or deletes the package's
 * whiteapps row. This way the list and the table agree without a reload. setData replaces the
 * items through BaseListAdapter.
 */
package com.yy.android.sleep.ui.whitelist;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.yy.android.sleep.R;
import com.yy.android.sleep.db.WhiteAppsContract;
import com.yy.android.sleep.entity.PackageInfoExt;
import com.yy.android.sleep.ui.Base.BaseListAdapter;

import java.util.List;

/**
 * One row per installed app: its name on a "white" check box. Ticking it stores the package in
 * the whiteapps table through AppsProvider; clearing it deletes the row.
 */
final class WhiteListAdapter extends BaseListAdapter<PackageInfoExt> {

	public final void setData(List<PackageInfoExt> apps) {
		setItems(apps);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Context context = parent.getContext();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_whitelisting, parent, false);
		}
		final PackageInfoExt app = getItem(position);
		CheckBox white = (CheckBox) convertView.findViewById(R.id.cb_is_white);
		// Cleared before setChecked, because a recycled row still carries the previous app's
		// listener. That listener would otherwise write the previous app's change when this row's
		// state is set.
		white.setOnCheckedChangeListener(null);
		// Apps without application info show their package name instead of a label.
		white.setText(app.getPackageInfo().applicationInfo == null ? app.getPackageInfo().packageName
				: app.getPackageInfo().applicationInfo.loadLabel(context.getPackageManager()));
		white.setChecked(app.isWhite());
		white.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				String name = app.getPackageInfo().packageName;
				app.setWhite(checked);
				if (checked) {
					ContentValues values = new ContentValues();
					values.put(WhiteAppsContract.APP_PACKAGE_NAME, name);
					context.getContentResolver().insert(WhiteAppsContract.WHITEAPPS_URI, values);
				} else {
					// Deletes every row with this package name, so rows left by repeated inserts
					// go as well.
					context.getContentResolver().delete(WhiteAppsContract.WHITEAPPS_URI,
							WhiteAppsContract.APP_PACKAGE_NAME + "=?", new String[] { name });
				}
			}
		});
		return convertView;
	}
}
