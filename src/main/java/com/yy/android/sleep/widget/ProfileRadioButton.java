/*
 * Radio button that draws a message badge bitmap over its normal look whenever setUnreadCount was
 * given a positive count. Zero or a negative count shows no badge.
 */
package com.yy.android.sleep.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.yy.android.sleep.R;

public class ProfileRadioButton extends RadioButton {
	private Paint badgePaint;
	private int unreadCount;
	
	public ProfileRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ProfileRadioButton(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		badgePaint = new Paint();
		badgePaint.setColor(Color.WHITE);
	}

	public final void setUnreadCount(int count){
		this.unreadCount = count;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (unreadCount > 0) {
			final int w = getWidth(), h = getHeight();
			// The badge's top-left corner is at 54% of the width and 5% of the height, e.g. (108,
			// 5) on a 200×100 button.
			double widthX = w * 0.54,heightY= h * 0.05;
			// The bitmap is decoded on every draw and recycled right after, so no bitmap is kept
			// between frames.
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.message_notify);
			canvas.drawBitmap(bitmap, (int)widthX, (int)heightY, badgePaint);
			bitmap.recycle();
		}
	}
}
