/*
 * Adds two session strings to the base result; WebHeadResult and WebLoginResult inherit them.
 */
package com.yy.android.sleep.entity;

public class WebSAuthResult extends WebAuthResult {
	private String sAuth;

	private String sT;

	public String getsAuth() {
		return sAuth;
	}

	public String getsT() {
		return sT;
	}

	public void setsAuth(String sAuth) {
		this.sAuth = sAuth;
	}

	public void setsT(String sT) {
		this.sT = sT;
	}
}
