package com.yy.android.sharesdk.qzone;

import com.yy.android.sharesdk.api.UserInfo;

/**
 * Read-only UserInfo whose nick serves as both name and nick. getSnsId always returns null.
 */
public final class QZoneUserInfo implements UserInfo {
	private String nick;
	private String portraitUrl;
	private int gender;
	
	@Override
	public final String getSnsId() {
		return null;
	}
	
	@Override
	public final int getGender() {
		return gender;
	}

	@Override
	public final String getName() {
		return nick;
	}

	@Override
	public final String getNick() {
		return nick;
	}
	
	@Override
	public final String getPortraitUrl() {
		return portraitUrl;
	}
}
