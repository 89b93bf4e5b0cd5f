/*
 * Hosts SleepFragment inside a bare FragmentActivity after saving two sleep records for
 * consecutive days through the shared SleepRecordModel. The first test checks that the pager opens
 * on the later night and that the previous-date arrow moves to the earlier one. It also checks
 * that the left icon opens SleepAnalysisActivity with that night's date id. The second test opens
 * the share popup, taps its share_sina entry and expects exactly one success on the EventBus. The
 * helpers read whichever page the pager currently shows.
 */
package com.yy.android.sleep.ui.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yy.android.sleep.R;
import com.yy.android.sleep.callback.OnShareCallbackAck;
import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.context.SleepRecordModel;
import com.yy.android.sleep.context.SleepRecordModelTest;
import com.yy.android.sleep.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SleepHomeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private SleepRecordModel nights;
    private FragmentActivity activity;
    private SleepFragment home;

    @Before
    public void showHomeWithTwoNights() {
        nights = AppContext.INSTANCE.getSleepRecordModel();
        // Both saves must succeed before the screen is built, so the pager has two nights to page
        // through.
        assertTrue(nights.saveSleepResult(SleepRecordModelTest.night(2024, 3, 1, 8)));
        assertTrue(nights.saveSleepResult(SleepRecordModelTest.night(2024, 3, 2, 6)));
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The container gets the share_layout id so the fragment can be added into it by that id.
        FrameLayout content = new FrameLayout(activity);
        content.setId(R.id.share_layout);
        activity.setContentView(content);
        home = new SleepFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.share_layout, home).commit();
        // Runs the commit now so home has a view before the tests look it up; idling the looper
        // then lets posted work settle.
        activity.getSupportFragmentManager().executePendingTransactions();
        ShadowLooper.idleMainLooper();
    }

    /** The page at the pager's current item. */
    private View currentPage() {
        ViewPager pager = (ViewPager) home.getView().findViewById(R.id.vp_pager);
        // Asks the fragment's own pagerAdapter for the item at the current position and returns
        // that fragment's view.
        return ((Fragment) home.pagerAdapter.instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    private String shownDate() {
        return ((TextView) currentPage().findViewById(R.id.tv_date)).getText().toString();
    }

    @Test
    public void showsTheLastNightAndItsNeighbourAndOpensItsAnalysis() {
        // The date id packs year, month and day as yyyyMMdd; the newest saved night is the one
        // shown first.
        assertEquals(20240302, home.getCurrentDateId());
        assertEquals(nights.loadSummary(20240302).dateStr, shownDate());

        // The previous-date arrow lives on the page itself; idling lets the pager's switch finish
        // before the date is read.
        currentPage().findViewById(R.id.iv_pre_date).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(20240301, home.getCurrentDateId());
        assertEquals(nights.loadSummary(20240301).dateStr, shownDate());

        home.getView().findViewById(R.id.iv_left).performClick();
        // The extra is read with a default of -1, so a missing currentDateId cannot pass as the
        // earlier night.
        Intent analysis = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(SleepAnalysisActivity.class.getName(), analysis.getComponent().getClassName());
        assertEquals(20240301, analysis.getIntExtra("currentDateId", -1));
    }

    @Test
    public void sharesTheNightToWeibo() {
        final List<String> results = new ArrayList<String>();
        // Each callback appends to results; a failure is recorded with its result code.
        OnShareCallbackAck listener = new OnShareCallbackAck() {
            @Override
            public void onShareSuc() {
                results.add("ok");
            }

            @Override
            public void onShareFail(int resultCode, String errMsg) {
                results.add("fail " + resultCode);
            }
        };
        EventBus.INSTANCE.register(listener);

        home.getView().findViewById(R.id.iv_right).performClick();
        // The popup opened by tapping iv_right, found through the application's shadow.
        PopupWindow share = Shadows.shadowOf(app).getLatestPopupWindow();
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.share_sina).performClick();
        ShadowLooper.idleMainLooper();

        // Exactly one success and no failure must have arrived once the main looper drains.
        assertEquals("[ok]", results.toString());
    }
}
