/*
 * Turns a time-ordered list of sleep samples into a summary of one night: duration, start hour,
 * minutes taken to fall asleep, deep-sleep hours, a score and localized text. The static factory
 * fromPoints is the only way to build one. It fills the public fields in a fixed order, because
 * the score, evaluation and category each read values computed just before them. Numbers are
 * rounded through getStandardDouble, and each text comes from string resources of the Application
 * fetched by the constructor. The suggestion and proverb are drawn at random, so two summaries of
 * the same data may read differently.
 */
package com.yy.android.sleep.entity;

import android.app.Application;

import com.yy.android.sleep.R;
import com.yy.android.sleep.context.AppContext;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * 睡眠总结信息
 */
public class SleepSummary {
    /**
     * Epoch milliseconds of the first sample, while end holds the last sample's time.
     */
    public long start;
    public long end;
    public String dateStr; // 日期（取开始时间）

    /**
     * Holds 0 to 23 in the device's default time zone, as produced by getStartHour.
     */
    public int startHour; // 开始时间：精确到小时
    public double sleepTime; // 睡眠时长：精确到小数点1位
    public int score; // 睡眠得分：0~100
    public String evaluation; // 评价

    /**
     * Measured in minutes, while sleepTime and deepSleepTime are in hours; the thresholds in
     * getScore and getType depend on these units.
     */
    public double toAsleep; // 入睡用时：精确到小数点1位
    public double deepSleepTime; // 深度睡眠时长：精确到小数点1位
    public int wakeTimes;
    public String suggestion;
    public String proverb = "";
    private Application application;

    /**
     * Equals 3,600,000 ms; dividing a millisecond span by it gives hours, as dividing by
     * MINUTE_MILL gives minutes.
     */
    private final long HOUR_MILL = 60 * 60 * 1000;
    private final long MINUTE_MILL = 60 * 1000;
    private DateFormat dayFormat;
    private DecimalFormat df;

    /**
     * Private, so instances come only from fromPoints; the Application is fetched here because
     * every text field is read from its string resources.
     */
    private SleepSummary() {
        dayFormat = new SimpleDateFormat("yyyy年 MM月 dd日");
        df = new DecimalFormat("#.0");
        application = AppContext.INSTANCE.getApplication();
    }

    /**
     * The list must be non-empty, since its first and last samples set start and end; an empty
     * list makes get(0) throw IndexOutOfBoundsException. Example: a start at 23:00 and an end at
     * 06:30 give startHour 23 and sleepTime 7.5.
     */
    public static SleepSummary fromPoints(List<SleepPoint> sleepData) {
        SleepSummary result = new SleepSummary();
        result.start = sleepData.get(0).time;
        result.end = sleepData.get(sleepData.size() - 1).time;
        result.startHour = result.getStartHour(result.start);
        result.dateStr = result.dayFormat.format(new Date(result.start));
        result.sleepTime = result.getSleepTime(result.end, result.start);
        SleepPoint asleep = result.getAsleepPoint(sleepData);
        // If no run of five sleeping samples exists, the asleep point is the last sample, so
        // toAsleep becomes the whole span in minutes.
        result.toAsleep = result.getStandardDouble((asleep.time - result.start) / (double) result.MINUTE_MILL);
        result.deepSleepTime = result.getDeepSleepTime(sleepData);
        result.score = result.getScore(result.sleepTime, result.startHour, result.toAsleep, result.deepSleepTime,
                result.wakeTimes);
        result.evaluation = result.getEvaluation(result.score);
        result.suggestion = result.getSuggestion();
        int type = result.getType(result.sleepTime, result.startHour, result.toAsleep, result.deepSleepTime);
        result.proverb = result.getProverb(type);
        return result;
    }

