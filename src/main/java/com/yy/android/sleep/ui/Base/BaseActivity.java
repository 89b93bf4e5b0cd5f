/*
 * Base screen that records launch data, tracks itself in UiInstance's activity list, and ties
 * per-screen services to the resume/pause cycle. In onCreate, a Message under "OnCreateData"
 * supplies messageWhat and an optional serializable or parcelable extra. onResume registers with
 * EventBus, starts page tracking, hands the activity to the dialog manager and moves it to the
 * list's end; onPause undoes each. onNewIntent opens the latest forum post when a message
 * notification is tapped, and onDestroy removes the activity from the list.
 */
package com.yy.android.sleep.ui.Base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;

import com.yy.android.independentlogin.LoginSession;
import com.yy.android.sleep.R;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.context.ForumManager;
import com.yy.android.sleep.context.LoginManager;
import com.yy.android.sleep.db.MessageRepository;
import com.yy.android.sleep.entity.ForumMessage;
import com.yy.android.sleep.eventbus.EventBus;
import com.yy.android.sleep.ui.Navigator;
import com.yy.android.sleep.ui.UiInstance;
import com.yy.android.sleep.widget.dialog.Pausable;
import com.yy.android.sleep.wxapi.WXEntryActivity;
import com.yy.sdk.statistics.PageTracker;
import com.yy.sdk.statistics.ReportPolicy;

import java.io.Serializable;

public class BaseActivity extends WXEntryActivity implements Pausable {
	private final String tag = "BaseActivity";
	/**
	 * True only between onResume and onPause; isPaused reports its negation.
	 */
	private boolean resumed = false;
	private boolean destroyed = false;
	/**
	 * Stays -1 unless the launch intent carried a Message under "OnCreateData"; then it holds that
	 * Message's what.
	 */
	protected int messageWhat = -1;
	protected Object extra = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		if(null != intent) {
			// Both params are read only when the Message is present; without it messageWhat and
			// extra keep their defaults.
			Message msg = intent.getParcelableExtra("OnCreateData");
			if(null != msg) {
				Serializable ser = intent.getSerializableExtra("SerializableParam");
				if(null != ser)
					extra = ser;
				// Read after the serializable param, so when both extras exist the parcelable one
				// wins.
				Parcelable pac = intent.getParcelableExtra("ParcelableParam");
				if(null != pac)
					extra = pac;
				messageWhat = msg.what;
			}
		}
		
		UiInstance.getInstance().pushActivity(this);
	}
	
	@Override
	protected void onDestroy() {		
		super.onDestroy();
		destroyed = true;		
		// In UiInstance, if at most one activity remains and it is the root set by finishOthers,
		// that root is finished and app resources are released.
		UiInstance.getInstance().removeActivity(this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);	
		
		// Defaults to 0, so intents without the extra do nothing here; 2 is the value
		// NotificationHelper puts on message notifications.
		int notifyType = intent.getIntExtra("messageNotify", 0);
		if(notifyType == 2) {
			String loginUid = String.valueOf(LoginManager.getUid());
			// The uid is turned into a string key; a null result means nothing is opened or saved.
			ForumMessage message = MessageRepository.INSTANCE.getLatestMessage(loginUid);
			
			if(null != message) {
				ForumManager.saveMessage(message.getIdentifyField(), 1);
				
				Navigator.openWebView(this, message.getPostUrl(), 2, getString(R.string.post_detail_title));
			}
		}		
	}
	
	@Override
	protected void onPause() {		
		super.onPause();

		resumed = false;
		
		// Paired with the register call in onResume, so only the resumed activity receives events.
		EventBus.INSTANCE.unregister(this);
		
		String pageName = this.getClass().getSimpleName();
		// The runtime subclass's simple name is used, the same key as in onResume, so each screen
		// is tracked separately.
		PageTracker.getInstance().onPagePause(pageName, ReportPolicy.REPORT_ON_FUTURE_RESUME);
		
		AppContext.INSTANCE.getDialogManager().onActivityPause();		
	}

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;

		
		EventBus.INSTANCE.register(this);
		
		// Page visit statistics
		long uid = LoginSession.getInstance().getUid();
		String pageName = this.getClass().getSimpleName();
		PageTracker.getInstance().onPageResume(uid, pageName);
		
		AppContext.INSTANCE.getDialogManager().onActivityResume(this);
		// UiInstance moves it to the end only when its index is above 0 and not already last:
		// [A,B,C] with B resumed becomes [A,C,B], while resuming A leaves the list unchanged.
		UiInstance.getInstance().bringToFront(this);
	}

	/** Between onPause and onResume: BaseDialog then holds a dialog back (DialogManager shows it on resume). */
	@Override
	public boolean isPaused() {
		return !resumed;
	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStop() {
		super.onStop();
		UiInstance.onAppStopped();
	}
	
}
