/*
 * Holds the items, listener and window gravity for a ContextMenuDialog; createDialog attaches this
 * config to a new dialog instance.
 */
package com.yy.android.sleep.widget.dialog;

import android.view.Gravity;

import java.util.ArrayList;
import java.util.List;

public final class ContextMenuConfig extends DialogConfig {

    /**
     * Starts empty; setItems replaces this list with the caller's own list object, so later
     * addItem calls add to that list.
     */
    List<ContextMenuItem> items = new ArrayList<ContextMenuItem>();
    ContextMenuItemListener listener;
    /**
     * CENTER by default; setBottomGravity is the only shown way to change it.
     */
    int windowGravity = Gravity.CENTER;

    public final void addItem(ContextMenuItem item) {
        this.items.add(item);
    }

    public final void setListener(ContextMenuItemListener l) {
        this.listener = l;
    }

    public final void setItems(List<ContextMenuItem> items) {
        this.items = items;
    }

    public final ContextMenuDialog createDialog() {
        ContextMenuDialog menuDialog = new ContextMenuDialog();
        menuDialog.config = this;
        return menuDialog;
    }

    public final void setBottomGravity() {
    	this.windowGravity = Gravity.BOTTOM;
    }
}
