/*
 * Shows music categories as tabs over a pager, where each page is a MusicFragment built from the
 * music index. A loading panel, a content panel and a failure panel are switched in turn. The
 * index is parsed from a saved preference when one exists; otherwise it is requested from the
 * music model, and the result arrives through onMusicIndexSuc or onMusicIndexFail. showLoading
 * arms a 30-second timeout that falls back to the failure panel, and showContent and showFail
 * cancel it. Leaving the screen by the back icon or the back key stops the music.
 */
package com.yy.android.sleep.ui.sleep;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.yy.android.sleep.R;
import com.yy.android.sleep.callback.MusicIndexCallbackAck;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.entity.MusicIndexInfo;
import com.yy.android.sleep.log.LogUtil;
import com.yy.android.sleep.ui.Base.BaseActivity;
import com.yy.android.sleep.ui.Base.BaseFragment;
import com.yy.android.sleep.ui.title.Title;
import com.yy.android.sleep.widget.tab.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class SleepActivity extends BaseActivity implements MusicIndexCallbackAck {

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	/**
	 * getItem adds each page here as the pager creates it, so refreshFragments can redraw every
	 * created page. onDestroy sets this list to null.
	 */
	List<MusicFragment> fragments;
	MusicIndexInfo musicIndex;
	private TextView retryText;
	
	private View contentView,failView,loadingView;
	
	/**
	 * Does nothing once onDestroy has cleared the list.
	 */
	public void refreshFragments() {
		if (fragments != null) {
			for (MusicFragment fragment : fragments) {
				fragment.refreshAdapter();
			}
		}
	}
	
	private Runnable timeoutTask = new Runnable() {
		@Override
		public void run() {
			showFail();
		}
	};
	
	private Handler handler = new Handler();
	
	
	/**
	 * The method does nothing until onCreate has found all three views. Cancelling before posting
	 * keeps at most one timeout pending, so a second call restarts the 30000 ms window instead of
	 * adding another.
	 */
	final void showLoading(){
		if (failView != null && contentView !=null && loadingView != null) {
			failView.setVisibility(View.GONE);
			contentView.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
			cancelTimeout();
			handler.postDelayed(timeoutTask, 30000);
		}
	}
	
	private void showContent(){
		if (failView != null && contentView !=null && loadingView != null) {
			failView.setVisibility(View.GONE);
			contentView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			cancelTimeout();
		}
	}
	
	final void showFail(){
		if (failView != null && contentView !=null && loadingView != null) {
			failView.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
			loadingView.setVisibility(View.GONE);
			cancelTimeout();
		}
	}
	
	private void cancelTimeout() {
		if (handler != null) {
			handler.removeCallbacks(timeoutTask);
		}
	}
	
	/**
	 * Without an index, the failure panel is shown and the retry text reloads the index, which
	 * shows loading again and re-arms the timeout. With an index, the content panel is shown.
	 */
	private void refreshState() {
		if (musicIndex == null) {
			cancelTimeout();
			showFail();
			retryText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showLoading();
					AppContext.INSTANCE.getMusicModel().loadMusicIndex();
				}
			});
		}else{
			cancelTimeout();
			showContent();
		}
	}
	
    /**
     * Makes the same choice as refreshState and then installs a new adapter, so calling it again
     * from onMusicIndexSuc rebuilds the pages for the new index.
     */
    private void setupPager(){
    	if (musicIndex == null) {
			cancelTimeout();
			showFail();
			retryText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showLoading();
					AppContext.INSTANCE.getMusicModel().loadMusicIndex();
				}
			});
		}else{
			cancelTimeout();
			showContent();
		}
    	
    	viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			
			@Override
			public int getCount() {
				// With no categories, the pager still gets one page: a plain BaseFragment with an
				// empty title.
				if (musicIndex == null || musicIndex.musicTypeList == null || musicIndex.musicTypeList.size() <= 0) {
					return 1;
				}else{
					return musicIndex.musicTypeList.size();
				}
			}
			
			@Override
			public Fragment getItem(int position) {
				if (musicIndex == null || musicIndex.musicTypeList == null || musicIndex.musicTypeList.size() <= 0) {
					return new BaseFragment();
				}else {
					// Applies only when building the first page. If the selected URL still equals
					// the raw resource id written as text, the first track of the first category
					// becomes the selection instead.
					if (position == 0) {
						if (String.valueOf(R.raw.coffee_shop).equals(AppContext.INSTANCE.getMusicModel().getMusicUrl())) {
							String url = musicIndex.musicList.get(0).musicList.get(0).uri;
							AppContext.INSTANCE.getMusicModel().setMusicUrl(url);
						}
					}
					// Reads musicList at the same position that getPageTitle reads from
					// musicTypeList.
					MusicFragment mf = new MusicFragment(musicIndex.musicList.get(position).musicList);
					fragments.add(mf);
					return mf;
				}
			}
			
			@Override
			public CharSequence getPageTitle(int position) {
				if (musicIndex == null || musicIndex.musicTypeList == null || musicIndex.musicTypeList.size() <= 0) {
					return "";
				}else {
					return musicIndex.musicTypeList.get(position).title;
				}
			}
		});
        
        
        tabStrip.setViewPager(viewPager);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sleep);
		fragments = new ArrayList<MusicFragment>();
		Title title = (Title) findViewById(R.id.sleep_title);
		title.setTitle(getString(R.string.music_sleep));
		title.setRightText(-1, null);
        title.setLeftIcon(R.drawable.back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	AppContext.INSTANCE.getMusicManager().stopMusic();
                finish();
            }
        });
        // A saved index is parsed right away. Without one, a load is requested and the result
        // arrives later through the callbacks.
        String json = AppContext.INSTANCE.getMusicModel().getPref("MUSIC_INDEX_KEY");
        if (TextUtils.isEmpty(json)) {
            AppContext.INSTANCE.getMusicModel().loadMusicIndex();
        }else {
        	musicIndex = AppContext.INSTANCE.getMusicModel().parseMusicIndex(json);
		}
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.music_tabs);
        viewPager = (ViewPager) findViewById(R.id.vp_music_pager);
        retryText = (TextView) findViewById(R.id.tv_retry_click);
        contentView = findViewById(R.id.ll_content_music);
        failView = findViewById(R.id.ll_fail_music);
        loadingView = findViewById(R.id.ll_loading_music);
        refreshState();
        setupPager();
        // showLoading runs last and arms the timeout. onResume, which follows onCreate, calls
        // refreshState; when an index is present, that cancels the timeout and shows the content
        // panel.
        showLoading();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (fragments != null) {
			fragments = null;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key stops the music just as the back icon does, and default key handling then
		// proceeds.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppContext.INSTANCE.getMusicManager().stopMusic();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onMusicIndexFail(int errorId, String errorMessage) {
		// showFail also cancels the timeout. A retry listener exists only if refreshState or
		// setupPager saw a null index earlier.
		showFail();
		LogUtil.error("SleepFragment", "errorMessage = %s", errorMessage);
	}

	@Override
	public void onMusicIndexSuc(MusicIndexInfo info) {
		musicIndex = info;
		// With a non-null info, setupPager shows the content panel, cancels the timeout and
		// rebuilds the pages.
		setupPager();
	}
	
	@Override
	public void onResume() {
		super.onResume();
        // Every resume requests the index again while no index is saved in preferences.
        if (TextUtils.isEmpty(AppContext.INSTANCE.getMusicModel().getPref("MUSIC_INDEX_KEY"))) {
            AppContext.INSTANCE.getMusicModel().loadMusicIndex();
        }
        refreshState();
	}
}
