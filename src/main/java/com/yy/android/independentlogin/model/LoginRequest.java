/*
 * A per-login value object. Source is fixed at construction, the session key is a random UUID
 * drawn once per instance, and the code is filled in later.
 */
package com.yy.android.independentlogin.model;

import java.util.UUID;

/**
 * A third-party login: the platform (source), the code its sign-in page gave, and a session key
 * of this request, with which the service encrypts the session it answers.
 */
public class LoginRequest {

	private final String source;
	/**
	 * Every attempt needs a new LoginRequest; reusing one reuses its key.
	 */
	private final String sessionKey = UUID.randomUUID().toString();
	/**
	 * Null until setCode; buildRequestUrl quotes whatever value is here.
	 */
	private String code;

	public LoginRequest(String source) {
		this.source = source;
	}

	public final String getSource() {
		return source;
	}

	public final String getSessionKey() {
		return sessionKey;
	}

	public final String getCode() {
		return code;
	}

	public final void setCode(String code) {
		this.code = code;
	}
}
