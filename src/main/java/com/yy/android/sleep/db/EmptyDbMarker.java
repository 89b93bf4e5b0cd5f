/*
 * Declares an empty final class with no fields or methods.
 */
package com.yy.android.sleep.db;

public final class EmptyDbMarker {
}
