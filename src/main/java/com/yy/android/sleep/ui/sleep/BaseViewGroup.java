/*
 * A FrameLayout base for screen-sized views that keep a reference to their hosting
 * FragmentActivity. The lifecycle hooks do nothing here and run only if the owner calls them.
 * getString and startActivity forward to the activity but become no-ops when it is null.
 */
package com.yy.android.sleep.ui.sleep;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

public class BaseViewGroup extends FrameLayout {
    /**
     * Public and not final, and subclasses assign it again.
     */
    public FragmentActivity activity;

    public BaseViewGroup(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public final FragmentActivity getActivity() {
        return activity;
    }

    /**
     * With a null activity this returns "" instead of formatting. With an activity it formats,
     * e.g. id with args ("7:00") becomes the resource text with "7:00" inserted.
     */
    protected final String getString(int id, Object... formatArgs) {
        if (activity == null) {
            return "";
        }
        return activity.getString(id, formatArgs);
    }

    /**
     * The intent is dropped without any error when there is no activity.
     */
    public final void startActivity(Intent intent) {
        if (activity == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
