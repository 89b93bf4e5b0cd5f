/*
 * Keeps the crop window in bitmap pixels and moves it into screen space only through the
 * ImageView's image matrix. setImageBitmap and the two ratio setters rebuild the window through
 * resetCropRect. A drag converts finger travel into bitmap pixels, clamps it so the window stays
 * inside the bitmap, and moves the window without resizing it. onDraw maps the bitmap and the
 * window through the same matrix, shades what lies outside the window and outlines it, and
 * getCroppedImage copies the pixels under the window.
 */
package com.yy.android.sleep.widget.cropper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.yy.android.sleep.R;

/**
 * Shows a bitmap with a crop window over it that a drag moves. With a fixed aspect ratio the window
 * is the largest of that ratio that fits, centred; otherwise it is the whole bitmap.
 * getCroppedImage returns the bitmap's part under the window.
 */
public class CropImageView extends ImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    /**
     * In bitmap pixels.
     */
    private final Rect cropRect = new Rect();
    /**
     * Kept so the window, the clamps and the crop all work in this bitmap's pixels; it changes
     * only through setImageBitmap.
     */
    private Bitmap bitmap;
    private int aspectRatioX;
    private int aspectRatioY;
    private boolean fixAspectRatio;
    /**
     * Finger anchor in view coordinates, set on ACTION_DOWN and advanced by each applied drag
     * step.
     */
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FIT_CENTER scales both axes by the same factor, which is why the drag code reads only
        // the x scale of the image matrix.
        setScaleType(ScaleType.FIT_CENTER);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(0xFFFFFFFF);
        shadePaint.setColor(0x99000000);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CropImageView);
        fixAspectRatio = a.getBoolean(R.styleable.CropImageView_fixAspectRatio, false);
        aspectRatioX = a.getInteger(R.styleable.CropImageView_aspectRatioX, 1);
        aspectRatioY = a.getInteger(R.styleable.CropImageView_aspectRatioY, 1);
        // The ratio defaults to 1:1 and is not fixed unless the layout sets it; a resource image
        // goes through setImageBitmap, so the bitmap and the crop window are set along with the
        // drawable.
        int imageResource = a.getResourceId(R.styleable.CropImageView_imageResource, 0);
        a.recycle();
        if (imageResource != 0) {
            setImageBitmap(BitmapFactory.decodeResource(getResources(), imageResource));
        }
    }

    /**
     * Both values must be positive when the ratio is fixed, since resetCropRect divides by them;
     * the window is rebuilt even when the ratio is not fixed.
     */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        resetCropRect();
    }

    public void setFixedAspectRatio(boolean fixAspectRatio) {
        this.fixAspectRatio = fixAspectRatio;
        resetCropRect();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        bitmap = bm;
        resetCropRect();
    }

    private void resetCropRect() {
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (fixAspectRatio) {
            // Largest whole multiple of the ratio that fits: a 1000x600 bitmap at 4:3 gives unit
            // min(250, 200) = 200, a window of 800x600, left (1000 - 800) / 2 = 100 and top 0. A
            // bitmap smaller than the ratio, such as 3x3 at 4:3, gives unit 0 and an empty window.
            int unit = Math.min(width / aspectRatioX, height / aspectRatioY);
            width = unit * aspectRatioX;
            height = unit * aspectRatioY;
        }
        int left = (bitmap.getWidth() - width) / 2;
        int top = (bitmap.getHeight() - height) / 2;
        cropRect.set(left, top, left + width, top + height);
        invalidate();
    }

    public Bitmap getCroppedImage() {
        // An empty window, as from a unit of 0, yields null instead of a bitmap.
        if (bitmap == null || cropRect.isEmpty()) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves touches to the parent until a bitmap is set.
        if (bitmap == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float[] values = new float[9];
            getImageMatrix().getValues(values);
            // Screen pixels per bitmap pixel; a value that is not positive falls back to 1 so the
            // divisions below stay defined.
            float scale = values[Matrix.MSCALE_X] > 0 ? values[Matrix.MSCALE_X] : 1f;
            int dx = Math.round((event.getX() - lastX) / scale);
            int dy = Math.round((event.getY() - lastY) / scale);
            // Keeps the window inside the bitmap: with left 100, right 900 and a bitmap width of
            // 1000, dx is held between -100 and 100. At scale 0.5, a 30-pixel finger move asks for
            // 60 bitmap pixels and is cut to 100 at most.
            dx = Math.max(-cropRect.left, Math.min(bitmap.getWidth() - cropRect.right, dx));
            dy = Math.max(-cropRect.top, Math.min(bitmap.getHeight() - cropRect.bottom, dy));
            cropRect.offset(dx, dy);
            // Only the distance used moves the anchor, so slow drags add up.
            lastX += dx * scale;
            lastY += dy * scale;
            invalidate();
        } else if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Returning true below for ACTION_DOWN is what lets the rest of the gesture's moves
            // arrive.
            lastX = event.getX();
            lastY = event.getY();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        // Both rectangles go from bitmap pixels into the view through the matrix the ImageView
        // draws with.
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF window = new RectF(cropRect);
        getImageMatrix().mapRect(image);
        getImageMatrix().mapRect(window);
        canvas.save();
        // The image matrix is relative to the padded content area, so the shading is shifted by
        // the padding to line up with the picture.
        canvas.translate(getPaddingLeft(), getPaddingTop());
        // The top and bottom strips span the full width, while the side strips cover only the
        // window's height, so no area is shaded twice.
        canvas.drawRect(image.left, image.top, image.right, window.top, shadePaint);
        canvas.drawRect(image.left, window.bottom, image.right, image.bottom, shadePaint);
        canvas.drawRect(image.left, window.top, window.left, window.bottom, shadePaint);
        canvas.drawRect(window.right, window.top, image.right, window.bottom, shadePaint);
        canvas.drawRect(window, borderPaint);
        canvas.restore();
    }
}
