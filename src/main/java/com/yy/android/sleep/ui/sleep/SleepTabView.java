/*
 * The sleep tab: it shows a wake-up alarm summary and the music-on duration, a tabbed pager of
 * music, and a start-sleep button. Exactly one of three panels is visible at a time: loading,
 * content or fail. showLoading arms a 30-second timeout runnable, and showContent and showFail
 * cancel it. musicIndex is parsed from the cached string in the constructor, or arrives later
 * through onMusicIndexSuc after requestMusicIndex. While it is null the fail panel and a retry
 * listener are used. onResume rereads the alarm config and requests the index again when the cache
 * is empty. startSleep plays musicPath only once it has been downloaded.
 */
package com.yy.android.sleep.ui.sleep;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.android.sleep.R;
import com.yy.android.sleep.core.AppStore;
import com.yy.android.sleep.core.MusicHelper;
import com.yy.android.sleep.core.MusicIndexParser;
import com.yy.android.sleep.core.StatsReporter;
import com.yy.android.sleep.log.Logger;
import com.yy.android.sleep.model.AlarmConfig;
import com.yy.android.sleep.model.MusicIndex;
import com.yy.android.sleep.widget.dialog.NumberPickerDialog;
import com.yy.android.sleep.widget.dialog.NumberPickerDialogBuilder;
import com.yy.android.sleep.widget.tab.PagerSlidingTabStrip;

public class SleepTabView extends BaseViewGroup {
    private Handler handler = new Handler();
    /**
     * The same Runnable instance is always posted and removed, so removeCallbacks can find it.
     */
    private Runnable timeoutRunnable = new RetryTimeoutRunnable(this);
    private TextView retryView;
    private View loadingView;
    private View contentView;
    private View failView;
    private PagerSlidingTabStrip tabStrip;
    ViewPager pager;
    private AlarmConfig wakeUpInfo;
    private TextView wakeUpTimeView;
    TextView musicOnTimeView;
    MusicFragment musicFragment;
    /**
     * Read by startSleep. No method in this class assigns it.
     */
    String musicPath;
    MusicIndex musicIndex;

    public SleepTabView(FragmentActivity activity) {
        super(activity);
        this.activity = activity;
        // Inflating with this as root attaches the layout to this FrameLayout, and the
        // findViewById calls below search the returned view.
        View root = LayoutInflater.from(activity).inflate(R.layout.fragment_sleep, this);
        wakeUpInfo = AppStore.INSTANCE.getAlarmModel().getAlarmConfig();
        String musicIndexStr = AppStore.INSTANCE.getMusicModel().getCache("MUSIC_INDEX_KEY");
        if (TextUtils.isEmpty(musicIndexStr)) {
            AppStore.INSTANCE.getMusicModel().requestMusicIndex();
        } else {
            AppStore.INSTANCE.getMusicModel();
            musicIndex = MusicIndexParser.parse(musicIndexStr);
        }
        tabStrip = (PagerSlidingTabStrip) root.findViewById(R.id.music_tabs);
        pager = (ViewPager) root.findViewById(R.id.vp_music_pager);

        retryView = (TextView) root.findViewById(R.id.tv_retry_click);
        contentView = root.findViewById(R.id.ll_content_music);
        failView = root.findViewById(R.id.ll_fail_music);
        loadingView = root.findViewById(R.id.ll_loading_music);

        wakeUpTimeView = (TextView) root.findViewById(R.id.tv_wake_up_time);
        musicOnTimeView = (TextView) root.findViewById(R.id.tv_music_on_time);
        root.findViewById(R.id.rl_wake_up_time).setOnClickListener(new WakeUpTimeClickListener(this));
        root.findViewById(R.id.rl_music_time).setOnClickListener(new MusicTimeClickListener(this));
        root.findViewById(R.id.btn_start_sleep).setOnClickListener(new StartSleepClickListener(this));
        tabStrip.setOnPageChangeListener(new PageChangeListener(this));
        // The order matters. These two calls choose the content or fail panel, then showLoading
        // replaces that choice and arms the timeout. After construction the loading panel is
        // therefore always what is visible.
        updateTimeLabels();
        setupPager();
        showLoading();


    }

    // Music stops after the configured number of minutes from now
    static void scheduleMusicStop() {
        // Example: with 30 minutes the stop time is now plus 30 × 60 × 1000 = 1,800,000 ms.
        AppStore.INSTANCE.getAlarmModel()
                .setMusicStopTime(System.currentTimeMillis() + AppStore.INSTANCE.getMusicModel().getMusicOnMinutes() * 60 * 1000);
    }

    final void showLoading() {
        if (failView == null || contentView == null || loadingView == null) {
            return;
        }
        failView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        cancelTimeout();
        // cancelTimeout first removes any pending post of the runnable, so repeated calls keep at
        // most one timeout of 30,000 ms queued.
        handler.postDelayed(timeoutRunnable, 30 * 1000);
    }

