package com.yy.android.sleep;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Service;

import com.yy.android.sleep.service.AppRunCheckService;
import com.yy.android.sleep.ui.MusicTestActivity;
import com.yy.android.sleep.ui.PushTest;
import com.yy.android.sleep.ui.whitelist.WhiteListingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The other-version screens and the check service stay in the build and open. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    private static void opens(Class<? extends Activity> screen, int viewId) {
        assertNotNull(screen.getName(), Robolectric.buildActivity(screen).setup().get().findViewById(viewId));
    }

    @Test
    public void eachOpens() {
        opens(MusicTestActivity.class, R.id.btn_index);
        opens(PushTest.class, R.id.btn_sdk);
        opens(WhiteListingActivity.class, R.id.lv_white_list);
        Service service = Robolectric.buildService(AppRunCheckService.class).create().startCommand(0, 1).get();
        assertNotNull(Shadows.shadowOf(service).getLastForegroundNotification());
    }
}