    /**
     * Returns the fifth sample of the first run of five consecutive sleeping samples: index
     * restarts at 0 on the first sleeping sample after a waking one and counts up from there.
     * Example: with awake, sleep, sleep, awake, then sleep at positions 4 to 8, the method returns
     * position 8.
     */
    private SleepPoint getAsleepPoint(List<SleepPoint> sleepData) {
        boolean allow = false;
        int index = 0;
        for (int i = 0; i < sleepData.size(); i++) {
            if (sleepData.get(i).sleep()) {
                if (allow) {
                    index++;
                } else {
                    allow = true;
                    index = 0;
                }
                if (index >= 4) { // 连续5个点处于睡眠
                    return sleepData.get(i);
                }
            } else {
                allow = false;
            }
        }
        return sleepData.get(sleepData.size() - 1);
    }

    /**
     * Adds the gap between each pair of neighbouring samples that are both in deep sleep; allow
     * records whether the previous sample was deep, so a gap touching a non-deep sample is left
     * out. Example: deep samples at 0, 10 and 20 minutes followed by a light one at 30 give 20
     * minutes, which rounds to 0.3 hours.
     */
    private double getDeepSleepTime(List<SleepPoint> sleepData) {
        double result = 0; // 单位：毫秒
        SleepPoint fore = null;
        boolean allow = false;
        for (int i = 0; i < sleepData.size(); i++) {
            SleepPoint current = sleepData.get(i);
            if (current.sleepStage() == SleepPoint.DEEP_SLEEP) { // 深度睡眠
                if (allow && fore != null) {
                    long dur = current.time - fore.time;
                    result += dur;
                }
                allow = true;
            } else {
                allow = false;
            }
            fore = current;
        }
        return getStandardDouble(result / HOUR_MILL);
    }

    /**
     * Each threshold is an inclusive lower bound: 80 and up, 60 to 79, 40 to 59, and below 40.
     */
    private String getEvaluation(int score) {
        if (score >= 80) {
            return application.getString(R.string.sleep_evaluation_nice);
        } else if (score >= 60) {
            return application.getString(R.string.sleep_evaluation_good);
        } else if (score >= 40) {
            return application.getString(R.string.sleep_evaluation_normal);
        } else {
            return application.getString(R.string.sleep_evaluation_bad);
        }
    }

    /**
     * Adds a random offset to the base string id for the type, with 1 to 5 choices depending on
     * the type. Type 5 has only one choice, so it always gets its base string. Any type not
     * listed, including 9, falls to the default case.
     */
    private String getProverb(int type) {
        Random r = new Random();
        String proverb;
        switch (type) {
        case 1:
            int i1 = r.nextInt(5);
            proverb = application.getString(R.string.sleep_type_1_proverb + i1);
            break;
        case 2:
            int i2 = r.nextInt(4);
            proverb = application.getString(R.string.sleep_type_2_proverb + i2);
            break;
        case 3:
            int i3 = r.nextInt(2);
            proverb = application.getString(R.string.sleep_type_3_proverb + i3);
            break;
        case 4:
            int i4 = r.nextInt(2);
            proverb = application.getString(R.string.sleep_type_4_proverb + i4);
            break;
        case 5:
            int i5 = r.nextInt(1);
            proverb = application.getString(R.string.sleep_type_5_proverb + i5);
            break;
        case 6:
            int i6 = r.nextInt(2);
            proverb = application.getString(R.string.sleep_type_6_proverb + i6);
            break;
        case 7:
            int i7 = r.nextInt(2);
            proverb = application.getString(R.string.sleep_type_7_proverb + i7);
            break;
        case 8:
            int i8 = r.nextInt(2);
            proverb = application.getString(R.string.sleep_type_8_proverb + i8);
            break;
        default:
            int i9 = r.nextInt(2);
            proverb = application.getString(R.string.sleep_type_9_proverb + i9);
            break;
        }
        return proverb;
    }

