/*
 * Immutable menu entry whose label is set once by the constructor and only read afterwards.
 */
package com.yy.android.sleep.widget.dialog;

/**
 * Menu entry holding only its display label.
 */
public final class ContextMenuItem {

	public ContextMenuItem(String label) {
		this.label = label;
	}

	private String label;

	public final String getLabel() {
		return this.label;
	}
}
