/*
 * Holds one sleep summary as private fields, each read and written by its own getter and setter
 * with no validation or unit conversion.
 */
package com.yy.android.sleep.entity;

/** 服务器数据实体 */
public class SleepResult {
	/** 深睡时长 */
	private long deepSleepTime;
	/** 睡眠日期 */
	private long sleepDayTime;
	/** 睡眠时长 */
	private long sleepLongTime;
	/** 睡眠分数 */
	private int sleepScores;
	/** 开始睡眠时间 */
	private long startSleepTime;
	/** 睡眠到来时长 */
	private long timeToFallSleep;
	/** 清醒次数 */
	private long wakeUpTimes;

	/** 深睡时长 */
	public long getDeepSleepTime() {
		return this.deepSleepTime;
	}

	/** 睡眠日期 */
	public long getSleepDayTime() {
		return this.sleepDayTime;
	}

	/** 睡眠时长 */
	public long getSleepLongTime() {
		return this.sleepLongTime;
	}

	/** 睡眠分数 */
	public int getSleepScores() {
		// sleepScores is the only int field; the other six are long.
		return this.sleepScores;
	}

	/** 开始睡眠时间 */
	public long getStartSleepTime() {
		return this.startSleepTime;
	}

	/** 睡眠到来时长 */
	public long getTimeToFallSleep() {
		return this.timeToFallSleep;
	}

	/** 清醒次数 */
	public long getWakeUpTimes() {
		return this.wakeUpTimes;
	}

	/** 深睡时长 */
	public void setDeepSleepTime(long deepSleepTime) {
		this.deepSleepTime = deepSleepTime;
	}

	/** 睡眠日期 */
	public void setSleepDayTime(long sleepDayTime) {
		this.sleepDayTime = sleepDayTime;
	}

	/** 睡眠时长 */
	public void setSleepLongTime(long sleepLongTime) {
		this.sleepLongTime = sleepLongTime;
	}

	/** 睡眠分数 */
	public void setSleepScores(int sleepScores) {
		this.sleepScores = sleepScores;
	}

	/** 开始睡眠时间 */
	public void setStartSleepTime(long startSleepTime) {
		this.startSleepTime = startSleepTime;
	}

	/** 睡眠到来时长 */
	public void setTimeToFallSleep(long time) {
		// The parameter is named time but only timeToFallSleep is set.
		this.timeToFallSleep = time;
	}

	/** 清醒次数 */
	public void setWakeUpTimes(long wakeUpTimes) {
		this.wakeUpTimes = wakeUpTimes;
	}
}
