/*
 * Shows the SubMenuConfig items in a list with a cancel row and positions the window by the
 * config's gravity. On a tap it reports the position and adapter item to the config's listener
 * before closing.
 */
package com.yy.android.sleep.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.android.sleep.R;

public class SubMenuDialog extends BaseDialog implements AdapterView.OnItemClickListener {

	private SubMenuAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.layout_sub_menu_dialog,
				container, false);
		ListView lvMenu = (ListView) rootView.findViewById(R.id.lv_menu);
		TextView tvCancel = (TextView) rootView.findViewById(R.id.tv_cancel);
		// Cancel closes without notifying the listener; allowing state loss lets it close even
		// after the activity has saved its state.
		tvCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissAllowingStateLoss();
			}
		});

		adapter = new SubMenuAdapter(this);
		lvMenu.setAdapter(adapter);
		lvMenu.setOnItemClickListener(this);
		adapter.setItems(((SubMenuConfig) config).items);
		Dialog dialog = getDialog();
		// The gravity is applied only if the dialog and its window already exist while the view is
		// built.
		if (dialog != null && dialog.getWindow() != null) {
			dialog.getWindow().setGravity(((SubMenuConfig) config).gravity);

		}
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (((SubMenuConfig) config).listener != null) {
			((SubMenuConfig) config).listener.onMenuItemClick(position, adapter.getItem(position));
		}
		// Closes after every tap, with or without a listener.
		dismissAllowingStateLoss();
	}
}
