/*
 * Starts the manifest's launcher activity in Robolectric with native graphics and follows each
 * started intent to the next screen. Every screen is drawn into a 480x800 bitmap and written as a
 * numbered PNG. open() builds an activity from an intent's component, idles the main looper, then
 * measures, lays out and draws the decor view. start() chains open() through the first screen's
 * delay and, when it reaches the guide, jumps to the guide's last page and taps it. The shown
 * counter numbers the files in the order the screens appear.
 */
package com.yy.android.sleep;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.yy.android.sleep.ui.GuideActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README: mvn test -Dtest=AppStart): with the stand-in servers running and the
 * setting pointing at them (StandInServers, the test run's listener), Robolectric
 * starts SleepApp and the manifest's launcher activity, follows the app to the first screen a
 * user sees and saves a PNG of each screen under target/start/. A first run shows the splash,
 * then the guide; its last page leads to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private int shown;

    /** The page of the guide's pager that answers a tap (its last page). */
    static View tappablePage(ViewPager pager) {
        // Only pages the pager has already created are its children, so the last page must be made
        // current before this can find it. Returns null when no child has a click listener.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).hasOnClickListeners()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) throws Exception {
        Activity screen = Robolectric.buildActivity(
                (Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        ShadowLooper.idleMainLooper();
        View root = screen.getWindow().getDecorView();
        // The decor view has no size of its own here. Exact 480x800 specs and a matching layout
        // give draw() the same bounds as the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // ++shown numbers the files from 1, so a GuideActivity opened second becomes
        // 2-GuideActivity.png. The relative path is resolved against the working directory.
        File png = new File("target/start", ++shown + "-" + screen.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("shown: " + png);
        return screen;
    }

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // One second of looper time lets the first screen's delayed start run, so the next intent
        // is there to read.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        screen = open(Shadows.shadowOf(screen).getNextStartedActivity());
        if (screen instanceof GuideActivity) {
            ViewPager pager = (ViewPager) screen.findViewById(R.id.view_pager);
            // Index 3 is the last of the guide's pages. false skips the scroll animation, and the
            // idle below lets the pager create that page.
            pager.setCurrentItem(3, false);
            ShadowLooper.idleMainLooper();
            tappablePage(pager).performClick();
            open(Shadows.shadowOf(screen).getNextStartedActivity());
        }
    }
}
