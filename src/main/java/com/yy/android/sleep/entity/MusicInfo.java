/*
 * Groups the MusicData items that belong to one musicType value.
 */
package com.yy.android.sleep.entity;

import java.util.List;

public class MusicInfo {
	public int musicType;
	public List<MusicData> musicList;
}
