/*
 * Turns a night's sleep points into a summary and stores both through PreferenceStore, keyed by
 * the night's start date as a yyyyMMdd integer. Every query reloads from the store. Summaries live
 * in one map and ids in one sorted set, so each save rewrites the whole map and set, while points
 * get one key per night. The day ordinal and the sleep debt are both counted from the sorted ids.
 */
package com.yy.android.sleep.context;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.fasterxml.jackson.core.type.TypeReference;
import com.yy.android.sleep.entity.SleepPoint;
import com.yy.android.sleep.entity.SleepSummary;
import com.yy.android.sleep.util.PreferenceStore;
import com.yy.android.sleep.util.UserPreferenceKey;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The recorded nights (AppContext.getSleepRecordModel()), kept with util.PreferenceStore: the
 * date ids (yyyyMMdd of the night's start) under SUMMARY_IDS, the summaries under SUMMARIES and
 * each night's points under "SLEEP_POINTS_" + id. A later night of the same date replaces it.
 */
public final class SleepRecordModel extends PrefsBase {

    /** Fewer points than this is no night. */
    private static final int MIN_POINTS = 10;
    /** Hours a night should last; each shorter night adds the rest to the sleep debt. */
    private static final double NEEDED_HOURS = 8;

    /**
     * This is not persisted. It is null until setSelectedIds is called, and the caller's set is
     * held by reference.
     */
    private Set<Integer> selectedIds;

    public SleepRecordModel(Application application) {
        super(application);
    }

    /**
     * Stores the night of SleepService; false when it is too short to be one.
     */
    public final boolean saveSleepResult(List<SleepPoint> points) {
        // Null, or fewer than 10 points, stores nothing and returns false.
        if (points == null || points.size() < MIN_POINTS) {
            return false;
        }
        SleepSummary summary = SleepSummary.fromPoints(points);
        // The start time is formatted in the device's default time zone and read as an int. Two
        // nights starting on the same local date therefore get the same id.
        int id = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date(summary.start)));
        Map<Integer, SleepSummary> summaries = loadSummaries();
        // put replaces any earlier summary under this id, and adding an id the set already holds
        // changes nothing.
        summaries.put(id, summary);
        Set<Integer> ids = loadSummaryIds();
        ids.add(id);
        PreferenceStore.setPreference(getApplication(), "SLEEP_POINTS_" + id, points);
        PreferenceStore.setPreference(getApplication(), UserPreferenceKey.SUMMARIES, summaries);
        PreferenceStore.setPreference(getApplication(), UserPreferenceKey.SUMMARY_IDS, ids);
        return true;
    }

    /** The date ids, ascending. */
    public final TreeSet<Integer> loadSummaryIds() {
        // A TreeSet keeps the ids ascending, which the headSet calls below rely on. A missing key
        // gives an empty set.
        TreeSet<Integer> ids = PreferenceStore.getPreference(getApplication(),
                UserPreferenceKey.SUMMARY_IDS, new TypeReference<TreeSet<Integer>>() {});
        return ids == null ? new TreeSet<Integer>() : ids;
    }

    private Map<Integer, SleepSummary> loadSummaries() {
        Map<Integer, SleepSummary> summaries = PreferenceStore.getPreference(getApplication(),
                UserPreferenceKey.SUMMARIES, new TypeReference<HashMap<Integer, SleepSummary>>() {});
        // A missing map gives an empty HashMap, so saveSleepResult can add to it straight away.
        return summaries == null ? new HashMap<Integer, SleepSummary>() : summaries;
    }

    /** The ids SleepFragment last showed; kept while the app runs. */
    public final Set<Integer> getSelectedIds() {
        return selectedIds;
    }

    public final void setSelectedIds(Set<Integer> ids) {
        selectedIds = ids;
    }

    public final SleepSummary loadSummary(int dateId) {
        return loadSummaries().get(dateId);
    }

    public final SleepSummary getSleepSummary(int dateId) {
        return loadSummary(dateId);
    }

    public final List<SleepPoint> loadSleepPoints(int dateId) {
        // Unlike the id and summary loaders, this supplies no empty default; the store's answer is
        // returned as it is.
        return PreferenceStore.getPreference(getApplication(), "SLEEP_POINTS_" + dateId,
                new TypeReference<ArrayList<SleepPoint>>() {});
    }

    public final List<SleepPoint> getSleepPoints(int dateId) {
        return loadSleepPoints(dateId);
    }

    /** The curve SleepGraphFragment saved as a JPEG under "LINE_BITMAP_" + id; null if none. */
    public final Bitmap getLineBitmap(int dateId) {
        byte[] jpeg = PreferenceStore.getPreference(getApplication(), "LINE_BITMAP_" + dateId,
                new TypeReference<byte[]>() {});
        // The bytes are decoded whole, and BitmapFactory also returns null for bytes it cannot
        // decode.
        return jpeg == null ? null : BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    /** 1 for the first recorded night, 2 for the second... */
    public final int getDayOrdinal(int dateId) {
        // headSet excludes dateId. With ids {a, b, c}, c gives 2 + 1 = 3, and an id not in the set
        // gets the ordinal it would have.
        return loadSummaryIds().headSet(dateId).size() + 1;
    }

    /** The hours missing to NEEDED_HOURS, summed over the nights up to this one. */
    public final double getSleepDeficit(int dateId) {
        double deficit = 0;
        Map<Integer, SleepSummary> summaries = loadSummaries();
        // headSet(dateId, true) includes this night. For example, nights of 6, 9 and 7 hours give
        // 2 + 0 + 1 = 3 hours. Math.max stops a long night from paying the debt back.
        for (int id : loadSummaryIds().headSet(dateId, true)) {
            deficit += Math.max(0, NEEDED_HOURS - summaries.get(id).sleepTime);
        }
        return deficit;
    }

    public final int getSleepDays() {
        return loadSummaryIds().size();
    }
}
