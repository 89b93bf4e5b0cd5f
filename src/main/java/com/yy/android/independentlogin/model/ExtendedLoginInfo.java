/*
 * A GrantResult extended with the third-party token fields, so SuccessNotifier's GrantResult cast
 * also accepts it. Only the access token and open id are read back through getters here.
 */
package com.yy.android.independentlogin.model;

/**
 * The session of a third-party (SNS) login, with the platform's access token and open id.
 * accountType is -1 for a plain account; other accounts sign with their uid.
 */
public class ExtendedLoginInfo extends GrantResult {

	/**
	 * ThirdPartyLoginResponseHandler stores the session only when this is non-empty.
	 */
	private String accessToken;
	private String openId;
	private String refreshToken;
	private String source;
	/**
	 * Stays -1 until setAccountType is called.
	 */
	private int accountType = -1;

	public final String getAccessToken() {
		return accessToken;
	}

	public final void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public final String getOpenId() {
		return openId;
	}

	public final void setOpenId(String openId) {
		this.openId = openId;
	}

	public final void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public final void setSource(String source) {
		this.source = source;
	}

	public final int getAccountType() {
		return accountType;
	}

	public final void setAccountType(int accountType) {
		this.accountType = accountType;
	}
}
