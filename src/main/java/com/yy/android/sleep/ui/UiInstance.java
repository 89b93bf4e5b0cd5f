package com.yy.android.sleep.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.yy.android.sleep.R;
import com.yy.android.sleep.app.SleepApp;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.log.LogUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tracks live activities in push order (most recent last), the root activity, shared slide
 * animations, and detail-message handlers keyed by message what.
 */
public class UiInstance {

	private static UiInstance instance = null;
	private static short counter = 0;
	private short messageCounter = 0;
	private List<Activity> activities = null;
	ConcurrentHashMap<Integer, MessageDetail> handlers = new ConcurrentHashMap<Integer, MessageDetail>();
	// Predefined slide animations
	private Animation leftInAnimation;
	private Animation leftOutAnimation;
	private Animation rightInAnimation;
	private Animation rightOutAnimation;

	private boolean animationsPending = true;

	private Activity rootActivity = null;

	// general message handler, it dispatches messages to their registered
	// handlers and then clears the message
	private Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			// If the message is detailed, call the appropriate handler
			if (handlers.containsKey(msg.what)) {
				// dispatchMessage overwrites msg.what with the handler's own code, so the key is
				// saved and restored to remove the right entry afterwards.
				int saved = msg.what;

				// Call the appropriate handler and save the detail Id
				UiInstance.this.dispatchMessage(msg);

				// Reset the detail Id
				msg.what = saved;

				// Remove the handler
				handlers.remove(msg.what);
			} else {
				LogUtil.debug("UiInstance", "Ui_______________________1"
						+ "handleDetialMessage not exist!!!");
			}

			// Finish by removing pending copies and clearing the message
			removeMessages(msg.what);
			// Detaches the message and drops its payload so no references outlive handling.
			msg.setTarget(null);
			msg.obj = null;
			msg.setData(null);
		}
	};

	private UiInstance() {
		activities = new LinkedList<Activity>();
	}

	/**
	 * This method returns the singleton instance of this class.
	 * 
	 * @return The singleton instance of this class.
	 */
	public static UiInstance getInstance() {
		if (instance == null) {
			synchronized (UiInstance.class) {
				if (instance == null) {
					instance = new UiInstance();
				}
			}
		}
		return instance;
	}

	public static void finishWithTransition(Activity activity) {
		if (activity != null) {
			// overridePendingTransition has to follow finish() for the slide-out to apply.
			activity.finish();
			activity.overridePendingTransition(R.anim.slide_right_in,
					R.anim.slide_right_out);
		}
	}

	public static void onAppStopped() {
	}

	/**
	 * This method releases resources occupied by the object.
	 */
	private void releaseResources() {
		// puts animations in pending state, so they can be reinitialized if
		// required
		animationsPending = true;
		AppContext.INSTANCE.shutdown();
	}

	/**
	 * The top byte of what picks the route: 0x00 looks up a detail handler by the full what, and
	 * 0x01 runs msg.obj as a Runnable. Other values are ignored. Example: 0x01000007 runs the
	 * runnable.
	 */
	public final void dispatchMessage(Message msg) {
		MessageDetail detail;

		switch ((msg.what >> 24) & 0xFF) {
		case 0x00: // Detail handler
			detail = handlers.get(msg.what);
			// An unknown key leaves what unchanged. A null handler consumes the message silently.
			if (detail != null) {
				msg.what = detail.what;

				if (detail.handler != null) {
					detail.handler.handleMessage(msg);
				}
			}
			break;
		case 0x01: // Execute a runnable blocked in the UI thread
			((Runnable) msg.obj).run();
			break;
		}
	}

	public final void pushActivity(Activity activity) {
		if (activity != null) {
			LogUtil.debug("UiInstance", activity.toString());
			// Animations load once and reload only after releaseResources sets the pending flag
			// again.
			if (animationsPending) {
				leftInAnimation = AnimationUtils.loadAnimation(SleepApp.appContext,
						R.anim.slide_left_in);
				leftOutAnimation = AnimationUtils.loadAnimation(SleepApp.appContext,
						R.anim.slide_left_out);
				rightInAnimation = AnimationUtils.loadAnimation(SleepApp.appContext,
						R.anim.slide_right_in);
				rightOutAnimation = AnimationUtils.loadAnimation(SleepApp.appContext,
						R.anim.slide_right_out);
			}
			animationsPending = false;
			// An activity appears at most once. Pushing it again moves it to the end.
			if (!this.activities.contains(activity)) {
				this.activities.add(activity);
			} else {
				this.activities.remove(activity);
				this.activities.add(activity);
			}
		}
	}

	public final void removeActivity(Activity activity) {
		if (activity != null) {
			if (this.activities.contains(activity)) {
				this.activities.remove(activity);
			}
			// Once only the root set by finishOthers remains, it is finished and shared resources
			// are released.
			if (this.activities.size() <= 1 && this.rootActivity != null) {
				if (this.activities.contains(rootActivity)) {
					rootActivity.finish();
					rootActivity = null;
					releaseResources();
				}
			}
		}
	}

	public final void finishOthers(Activity activity) {
		if (activity != null) {
			// Others are only asked to finish. When the last of them is removed, removeActivity
			// finishes this root too.
			this.rootActivity = activity;
			boolean hasOthers = false;
			for (Activity a : this.activities) {
				if (a != activity) {
					a.finish();
					hasOthers = true;
				}
			}
			// With no other activity, the root is finished at once.
			if (!hasOthers) {
				rootActivity.finish();
				rootActivity = null;
				releaseResources();
			}
		}
	}

	public final void bringToFront(Activity activity) {
		if (activities != null && activities.size() > 0) {
			int i = activities.indexOf(activity);
			// Absent (-1), first (0) and already-last entries are left in place.
			if (i > 0 && i != activities.size() - 1) {
				if (activities.remove(activity)) {
					activities.add(activity);
				}
			}
		}
	}

}
