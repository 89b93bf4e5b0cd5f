/*
 * Both methods cut at the last File.separatorChar.
 */
package com.yy.android.sleep.util;

import java.io.File;

/**
 * Splits file paths into their folder parts.
 */
public final class PathUtils {

    /**
     * "/sdcard/DCIM/a.jpg" gives "/sdcard/DCIM"; a path without a separator gives "".
     */
    public static String getParentDir(String path) {
        int end = path.lastIndexOf(File.separatorChar);
        return end < 0 ? "" : path.substring(0, end);
    }

    /**
     * "/sdcard/DCIM" gives "DCIM".
     */
    public static String getFolderName(String dir) {
        // A name without separators comes back whole, since lastIndexOf gives -1; a trailing
        // separator gives an empty name.
        return dir.substring(dir.lastIndexOf(File.separatorChar) + 1);
    }
}
