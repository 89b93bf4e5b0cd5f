/*
 * Every decode first reads only the header through getBitmapBounds and picks a power-of-two sample
 * size from it. It then decodes, and fit scales down only if the result is still too large.
 * decodeScaled, decodeScaledPortrait and copyImage all go through decode, while resizeBitmap
 * applies fit to a bitmap already in memory.
 */
package com.yy.android.sleep.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Decoding, scaling and copying of image files. Copies and resized bitmaps fit in 800 x 800.
 */
public final class BitmapUtils {

    private static final int MAX_SIDE = 800;

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * The image's size from its header, or an empty Rect when the file is no image.
     */
    public static Rect getBitmapBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // BitmapFactory reports -1 for width and height when it cannot read the file, so clamping
        // to 0 gives an empty Rect.
        return new Rect(0, 0, Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    public static boolean isImageFile(String path) {
        return !getBitmapBounds(path).isEmpty();
    }

    /**
     * Fits the image in a maxSize x maxSize square.
     */
    public static Bitmap decodeScaled(String path, int maxSize) {
        return decode(path, maxSize, maxSize);
    }

    /**
     * Bounds only the width, so a tall image keeps its height in proportion.
     */
    public static Bitmap decodeScaledPortrait(String path, int maxWidth) {
        // Integer.MAX_VALUE as the height bound makes the height ratio so large that only the
        // width ratio counts.
        return decode(path, maxWidth, Integer.MAX_VALUE);
    }

    /**
     * Samples the file down by powers of two, then scales it to fit maxWidth x maxHeight. Null when
     * the file cannot be decoded.
     */
    private static Bitmap decode(String path, int maxWidth, int maxHeight) {
        Rect bounds = getBitmapBounds(path);
        if (bounds.isEmpty()) {
            return null;
        }
        float ratio = Math.min((float) maxWidth / bounds.width(), (float) maxHeight / bounds.height());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size while the next halving still leaves at least the target width.
        // Example: 3200 x 2400 into 800 x 800 gives a ratio of 0.25 and a target of 800. The
        // widths 1600 and 800 pass and 400 does not, so the sample size is 4. An image already
        // small enough keeps 1.
        while (bounds.width() / (options.inSampleSize * 2) >= bounds.width() * ratio) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap == null ? null : fit(bitmap, maxWidth, maxHeight);
    }

    private static Bitmap fit(Bitmap bitmap, int maxWidth, int maxHeight) {
        // Example: 1000 x 500 into 800 x 800 gives a ratio of min(0.8, 1.6) = 0.8 and an 800 x 400
        // result. Math.max keeps each side at least 1 pixel.
        float ratio = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (ratio >= 1) {
            return bitmap;
        }
        return scale(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)));
    }

    public static Bitmap resizeBitmap(Bitmap bitmap) {
        return fit(bitmap, MAX_SIDE, MAX_SIDE);
    }

    /**
     * Writes src as a JPEG of at most 800 x 800 to dst, transformed by matrix when one is given.
     */
    public static boolean copyImage(String src, String dst, Matrix matrix) {
        Bitmap bitmap = decode(src, MAX_SIDE, MAX_SIDE);
        if (bitmap == null) {
            return false;
        }
        if (matrix != null) {
            // The transform runs after the 800 x 800 fit, on the already reduced bitmap.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(dst);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    // Errors on close are ignored; the result of compress is what gets returned.
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
