/*
 * Checked exception pairing a message with the PathUtils value it came from.
 */
package com.yy.android.sleep.util;

public final class SourcedException extends Exception {
    
    final PathUtils source;

    public SourcedException(final PathUtils src, final String msg) {
        super(msg);
        source = src;
    }

}
