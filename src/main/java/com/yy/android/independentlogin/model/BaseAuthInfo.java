/*
 * Common fields of an auth service reply: session id and secret, result code and message.
 */
package com.yy.android.independentlogin.model;

public class BaseAuthInfo {

	private String sessionId;
	private String sessionSecret;
	/**
	 * Starts as an empty string instead of null. A reply that never sets a code reads as "", which
	 * does not equal the success code.
	 */
	private String resultCode = "";
	private String message;

	/** The service's result code, "00000" for success. */
	public final String getResultCode() {
		return resultCode;
	}

	public final void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public final String getMessage() {
		return message;
	}

	public final void setMessage(String message) {
		this.message = message;
	}

	public final String getSessionId() {
		return sessionId;
	}

	public final void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public final String getSessionSecret() {
		return sessionSecret;
	}

	public final void setSessionSecret(String sessionSecret) {
		this.sessionSecret = sessionSecret;
	}
}
