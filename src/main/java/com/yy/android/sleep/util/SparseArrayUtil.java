/*
 * Copies a SparseArray's values, in position order, into a new ArrayList.
 */
package com.yy.android.sleep.util;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public final class SparseArrayUtil {


    /**
     * Collects the values of the array into a new list.
     */
    public static <T> List<T> toList(SparseArray<T> sparseArray) {
        // A null or empty array yields a new empty list, never null, so callers can iterate
        // without checks.
        if (sparseArray == null || sparseArray.size() == 0) {
            return new ArrayList<T>();
        }
        int size = sparseArray.size();
        List<T> members = new ArrayList<T>();
        for (int i = 0; i < size; i++) {
            // Only values are kept; the integer keys are dropped.
            members.add(sparseArray.valueAt(i));
        }
        return members;
    }

    private static final List<Integer> ids = new ArrayList<Integer>();
}