    private void showContent() {
        if (failView == null || contentView == null || loadingView == null) {
            return;
        }
        failView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        cancelTimeout();
    }

    final void showFail() {
        if (failView == null || contentView == null || loadingView == null) {
            return;
        }
        failView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        cancelTimeout();
    }

    /**
     * The dialog opens preset to the current minutes. The picked value goes to
     * MusicTimePickedListener, and the dialog is shown through the app's dialog manager against
     * the host activity.
     */
    static void showMusicTimePicker(SleepTabView view) {
        NumberPickerDialogBuilder builder = new NumberPickerDialogBuilder();
        builder.setValue(AppStore.INSTANCE.getMusicModel().getMusicOnMinutes());
        view.getActivity();
        NumberPickerDialog dialog = builder.build();
        dialog.setOnValuePickedListener(new MusicTimePickedListener(view));
        AppStore.INSTANCE.getDialogManager().showDialog(view.getActivity(), dialog);
    }

    private void cancelTimeout() {
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
        }
    }

    /**
     * Besides the labels, this also picks the fail or content panel. When the index is missing it
     * sets RetryClickListener on the retry text, replacing whatever listener was there.
     */
    private void updateTimeLabels() {
        if (musicIndex == null) {
            cancelTimeout();
            showFail();
            retryView.setOnClickListener(new RetryClickListener(this));
        } else {
            cancelTimeout();
            showContent();
        }

        // A time is shown only when it is non-empty and the alarm is enabled. An empty repeatDays
        // list shows "never", while a null list falls through to the formatted time.
        if (!TextUtils.isEmpty(wakeUpInfo.wakeTime) && wakeUpInfo.enabled) {
            if (wakeUpInfo.repeatDays != null && wakeUpInfo.repeatDays.size() == 0) {
                wakeUpTimeView.setText(R.string.never);
            } else {
                wakeUpTimeView.setText(getString(R.string.wake_time_str, wakeUpInfo.wakeTime));
            }

        } else {
            wakeUpTimeView.setText(R.string.current_none);
        }
        musicOnTimeView.setText(getString(R.string.music_on_time_long, AppStore.INSTANCE.getMusicModel().getMusicOnMinutes()));
    }

    private void setupPager() {

        if (musicIndex == null) {
            cancelTimeout();
            showFail();
            // A view keeps one click listener, so this replaces the one updateTimeLabels set.
            // After the constructor the retry text uses RetryPagerClickListener until onResume
            // swaps in RetryClickListener again.
            retryView.setOnClickListener(new RetryPagerClickListener(this));
        } else {
            cancelTimeout();
            showContent();
        }
        // A new adapter is built on every call, so a successful index load rebuilds the pages. The
        // adapter receives this view and the activity's support fragment manager.
        pager.setAdapter(new MusicPagerAdapter(this, getActivity().getSupportFragmentManager()));
        tabStrip.setViewPager(pager);
    }

    public void onMusicIndexFail(int errorCode, String errorMessage) {
        showFail();
        Logger.d("SleepFragment", "errorMessage = %s", errorMessage);
    }

    /**
     * Storing the index before setupPager means setupPager takes the content branch.
     */
    public void onMusicIndexSuc(MusicIndex musicIndex) {
        this.musicIndex = musicIndex;
        setupPager();
    }


    @Override
    public void onResume() {
        super.onResume();

        // The cache is only checked here, never re-parsed. musicIndex changes only in the
        // constructor or through onMusicIndexSuc.
        String musicIndexStr = AppStore.INSTANCE.getMusicModel().getCache("MUSIC_INDEX_KEY");
        if (TextUtils.isEmpty(musicIndexStr)) {
            AppStore.INSTANCE.getMusicModel().requestMusicIndex();
        }
        wakeUpInfo = AppStore.INSTANCE.getAlarmModel().getAlarmConfig();
        updateTimeLabels();
    }

    /**
     * Returns true only when playback started. The sleeping flag, the stats event and onSleepStart
     * happen before the download check, so they also take effect when the music is not yet
     * downloaded and false is returned after a toast.
     */
    public boolean startSleep() {
        AppStore.INSTANCE.getStatsReporter();
        StatsReporter.report("audio_start_sleep");
        AppStore.INSTANCE.setSleeping(true);
        AppStore.INSTANCE.getMusicModel().onSleepStart();
        AppStore.INSTANCE.getMusicHelper();
        if (MusicHelper.isDownloaded(musicPath)) {
            AppStore.INSTANCE.getMusicHelper();
            String path = MusicHelper.getLocalPath(musicPath);
            AppStore.INSTANCE.getPlayer().setSource(path);
            AppStore.INSTANCE.getPlayer().play();
            return true;
        } else {
            Toast.makeText(getActivity(), activity.getString(R.string.music_downing),
                    Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}
