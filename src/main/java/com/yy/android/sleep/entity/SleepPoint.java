/*
 * Classifies one timed reading by its value, with 60 and 35 as the cut points between waking,
 * light and deep sleep.
 */
package com.yy.android.sleep.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 睡眠点, 持有睡眠状态, 0:清醒, 1:浅睡, 2:深睡
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SleepPoint {
	
	public long time; 
	public float value;

	public static final int WAKE = 0;
	public static final int SLEEP = 1;
	public static final int DEEP_SLEEP = 2;
	
	public boolean sleep() {
		return !(value >= 60);
	}
	
	/**
	 * E.g. 40 gives SLEEP, 35 gives DEEP_SLEEP and 60 gives WAKE; each boundary falls on the
	 * deeper side for 35 and on the waking side for 60.
	 */
	public int sleepStage() {
		if (value < 60 && value > 35) {
			return SLEEP; 
		} else if (value <= 35) {
			return DEEP_SLEEP;
		}
		return WAKE;
	}
}
