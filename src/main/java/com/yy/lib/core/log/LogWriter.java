/*
 * Output target that Logger calls with each message's level, tag object and final text.
 */
package com.yy.lib.core.log;

public interface LogWriter {
    public void write(LogLevel level, Object arg, String message);
}
