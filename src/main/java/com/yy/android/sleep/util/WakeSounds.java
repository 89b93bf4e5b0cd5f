/*
 * Maps a wake-sound index to its raw audio resource and its display name through two parallel
 * arrays. Position i in one array matches position i in the other. getWakeNames lists the names in
 * that same order, so a list position can be passed back as the index.
 */
package com.yy.android.sleep.util;

import android.content.Context;

import com.yy.android.sleep.R;

import java.util.ArrayList;
import java.util.List;

public final class WakeSounds {
	private static int[] rawResIds = new int[] {
			R.raw.wake_shang_ban,
			R.raw.wake_lan_zhu,
			R.raw.wake_meng_mei_zi,
			R.raw.wake_qi_chuang,
			R.raw.wake_qing_chen,
			R.raw.wake_tim,
			R.raw.wake_wu_xia,
			R.raw.wake_yi_er,
			R.raw.wake_ying_xiong,
			R.raw.wake_zai_gei_ni
	};
	private static int[] stringResIds = new int[] {
			R.string.wake_shang_ban,
			R.string.wake_lan_zhu,
			R.string.wake_meng_mei_zi,
			R.string.wake_qi_chuang,
			R.string.wake_qing_chen,
			R.string.wake_TIM,
			R.string.wake_wu_xia,
			R.string.wake_yi_er_san,
			R.string.wake_ying_xiong,
			R.string.wake_zai_gei_ni
	};

	public static int getRawResId(int index) {
		// Out-of-range indexes fall back to entry 0. For example, index 10 or -1 gives the first
		// sound, since both arrays hold 10 entries.
		return index < rawResIds.length && index >= 0 ? rawResIds[index] : rawResIds[0];
	}

	public static String getWakeName(Context context, int index) {
		return index < stringResIds.length && index >= 0 ?
				context.getString(stringResIds[index]) : context.getString(stringResIds[0]);
	}

	public static List<String> getWakeNames(Context context) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < stringResIds.length; i++) {
			list.add(context.getString(stringResIds[i]));
		}
		return list;
	}
}
