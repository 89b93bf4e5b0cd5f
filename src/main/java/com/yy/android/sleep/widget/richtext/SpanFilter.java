/*
 * Contract for a filter that processes an editor's spannable text.
 */
package com.yy.android.sleep.widget.richtext;

import android.text.Spannable;

public interface SpanFilter {

	void filter(RichTextEditor richTextEditor,Spannable spannable);	
	
	void disable();
	
	void setListener(FilterListener listener);
	
}
