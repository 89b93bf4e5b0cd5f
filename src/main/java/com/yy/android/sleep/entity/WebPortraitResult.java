/*
 * Portrait response that adds a URL and a numeric uid to the base result code and description,
 * without the session strings of WebSAuthResult.
 */
package com.yy.android.sleep.entity;

public class WebPortraitResult extends WebAuthResult {
	private String portraitUrl;
	private long uid;
	
	public String getPortraitUrl() {
		return portraitUrl;
	}
	public long getUid() {
		return uid;
	}
	public void setPortraitUrl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
}
