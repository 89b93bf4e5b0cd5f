package com.yy.android.sharesdk.weibo;

import com.yy.android.sharesdk.api.UserInfo;

/**
 * Read-only UserInfo that keeps separate snsId, name and nick values. Each getter returns its
 * field as stored: null for strings, 0 for gender, when unset.
 */
public final class SinaUserInfo implements UserInfo {

	private  String snsId;
	private String nick;
	private int gender;
    private String name;
    private String portraitUrl;
    
	@Override
	public final String getSnsId() {
		return snsId;
	}

	@Override
	public final String getNick() {
		return nick;
	}

	@Override
	public final int getGender() {
		return gender;
	}
	@Override
	public final String getName() {
		return name;
	}
	@Override
	public final String getPortraitUrl() {
		return portraitUrl;
	}

}
