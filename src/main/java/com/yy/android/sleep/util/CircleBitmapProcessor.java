/*
 * Crops each bitmap to the largest centred square and redraws it through a clamped BitmapShader as
 * an anti-aliased rounded rectangle whose corner radius is radiusRatio times the side, returning a
 * new ARGB_8888 bitmap and recycling the source.
 */
package com.yy.android.sleep.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.nostra13.universalimageloader.core.process.BitmapProcessor;

public final class CircleBitmapProcessor implements BitmapProcessor {
    private float radiusRatio = 0.07f;
    private int borderWidth = 0;
    private Context context;

    public CircleBitmapProcessor() {
    }

    public CircleBitmapProcessor(final Context context) {
        this.context = context;
        radiusRatio = 0.07f;
    }

    @Override
    public Bitmap process(final Bitmap src) {
        final Paint maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        // For a 200x100 source, size is 100, widthOffset 50, heightOffset 0 and radius 7.
        final int size = Math.min(src.getWidth(), src.getHeight());
        final int widthOffset = (src.getWidth() - size) / 2;
        final int heightOffset = (src.getHeight() - size) / 2;
        final float radius = size * radiusRatio;

        final Bitmap target = Bitmap.createBitmap(size, size,
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(target);

        // Shifting the canvas back by the offsets moves the rect, which starts at the offsets, to
        // the origin, so the centre of the source fills the target.
        canvas.translate(-widthOffset, -heightOffset);
        final RectF rect = new RectF(borderWidth + widthOffset, borderWidth + heightOffset, size
                + widthOffset - (borderWidth * 2), size + heightOffset - (borderWidth * 2));
        canvas.drawRoundRect(rect, radius, radius, maskPaint);

        // target is always a freshly created bitmap, so the source handed in is recycled and must
        // not be drawn afterwards.
        if (src != target && !src.isRecycled()) {
            src.recycle();
        }
        return target;
    }
}
