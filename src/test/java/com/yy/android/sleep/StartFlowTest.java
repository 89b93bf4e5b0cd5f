/*
 * Follows SplashActivity to GuideActivity and on to MainActivity, resetting process state with
 * FreshStart before each test and between simulated starts. splashOpens() is the shared step: it
 * builds the splash, checks that it waits, runs its 1 s delay, then takes the started intent and
 * ends the splash's lifecycle. The show_guide_1 default preference decides whether a later start
 * goes to the guide or straight to main.
 */
package com.yy.android.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;

import com.yy.android.sleep.ui.GuideActivity;
import com.yy.android.sleep.ui.MainActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Splash opens Guide after its delay, the guide's last page opens Main. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Before
    public void newProcess() throws Exception {
        FreshStart.reset();
    }

    /** Starts the splash, waits its delay and returns the screen it opened (the splash is gone). */
    static Intent splashOpens() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Nothing may be started at setup, because the next screen only follows the delay.
        assertNull(Shadows.shadowOf(splash.get()).peekNextStartedActivity());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(splash.get().isFinishing());
        Intent next = Shadows.shadowOf(splash.get()).getNextStartedActivity();
        // Pausing, stopping and destroying the splash ends its lifecycle before the next screen is
        // built.
        splash.pause().stop().destroy();
        return next;
    }

    @Test
    public void firstStartShowsTheGuideThenMainAndTheNextStartGoesStraightToMain() throws Exception {
        Intent guideIntent = splashOpens();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

        ActivityController<GuideActivity> guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup();
        ViewPager pager = (ViewPager) guide.get().findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3, false);
        ShadowLooper.idleMainLooper();
        AppStart.tappablePage(pager).performClick();

        // The default of true stands for an absent flag, so false shows that the guide wrote the
        // flag that skips it on later starts.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(guide.get()).getBoolean("show_guide_1", true));
        assertTrue(guide.get().isFinishing());
        Intent main = Shadows.shadowOf(guide.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        guide.pause().stop().destroy();

        // A new process with the flag kept, so the splash now opens Main.
        FreshStart.reset();
        assertEquals(MainActivity.class.getName(), splashOpens().getComponent().getClassName());
    }

    @Test
    public void aLaterStartInTheSameProcessOpensTheNextScreenAtOnce() {
        splashOpens();
        // There is no reset since splashOpens, so the process still counts as started. Only create
        // is run, and the new splash finishes at once. It opens the guide because show_guide_1 was
        // never written in this test.
        Activity again = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertTrue(again.isFinishing());
        assertEquals(GuideActivity.class.getName(),
                Shadows.shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
