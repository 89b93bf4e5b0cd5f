/*
 * The base class does the routing. A subclass overrides handleEvent, calls super, then decides on
 * a transition, as StateInit does.
 */
package com.yy.pushsvc.sm;

import com.yy.pushsvc.PushService;
import com.yy.pushsvc.msg.PushMessage;

/**
 * A state of the push service. Every event PushService.sendEventToService gets reaches the
 * current state: a pushed message, a token, and connectivity changes are routed back to the
 * service; the heartbeat (2), log (100) and register/deregister (200, 201) need nothing more.
 */
public abstract class State {
	/** The native side delivered a message; obj is a PushMessage. */
	public static final int EVT_PUSH_MESSAGE = 101;
	/** The native side delivered the device's token; obj is a String. */
	public static final int EVT_TOKEN = 102;
	/** PushNetworkChangeReceiver: obj is a Boolean, true when a network is available. */
	public static final int EVT_CONNECTIVITY = 203;

	/**
	 * Each event's obj is cast without a check to the type its constant documents, so a wrong type
	 * throws ClassCastException. Any other code falls through to default and does nothing.
	 */
	public void handleEvent(PushService svc, int what, Object obj) {
		switch (what) {
		case EVT_PUSH_MESSAGE:
			svc.handlePushMessage((PushMessage) obj);
			break;
		case EVT_TOKEN:
			svc.setTokenID((String) obj);
			break;
		case EVT_CONNECTIVITY:
			svc.resumeConnectivity((Boolean) obj);
			break;
		default:
			break;
		}
	}
}
