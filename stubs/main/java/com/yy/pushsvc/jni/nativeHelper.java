package com.yy.pushsvc.jni;

import com.yy.pushsvc.msg.PushMessage;
import com.yy.pushsvc.sm.State;

/**
 * Stand-in for the push service's native library (libyypushsvc), which cannot be had. Plain Java
 * with no network: it keeps the event handler PushService gives it and whether the service is
 * started, and lets a caller (a test, a stand-in server) hand in a message or a token, which it
 * passes to the service as the native side does. While stopped it receives nothing.
 */
public class nativeHelper {
	private static PushNativeEventHandler handler = null;
	private static boolean started = false;

	public nativeHelper(PushNativeEventHandler eventHandler) {
		handler = eventHandler;
	}

	public static void setup(char platformId, byte[] token, byte[] deviceId, byte[] model,
			int version, byte[] mac, long maxBroadId) {
	}

	public static void startService() {
		started = true;
	}

	public static void stopService() {
		started = false;
	}

	/** There is no push server to send to. */
	public static void sendRequest(int uri, byte[] data) {
	}

	/** Hands in a message from the push server; returns false when the service is stopped. */
	public static boolean deliverMessage(PushMessage message) {
		return deliver(State.EVT_PUSH_MESSAGE, message);
	}

	/** Hands in the token the push server gave this device; false when the service is stopped. */
	public static boolean deliverToken(String token) {
		return deliver(State.EVT_TOKEN, token);
	}

	private static boolean deliver(int what, Object obj) {
		if (!started || handler == null)
			return false;
		handler.onEvent(what, obj);
		return true;
	}
}
