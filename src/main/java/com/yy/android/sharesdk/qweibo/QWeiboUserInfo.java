/*
 * Exposes the name and nick fields and returns fixed values for the rest: gender 0, and null for
 * portrait URL and SNS id.
 */
package com.yy.android.sharesdk.qweibo;

import com.yy.android.sharesdk.api.UserInfo;

public final class QWeiboUserInfo implements UserInfo {
	private String nick;
	private String name;

	public final int getGender() {
		return 0;
	}

	public final String getName() {
		return this.name;
	}

	public final String getNick() {
		return this.nick;
	}

	public final String getPortraitUrl() {
		return null;
	}

	public final String getSnsId() {
		return null;
	}
}
