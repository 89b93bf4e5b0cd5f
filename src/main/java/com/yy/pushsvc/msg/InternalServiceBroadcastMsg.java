/*
 * Decodes all three fields as soon as bytes are loaded, by overriding unmarshall.
 */
package com.yy.pushsvc.msg;

import com.yy.pushsvc.Marshallable;

/**
 * The body of a PushMessage: title, description and payload, three byte strings in that order.
 */
public class InternalServiceBroadcastMsg extends Marshallable {
	public byte[] title;
	public byte[] description;
	public byte[] payload;

	@Override
	public void unmarshall(byte[] bytes) {
		// Must run first, because it loads the buffer the three pops read; their order must match
		// the sender's.
		super.unmarshall(bytes);
		title = popBytes();
		description = popBytes();
		payload = popBytes();
	}
}
