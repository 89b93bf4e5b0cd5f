/*
 * Public-field holder for one music item, including an untyped extra object.
 */
package com.yy.android.sleep.entity;

public class MusicData {
	public String name;
	public String uri;
	public int id;
	public int size;
	public String md5;
	public Object obj;
}
