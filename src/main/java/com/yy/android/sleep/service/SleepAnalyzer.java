/*
 * Reduces accelerometer samples to one movement point per window of about ten minutes and mirrors
 * each point into a text file. Callers feed addSample repeatedly, call getResult once, then call
 * close. All counters are shared fields reset at each window boundary.
 */
package com.yy.android.sleep.service;

import android.util.Log;

import com.yy.android.sleep.context.FeedbackManager;
import com.yy.android.sleep.entity.SleepPoint;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * <p>简单的体动分析器</p>
 */
public final class SleepAnalyzer {
	/** 每个周期的体动点 */
	List<SleepPoint> points = new ArrayList<SleepPoint>();
	/** 采样开始时间，等于上一次存储的时间 */
	long startTime = 0;
	/** 本周期的总体动距离 */
	float distance = 0;

	/** 上一次的体动模量*/
	float lastSample = 0;
	/** 上一时间的体动趋势，正则上升，负则下降 */
	float lastTrend = 0;
	/**本周期内，累计的方向变换的次数*/
	int count = 0;
	
	/**
	 * Window length in milliseconds: 10 × 60 × 1000 = 600000. It is also the spacing of the
	 * closing point that getResult appends.
	 */
	long interval = 1000 * 60 * 10;
	private Writer writer;

	public SleepAnalyzer() {
		try {
			File file = new File(FeedbackManager.pointsDir);
			if(!file.exists()) {
				file.mkdirs();
			}
			// FileWriter truncates the points file for each new analyzer. If opening fails, writer
			// stays null and every later write is skipped.
			writer = new BufferedWriter(new FileWriter(FeedbackManager.pointsFile), 1024);
			writer.write("------start------" + System.currentTimeMillis() + "------start-----");
		} catch (IOException e) {
			Log.e("bjh", "writer error = " + e);
		}
	}
	
	/**
	 * <p>单位化</p>
	 */
	private void normalizeValues() {
		// Needs at least one point: an empty list throws at the median lookup, and getResult's
		// catch turns that into an empty result. Example: values 10, 20, 30, 100 sort to a median
		// of 30 and a cap of 36. Max is capped from 100 to 36, min is 10, range is 26. So 100 maps
		// to 100, 20 maps to about 38.5, and 10 maps to 0.
		float[] numArray = new float[points.size()];
		for (int i = 0; i < points.size(); i++) {
			numArray[i] = points.get(i).value;
		}
		Arrays.sort(numArray);
		float median =  numArray[numArray.length / 2];
		float uplimit = median * 1.2f;

		// 上限取最大的值，不超过 uplimit
		float max = numArray[numArray.length - 1];
		if (max > uplimit){
			max = uplimit;
		}
		float min = numArray[0];

		// calc percentage
		Log.i("SleepAnalyzer", "numArrays " + numArray);
		Log.i("SleepAnalyzer", "max " +max +" min " + numArray[0]  + " cap " + uplimit + " median " + median);
		float dataRange = max - min;
		// An even night (all points equal) has no range: every point is then the lowest, 0.
		if (dataRange == 0) {
			dataRange = 1;
		}
		for (int i = 0; i < points.size(); ++i) {
			float value = points.get(i).value;
			if (value > max) {
				value = max;
			}
			float percentage = 100 * ((value - min) / dataRange);
			points.get(i).value = percentage;
			Log.i("smooth", "" + percentage);
		}
	}
	
	/**
	 * <p>取得分析结果</p>
	 * @return 分析结果，注意points每一点之间的分钟对齐问题，这里暂未做处理
	 */
	public final List<SleepPoint> getResult() {
		// First walks the leading strictly rising run. If the run covers the whole list, each
		// point before the peak is replaced by the peak ±5% at random. For 1, 2, 3 the first two
		// become values in (2.85, 3.15]. A first value of 0 ends the run at once.
		try {
			Iterator<SleepPoint> it = points.iterator();
			float removedValue = 0;
			boolean allRising = true;
			while (it.hasNext()){
				SleepPoint point = it.next();
				if (point.value > removedValue) {
					removedValue = point.value;
					Log.i("SleepAnalyzer", "remove rising " + point.value);
				} else {
					allRising = false;
					break;
				}
			}
			// 只有全部点都在上升时才改写这些点
			if (allRising) {
				for (SleepPoint point : points) {
					if (point.value != removedValue) {
						point.value = (float) (removedValue + removedValue * 0.1 * (0.5 - Math.random()));
						Log.i("SleepAnalyzer", "change rising " + point.value + " last " + removedValue);
					}
					else {
						break;
					}
				}
			}
			normalizeValues();
			// Appends a closing point at 100, one interval after the last real point.
			if (points.size() > 0) {
				long lastPointTime = points.get(points.size() - 1).time;
				SleepPoint point = new SleepPoint();
				point.value = 100; // force stop
				point.time = lastPointTime + interval;
				points.add(point);
			}

		}
		catch(Exception e) {
			Log.e("SleepAnalyzer", "getResult error!", e);
			// Any failure, including an empty list, yields a fresh empty list, not the partly
			// changed points.
			return new ArrayList<SleepPoint>();
		}
		return points;
	}

	public final void addSample(float x, float y, float z) {
		long sampleTime = System.currentTimeMillis();
		// This is the squared magnitude with no square root, so values scale with acceleration
		// squared.
		float sample = x * x + y * y + z * z;

		// The very first sample only sets the baseline. A sample arriving more than an interval
		// after the window start closes that window.
		if (startTime == 0 || sampleTime - startTime > interval) {
			if (startTime != 0) {
				// 把每一个点的时间记录到每一分钟的0秒
				SleepPoint point = new SleepPoint();
				// Floors to the whole minute: 125000 ms becomes 120000.
				point.time = (sampleTime / (1000 * 60)) * 1000 * 60;
				
				if(count == 0) {
					point.value = 0;
				}
				else {
					// The mean size of a swing between direction reversals. A run still in
					// progress at window end is not counted.
					point.value = distance / count;
				}
				points.add(point);
							
				Log.i("analyze", " count " + count + " change " + distance + " per " + distance / count);
				try {
					if(writer != null) {
						writer.write("\n");
						writer.write("point time = " + point.time + ", value = " + point.value);
						writer.write("\n");
						writer.flush();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The closing sample becomes the new window's baseline, and its own change is not
			// measured.
			startTime = sampleTime;
			lastSample = sample;
			distance = 0;
			lastTrend = 0;
			count = 0;
		} else {
			float change = sample - lastSample;
			// Same-sign changes (product ≥ 0) extend the current run. A sign flip banks the run's
			// size and counts one reversal. Example: 100, 110, 115, 105 gives runs of +10 then
			// +15; the −10 banks 15, sets count to 1, and starts a new run at −10.
			if (lastTrend * change >= 0) {
				lastTrend += change;
			} else {
				distance += Math.abs(lastTrend);
				count++;
				lastTrend = change;
			}

			lastSample = sample;
		}
	}

	/**
	 * Writes the end marker and flushes. If that fails, close is still attempted.
	 */
	public final void close() {
		if(writer != null) {
			try {
				writer.write("------end-------" + System.currentTimeMillis() + "-------end---------");
				writer.flush();
				writer.close();
			} catch (IOException e) {
				e.printStackTrace();
				try {
					writer.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
	}
}
