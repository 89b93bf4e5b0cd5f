/*
 * Response holder: status code and message plus a flat MusicData list.
 */
package com.yy.android.sleep.entity;

import java.util.List;

public class MusicListInfo {
	public int statusCode;
	public String statusMsg;
	public List<MusicData> musicList;
}
