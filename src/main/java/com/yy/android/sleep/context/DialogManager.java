/*
 * Tracks at most one dialog at a time in a single field and shows, replaces or dismisses it for
 * the current activity. showDialog dismisses the tracked dialog before showing a different one.
 * The pause hook dismisses the dialog but keeps a non-cancelable one for the resume hook to show
 * again. All of the show and dismiss aliases come down to showLoading, dismissProgress or
 * dismissAll.
 */
package com.yy.android.sleep.context;

import android.app.Application;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.widget.dialog.BaseDialog;
import com.yy.android.sleep.widget.dialog.DialogBuilder;
import com.yy.android.sleep.widget.dialog.DialogConfig;
import com.yy.android.sleep.widget.dialog.ProgressDialog;

public final class DialogManager extends PrefsBase {

    private BaseDialog dialog;

    public DialogManager(Application application) {
        super(application);
    }

    /**
     * The message comes from a string resource of the given activity and is shown through
     * showDialog, so it replaces any tracked dialog.
     */
    public final void showMessage(FragmentActivity fragmentActivity, int msgId) {
        String message = fragmentActivity.getString(msgId);
        DialogBuilder builder = new DialogBuilder();
        builder.setMessage(message);
        builder.enableCancel();
        builder.setButtonType(DialogInterface.BUTTON_NEGATIVE);
        showDialog(fragmentActivity, builder.createDialog());
    }
    
    public final void showDialog(FragmentActivity activity, BaseDialog dialog) {
        if (dialog != null) {
            // Nothing happens when the same dialog is passed while it is showing. Example:
            // showPending while the tracked dialog is visible is a no-op, but a hidden tracked
            // dialog is shown again.
            if (this.dialog != dialog || !dialog.isShowing()) {
                if (this.dialog != null) {
                    this.dialog.dismiss();
                }
                this.dialog = dialog;
                // The new dialog is tracked before showIfActive, so it stays tracked even if the
                // activity cannot show it now.
                dialog.showIfActive(activity);
            }
        }
    }

    public final void showPending(BaseActivity fragmentActivity) {
        if (this.dialog != null) {
            showDialog(fragmentActivity, this.dialog);
        }
    }

    public final void dismissIfCancelable() {
        if (this.dialog != null) {
        	if (this.dialog.isShowing()) {
        		this.dialog.dismiss();
        	}
        	
            // A non-cancelable dialog is dismissed but kept in the field, so onActivityResume can
            // show it again through showPending.
            if (this.dialog.isCancelable()) {
            	this.dialog = null; 
            }
        }
    }

    public final void dismissAll() {
        if (this.dialog != null) {
        	this.dialog.dismiss();
        	this.dialog = null;
        }
    }
    
	/** Shows a ProgressDialog with the text of resId (a loading or sending message). */
	public final void showLoading(FragmentActivity activity, int resId) {
		showDialog(activity, new DialogConfig().setTitle(activity.getString(resId)).createProgressDialog());
	}

	public final void showLoadingDialog(FragmentActivity activity, int resId) {
		showLoading(activity, resId);
	}

	public final void showProgress(FragmentActivity activity, int resId) {
		showLoading(activity, resId);
	}

	public final void showProgressDialog(FragmentActivity activity, int resId) {
		showLoading(activity, resId);
	}

	public final void dismissLoading() {
		dismissProgress();
	}

	public final void dismissLoadingDialog() {
		dismissProgress();
	}

	public final void dismissProgressDialog() {
		dismissProgress();
	}

	public final void dismissDialog() {
		dismissAll();
	}

	public final void onActivityPause() {
		dismissIfCancelable();
	}

	public final void onActivityResume(BaseActivity activity) {
		showPending(activity);
	}

	public final void dismissProgress() {
		// Only a tracked ProgressDialog is closed; any other dialog, such as a message from
		// showMessage, stays up and stays tracked.
		if (dialog instanceof ProgressDialog) {
			this.dialog.dismiss();
			this.dialog = null;
		}
	}

}
