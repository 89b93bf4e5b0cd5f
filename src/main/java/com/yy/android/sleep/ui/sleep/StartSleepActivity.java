/*
 * Sleep screen shown over the lock screen while a sleep session runs. Its way out is a sliding
 * panel sized to half the screen: opening the panel fully reports the stop, stops the music and
 * the sleep service, opens the main screen and finishes. Back is swallowed. A home-key watcher,
 * registered in onResume and unregistered in onPause, stops the music when home is pressed.
 */
package com.yy.android.sleep.ui.sleep;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.yy.android.sleep.R;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.context.EventReporter;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.Navigator;
import com.yy.android.sleep.util.ScreenUtils;
import com.yy.android.sleep.widget.HomeKeyListener;
import com.yy.android.sleep.widget.HomeKeyWatcher;
import com.yy.android.sleep.widget.drawer.PanelSlideListener;
import com.yy.android.sleep.widget.drawer.SlidingUpPanelLayout;

public class StartSleepActivity extends BaseActivity {
	private HomeKeyWatcher homeKeyWatcher;	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		setContentView(R.layout.activity_start_sleep);
		
		SlidingUpPanelLayout slidingUpPanelLayout = (SlidingUpPanelLayout) this.findViewById(R.id.supl_start_sleep);
		LinearLayout ll = (LinearLayout) findViewById(R.id.rl_draw_view);
        int width = ScreenUtils.getScreenSize(this).x;
        int height = ScreenUtils.getScreenSize(this).y;
        // The panel content is full screen width and half the screen height.
        SlidingUpPanelLayout.LayoutParams params  = new SlidingUpPanelLayout.LayoutParams(width, height / 2);
        ll.setLayoutParams(params);
		
		slidingUpPanelLayout.setPanelSlideListener(new PanelSlideListener() {
			
			@Override
			public void onPanelSlide(View panel, float slideOffset) {
				// An offset within 0.01 of 1.0 counts as fully open. The first callback in that
				// band runs the stop sequence and finishes this activity; later ones find it finishing.
				if (Math.abs(slideOffset - 1.0) < 0.01 && !isFinishing()) {
					EventReporter.reportEvent("audio_slide_stop");
					AppContext.INSTANCE.getMusicManager().stop();
					Navigator.stopSleepService(StartSleepActivity.this);
					Navigator.openMain(StartSleepActivity.this);
					finish();
				}
			}
			
			@Override
			public void onPanelHidden(View panel) {
			}
			
			@Override
			public void onPanelExpanded(View panel) {
			}
			
			@Override
			public void onPanelCollapsed(View panel) {
			}
			
			@Override
			public void onPanelAnchored(View panel) {
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns true without reaching super, so it neither finishes nor leaves the screen;
		// every other key goes to the default handling.
		boolean result = true;
		switch (keyCode) {  
		case KeyEvent.KEYCODE_BACK:
			break;
		default:  
			result = super.onKeyDown(keyCode, event);  
		}  
		return result;  
	}	
	
	@Override
	protected void onPause() {
		super.onPause();
		if (homeKeyWatcher != null){
			homeKeyWatcher.unregister();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// A new watcher is made on each resume, and the one before it was unregistered in onPause,
		// so each resume has its own watcher.
		homeKeyWatcher = new HomeKeyWatcher(this);
		homeKeyWatcher.setListener(new HomeKeyListener() {

			@Override
			public void onHomePressed() {
				// Home only stops the music and tells the notification helper; this code neither
				// stops the sleep service nor calls finish.
				AppContext.INSTANCE.getMusicManager().stop();
				AppContext.INSTANCE.getNotificationHelper().onHomePressed();
			}

			@Override
			public void onHomeLongPressed() {
			}
		});
		homeKeyWatcher.register();
	}
	
}
