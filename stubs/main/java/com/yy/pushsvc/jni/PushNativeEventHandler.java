package com.yy.pushsvc.jni;

import com.yy.pushsvc.PushService;

/**
 * Stand-in for the native push library's callback: the events nativeHelper delivers go to the
 * service's main thread.
 */
public class PushNativeEventHandler {
	private final PushService svc;

	public PushNativeEventHandler(PushService svc) {
		this.svc = svc;
	}

	public void onEvent(int what, Object obj) {
		svc.sendEventToServiceOnMainThread(what, obj);
	}
}