    /**
     * Sums four independent bands, so the result always lies between 14 and 99. Example: 7.5 hours
     * starting at hour 23, 20 minutes to fall asleep and 1.8 deep hours give 50 + 17 + 20 + 10 =
     * 97.
     */
    private int getScore(double sleepHour, int startHour, double toAsleep, double deepSleepTime, int wakeTimes) {
        int score = 0;
        // A sleepHour from 6.0 through 9.0 inclusive earns the 50-point band.
        if (sleepHour < 6) {
            score += 3;
        } else if (sleepHour <= 9) {
            score += 50;
        } else {
            score += 11;
        }
        if (startHour >= 21 && startHour <= 24) {
            score += 17;
        } else if (startHour >= 0 && startHour <= 5) {
            score += 6;
        } else {
            score += 1;
        }
        if (toAsleep < 30) {
            score += 20;
        } else if (toAsleep <= 60) {
            score += 15;
        } else {
            score += 5;
        }
        if (deepSleepTime < 1.5) {
            score += 5;
        } else if (deepSleepTime <= 2) {
            score += 10;
        } else {
            score += 12;
        }
        return score;
    }

    /**
     * Example: a span of 27,000,000 ms divided by HOUR_MILL gives 7.5 hours.
     */
    private double getSleepTime(long e, long s) {
        long d = e - s;
        double result = getStandardDouble((double) d / HOUR_MILL);
        return result;
    }

    /**
     * Rounds half up to one decimal place from the exact binary value of the double; for example,
     * 7.25 becomes 7.3.
     */
    private double getStandardDouble(double value) {
        BigDecimal bigDecimal = new BigDecimal(value);
        bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
        return bigDecimal.doubleValue();
    }

    /**
     * Formats the hour of day with the pattern HH in the default time zone, so the result is
     * always 0 to 23.
     */
    private int getStartHour(long start) {
        Date date = new Date(start);
        DateFormat d = new SimpleDateFormat("HH");
        String hour = d.format(date);
        return Integer.valueOf(hour);
    }

    /**
     * Picks one of six string ids at random offsets 0 to 5 from the base suggestion id.
     */
    private String getSuggestion() {
        Random r = new Random();
        int index = r.nextInt(6);
        return application.getString(index + R.string.sleep_suggestion);
    }

    /**
     * Checks run in priority order and the first match wins. Starts from 0 to 5 o'clock give 8, 2
     * or 1 depending on length and latency, and starts from 6 to 20 o'clock give 7. For the
     * remaining starts at 21 to 23 o'clock, over 60 minutes to fall asleep gives 6, over nine
     * hours gives 5, under 1.5 deep hours gives 3, and anything else gives 9. Example: a start at
     * 23 with 8 hours, 20 minutes and 1.2 deep hours returns 3.
     */
    private int getType(double sleepTime, int startHour, double toAsleep, double deepSleepTime) {
        int result = 0;
        if (sleepTime < 6 && (startHour >= 0 && startHour <= 5) && toAsleep > 60) {
            result = 8;
        } else if (sleepTime < 6 && (startHour >= 0 && startHour <= 5)) {
            result = 2;
        } else if (startHour >= 0 && startHour <= 5) {
            result = 1;
        } else if (startHour > 5 && startHour < 21) {
            result = 7;
        } else if (toAsleep > 60) {
            result = 6;
        } else if (sleepTime > 9) {
            result = 5;
        } else if (deepSleepTime < 1.5) {
            result = 3;
        } else {
            result = 9;
        }
        return result;
    }

    @SuppressWarnings("unused")
    private int getWakeTimes(List<SleepPoint> sleepData) {
        int result = 0;
        SleepPoint fore = null;
        SleepPoint asleep = null;
        asleep = getAsleepPoint(sleepData);
        int fromAsleep = sleepData.indexOf(asleep);
        for (int i = fromAsleep; i < sleepData.size(); i++) {
            SleepPoint current = sleepData.get(i);
            if (!current.sleep()) {
                if (fore != null && !fore.sleep()) {
                    if (asleep != null) {
                        int sleepIndex = sleepData.indexOf(asleep);
                        if ((i - sleepIndex) >= 10) {
                            result++;
                        }
                    }
                } else {
                    asleep = sleepData.get(i);
                }
            }
            fore = sleepData.get(i);
        }
        return result;
    }

}
