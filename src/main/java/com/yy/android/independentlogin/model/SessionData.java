/*
 * Parsed answer of the auth step, holding the still-encrypted session and the AS ticket.
 * AuthResponseHandler passes it whole to handleSessionData or to dispatchResult.
 */
package com.yy.android.independentlogin.model;

/**
 * The answer of the auth step: the session id, the session encrypted with the stored password
 * ("timestamp,lifecycle,asSessionKey") and the AS ticket.
 */
public class SessionData extends BaseAuthInfo {

	private String encryptedSession;
	private String asTgt;

	public final String getEncryptedSession() {
		return encryptedSession;
	}

	public final void setEncryptedSession(String encryptedSession) {
		this.encryptedSession = encryptedSession;
	}

	public final String getAsTgt() {
		return asTgt;
	}

	public final void setAsTgt(String asTgt) {
		this.asTgt = asTgt;
	}
}
