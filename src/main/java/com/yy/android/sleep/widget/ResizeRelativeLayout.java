/*
 * A RelativeLayout that reports each size change, with new and old width and height, to one
 * optional ResizeListener after the superclass has handled it. With no listener it behaves like a
 * plain RelativeLayout. Calling the setter again replaces the earlier listener.
 */
package com.yy.android.sleep.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ResizeRelativeLayout extends RelativeLayout {
	private ResizeListener listener;

	public ResizeRelativeLayout(Context context) {
		super(context);
	}

	public ResizeRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResizeRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener != null) {
			listener.OnResizeRelative(w, h, oldw, oldh);
		}
	}
	
	public void setOnResizeRelativeListener(ResizeListener l) {
		listener = l;
	}
}
