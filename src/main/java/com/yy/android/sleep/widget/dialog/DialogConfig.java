/*
 * Shared, serializable settings read by BaseDialog and its subclasses: title, cancel behaviour,
 * size, a gravity value and optional cancel and key listeners. The setters return this so calls
 * can be chained.
 */
package com.yy.android.sleep.widget.dialog;

import android.content.DialogInterface;

import java.io.Serializable;

public class DialogConfig implements Serializable {
	protected String title;

	protected boolean cancelable = true;
	/**
	 * Null means unset; BaseDialog.onStart fills width with 80% of the screen width and height
	 * with WRAP_CONTENT.
	 */
	protected Integer width;
	protected Integer height;
	protected boolean canceledOnTouchOutside = true;
	/**
	 * ConfirmDialog passes this value unchanged to the ConfirmListener callbacks.
	 */
	protected Integer gravity = 0;

	/**
	 * Package-private; when it is null, BaseDialog falls back to the target fragment or the
	 * activity as cancel listener.
	 */
	DialogInterface.OnCancelListener cancelListener;

	public final DialogConfig enableCancel() {
		cancelable = true;
		return this;
	}

	public final DialogConfig setWidth(Integer width) {
		this.width = width;
		return this;
	}

	public final DialogConfig setTitle(String title) {
		this.title = title;
		return this;
	}

	public final DialogConfig disableCanceledOnTouchOutside() {
		canceledOnTouchOutside = false;
		return this;
	}

	public final String getTitle() {
		return title;
	}

	public final DialogConfig setGravity(Integer grav) {
		this.gravity = grav;
		return this;
	}

	DialogInterface.OnKeyListener keyListener;

	/** A ProgressDialog showing this config's title as its message. */
	public final ProgressDialog createProgressDialog() {
		ProgressDialog dialog = new ProgressDialog();
		dialog.config = this;
		return dialog;
	}
}
