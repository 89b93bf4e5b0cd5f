/*
 * Loads a drawable resource into an ImageView through ImageDisplayHelper and waits for the
 * placeholder to give way to the decoded bitmap at its own size.
 */
package com.yy.android.sleep.util;

import static com.yy.android.sleep.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.yy.android.sleep.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageDisplayHelperTest {

    @Test
    public void loadedPictureReplacesThePlaceholder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ImageDisplayHelper.init(context);
        ImageView view = new ImageView(context);
        // back_black is 48 x 48; the loading placeholder is 96 x 96.
        ImageDisplayHelper.loadImage(view, "drawable://" + R.drawable.back_black);
        // Kept by reference so the wait ends on the first drawable swap; the 48-pixel size then
        // tells the loaded bitmap from the 96-pixel placeholder.
        Drawable loading = view.getDrawable();
        await(() -> view.getDrawable() != loading);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertTrue(view.getDrawable() != loading);
        assertEquals(48, shown.getWidth());
        assertEquals(48, shown.getHeight());
    }
}
