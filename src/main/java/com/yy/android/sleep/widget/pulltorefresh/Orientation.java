/*
 * Pull directions; the list header is built with VERTICAL.
 */
package com.yy.android.sleep.widget.pulltorefresh;

public enum Orientation {
    VERTICAL,
    HORIZONTAL
}
