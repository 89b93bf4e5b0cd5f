/*
 * Opens MainActivity after FreshStart.reset and checks three things: the tab buttons against the
 * pager, the double-Back exit and the menu's single exit item. assertAppClosed is the common end
 * of both exits. The activity must be finishing and, after half a second of looper time, the
 * current process must be recorded as killed by Robolectric's ShadowProcess.
 */
package com.yy.android.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ListView;

import com.yy.android.sleep.ui.MainActivity;
import com.yy.android.sleep.widget.dialog.ContextMenuDialog;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Main's three tabs; Back twice within 2 s, or the menu's exit, closes the app. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;

    @Before
    public void openMain() throws Exception {
        FreshStart.reset();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private void assertAppClosed() {
        assertTrue(main.isFinishing());
        // The kill does not happen at once. 500 ms of looper time lets a delayed step run before
        // wasKilled is read.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void theTabsSwitchThePages() {
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Forum is clicked first so that every click moves the pager. Clicking sleep first could
        // leave the pager on 0 and prove nothing.
        main.findViewById(R.id.rb_forum).performClick();
        assertEquals(1, pager.getCurrentItem());
        main.findViewById(R.id.rb_profile).performClick();
        assertEquals(2, pager.getCurrentItem());
        main.findViewById(R.id.rb_sleep).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void backTwiceWithinTwoSecondsClosesTheApp() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first Back is consumed and only warns with a toast, and the activity keeps running.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(main.getString(R.string.press_again_to_exit_the_program), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second press comes at once, well inside the 2 s window.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertAppClosed();
    }

    @Test
    public void theMenusExitClosesTheApp() {
        main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        // Idling lets the dialog fragment's transaction commit, so the fragment shows up in
        // getFragments().
        ShadowLooper.idleMainLooper();
        ContextMenuDialog menu = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ContextMenuDialog) {
                menu = (ContextMenuDialog) fragment;
            }
        }
        ListView items = (ListView) menu.getDialog().findViewById(R.id.lv_menus);
        assertEquals(1, items.getCount());
        // Item 0 is the only entry, and clicking it exits the app.
        items.performItemClick(null, 0, 0);
        assertAppClosed();
    }
}
