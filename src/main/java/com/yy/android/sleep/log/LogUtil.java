/*
 * Static logging front taking a tag and a format string: it formats the message, may print it to
 * Logcat, and queues info, warn and error lines into LogBuffer.
 */
package com.yy.android.sleep.log;

import android.util.Log;

public final class LogUtil {
	/** CrashHandler.debugMode, handed over by CrashHandler.init. */
	public static boolean isDebug = true;

	private static void printLog(int level, String tag, String message, Object... obj) {
		// Formats only when arguments are given, so a message containing % with no arguments
		// passes through unchanged.
		if (obj.length > 0) {
			message = String.format(message, obj);
		}
		if (!isDebug) {
			Log.println(level, tag, message);
		}
		// levels above DEBUG are also written to the log file
		if (level > Log.DEBUG) {
			// The buffered entry is tag,message; LogBuffer adds its own timestamp in front.
			LogBuffer.INSTANCE.append(String.format("%s,%s", tag, message));
		}
	}

	public static void debug(String tag, String msg, Object... obj) {
		printLog(Log.DEBUG, tag, msg, obj);
	}

	public static void info(String tag, String msg, Object... obj) {
		printLog(Log.INFO, tag, msg, obj);
	}

	public static void warn(String tag, String msg, Object... obj) {
		printLog(Log.WARN, tag, msg, obj);
	}

	public static void error(String tag, String msg, Object... obj) {
		printLog(Log.ERROR, tag, msg, obj);
	}

	/**
	 * Verbose lines never reach the file, since Log.VERBOSE is below Log.DEBUG.
	 */
	public static void verbose(String tag, String msg, Object... obj) {
		printLog(Log.VERBOSE, tag, msg, obj);
	}
}
