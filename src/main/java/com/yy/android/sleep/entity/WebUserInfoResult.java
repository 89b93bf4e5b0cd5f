/*
 * Wraps a WebUserInfo with a result code and description; the field stays null until assigned.
 */
package com.yy.android.sleep.entity;

public class WebUserInfoResult extends WebAuthResult {
	public WebUserInfo webUserInfo;
}
