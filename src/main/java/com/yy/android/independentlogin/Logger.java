package com.yy.android.independentlogin;

/**
 * The log (com.yy.lib.core.log.Logger) under the name WebAuthModel imports; log() is its info().
 */
public class Logger {

    public static void debug(String tag, String format, Object... args) {
        com.yy.lib.core.log.Logger.debug(tag, format, args);
    }

    public static void log(String tag, String format, Object... args) {
        com.yy.lib.core.log.Logger.info(tag, format, args);
    }
}
