package com.yy.update.log;

/** Stand-in for the update SDK's log hook (see UpdateSdk): level 3 to 6 is Log.DEBUG to ERROR. */
public interface UpdateLogger {
    void log(int level, String format, Object... args);
}
