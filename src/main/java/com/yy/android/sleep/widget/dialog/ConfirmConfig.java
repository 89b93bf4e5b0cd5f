/*
 * Fluent builder for a two-button confirm dialog: each setter returns this for chaining, and
 * createDialog hands this config to a new ConfirmDialog, which reads its button and message text
 * from it.
 */
package com.yy.android.sleep.widget.dialog;

public class ConfirmConfig extends DialogConfig {
	/**
	 * When a resource id is greater than zero it takes precedence over the matching string; the
	 * default 0 means no resource.
	 */
	protected int positiveRes, negativeRes, messageRes;
	protected String positiveText, negativeText, message;

	protected ConfirmListener listener;

	public final ConfirmConfig setPositiveRes(int positiveRes) {
		this.positiveRes = positiveRes;
		return this;
	}

	public final ConfirmConfig setListener(ConfirmListener listener) {
		this.listener = listener;
		return this;
	}

	public final ConfirmConfig setMessageRes(int messageRes) {
		this.messageRes = messageRes;
		return this;
	}

	public final ConfirmConfig setMessage(String message) {
		this.message = message;
		return this;
	}

	public final ConfirmConfig setNegativeRes(int negativeRes) {
		this.negativeRes = negativeRes;
		return this;
	}

	public final ConfirmListener getListener() {
		return listener;
	}

	public final ConfirmDialog createDialog() {
		ConfirmDialog dialog = new ConfirmDialog();
		dialog.config = this;
		return dialog;
	}
}
