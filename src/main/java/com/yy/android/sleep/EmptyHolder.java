/*
 * Declares an empty final class with no fields or methods.
 */
package com.yy.android.sleep;

public final class EmptyHolder {
}
