/*
 * Carries one page of sleep results from a network reply: the list with its limit, offset and
 * start and end times, through plain get/set pairs with no checks.
 */
package com.yy.android.sleep.entity;

import java.util.List;

/**
 * 网络请求返回的数据对象
 */
public class DownloadData {
	/** 返回允许最大数量 */
	private int dataLimit;
	/** 睡眠结果集合 */
	private List<SleepResult> dataList;
	/** 第一个睡眠结果编号 */
	private int dataOffset;
	/** 结束时间 */
	private long endTime;
	/** 开始时间 */
	private long startTime;

	public int getDataLimit() {
		return dataLimit;
	}

	/**
	 * Returns the list object that was set, not a copy, so changes made through it show in this
	 * object.
	 */
	public List<SleepResult> getDataList() {
		return dataList;
	}

	public int getDataOffset() {
		return dataOffset;
	}

	public long getEndTime() {
		return endTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setDataLimit(int dataLimit) {
		this.dataLimit = dataLimit;
	}

	public void setDataList(List<SleepResult> dataList) {
		this.dataList = dataList;
	}

	public void setDataOffset(int dataOffset) {
		this.dataOffset = dataOffset;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

}
