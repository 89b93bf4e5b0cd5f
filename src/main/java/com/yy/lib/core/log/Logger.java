/*
 * Static logging front end: each level method formats its message and passes it, with the level
 * and tag object, to every LogWriter in the list. A Throwable as the last argument is also sent to
 * Android's Log.e, and its stack trace is appended to the message. Any exception while formatting
 * or writing is caught and reported through Log.e, so logging never throws back to the caller.
 */
package com.yy.lib.core.log;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * 日志输出管理类
 */
public final class Logger {
    private static final List<LogWriter> writers;

    static {
        writers = new ArrayList<LogWriter>();
    }

    private static void log(LogLevel level, Object arg, String format, Object... args) {
        try {
            // With no args the format is used raw, so a "%" in a plain message is not parsed.
            String message = args == null || args.length == 0 ? format : String.format(format,
                args);

            // String.format ignores surplus arguments, so the trailing Throwable needs no
            // placeholder. Example: debug("Net", "failed %s", url, e) gives "failed <url>"
            // followed by e's stack trace.
            if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
                Throwable t = (Throwable) args[args.length - 1];

                String tag;
                // A String is the tag itself; any other object gives its class's simple name.
                if (arg instanceof String) {
                    tag = (String) arg;
                } else {
                    tag = arg.getClass().getSimpleName();
                }

                Log.e(tag, format, t);

                // 末尾参数为异常时，将堆栈信息附加到日志内容之后
                StringWriter sw = new StringWriter();
                sw.write(message);
                sw.write("\n");
                PrintWriter pw = new PrintWriter(sw);
                t.printStackTrace(pw);
                message = sw.toString();
            }

            for (LogWriter w : writers) {
                w.write(level, arg, message);
            }
        } catch (Exception e) {
            Log.e("Logger", String.format("write log failed: %s", e.toString()));
            e.printStackTrace();
        }
    }

    public static void verbose(Object arg, String format, Object... args) {
        log(LogLevel.VERBOSE, arg, format, args);
    }

    public static void printThrowable(Object arg, Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        // The trace is passed as the format with no args, so any "%" in it stays as text.
        log(LogLevel.ERROR, arg, sw.toString());
    }

    public static void debug(Object arg, String format, Object... args) {
        log(LogLevel.DEBUG, arg, format, args);
    }

    public static void info(Object arg, String format, Object... args) {
        log(LogLevel.INFO, arg, format, args);
    }

    public static void warn(Object arg, String format, Object... args) {
        log(LogLevel.WARN, arg, format, args);
    }

    public static void error(Object arg, String format, Object... args) {
        log(LogLevel.ERROR, arg, format, args);
    }
}
