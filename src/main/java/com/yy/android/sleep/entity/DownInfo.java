/*
 * Plain holder for a download's url and name, with a getter only for the url.
 */
package com.yy.android.sleep.entity;

/**
 * A track to download: its url and its display name.
 */
public class DownInfo {
	private String url;
	private String name;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setName(String name) {
		this.name = name;
	}
}
