/*
 * Collects what a reply needs to send: the forum and original post ids, subject, text and images.
 */
package com.yy.android.sleep.entity;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.List;

/**
 * 普通的回复<br>
 */
public class ReplyParams {
	/** 用户的fid */
	private int fid;
	/** 要发送的图片list */
	private List<Bitmap> imageList;
	/** 原始帖子的pid */
	private int pid;
	/** 主题 */
	private String subject;
	/** 要发送的文字 */
	private String text;
	/** 原始帖子的tid */
	private int tid;

	public int getFid() {
		return fid;
	}

	/**
	 * Returns the stored list itself, which stays null until setImageList is called.
	 */
	public List<Bitmap> getImageList() {
		return imageList;
	}

	public int getPid() {
		return pid;
	}

	/**
	 * Never returns null: a null or empty subject comes back as "", so callers can measure or
	 * append it directly; getText below follows the same rule.
	 */
	public String getSubject() {
		return TextUtils.isEmpty(subject) ? "" : subject;
	}

	public String getText() {
		return TextUtils.isEmpty(text) ? "" : text;
	}

	public int getTid() {
		return tid;
	}

	public void setFid(int fid) {
		this.fid = fid;
	}

	public void setImageList(List<Bitmap> imageList) {
		this.imageList = imageList;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

}
