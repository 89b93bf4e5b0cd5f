/*
 * Receives the new and old size from ResizeRelativeLayout on every size change.
 */
package com.yy.android.sleep.widget;

public interface ResizeListener {
	public void OnResizeRelative(int w, int h, int oldw, int oldh);
}
