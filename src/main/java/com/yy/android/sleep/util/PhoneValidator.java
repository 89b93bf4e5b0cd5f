/*
 * Accepts exactly eleven ASCII digits starting with 1: "13800000000" passes, "23800000000" and
 * "1380000000" fail.
 */
package com.yy.android.sleep.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PhoneValidator {

    public static boolean isValidPhone(final String phone) {
        final String regExp = "^[0-9]{11}$";
        final Pattern p = Pattern.compile(regExp);
        final Matcher m = p.matcher(phone);
        return m.matches() && phone.startsWith("1");
    }

}
