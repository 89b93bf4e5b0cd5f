/*
 * Shared by the white list screens; any activity passed in is finished on click.
 */
package com.yy.android.sleep.ui.whitelist;

import android.app.Activity;
import android.view.View;

/** The title's back arrow: closes the screen. */
final class BackClickListener implements View.OnClickListener {
	private final Activity activity;

	BackClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
