/*
 * Full-screen view drawn in two layers: an optional background stretched over the whole canvas,
 * then an optional foreground bitmap at the public coordinates x and y, with a gray label centered
 * beneath it. The owner sets content through setContent, moves the icon by writing x and y, and
 * clears both bitmaps before recycling them.
 */
package com.yy.android.sleep.ui.sleep;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class SlideView extends View{
	public String label; 
	public float x = 0.0F;
	public float y = 0.0F;
	public Bitmap foregroundBitmap = null;
	public Bitmap backgroundBitmap = null;
	Paint paint = null;

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sums the rounded-up width of each character, so the result can be a few pixels wider than
	 * the raw widths; null or empty text gives 0.
	 */
	private static int measureTextWidth(Paint paint, String text){
		if ((text == null) || (text.length() <= 0))
			return 0;
		int len = text.length();
		float[] width = new float[len];
		paint.getTextWidths(text, width);
		int textWidth = 0;
		int i = 0;
		while (i < len) {
			textWidth += (int) Math.ceil(width[i]);
			i += 1;
		}
		return textWidth;
	}

	public final void clearBackground()
	{
		this.backgroundBitmap = null;
	}

	public final void setContent(Bitmap foregroundBitmap, Bitmap backgroundBitmap, String label) {
		this.foregroundBitmap = foregroundBitmap;
		// paint is created only here, and draw uses it whenever foregroundBitmap is set.
		this.paint = new Paint();
		this.backgroundBitmap = backgroundBitmap;
		this.label = label;
	}

	public final void clearForeground()
	{
		this.foregroundBitmap = null;
	}

	@Override
	public void draw(Canvas canvas)
	{
		if (this.backgroundBitmap != null)
		{
			Rect destRect = new Rect();
			destRect.left = 0;
			destRect.top = 0;
			destRect.right = canvas.getWidth();
			destRect.bottom = canvas.getHeight();
			canvas.drawBitmap(this.backgroundBitmap, null, destRect, null);
		}

		if (this.foregroundBitmap != null){
			paint.setColor(Color.BLUE);
			paint.setAntiAlias(true);
			canvas.drawBitmap(this.foregroundBitmap, this.x, this.y,this.paint);

			paint.setColor(Color.GRAY);
			// Text size is half the icon width, and the baseline sits 1.7 icon heights below the
			// icon's top, so a 200 px icon at y 1000 puts it at 1340.
			paint.setTextSize(this.foregroundBitmap.getWidth() /2);
			canvas.drawText(this.label, this.x  + this.foregroundBitmap.getWidth() /2 - measureTextWidth(this.paint, this.label) /2, this.y   + this.foregroundBitmap.getHeight() * 1.7F, this.paint);
		}
	}

	public SlideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
