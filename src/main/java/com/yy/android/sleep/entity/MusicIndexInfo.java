/*
 * Response holder: status code and message, music types and per-type music lists.
 */
package com.yy.android.sleep.entity;

import java.util.List;

public class MusicIndexInfo {
	public int statusCode;
	public String statusMsg;
	public List<MusicIndexType> musicTypeList;
	public List<MusicInfo> musicList;
}
