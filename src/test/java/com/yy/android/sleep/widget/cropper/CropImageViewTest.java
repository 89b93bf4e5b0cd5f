/*
 * Checks the size of the bitmap CropImageView cuts from a 300 by 200 image under a fixed aspect
 * ratio, and that turning the fixed ratio off crops the whole image.
 */
package com.yy.android.sleep.widget.cropper;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CropImageViewTest {

    @Test
    public void croppedImageHasTheFixedRatioItWasGiven() {
        CropImageView view = new CropImageView(RuntimeEnvironment.getApplication(), null);
        view.setImageBitmap(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));

        view.setAspectRatio(1, 1);
        view.setFixedAspectRatio(true);
        // A 1:1 window can be no taller than the image, so the crop is 200 by 200.
        Bitmap square = view.getCroppedImage();
        assertEquals(200, square.getWidth());
        assertEquals(200, square.getHeight());

        view.setAspectRatio(4, 3);
        // The fixed flag set earlier still applies after the ratio changes; 264 by 198 reduces to
        // exactly 4:3.
        Bitmap wide = view.getCroppedImage();
        assertEquals(264, wide.getWidth());
        assertEquals(198, wide.getHeight());

        // Without a fixed ratio the window is the whole bitmap.
        view.setFixedAspectRatio(false);
        assertEquals(300, view.getCroppedImage().getWidth());
    }
}
