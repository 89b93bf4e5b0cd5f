/*
 * Shows one night's sleep result for the int date stored under "dateStr" in the arguments.
 * onCreateView loads that date's points and summary from the shared sleep record model, then fills
 * a score circle, a date line, a bed-time line and a proverb. A night is shown only when it has at
 * least 10 points and a non-null summary; with fewer points the screen shows a zero-score
 * placeholder. The previous and next arrows change nothing here: onClick passes them to the
 * ChooseClickListener set through setListener.
 */
package com.yy.android.sleep.ui.sleep;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.android.sleep.R;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.entity.SleepPoint;
import com.yy.android.sleep.entity.SleepSummary;
import com.yy.android.sleep.ui.Base.BaseFragment;
import com.yy.android.sleep.util.ScreenUtils;
import com.yy.android.sleep.widget.CircleView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SleepNumberFragment extends BaseFragment implements View.OnClickListener {
	private CircleView circleView;
	private TextView sleepLengthText;
	private TextView proverbText;
	private TextView dateText;
	private SimpleDateFormat dateFormat;
	/**
	 * Fixed 24-hour pattern for bed and wake times; dateFormat needs a string resource, so it is
	 * built in onCreateView instead.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	private ChooseClickListener listener;

	/**
	 * onClick reads this at click time, so it can be set before or after the view exists; while it
	 * is null, both arrows do nothing.
	 */
	public final void setListener(ChooseClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_pre_date:
			if (this.listener != null) {
				this.listener.onChooseClick(ChooseClickListener.PRE_CLICK);
			}
			break;
		case R.id.iv_next_date:
			if (this.listener != null) {
				this.listener.onChooseClick(ChooseClickListener.NEXT_CLICK);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_sleep_number, container, false);
		Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "sleep_custom_font.ttf");
		dateFormat = new SimpleDateFormat(getActivity().getString(R.string.str_date_format));
		
		view.findViewById(R.id.iv_pre_date).setOnClickListener(this);
		view.findViewById(R.id.iv_next_date).setOnClickListener(this);
		sleepLengthText = (TextView) view.findViewById(R.id.tv_length_time_on_sleep);
		proverbText = (TextView) view.findViewById(R.id.tv_proverb);
		dateText = (TextView) view.findViewById(R.id.tv_date);
		
		dateText.setTypeface(typeface);
		sleepLengthText.setTypeface(typeface);
		proverbText.setTypeface(typeface);
		
		circleView = (CircleView) view.findViewById(R.id.circle_number_view);
		circleView.whiten();
		int widthScreen = ScreenUtils.getScreenSize(getActivity()).x;
		// Full screen width, and tall enough for the circle plus its top offset on both sides:
		// radius 200 and offset 20 give 440 px.
		int heightCircle  = (int) (2 * circleView.getRadius() + 2* circleView.getTopOffset());
		LinearLayout.LayoutParams circleLp = new LinearLayout.LayoutParams(widthScreen, heightCircle);
		circleView.setLayoutParams(circleLp);
		
		int dateInt = getArguments().getInt("dateStr");
		List<SleepPoint> points = AppContext.INSTANCE.getSleepRecordModel().getSleepPoints(dateInt);
		// If 10 or more points exist but the summary is null, neither branch fills the views, and
		// they keep their layout defaults.
		if (points != null && points.size() >= 10) {
			SleepSummary ss = AppContext.INSTANCE.getSleepRecordModel().getSleepSummary(dateInt);
			if (ss != null) {
				dateText.setText(ss.dateStr);
				circleView.setTarget(ss.score);
				circleView.setTip(ss.evaluation);
				
				int scoreInt = ss.score;
				// Bands are 80 and up, 60 to 79, 40 to 59, and everything lower; a score of 72
				// takes the second palette.
				if (scoreInt >= 80) {
					circleView.setColors(new int[]{Color.rgb(230, 216, 32), Color.rgb(230, 216, 32), // 黄色
							Color.rgb(124, 233, 26), Color.rgb(124, 233, 26),
							Color.rgb(230, 216, 32), }
							);
				} else if (scoreInt >= 60 && scoreInt < 80) {
					circleView.setColors(new int[]{Color.rgb(252, 200, 3), Color.rgb(252, 200, 3), // 浅黄色
							Color.rgb(252, 243, 4), Color.rgb(252, 243, 4),
							Color.rgb(252, 200, 3), }
							);
				} else if (scoreInt >= 40 && scoreInt< 60) {
					circleView.setColors(new int[]{Color.rgb(254, 84, 0), Color.rgb(254, 84, 0), // 橙色
							Color.rgb(230, 109, 28), Color.rgb(230, 109, 28),
							Color.rgb(254, 84, 0), }
							);
				} else {
					circleView.setColors(new int[]{Color.rgb(233, 104, 23), Color.rgb(233, 104, 23), // 红色
							Color.rgb(230, 27, 27), Color.rgb(230, 27, 27),
							Color.rgb(233, 104, 23), }
							);
				}
				circleView.start();
				
				proverbText.setText(ss.proverb);
				
				sleepLengthText.setVisibility(View.VISIBLE);
				// start and end are read as epoch milliseconds and shown as HH:mm; sleepTime is
				// rounded to one decimal, so 7.46 shows as 7.5.
				sleepLengthText.setText(getString(R.string.on_bed_time_and_length, 
						String.format("%s-%s", 
								timeFormat.format(new Date(ss.start)),
								timeFormat.format(new Date(ss.end))
								),
						String.format("%.1f", ss.sleepTime)
						));
				
			}
		} else {
			// The placeholder shows today's date rather than the requested one, hides the length
			// line and animates the circle to 0.
			proverbText.setText(R.string.str_no_data_use_tip);
			sleepLengthText.setVisibility(View.GONE);
			circleView.setTarget(0);
			circleView.setTip(getString(R.string.str_no_data_tip));
			circleView.setColors(new int[]{Color.rgb(230, 216, 32), Color.rgb(230, 216, 32), // 黄色
					Color.rgb(124, 233, 26), Color.rgb(124, 233, 26),
					Color.rgb(230, 216, 32), }
					);
			circleView.start();
			dateText.setText(dateFormat.format(new Date()));
		}
		return view;
	}
}
