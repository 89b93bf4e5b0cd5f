/*
 * Lets the user set sleep music: its name, play duration and on/off state, all kept in the shared
 * music model. The screen is read back from the model in each onResume, and edits are written
 * straight to it. The duration row opens a number picker seeded with the stored duration; the
 * music row opens SleepActivity.
 */
package com.yy.android.sleep.ui.sleep;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.yy.android.sleep.R;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.title.Title;
import com.yy.android.sleep.widget.dialog.NumberPickerDialog;
import com.yy.android.sleep.widget.dialog.NumberPickerConfig;
import com.yy.android.sleep.widget.dialog.NumberSetListener;
import com.yy.android.sleep.widget.dialog.numberpicker.NumberPicker;

public class SleepMusicActivity extends BaseActivity {
	TextView timeOnLengthView;
	private TextView musicNameView;
	private ToggleButton toggleButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this comes before the layout
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sleep_music);
		Title title = (Title) findViewById(R.id.title_sleep_music);
		title.setTitle(getString(R.string.help_sleep));
		title.setLeftIcon(R.drawable.back_black, new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		timeOnLengthView = (TextView) findViewById(R.id.tv_music_on_length_time);
		musicNameView=(TextView) findViewById(R.id.tv_music_name);
		toggleButton = (ToggleButton) findViewById(R.id.tb_sleep_music_toggle_on_off);
		findViewById(R.id.rl_choose_length_music_time).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				NumberPickerConfig config = new NumberPickerConfig();
				config.setCurrentValue(AppContext.INSTANCE.getMusicModel().getMusicDuration());
				final NumberPickerDialog dialog = config.create();
				dialog.setNumberListener(new NumberSetListener() {

					@Override
					public void onNumberSet(NumberPicker picker, int newVal) {
						// The picked value is saved to the model first, then shown through the
						// music_on_time_long string.
						AppContext.INSTANCE.getMusicModel().setMusicDuration(newVal);
						timeOnLengthView.setText(getString(R.string.music_on_time_long,newVal));
					}
				});
				// The picker is shown through the app's dialog manager with this activity as host.
				AppContext.INSTANCE.getDialogManager().showDialog(SleepMusicActivity.this, dialog);
			}
		});
		findViewById(R.id.rl_choose_music).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SleepMusicActivity.this.startActivity(new Intent(SleepMusicActivity.this,SleepActivity.class));
			}
		});
		// setChecked in onResume also fires this listener when it changes the state, writing the
		// same value back to the model.
		toggleButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				AppContext.INSTANCE.getMusicModel().setMusicOn(isChecked);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume, so a change made in SleepActivity shows when the user returns.
		musicNameView.setText(AppContext.INSTANCE.getMusicModel().getMusicName());
		timeOnLengthView.setText(getString(R.string.music_on_time_long,AppContext.INSTANCE.getMusicModel().getMusicDuration()));
		toggleButton.setChecked(AppContext.INSTANCE.getMusicModel().isMusicOn());
	}
}
