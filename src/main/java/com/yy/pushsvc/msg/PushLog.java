/*
 * Holds the raw log bytes in one public field and does no decoding of its own.
 */
package com.yy.pushsvc.msg;

/**
 * A log line the native side hands to the service (event 100).
 */
public class PushLog {
	public byte[] log;
}
