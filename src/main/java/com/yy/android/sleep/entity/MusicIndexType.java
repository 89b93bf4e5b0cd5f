/*
 * Pairs a numeric music type with its display title.
 */
package com.yy.android.sleep.entity;

public class MusicIndexType {
	public int type;
	public String title;
}
