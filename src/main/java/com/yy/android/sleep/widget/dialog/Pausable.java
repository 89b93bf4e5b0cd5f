/*
 * Lets an activity report that it is paused; BaseDialog.showIfActive skips showing a dialog while
 * isPaused returns true.
 */
package com.yy.android.sleep.widget.dialog;

public interface Pausable {

	boolean isPaused();

}
