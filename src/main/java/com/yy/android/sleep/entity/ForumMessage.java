/*
 * Holds one forum message as set from outside: content, identifier, target URL, read state, time
 * text, type and user id, each behind a plain getter and setter.
 */
package com.yy.android.sleep.entity;

/**
 * 论坛消息 <br>
 */
public class ForumMessage {
	/** 已读消息 */
	public static final int READ = 1;
	/** 未读消息 */
	public static final int UN_READ = 2;

	/** 消息内容 */
	private String alter;
	/** 消息标识 */
	private String identifyField;
	/** 跳转url */
	private String postUrl;
	/** 状态 READ = 1; UN_READ = 2<br> */
	private int state;
	/** 消息时间 */
	private String time;
	/** 类型 */
	private int type;
	/** 用户uid */
	private long uid;

	/**
	 * The accessors for the alter field are named getAlert and setAlert.
	 */
	public String getAlert() {
		return alter;
	}

	public String getIdentifyField() {
		return identifyField;
	}

	public String getPostUrl() {
		return postUrl;
	}

	/**
	 * Returns whatever was set; a new object starts at 0, which matches neither READ nor UN_READ.
	 */
	public int getState() {
		return state;
	}

	public String getTime() {
		return time;
	}

	public int getType() {
		return type;
	}

	public long getUid() {
		return uid;
	}

	public void setAlert(String alter) {
		this.alter = alter;
	}

	public void setIdentifyField(String identifyField) {
		this.identifyField = identifyField;
	}

	public void setPostUrl(String postUrl) {
		this.postUrl = postUrl;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}
}
