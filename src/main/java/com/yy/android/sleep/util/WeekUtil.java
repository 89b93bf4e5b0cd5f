/*
 * Turns day ids into localized day names by offsetting from the monday string id, either as the
 * full list of seven names or as a space-joined text of chosen days.
 */
package com.yy.android.sleep.util;

import android.content.Context;

import com.yy.android.sleep.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Week day names by day id: 0 is Sunday, 1 Monday, ..., 6 Saturday.
 */
public final class WeekUtil {

    /**
     * The strings run monday..sunday, so Sunday (id 0) is monday + 6.
     */
    private static String getWeekName(Context context, int dayId) {
        // The seven strings need consecutive ids; for example Wednesday, id 3, gives (3 + 6) % 7 =
        // 2, so monday + 2, and Monday, id 1, gives 7 % 7 = 0.
        return context.getString(R.string.monday + (dayId + 6) % 7);
    }

    /**
     * The seven names, at the position of their day id.
     */
    public static List<String> getWeekItems(Context context) {
        List<String> items = new ArrayList<String>();
        for (int i = 0; i < 7; i++) {
            items.add(getWeekName(context, i));
        }
        return items;
    }

    /**
     * The names of the given day ids, in the given order, joined by spaces.
     */
    public static String getWeeksText(Context context, List<Integer> weeks) {
        StringBuilder text = new StringBuilder();
        // Each id is unboxed, so the list must hold no null; an empty list gives an empty string.
        for (Integer dayId : weeks) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(getWeekName(context, dayId));
        }
        return text.toString();
    }
}
