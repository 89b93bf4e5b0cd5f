/*
 * Holds one alarm (time text, bell number, on/off flag) and converts it to and from one string of
 * the form time;bell;onOff, so both converters must keep the same slot order.
 */
package com.yy.android.sleep.entity;

import android.text.TextUtils;

public class AlarmInfo {
	public String time;
	public int bell;
	public boolean alarmOnOff;

	/**
	 * Returns null for a null alarm; e.g. time "07:30", bell 2, on gives "07:30;2;true", while no
	 * time and bell -1 give ";;true".
	 */
	public static String fromAlarmInfoToString(AlarmInfo ai) {
		StringBuilder sb = null;
		if (ai != null) {
			sb = new StringBuilder();
			if (TextUtils.isEmpty(ai.time)) {
				sb.append(";");
			} else {
				sb.append(ai.time).append(";");
			}
			if (ai.bell == -1) {
				sb.append(";");
			} else {
				sb.append(ai.bell).append(";");
			}
			sb.append(ai.alarmOnOff);
		}
		return sb == null ? null : sb.toString();
	}

	/**
	 * A null string yields a fresh alarm with time null, bell 0 and off, which alarmEmpty still
	 * reports as empty because time is null.
	 */
	public static AlarmInfo fromStringToAlarmInfo(String str) {
		AlarmInfo ai = new AlarmInfo();
		if (str != null) {
			String[] strs = str.split(";");
			// Blank slots read back as they were written: no time (null) and bell -1.
			ai.time = TextUtils.isEmpty(strs[0]) ? null : strs[0];
			if (TextUtils.isEmpty(strs[1])) {
				ai.bell = -1;
			} else {
				ai.bell = Integer.parseInt(strs[1]);
			}
			ai.alarmOnOff = Boolean.parseBoolean(strs[2]);
		}
		return ai;
	}
	
	public boolean alarmEmpty() {
		return this.time == null || this.bell == -1;
	}
}
