/*
 * Feeds every touch to a ScaleGestureDetector. Each pinch step multiplies the stored zoom and
 * applies it with setScaleX and setScaleY. Those scale about the view's pivot, which is the centre
 * by default.
 */
package com.yy.android.sleep.ui.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that a pinch zooms between 1x and 4x about its centre.
 */
public class ZoomImageView extends ImageView {

    private final ScaleGestureDetector scaleDetector;
    private float scale = 1f;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The product is clamped to the range 1 to 4. At 3.5, a step factor of 1.2 gives
                // 4.2, which becomes 4. At 1, a factor of 0.8 gives 0.8, which becomes 1.
                scale = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first, so it tracks both fingers throughout the
        // gesture.
        scaleDetector.onTouchEvent(event);
        // A pinch is no tap.
        return scaleDetector.isInProgress() || super.onTouchEvent(event);
    }
}
