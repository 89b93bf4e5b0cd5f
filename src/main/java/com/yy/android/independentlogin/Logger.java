package com.yy.android.independentlogin;

/**
 * The same log under the name most of the login files import.
 */
public class Logger extends com.yy.android.independentlogin.log.Logger {
}
