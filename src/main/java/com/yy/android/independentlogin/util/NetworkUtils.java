package com.yy.android.independentlogin.util;

/**
 * NetworkUtil under the name the connection receiver imports.
 */
public class NetworkUtils extends NetworkUtil {
}
