/*
 * Shows one date's sleep curve with its score, time in bed and deep-sleep length, taking the date
 * id from the "dateStr" argument. onCreateView finds the views, applies the asset font and sizes
 * the graph before calling bindData, which depends on those views and layout params. With at least
 * ten sleep points, bindData fills the texts, sets hour ticks from computeHourTicks and the point
 * values, then renders the graph to a JPEG stored per date. Otherwise it shows a placeholder curve
 * and today's date. Arrow taps go to the ChooseClickListener given through setListener.
 */
package com.yy.android.sleep.ui.sleep;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yy.android.sleep.R;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.context.SleepRecordModel;
import com.yy.android.sleep.entity.SleepPoint;
import com.yy.android.sleep.entity.SleepSummary;
import com.yy.android.sleep.ui.Base.BaseFragment;
import com.yy.android.sleep.util.PreferenceStore;
import com.yy.android.sleep.util.ScreenUtils;
import com.yy.android.sleep.widget.LineGraphView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SleepGraphFragment extends BaseFragment implements OnClickListener{
	private TextView dateView;
	private TextView scoreView;
	private TextView onBedTimeView,deepSleepTimeView;
	private SimpleDateFormat dateFormat;
	/**
	 * Zero-padded 24-hour text, so substring(0, 2) is the hour and substring(3) the minute in
	 * computeHourTicks.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
	private LineGraphView graphView;
	private ChooseClickListener  listener;
	private TextView noDataTipView;

	// 按整点小时计算x轴刻度，刻度多于4个时只保留首尾和两个中间刻度
	private List<Integer> computeHourTicks(long start, long end) {
		// Each end rounds to the nearest hour, moving up at 30 minutes or more; for example, 22:40
		// to 06:10 becomes hours 23 and 6.
		List<Integer> hours = new ArrayList<Integer>();
		int startHour = Integer.parseInt(timeFormat.format(new Date(start))
				.substring(0, 2));
		int endHour = Integer.parseInt(timeFormat.format(new Date(end))
				.substring(0, 2));
		int startMinute = Integer.parseInt(timeFormat.format(new Date(start))
				.substring(3));
		int endMinute = Integer.parseInt(timeFormat.format(new Date(end))
				.substring(3));
		// A span under one full hour yields just the two rounded endpoints; for example, 01:10 to
		// 01:50 gives [1, 2].
		if ((end - start) / 1000 / 60 / 60 == 0) {
			if (startMinute >= 30) {
				startHour = startHour + 1;
				hours.add(startHour);
			} else {
				hours.add(startHour);
			}
			if (endMinute >= 30) {
				endHour = endHour + 1;
				hours.add(endHour);
			} else {
				hours.add(endHour);
			}

		} else {
			// A same-day span lists every hour from start to end, writing a rounded end of 24 as
			// 0; for example, 22:20 to 23:40 gives [22, 23, 0].
			if (startHour < endHour) {
				if (startMinute >= 30) {
					startHour += 1;
				}
				if (endMinute >= 30) {
					endHour += 1;
				}
				if (endHour == 24) {
					for (int i = startHour; i <= endHour - 1; i++) {
						hours.add(i);
					}
					hours.add(0);
				} else {
					for (int i = startHour; i <= endHour; i++) {
						hours.add(i);
					}
				}

			} else {
				// When the start hour is not below the end hour, the span is taken to cross
				// midnight and counts from the start up to 23, then from 0 to the end.
				if (startMinute >= 30) {
					startHour += 1;
				}
				if (endMinute >= 30) {
					endHour += 1;
				}
				for (int i = startHour; i < 24; i++) {
					hours.add(i);
				}
				for (int i = 0; i <= endHour; i++) {
					hours.add(i);
				}
			}
		}
		// Thinning keeps the first, two middle and last entries; for example, 9 entries (23, 0
		// through 6) keep indices 0, 3, 6 and 8, giving 23, 2, 5, 6. More than 19 entries match no
		// case and keep only the first and last.
		if (hours.size() > 4) {
			List<Integer> newHours = new ArrayList<Integer>();
			newHours.add(hours.get(0));
			switch (hours.size()) {
			case 5:
				newHours.add(hours.get(2));
				newHours.add(hours.get(3));
				break;
			case 6: 
			case 7:
				newHours.add(hours.get(2));
				newHours.add(hours.get(4));
				break;
			case 8:
			case 9:
			case 10:
				newHours.add(hours.get(3));
				newHours.add(hours.get(6));
				break;
			case 11:
			case 12:
			case 13:
				newHours.add(hours.get(4));
				newHours.add(hours.get(8));
				break;
			case 14:
			case 15:
			case 16:
				newHours.add(hours.get(5));
				newHours.add(hours.get(10));
				break;
			case 17:
			case 18:
			case 19:
				newHours.add(hours.get(6));
				newHours.add(hours.get(12));
				break;
			}
			newHours.add(hours.get(hours.size() - 1));
			hours = newHours;
		}
		return hours;
	}

	private void bindData() {
		// The key is "dateStr", but it holds an int date id.
		int dateId = this.getArguments().getInt("dateStr");
		List<SleepPoint> sleepPoints = AppContext.INSTANCE.getSleepRecordModel().loadSleepPoints(dateId);
		// A null list or one with fewer than ten points falls to the placeholder branch.
		if (sleepPoints !=null  && sleepPoints.size() >= 10) {
			SleepSummary summary = AppContext.INSTANCE.getSleepRecordModel().loadSummary(dateId);
			List<Float> values = new ArrayList<Float>();
			for (SleepPoint point : sleepPoints) {
				values.add(point.value);
			}
			// Without a summary the texts keep their layout defaults and no hour ticks are set,
			// yet the curve and the saved image still use the points.
			if (summary != null) {
				noDataTipView.setVisibility(View.GONE);
				onBedTimeView.setVisibility(View.VISIBLE);
				deepSleepTimeView.setVisibility(View.VISIBLE);
				dateView.setText(summary.dateStr);
				scoreView.setText(getString(R.string.on_bed_score_sleep,summary.score));
				onBedTimeView.setText(getString(R.string.on_bed_time,String.format("%s-%s", timeFormat.format(new Date(summary.start)),timeFormat.format(new Date(summary.end)))));
				deepSleepTimeView.setText(getString(R.string.on_bed_deep_length_sleep,String.format("%.1f", summary.deepSleepTime)));
				graphView.setHours(computeHourTicks(summary.start, summary.end));
			}

			graphView.setValues(values);

			// 将曲线图绘制为JPEG图片并保存
			View view = graphView;
			// The bitmap size comes from the params set in onCreateView: screen width by a third
			// of screen height.
			ViewGroup.LayoutParams params = view.getLayoutParams();
			Bitmap b = Bitmap.createBitmap (params.width,params.height,Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas (b);
			view.layout(view.getLeft(), view.getTop(),  
                    view.getRight(), view.getBottom()); 
			view.draw(canvas);
			SleepRecordModel recordModel= AppContext.INSTANCE.getSleepRecordModel();
			if (b != null) {
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				// Full-quality JPEG bytes are saved under LINE_BITMAP_ plus the date id, so each
				// date keeps its own image.
				b.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
				byte[] buff = outStream.toByteArray();
				PreferenceStore.setPreference(recordModel.getApplication(),
						"LINE_BITMAP_" + dateId, buff);
				try {
					outStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// The isRecycled check lets the second check below run without recycling twice.
				if (!b.isRecycled())
					b.recycle();
			}
			if (!b.isRecycled())
				b.recycle();
		} else {
			onBedTimeView.setVisibility(View.GONE);
			deepSleepTimeView.setVisibility(View.GONE);
			scoreView.setText(R.string.str_no_data_use_tip);
			noDataTipView.setVisibility(View.VISIBLE);
			// The placeholder is 11 points alternating 40 and 60, starting and ending at 40.
			List<Float> values = new ArrayList<Float>();
			for (int i = 0; i < 11; i++) {
				if (i % 2 == 0) {
					values.add(40f);
				} else {
					values.add(60.0f);
				}
			}
			graphView.setValues(values);
			// With no data, today's date is shown in the str_date_format pattern rather than the
			// summary's date.
			dateView.setText(dateFormat.format(new Date()));
		}
	}
	/**
	 * Arrow taps do nothing until this is called, because onClick skips a null listener.
	 */
	public final void setListener(ChooseClickListener l)
	{
		listener = l;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_graph_pre_date:
			if(listener != null)
				listener.onChooseClick(ChooseClickListener.PRE_CLICK);
			break;
		case R.id.iv_graph_next_date:
			if(listener != null)
				listener.onChooseClick(ChooseClickListener.NEXT_CLICK);
			break;

		default:
			break;
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_sleep_graph, container,
				false);
		Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(),
				"sleep_custom_font.ttf");
		dateFormat = new SimpleDateFormat(getActivity().getString(R.string.str_date_format));
		onBedTimeView = (TextView) view.findViewById(R.id.tv_on_bed_time);
		deepSleepTimeView = (TextView) view.findViewById(R.id.tv_deep_sleep_time_length);
		dateView = (TextView) view.findViewById(R.id.tv_graph_date);
		scoreView = (TextView) view.findViewById(R.id.tv_sleep_score);
		noDataTipView = (TextView) view.findViewById(R.id.tv_no_graph_data_tip);
		dateView.setTypeface(typeface);
		scoreView.setTypeface(typeface);
		deepSleepTimeView.setTypeface(typeface);
		onBedTimeView.setTypeface(typeface);
		graphView = (LineGraphView) view.findViewById(R.id.line_graph_view);
		Point point = ScreenUtils.getScreenSize(getActivity());
		// The graph spans the full screen width and a third of its height; bindData sizes its
		// saved bitmap from these params.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(point.x, point.y/3);
		graphView.setLayoutParams(params);

		view.findViewById(R.id.iv_graph_next_date).setOnClickListener(this);
		view.findViewById(R.id.iv_graph_pre_date).setOnClickListener(this);

		// Must run after the views and graph params above are set, since bindData reads all of
		// them.
		bindData();
		return view;
	}

}
