/*
 * A single enum instance timestamps lines and hands each full batch to a LogFlushTask on a new
 * thread; that task reads logDir and fileName straight from this instance.
 */
package com.yy.android.sleep.log;

import android.os.Environment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Collects log lines in memory and hands them to a background writer once enough have piled up.
 */
public enum LogBuffer {
	INSTANCE;

	private static final int PENDING_SIZE = 10;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	private List<String> pendingLines = new ArrayList<String>();
	private LogFlushTask pendingTask;
	String logDir;
	String fileName = "log.txt";

	/**
	 * logDir stays null when external storage is not mounted at first use, and every later flush
	 * then drops its lines.
	 */
	LogBuffer() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			logDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Sleep/log";
		}
	}

	/**
	 * Synchronized because SimpleDateFormat and the ArrayList are not thread-safe; the batch is
	 * copied inside the LogFlushTask constructor before clear() runs, so the worker keeps its
	 * lines.
	 */
	final synchronized void append(String line) {
		line = String.format("%s,%s", dateFormat.format(new Date()), line);
		pendingLines.add(line);
		// Flushes on the eleventh pending line, since the size must exceed 10.
		if (pendingLines.size() > PENDING_SIZE) {
			pendingTask = new LogFlushTask(this, (ArrayList<String>) pendingLines);
			new Thread(pendingTask).start();
			pendingLines.clear();
		}
	}
	
}
