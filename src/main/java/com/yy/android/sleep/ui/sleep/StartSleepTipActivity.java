/*
 * Tip screen shown before sleep starts: the OK button, or a task fired 10 seconds after the screen
 * resumes, runs the same start sequence. When music is enabled, that sequence either plays the
 * built-in coffee-shop track on loop or plays a cached downloaded track, and it schedules the stop
 * timer. It then always starts SleepService and opens StartSleepActivity. The back icon finishes
 * and cancels the alarm scheduler.
 */
package com.yy.android.sleep.ui.sleep;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.yy.android.sleep.R;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.context.DownloadHelper;
import com.yy.android.sleep.context.EventReporter;
import com.yy.android.sleep.service.SleepService;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.title.Title;

public class StartSleepTipActivity extends BaseActivity {
	private Handler handler;
	String musicUri;
	/**
	 * Same steps as the OK button handler below, so a change to one has to be made in both.
	 */
	private Runnable autoStartTask = new Runnable() {
		
		@Override
		public void run() {
			// Set to 0 only when the chosen track is not cached yet; a toast is then shown and no
			// timer is scheduled, while the service and the sleep screen still start.
			int musicResult = 1; // 0 fail, 1 ok

			if (AppContext.INSTANCE.getMusicModel().isMusicEnabled()) {
				musicUri = AppContext.INSTANCE.getMusicModel().getMusicUri();
				// For the coffee-shop track, the timer is scheduled before playback and the track
				// loops; the analytics event is reported only for other tracks.
				if (AppContext.INSTANCE.getMusicModel().getMusicName().equals(getString(R.string.music_name_coffee_shop))) {
					scheduleSleepTimer();
					AppContext.INSTANCE.markReady();
					AppContext.INSTANCE.getMusicModel().onSleepStarted();
					AppContext.INSTANCE.getMusicManager().setRawSource(R.raw.coffee_shop);
					AppContext.INSTANCE.getMusicManager().play();
					AppContext.INSTANCE.getMusicManager().setLooping(true);
					
				} else {
					EventReporter.reportEvent("audio_start_sleep");
					AppContext.INSTANCE.markReady();
					AppContext.INSTANCE.getMusicModel().onSleepStarted();
					if (DownloadHelper.isCached(musicUri)) {
						String file = DownloadHelper.getCachePath(musicUri);
						AppContext.INSTANCE.getMusicManager().setFileSource(file);
						AppContext.INSTANCE.getMusicManager().play();
					} else {
						musicResult = 0;
						Toast.makeText(StartSleepTipActivity.this, getString(R.string.music_downing), Toast.LENGTH_SHORT).show();
						
					}
					if (musicResult != 0) {
						scheduleSleepTimer();
					}
				}
			}
			
			startService(new Intent(StartSleepTipActivity.this, SleepService.class));
			startActivity(new Intent(StartSleepTipActivity.this, StartSleepActivity.class));
		}
	};

	/**
	 * Schedules the alarm the music model's timer minutes from now; for example, 30 minutes gives
	 * now plus 1,800,000 ms.
	 */
	static void scheduleSleepTimer() {
		AppContext.INSTANCE.getAlarmScheduler().scheduleAt(System.currentTimeMillis()
				+ AppContext.INSTANCE.getMusicModel().getTimerMinutes() * 60 * 1000);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sleep_tip);
		handler = new Handler();
		Title t = (Title) findViewById(R.id.sleep_tip_title);
		t.setTitle(getString(R.string.title_start_tip));
		t.setLeftIcon(R.drawable.back_white, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// Leaving through the back icon also cancels the alarm scheduler.
				AppContext.INSTANCE.getAlarmScheduler().cancel();
				
			}
		});
		t.setBackgroundResource(getResources().getColor(R.color.transparent));

		findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				int musicResult = 1; // 0 fail, 1 ok

				if (AppContext.INSTANCE.getMusicModel().isMusicEnabled()) {
					musicUri = AppContext.INSTANCE.getMusicModel().getMusicUri();
					if (AppContext.INSTANCE.getMusicModel().getMusicName().equals(getString(R.string.music_name_coffee_shop))) {
						scheduleSleepTimer();
						AppContext.INSTANCE.markReady();
						AppContext.INSTANCE.getMusicModel().onSleepStarted();
						AppContext.INSTANCE.getMusicManager().setRawSource(R.raw.coffee_shop);
						AppContext.INSTANCE.getMusicManager().play();
						AppContext.INSTANCE.getMusicManager().setLooping(true);
						
					} else {
						EventReporter.reportEvent("audio_start_sleep");
						AppContext.INSTANCE.markReady();
						AppContext.INSTANCE.getMusicModel().onSleepStarted();
						if (DownloadHelper.isCached(musicUri)) {
							String file = DownloadHelper.getCachePath(musicUri);
							AppContext.INSTANCE.getMusicManager().setFileSource(file);
							AppContext.INSTANCE.getMusicManager().play();
						} else {
							musicResult = 0;
							Toast.makeText(StartSleepTipActivity.this, getString(R.string.music_downing), Toast.LENGTH_SHORT).show();
							
						}
						if (musicResult != 0) {
							scheduleSleepTimer();
						}
					}
				}
				
				startService(new Intent(StartSleepTipActivity.this, SleepService.class));
				startActivity(new Intent(StartSleepTipActivity.this, StartSleepActivity.class));
			}
		});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (handler != null) {
			// Removing the task here and posting it again in onResume means it fires only after 10
			// uninterrupted seconds in the foreground; each resume restarts the count.
			handler.removeCallbacks(autoStartTask);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (handler != null) {
			handler.postDelayed(autoStartTask, 10000L);
		}
	}
}
