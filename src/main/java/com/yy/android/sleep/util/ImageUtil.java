/*
 * Thin helpers over BitmapUtils and Bitmap.compress, for loading a picture and keeping its JPEG
 * under a size limit.
 */
package com.yy.android.sleep.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class ImageUtil {

    /**
     * The picture at path, fitted in 800 x 800; null when it cannot be decoded.
     */
    public static Bitmap loadBitmap(String path) {
        return BitmapUtils.decodeScaled(path, 800);
    }

    /**
     * JPEG bytes of the bitmap, lowering the quality in steps of 10 until they fit in maxKB
     * kilobytes or the quality reaches 10.
     */
    public static byte[] compressToLimit(Bitmap bitmap, int maxKB) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Example: maxKB 100 allows 102400 bytes. At most ten encodes run, from quality 100 down
        // to 10, and the quality-10 bytes are returned even if they are still larger.
        while (out.size() > maxKB * 1024 && quality > 10) {
            quality -= 10;
            // reset drops the previous attempt's bytes and keeps the buffer.
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }
}
