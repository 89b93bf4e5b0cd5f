/*
 * Builds a JSON object from the device model and OS release on each call; quote adds the quotes
 * and escapes the text.
 */
package com.yy.android.independentlogin.model;

import android.os.Build;

import org.json.JSONObject;

/**
 * The device, sent as user_info when an account is registered.
 */
public class DeviceInfo {

	public final String toJson() {
		return String.format("{\"model\":%s,\"os_version\":%s}", JSONObject.quote(Build.MODEL),
				JSONObject.quote(Build.VERSION.RELEASE));
	}
}
