/*
 * Adds a single transition on top of the base routing.
 */
package com.yy.pushsvc.sm;

import com.yy.pushsvc.PushService;

/**
 * The service has no token yet; the first token moves it to StateConnecting.
 */
public class StateInit extends State {
	@Override
	public void handleEvent(PushService svc, int what, Object obj) {
		// super runs first, so the token reaches the service before the state changes. A null
		// token leaves the service in StateInit.
		super.handleEvent(svc, what, obj);
		if (what == EVT_TOKEN && obj != null) {
			svc.setState(new StateConnecting());
		}
	}
}
