/*
 * Paints a circle, filled by a BitmapShader of the source, into a new square ARGB_8888 bitmap
 * whose side is the shorter side of the source.
 */
package com.yy.android.sleep.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * Cuts the centred square of the bitmap into a circle, for round portraits. The input is recycled.
 */
public final class RoundedBitmapProcessor implements BitmapProcessor {

    @Override
    public Bitmap process(Bitmap src) {
        int size = Math.min(src.getWidth(), src.getHeight());
        Bitmap target = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The translation moves both the circle and the shader, so the source's centre lands in
        // the target's centre. Example: 200 x 100 gives size 100 and a shift of -50, 0. The circle
        // at (100, 50) with radius 50 is then drawn at (50, 50).
        canvas.translate(-(src.getWidth() - size) / 2f, -(src.getHeight() - size) / 2f);
        canvas.drawCircle(src.getWidth() / 2f, src.getHeight() / 2f, size / 2f, paint);
        // Recycled only after drawing, because the shader reads the source while the circle is
        // drawn.
        if (!src.isRecycled()) {
            src.recycle();
        }
        return target;
    }
}
