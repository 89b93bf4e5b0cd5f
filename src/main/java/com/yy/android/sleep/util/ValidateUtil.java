/*
 * Checks whether a string looks like an email address with one precompiled pattern; null gives
 * false without reaching the matcher.
 */
package com.yy.android.sleep.util;

import java.util.regex.Pattern;

public final class ValidateUtil {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");

    /**
     * A local part, "@", and a domain whose last label has at least two letters.
     */
    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }
}
