/*
 * Checks the service that watches which app is in front. A fake running task puts a chosen package
 * on top, and each start of the service must show a foreground notification. The overlay shows
 * unless that package is ticked on the white list or is this app itself. Destroying the service
 * takes the overlay off the window manager. The white list is ticked through its own screen first,
 * so that state carries into the service checks that follow.
 */
package com.yy.android.sleep.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.yy.android.sleep.R;
import com.yy.android.sleep.entity.PackageInfoExt;
import com.yy.android.sleep.ui.whitelist.WhiteListingActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class AppRunCheckServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private AppRunCheckService checkWithInFront(String packageName) {
        // The task's topActivity package is what the service looks at; setTasks replaces the list,
        // so each call sees only this task.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(packageName, packageName + ".Main");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        // Builds, creates and starts a new service each time; idling the main looper lets queued
        // work run before overlayView is read.
        AppRunCheckService service = Robolectric.buildService(AppRunCheckService.class).create()
                .startCommand(0, 1).get();
        ShadowLooper.idleMainLooper();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        return service;
    }

    @Test
    public void appTickedOnTheWhiteListRunsWithoutTheOverlay() {
        // Both packages are installed so the white-list screen lists them.
        shadowOf(app.getPackageManager()).addPackage("com.tencent.mm");
        shadowOf(app.getPackageManager()).addPackage("com.android.chrome");
        ListView list = (ListView) Robolectric.buildActivity(WhiteListingActivity.class).setup().get()
                .findViewById(R.id.lv_white_list);
        ListAdapter adapter = list.getAdapter();
        // Ticks only the matching package's checkbox, through the row view the adapter itself
        // builds.
        for (int i = 0; i < adapter.getCount(); i++) {
            if ("com.tencent.mm".equals(((PackageInfoExt) adapter.getItem(i)).getPackageInfo().packageName)) {
                ((CheckBox) adapter.getView(i, null, list).findViewById(R.id.cb_is_white)).performClick();
            }
        }

        assertNull(checkWithInFront("com.tencent.mm").overlayView);
        assertNotNull(checkWithInFront("com.android.chrome").overlayView);
        // The app's own package never gets the overlay, even though it is not ticked.
        assertNull(checkWithInFront(app.getPackageName()).overlayView);
    }

    @Test
    public void stoppingTheServiceTakesItsOverlayOffTheScreen() {
        AppRunCheckService service = checkWithInFront("com.android.chrome");
        // The shadow window manager keeps the views added through it, so its list shows whether
        // the overlay is up.
        ShadowWindowManagerImpl windows = Shadow.extract(service.windowManager);
        assertEquals(1, windows.getViews().size());
        service.onDestroy();
        assertTrue(windows.getViews().isEmpty());
    }
}
