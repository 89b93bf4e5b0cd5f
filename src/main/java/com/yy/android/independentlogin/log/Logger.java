package com.yy.android.independentlogin.log;

/**
 * 登录模块的日志，输出到 com.yy.lib.core.log.Logger
 */
public class Logger {

    public static void debug(String tag, String format, Object... args) {
        com.yy.lib.core.log.Logger.debug(tag, format, args);
    }

    public static void info(String tag, String format, Object... args) {
        com.yy.lib.core.log.Logger.info(tag, format, args);
    }

    public static void warn(String tag, String format, Object... args) {
        com.yy.lib.core.log.Logger.warn(tag, format, args);
    }

    public static void error(String tag, String format, Object... args) {
        com.yy.lib.core.log.Logger.error(tag, format, args);
    }

    public static void log(String tag, String format, Object... args) {
        com.yy.lib.core.log.Logger.info(tag, format, args);
    }
}
