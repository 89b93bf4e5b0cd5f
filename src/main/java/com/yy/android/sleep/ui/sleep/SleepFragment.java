/*
 * Runs the main sleep screen. It shows a title bar with analysis and share actions, a pager of
 * per-date sleep pages, and buttons that open the start-sleep tip, alarm detail and sleep-music
 * screens. Each date takes two pager pages, so a page index divided by two selects an entry in the
 * adapter's date list, and currentDateId records the date on screen. The date list is loaded from
 * the sleep record model in onCreateView. onResume reloads it when the stored selected-id count
 * differs, and both loads jump to the first page of the last date.
 */
package com.yy.android.sleep.ui.sleep;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.yy.android.sleep.R;
import com.yy.android.sleep.context.AlarmScheduler;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.context.EventReporter;
import com.yy.android.sleep.context.SleepRecordModel;
import com.yy.android.sleep.entity.AlarmInfo;
import com.yy.android.sleep.entity.SleepSummary;
import com.yy.android.sleep.ui.Base.BaseFragment;
import com.yy.android.sleep.ui.alarm.AlarmDetailActivity;
import com.yy.android.sleep.ui.title.Title;
import com.yy.android.sleep.widget.share.SharePopupWindow;
import com.yy.android.sleep.widget.viewpagerindicator.CirclePageIndicator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class SleepFragment extends BaseFragment implements OnClickListener,ChooseClickListener{
	private ViewPager viewPager;
	private CheckBox wakeCheckBox;
	private CheckBox helpSleepCheckBox;
	SleepPagerAdapter pagerAdapter;
	/**
	 * Set only by the page-change listener and stays -1 until a page is selected; the share action
	 * treats -1 as no data and uses the default text.
	 */
	int currentDateId = -1;
	public final int getCurrentDateId(){
		return currentDateId;
	}
	@Override
	public void onChooseClick(int which) {
		// 2：下一日期，1：上一日期；每个日期占两页
		if(which == NEXT_CLICK){
			EventReporter.reportEvent("main_switch_right_2");
			if (viewPager != null) {
				int nextItem = viewPager.getCurrentItem();
				// Moves only when at least two pages follow the current one, so it lands on the
				// same page position of the next date; with 6 pages, item 2 goes to 4, while item
				// 4 stays because 4 < 4 fails.
				if (nextItem < pagerAdapter.getCount() - 2) {
					nextItem = nextItem + 2;
					viewPager.setCurrentItem(nextItem);
				}
			}

		}
		else if (which == PRE_CLICK){
			EventReporter.reportEvent("main_switch_left_2");			
			if (viewPager != null) {
				int nextItem = viewPager.getCurrentItem();
				// Items 0 and 1 belong to the first date, so only item 2 or later steps back two
				// pages.
				if (nextItem > 1) {
					nextItem = nextItem - 2;
					viewPager.setCurrentItem(nextItem);
				}
			}

		}
			
			
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_start_sleep:
			Activity activity = getActivity();
			activity.startActivity(new Intent(activity,StartSleepTipActivity.class));
			// The alarm is read after the tip screen is launched, and a wake is scheduled only
			// when an alarm exists and is switched on.
			AlarmInfo info = AppContext.INSTANCE.getAlarmScheduler().loadAlarm();
			SimpleDateFormat sdf = new SimpleDateFormat("hh:mm");
			if(info != null && info.alarmOnOff ){
				Calendar calendar = Calendar.getInstance();
	            Date alarmDate;
				try {
					alarmDate = sdf.parse(info.time);
					calendar.set(Calendar.HOUR_OF_DAY, alarmDate.getHours());
					calendar.set(Calendar.MINUTE, alarmDate.getMinutes());
					calendar.set(Calendar.SECOND, 0);
					calendar.set(Calendar.MILLISECOND, 0);
					// The scheduled time comes from parseAlarmTime on the same string; a
					// ParseException from the parse above skips scheduling and only prints the
					// trace.
					long time = AlarmScheduler.parseAlarmTime(info.time);
					AppContext.INSTANCE.getAlarmScheduler().scheduleWake(time);				
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			// Reported whether or not an alarm was scheduled.
			EventReporter.reportEvent("main_start_sleep_2");
			break;
		case R.id.cb_wake:
			Activity activity0 = getActivity();
			activity0.startActivity(new Intent(activity0,AlarmDetailActivity.class));
			EventReporter.reportEvent("main_walk_up_2");
			break;
		case R.id.cb_help_sleep:
			Activity activity1 = getActivity();
			activity1.startActivity(new Intent(activity1,SleepMusicActivity.class));
			EventReporter.reportEvent("main_sleep_help_2");
			break;
		default:
			break;
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_sleep, container, false);
		Title titleBar = (Title) view.findViewById(R.id.sleep_fragment_title);
		titleBar.setTitle(getString(R.string.str_sleep));
		titleBar.setLeftIcon(R.drawable.analysis_pic, new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The id may still be -1 if no page has been selected yet; it is passed under the
				// key currentDateId.
				int currentDateIdBundle = getCurrentDateId();
				Activity activity = getActivity();
				Intent intent = new Intent(activity, SleepAnalysisActivity.class);
				intent.putExtra("currentDateId", currentDateIdBundle);
				activity.startActivity(intent);
				EventReporter.reportEvent("main_sleep_analysis_2");
			}
		});
		titleBar.setRightIcon(R.drawable.share_pic, new OnClickListener() {

			@Override
			public void onClick(View v) {
				SleepRecordModel sleepRecordModel = AppContext.INSTANCE.getSleepRecordModel();
				// Summary and bitmap are fetched even when currentDateId is -1, but summary is
				// dereferenced only in the else branch below.
				SleepSummary summary = sleepRecordModel.loadSummary(currentDateId);
				Bitmap bitmap = sleepRecordModel.getLineBitmap(currentDateId);
				SharePopupWindow dialog = new SharePopupWindow(getActivity());
				if(currentDateId == -1){
					dialog.setShareText(getString(R.string.share_string_default));
				}else{
					dialog.setShareText(String.format(getString(R.string.share_string), summary.score,summary.proverb));
				}
				dialog.setShareBitmap( bitmap);
				// The popup is anchored to a view looked up in the host activity, not in this
				// fragment's layout.
				dialog.showAtLocation((View) getActivity().findViewById(R.id.share_layout),Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				EventReporter.reportEvent("main_share_2");
			}
		});
		titleBar.setBackgroundResource(R.color.transparent);
		titleBar.setTitleColor(Color.WHITE);
		viewPager = (ViewPager) view.findViewById(R.id.vp_pager);
		CirclePageIndicator indicator = (CirclePageIndicator) view.findViewById(R.id.vpi_select_index_views_container);
		pagerAdapter = new SleepPagerAdapter(this, getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		indicator.notifyDataSetChanged();
		indicator.setViewPager(viewPager);
		// The page listener is registered on the indicator, which has the pager attached just
		// above.
		indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				List<Integer> dateIds = pagerAdapter.getDates();
				if (dateIds != null && dateIds.size() != 0) {
					// Both pages of a date map to the same id; for example, positions 4 and 5 both
					// read dateIds.get(2).
					currentDateId = dateIds.get(position / 2);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		wakeCheckBox = (CheckBox) view.findViewById(R.id.cb_wake);
		wakeCheckBox.setOnClickListener(this);

		helpSleepCheckBox = (CheckBox) view.findViewById(R.id.cb_help_sleep);
		helpSleepCheckBox.setOnClickListener(this);

		View startButton = view
				.findViewById(R.id.btn_start_sleep);
		startButton.setOnClickListener(this);
		// ids.size() * 2 - 2 is the first page of the last date; with 3 ids the pager opens at
		// item 4.
		Set<Integer> ids = AppContext.INSTANCE.getSleepRecordModel().loadSummaryIds();
		if (ids != null && ids.size() != 0) {
			pagerAdapter.setDates(ids);
			viewPager.setCurrentItem(ids.size() * 2 - 2);
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both checkboxes are refreshed from the models on every resume, because the alarm and
		// music screens opened from here can change them.
		helpSleepCheckBox.setChecked(AppContext.INSTANCE.getMusicModel().isMusicOn());
		AlarmInfo info = AppContext.INSTANCE.getAlarmScheduler().loadAlarm();
		if(info != null){
			wakeCheckBox.setChecked(info.alarmOnOff);
		}
		Set<Integer> ids = AppContext.INSTANCE.getSleepRecordModel()
				.loadSummaryIds();
		Set<Integer> selectIds = AppContext.INSTANCE.getSleepRecordModel().getSelectedIds();
		// Reloads only when summaries exist and the selected set is missing or has a different
		// size; a set of equal size with different ids leaves the pages unchanged.
		if (ids != null && ids.size() != 0 && (selectIds==null || selectIds.size() != ids.size())){
			// Storing the ids means the next resume skips the reload unless the summary count
			// changes.
			AppContext.INSTANCE.getSleepRecordModel().setSelectedIds(ids);
			pagerAdapter.setDates(ids);
			viewPager.setCurrentItem(ids.size() * 2 - 2);
		}
	}

}
