/*
 * Callback for a ContextMenuDialog tap, receiving the tapped row's position and its
 * ContextMenuItem.
 */
package com.yy.android.sleep.widget.dialog;

public interface ContextMenuItemListener {
	void onContextMenuDialogItemClick(int pos, ContextMenuItem item);
}
