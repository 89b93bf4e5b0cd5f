/*
 * Severity levels that Logger passes with each message to every LogWriter.
 */
package com.yy.lib.core.log;

/**
 * 日志等级,标示日志写入方法。
 */
public enum LogLevel {
    VERBOSE, DEBUG, INFO, WARN, ERROR;
}
