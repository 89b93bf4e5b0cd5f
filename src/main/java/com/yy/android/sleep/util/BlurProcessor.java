/*
 * Loses detail by shrinking and then enlarging with filtering. Example: 100 x 50 goes to 12 x 6
 * and back, and Math.max keeps sides under 8 pixels at 1.
 */
package com.yy.android.sleep.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * Blurs by shrinking the bitmap to an eighth and filtering it back to full size.
 */
public final class BlurProcessor implements BitmapProcessor {

    @Override
    public Bitmap process(Bitmap src) {
        Bitmap small = Bitmap.createScaledBitmap(src, Math.max(1, src.getWidth() / 8),
                Math.max(1, src.getHeight() / 8), true);
        Bitmap blurred = Bitmap.createScaledBitmap(small, src.getWidth(), src.getHeight(), true);
        // Only the intermediate bitmap is recycled; the caller's source is left as it is.
        small.recycle();
        return blurred;
    }
}
