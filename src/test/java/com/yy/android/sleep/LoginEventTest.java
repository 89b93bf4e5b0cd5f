/*
 * Cuts the network, opens LoginActivity and calls the data manager's login twice, once with the
 * screen resumed and once with it paused. Toasts are counted to tell whether the failure reached
 * the screen. The toast's own layout holds its text in tv_toast, which is compared with the
 * login_fail string.
 */
package com.yy.android.sleep;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.yy.android.sleep.context.AppContext;
import com.yy.android.sleep.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * A login result LoginManager fires reaches the screen listening for it
 * through the EventBus, while that screen is resumed. Without a network the SDK answers at once.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginEventTest {

    @Test
    public void theResumedLoginScreenGetsTheResultAndAPausedOneDoesNot() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(network).setActiveNetworkInfo(null);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        // Counted from here so that any toast shown while the screen was set up is not mistaken
        // for the login result.
        int toasts = ShadowToast.shownToastCount();

        AppContext.INSTANCE.getDataManager().login("13800000000", "secret1");
        // The result is delivered through the main looper, so the looper is idled before the
        // toasts are counted.
        ShadowLooper.idleMainLooper();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        TextView text = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
        assertEquals(login.get().getString(R.string.login_fail), text.getText().toString());

        login.pause();
        AppContext.INSTANCE.getDataManager().login("13800000000", "secret1");
        ShadowLooper.idleMainLooper();
        // Still only one more than at the start: the paused screen got no result and showed no new
        // toast.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }
}
