/*
 * Adds only an alias getter; getToken returns exactly the inherited auth code.
 */
package com.yy.android.independentlogin.model;

/**
 * The checked SMS code under the name the app's screens use; its token is the auth code.
 */
public class SmsCheckResult extends AuthCheckResult {

	public final String getToken() {
		return getAuthCode();
	}
}
