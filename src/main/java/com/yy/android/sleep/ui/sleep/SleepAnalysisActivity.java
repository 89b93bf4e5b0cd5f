/*
 * Shows the sleep analysis for the day chosen by the currentDateId intent extra. Each line comes
 * from a format string, with its value highlighted in color. Without the extra, a placeholder
 * layout is used and only the day count is filled, showing 0. With the extra, the summary, the day
 * ordinal and the sleep deficit come from the sleep record model. Bedtime and deep-sleep length
 * pick between alternative wordings by range. setHighlightedText renders every line.
 */
package com.yy.android.sleep.ui.sleep;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.yy.android.sleep.R;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.context.SleepRecordModel;
import com.yy.android.sleep.entity.SleepSummary;
import com.yy.android.sleep.ui.title.Title;

public class SleepAnalysisActivity extends Activity {
	
	/**
	 * These fields are filled only on the path where a date id is present.
	 */
	private int dayCount;
	private double debt;
    private double startHour;
    private double sleepTime;
    private double toAsleep;
    private double deepSleepTime;
    private int score;
    private String evaluation;
    private String suggestion;
    private int dateId;
    
    
	private void initTitle() {
		Title t = (Title) findViewById(R.id.title);
		t.setTitle(getString(R.string.sleep_analysis));
		t.setTitleColor(getResources().getColor(R.color.white));
		t.setBackgroundColor(getResources().getColor(R.color.transparent));
		t.setLeftIcon(R.drawable.back_white, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * Finds the first %s in the unformatted template and colors that many characters from the same
	 * offset in the formatted text. This lines up only when no earlier format specifier changes
	 * the text length. For example, "Day %s" with "12" gives "Day 12", with offsets 4 to 6
	 * colored. Without a %s, only the replacement is shown and the whole view takes the color.
	 */
	private void setHighlightedText(TextView tv, String sourceString,String replacement, int resId) {
		int pos = sourceString.indexOf("%s");
		if (pos == -1) {
			tv.setText(replacement);
			tv.setTextColor(getResources().getColor(resId));
		}else {
			String dest = String.format(sourceString, replacement);
			SpannableString spannableString = new SpannableString(dest);
			ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(resId));
			// With this span flag, text inserted at the start of the range would take the color,
			// but text appended at its end would not.
			spannableString.setSpan(span, pos, pos + replacement.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			tv.setText(spannableString);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// -1 is both the default for a missing extra and the value that selects the placeholder
		// layout.
		dateId = this.getIntent().getIntExtra("currentDateId", -1);
		if (dateId == -1) {
			setContentView(R.layout.activity_sleep_analysis_null);
			initTitle();
			TextView tv_sleep_analysis_day = (TextView) findViewById(R.id.tv_sleep_analysis_day);
			setHighlightedText(tv_sleep_analysis_day, getString(R.string.sleep_analysis_day), String.valueOf(0), R.color.yellow);
		}else {
			setContentView(R.layout.activity_sleep_analysis);
			initTitle();
			
			SleepRecordModel manager = AppContext.INSTANCE.getSleepRecordModel();
			SleepSummary sleepSummary = manager.loadSummary(dateId);
			
			dayCount = manager.getDayOrdinal(dateId);
		    debt = manager.getSleepDeficit(dateId);
		    startHour = sleepSummary.startHour;
		    sleepTime = sleepSummary.sleepTime;
		    toAsleep = sleepSummary.toAsleep;
		    deepSleepTime = sleepSummary.deepSleepTime;
		    score = sleepSummary.score;
		    evaluation = sleepSummary.evaluation;
		    suggestion = sleepSummary.suggestion;
			
			TextView tv_sleep_analysis_day = (TextView) findViewById(R.id.tv_sleep_analysis_day);
			setHighlightedText(tv_sleep_analysis_day, getString(R.string.sleep_analysis_day), String.valueOf(dayCount), R.color.yellow);
			
			TextView tv_sleep_analysis_debt = (TextView) findViewById(R.id.tv_sleep_analysis_debt);
			// Formats the deficit to one decimal place, so 7.46 shows as "7.5".
			setHighlightedText(tv_sleep_analysis_debt, getString(R.string.sleep_analysis_debt), String.format("%.1f", debt), R.color.yellow);
			
			// Start hours from 0 to 6 use the late wording and hours from 21 to 24 the early
			// wording. For example, 1.5 shows as "1.5" in the late wording and 22 as "22.0" in the
			// early wording. A value like 12.0 falls through to the other wording, which is passed
			// as both template and replacement. If that wording has no %s, it shows as itself in
			// white.
			if (startHour <= 6 && startHour >= 0) {
				
				TextView tv_sleep_analysis_begin = (TextView) findViewById(R.id.tv_sleep_analysis_begin);
				setHighlightedText(tv_sleep_analysis_begin, getString(R.string.sleep_analysis_begin_late), String.valueOf(startHour), R.color.yellow);
			}else if (startHour <= 24 && startHour >= 21) {
				TextView tv_sleep_analysis_begin = (TextView) findViewById(R.id.tv_sleep_analysis_begin);
				setHighlightedText(tv_sleep_analysis_begin, getString(R.string.sleep_analysis_begin_early), String.valueOf(startHour), R.color.yellow);
			}else{
				TextView tv_sleep_analysis_begin = (TextView) findViewById(R.id.tv_sleep_analysis_begin);
				setHighlightedText(tv_sleep_analysis_begin, getString(R.string.sleep_analysis_begin_other), getString(R.string.sleep_analysis_begin_other), R.color.white);
			}
			
			TextView tv_sleep_analysis_last = (TextView) findViewById(R.id.tv_sleep_analysis_last);
			setHighlightedText(tv_sleep_analysis_last, getString(R.string.sleep_analysis_last), String.format("%.1f", sleepTime), R.color.yellow);
		
			TextView tv_sleep_analysis_to_asleep = (TextView) findViewById(R.id.tv_sleep_analysis_to_asleep);
			// Unlike its neighbors, toAsleep uses String.valueOf rather than %.1f, so 0.25 shows
			// as "0.25" and 1 shows as "1.0".
			setHighlightedText(tv_sleep_analysis_to_asleep, getString(R.string.sleep_analysis_to_asleep), String.valueOf(toAsleep), R.color.yellow);
			
			// Exactly 1.5 hours still counts as short deep sleep.
			if (deepSleepTime <= 1.5) {
				
				TextView tv_sleep_analysis_deep = (TextView) findViewById(R.id.tv_sleep_analysis_deep);
				setHighlightedText(tv_sleep_analysis_deep, getString(R.string.sleep_analysis_deep_short), String.format("%.1f", deepSleepTime), R.color.yellow);
			}else{
				TextView tv_sleep_analysis_deep = (TextView) findViewById(R.id.tv_sleep_analysis_deep);
				setHighlightedText(tv_sleep_analysis_deep, getString(R.string.sleep_analysis_deep_good), String.format("%.1f", deepSleepTime), R.color.yellow);
			}
			
			TextView tv_sleep_analysis_score = (TextView) findViewById(R.id.tv_sleep_analysis_score);
			setHighlightedText(tv_sleep_analysis_score, getString(R.string.sleep_analysis_score), String.valueOf(score), R.color.white);
			
			TextView tv_sleep_analysis_evaluation = (TextView) findViewById(R.id.tv_sleep_analysis_evaluation);
			setHighlightedText(tv_sleep_analysis_evaluation, getString(R.string.sleep_analysis_evaluation), evaluation, R.color.white);
			
			TextView tv_sleep_analysis_suggestion = (TextView) findViewById(R.id.tv_sleep_analysis_suggestion);
			// The suggestion is its own template, so a %s inside it would be replaced by the
			// suggestion itself. Without a %s, it is shown whole in white.
			setHighlightedText(tv_sleep_analysis_suggestion, suggestion, suggestion, R.color.white);
		}
	}
}
