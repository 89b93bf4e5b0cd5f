package com.yy.android.sleep.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.yy.android.sleep.R;

public final class BitmapScaler implements com.nostra13.universalimageloader.core.process.BitmapProcessor {
	private Context context;
	
	public BitmapScaler(Context context){
		this.context = context;
	}

	@Override
	public final Bitmap process(Bitmap bitmap) {
		// Limits are a third of the screen width and multiples of the message row height.
		int bitmapMaxWidth = ScreenUtils.getScreenWidth(context) / 3;
		int bitmapRowHeight = context.getResources().getDimensionPixelOffset(
				R.dimen.message_bitmap_row_height);
		int bmWidth = bitmap.getWidth(), bmHeight = bitmap.getHeight();
		Bitmap rt = null;
		// Images under half the max width and two rows high are doubled, e.g. 100x80 becomes
		// 200x160.
		if (bmWidth < bitmapMaxWidth / 2
				&& bmHeight < bitmapRowHeight * 2) {
			// scale up
			int upScaleWidth = bmWidth * 2;
			int upScaleHeight = bmHeight * 2;
			rt = BitmapUtils.scale(bitmap, upScaleWidth, upScaleHeight);
		} else if (bmWidth > bitmapMaxWidth
				|| bmHeight > bitmapRowHeight * 4) {
			// scale down, if the width is greater than the max width or height
			// is greater than 4 row-height.
			int scaledWidth = bitmapMaxWidth;
			// Oversized images get the max width and four row heights as target size.
			int scaledHeight = bitmapRowHeight * 4;
			rt = BitmapUtils.scale(bitmap, scaledWidth, scaledHeight);
		} else {
			// returns the bitmap itself.
			rt = bitmap;
		}
		// if the bitmap is scaled, the original one is recycled.
		if (rt != bitmap) {
			if(!bitmap.isRecycled()){
				bitmap.recycle();
			}
		}
		return rt;
	}

}
