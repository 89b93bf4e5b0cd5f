/*
 * Builds MusicTestActivity and PushTest through their full setup and checks that each has a known
 * view, btn_index and btn_sdk. opens() puts the class name in the assertion message, so a failure
 * names the screen that did not open.
 */
package com.yy.android.sleep;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.yy.android.sleep.ui.MusicTestActivity;
import com.yy.android.sleep.ui.PushTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The other-version test screens stay in the build and open (AppRunCheckServiceTest opens the
 * white list and the check service).
 */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    private static void opens(Class<? extends Activity> screen, int viewId) {
        assertNotNull(screen.getName(), Robolectric.buildActivity(screen).setup().get().findViewById(viewId));
    }

    @Test
    public void eachOpens() {
        opens(MusicTestActivity.class, R.id.btn_index);
        opens(PushTest.class, R.id.btn_sdk);
    }
}
