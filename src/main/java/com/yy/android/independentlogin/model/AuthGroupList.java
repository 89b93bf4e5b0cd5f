/*
 * Holds a list of AuthGroup entries and an expiry time. findGroupNames returns the values of the
 * first group whose name contains the key.
 */
package com.yy.android.independentlogin.model;

import java.util.List;

public final class AuthGroupList {
	private List<AuthGroup> groups;
	private long expireTime;

	public final List<String> findGroupNames(String groupKey){
		if(groups != null){
			for(AuthGroup group:groups){
				// Substring match: key "ad" matches a group named "admin". Once one group matches,
				// later groups are not checked.
				if(group != null && group.getName().contains(groupKey)){
					return group.getValues();
				}
			}
		}
		return null;
	}
	
	public final void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}
	public final void setGroups(List<AuthGroup> groups) {
		this.groups = groups;
	}
}
