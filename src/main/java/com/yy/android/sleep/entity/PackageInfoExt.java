/*
 * Pairs an Android PackageInfo with an isWhite flag that starts false and changes only through
 * setWhite.
 */
package com.yy.android.sleep.entity;

import android.content.pm.PackageInfo;

public class PackageInfoExt {
	private PackageInfo packageInfo;
	private boolean isWhite;

	public PackageInfo getPackageInfo() {
		return packageInfo;
	}

	public boolean isWhite() {
		return isWhite;
	}

	public void setPackageInfo(PackageInfo packageInfo) {
		this.packageInfo = packageInfo;
	}

	public void setWhite(boolean isWhite) {
		this.isWhite = isWhite;
	}

}
