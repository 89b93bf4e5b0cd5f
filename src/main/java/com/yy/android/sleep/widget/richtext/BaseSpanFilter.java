/*
 * Base span filter that stores the listener for subclasses and makes disable do nothing.
 */
package com.yy.android.sleep.widget.richtext;

public abstract class BaseSpanFilter implements SpanFilter {
	protected FilterListener listener;
	
	@Override
	public void setListener(FilterListener listener) {
		this.listener = listener;
	}

	@Override
	public void disable() {
	}

}
