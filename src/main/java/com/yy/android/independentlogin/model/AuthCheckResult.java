/*
 * Holds the auth code as a plain mutable value. SmsCheckResult exposes the same value as its
 * token.
 */
package com.yy.android.independentlogin.model;

/**
 * A checked SMS code: the auth code that registration and a password reset then carry.
 */
public class AuthCheckResult extends BaseAuthInfo {

	private String authCode;

	public final String getAuthCode() {
		return authCode;
	}

	public final void setAuthCode(String authCode) {
		this.authCode = authCode;
	}
}
