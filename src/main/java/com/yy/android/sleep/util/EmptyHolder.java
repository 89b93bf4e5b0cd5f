/*
 * Declares a final class with no fields, methods or constructors of its own.
 */
package com.yy.android.sleep.util;

public final class EmptyHolder {
}
