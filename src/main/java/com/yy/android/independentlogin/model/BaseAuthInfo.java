package com.yy.android.independentlogin.model;

public class BaseAuthInfo {

	private String sessionId;
	private String sessionSecret;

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
