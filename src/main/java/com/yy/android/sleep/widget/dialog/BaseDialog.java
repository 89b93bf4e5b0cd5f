/*
 * Base for the app's dialog fragments: it applies a shared no-title style, sizes the window and
 * wires cancel and key handling from a DialogConfig, and tracks whether the dialog is showing.
 * Subclasses build their own views and read the config that a factory method such as
 * ConfirmConfig.createDialog puts into the config field before showing. showIfActive is the
 * guarded entry point: it drops the request for a null or paused activity and posts the real show
 * to a Handler. After that, the show overrides set the flag, and dismiss, onCancel and onDismiss
 * clear it.
 */
package com.yy.android.sleep.widget.dialog;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import com.yy.android.sleep.R;
import com.yy.android.sleep.log.LogUtil;
import com.yy.android.sleep.util.ScreenUtils;

import java.util.Random;

public abstract class BaseDialog extends DialogFragment {

	/**
	 * Assigned by a config's factory method before the dialog is shown; each use in this class
	 * checks it for null first.
	 */
	protected DialogConfig config;
	/**
	 * True from a show call until dismiss, cancel or onDismiss; if super.dismiss throws, it stays
	 * true.
	 */
	private boolean showing = false;
	private final Random random = new Random();

	public final void showIfActive(final FragmentActivity activity) {
		if (activity == null) {
			return;
		}
		if (activity instanceof Pausable && ((Pausable) activity).isPaused()) {
			return;
		}
		String tag = getTag();
		if (tag == null) {
			// Without a tag, a random integer becomes the tag, e.g. -1532 gives the tag "-1532".
			tag = random.nextInt() + "";
		}
		LogUtil.info("BaseDialog", "dialog tag %s", tag);
		final String dialogTag = tag;
		// new Handler() binds to the calling thread's Looper, so this must be called on a thread
		// that has one; the show runs later as a posted message, not inside this call.
		new Handler().post(new Runnable() {

			@Override
			public final void run() {
				BaseDialog.this.show(activity.getSupportFragmentManager(), dialogTag);
			}

		});
	}

	public final boolean isShowing() {
		return showing;
	}

	@Override
	public void dismiss() {
		// Any exception from super.dismiss is logged instead of thrown, and the flag is then left
		// as it was.
		try {
			super.dismiss();
			showing = false;
		} catch (Exception e) {
			LogUtil.error("BaseDialog",
					"dismiss dialog error %s", getActivity(), e);
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		showing = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style depends on platform level: Honeycomb and later use one theme, older devices a
		// translucent one, and both drop the title.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setStyle(DialogFragment.STYLE_NO_TITLE,
					R.style.DialogFragmentStyleOver11);
		} else {
			setStyle(DialogFragment.STYLE_NO_TITLE,
					R.style.Translucent_NoTitle);
		}
		if (config != null) {
			this.setCancelable(config.cancelable);
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		showing = false;
	}

	@Override
	public void onStart() {
		super.onStart();
		if (getDialog() != null && config != null) {
			if (config.width == null) {
				// A missing width defaults to 80% of the screen width, e.g. a 1080 px screen gives
				// 864; the value is written back into the config, so later starts reuse it.
				config.width = (int) (ScreenUtils.getScreenWidth(getActivity()) * 0.8);
			}
			if (config.height == null) {
				config.height = WindowManager.LayoutParams.WRAP_CONTENT;
			}
			getDialog().getWindow()
					.setLayout(config.width,
							WindowManager.LayoutParams.WRAP_CONTENT);
			getDialog().setCanceledOnTouchOutside(config.canceledOnTouchOutside);
			getDialog().setCancelable(config.cancelable);
			// Cancel listener precedence is the config's listener, then a target fragment that
			// implements OnCancelListener, then the activity; the activity is consulted only when
			// there is no target fragment at all. A null result clears any listener.
			DialogInterface.OnCancelListener listener = null;
			if (config != null && config.cancelListener != null) {
				listener = config.cancelListener;
			} else {
				Fragment target = getTargetFragment();
				if (target != null) {
					if (target instanceof DialogInterface.OnCancelListener) {
						listener = (DialogInterface.OnCancelListener) target;
					}
				} else if (getActivity() instanceof DialogInterface.OnCancelListener) {
					listener = (DialogInterface.OnCancelListener) getActivity();
				}
			}
			getDialog().setOnCancelListener(listener);
			// A null keyListener leaves the dialog with no key listener.
			getDialog().setOnKeyListener(config.keyListener);
		}
	}

	@Override
	public int show(FragmentTransaction transaction, String tag) {
		int ret = super.show(transaction, tag);
		showing = true;
		return ret;
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		super.show(manager, tag);
		showing = true;
	}

}
