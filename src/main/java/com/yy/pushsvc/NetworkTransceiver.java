/*
 * Sends requests to the server through the static native helper, and logs a message instead of
 * throwing when the native library fails.
 */
package com.yy.pushsvc;

import android.util.Log;

import com.yy.pushsvc.jni.nativeHelper;

public class NetworkTransceiver {

	private static int MSG_BUFFER_SIZE = 50;
	private nativeHelper mNativeHelper = null;
	
	public NetworkTransceiver(nativeHelper nh)
	{
		mNativeHelper = nh;
	}
	
	public void fetchMessages(int maxMsgId) {
		try {
			// The request carries maxMsgId plus 50, so 100 is sent as 150.
			PushMsgSender.FetchPushMsg fetchMsg = new PushMsgSender.FetchPushMsg(
					maxMsgId + MSG_BUFFER_SIZE);
			byte[] data = fetchMsg.marshall();
			nativeHelper.sendRequest(8, data);
			Log.i("PushSrv", "PushMsgSender fetchmsg.");
		} catch (Throwable e) {
			Log.i("PushSrv", "nativeHelper lib error");
		}
	}
	
    public void sendRequest(int uri, byte[] data)
    {
		try {
			Log.i("PushSrv", "sending request with id = " + uri);
			nativeHelper.sendRequest(uri, data);
		} catch (Throwable e) {
			Log.i("PushSrv", "nativeHelper lib error");
		}
    }

}
