/*
 * Plain holder whose public fields are filled by the code that receives a message; msgBody stays
 * raw bytes until it is handed to an InternalServiceBroadcastMsg.
 */
package com.yy.pushsvc.msg;

/**
 * A message the push server delivers: appKey 0 is a broadcast of the service itself (msgType bit
 * 1: a notification, bit 2: an url), any other appKey an app's message. msgBody is an
 * InternalServiceBroadcastMsg.
 */
public class PushMessage {
	public long msgID;
	public int appKey;
	public int msgType;
	public long uid;
	public byte[] msgBody;
}
