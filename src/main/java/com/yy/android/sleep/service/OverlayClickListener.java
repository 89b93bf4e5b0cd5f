/*
 * Forwards a tap on the overlay control to the service's goHome. The listener keeps no state
 * beyond that service reference.
 */
package com.yy.android.sleep.service;

import android.view.View;

/** The overlay's button: sends the user Home. */
final class OverlayClickListener implements View.OnClickListener {
	private final AppRunCheckService service;

	OverlayClickListener(AppRunCheckService service) {
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		service.goHome();
	}
}
