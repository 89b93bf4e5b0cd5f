/*
 * Shows a four-page image guide in a ViewPager above a row of four dot indicators. Selecting a
 * page highlights the matching dot. Tapping the last image stores show_guide_1 as false in the
 * default preferences, closes the guide and opens the main screen. The page count is hard-coded in
 * both the dot loop and getCount, so the two must change together.
 */
package com.yy.android.sleep.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yy.android.sleep.R;
import com.yy.android.sleep.ui.Base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手指导
 *
 */
public class GuideActivity extends BaseActivity {
	/** 底部小点图片 */
	List<ImageView> dotIndicators = new ArrayList<ImageView>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_guide);

		ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
		ViewGroup indicatorGroup = (ViewGroup) findViewById(R.id.viewGroup);
		
		for (int i = 0; i < 4; ++i) {
			ImageView imageView = new ImageView(this);
			// These 10×10 params are replaced by the params passed to addView below.
			imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
			// The first dot starts highlighted because the pager opens on page 0.
			if (i == 0) {
				imageView.setBackgroundResource(R.drawable.tips_on);
			} else {
				imageView.setBackgroundResource(R.drawable.tips);
			}
			dotIndicators.add(imageView);
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			params.leftMargin = 10;
			params.rightMargin = 10;
			indicatorGroup.addView(imageView, params);
		}

		viewPager.setBackgroundColor(getResources().getColor(R.color.white));

		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public final void onPageScrollStateChanged(int state) {
				// not care.
			}

			@Override
			public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public final void onPageSelected(int position) {
				// Exactly one dot is highlighted after each selection; every other dot is reset.
				for (int i = 0; i < dotIndicators.size(); ++i) {
					if (i == position) {
						dotIndicators.get(i).setBackgroundResource(
								R.drawable.tips_on);
					} else {
						dotIndicators.get(i).setBackgroundResource(
								R.drawable.tips);
					}
				}
			}
		});
		viewPager.setAdapter(new PagerAdapter() {

			@Override
			public final Object instantiateItem(ViewGroup container, int position) {
				ImageView imageView = new ImageView(container.getContext());
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				int backgroundId = -1;
				if (position == 0) {
					backgroundId = R.drawable.guide_1;
				} else if (position == 1) {
					backgroundId = R.drawable.guide_2;
				} else if (position == 2) {
					backgroundId = R.drawable.guide_3;
				} else {
					backgroundId = R.drawable.guide_4;
					imageView.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(GuideActivity.this);
							SharedPreferences.Editor editor = sharedPreferences.edit();
							editor.putBoolean("show_guide_1", false);
							// commit writes synchronously, so the flag is stored before the
							// activity finishes.
							editor.commit();
							GuideActivity.this.finish();
							// openMain sets FLAG_ACTIVITY_CLEAR_TOP on the intent.
							Navigator.openMain(GuideActivity.this);						
						}
					});
				}

				imageView.setImageResource(backgroundId);
				imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				container.addView(imageView);
				return imageView;
			}
			
			@Override
			public final void destroyItem(ViewGroup container, int position, Object object) {
				// Removes the same view that instantiateItem added and returned.
				container.removeView((View) object);
			}

			
			@Override
			public final int getCount() {
				return 4;
			}

			@Override
			public final boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the view itself as the page key, so the match is by
				// equality with that view.
				return (view != null) && view.equals(object);
			}
		});
	}
}
