/*
 * Result of padding spans during measurement. split tells whether a try succeeded, and the two
 * lists name the spans padded before and after. When split is false, both lists are null.
 */
package com.yy.android.sleep.widget.richtext;

import java.util.List;

final class SpanSplit {
	public final boolean split;
	public final List<Object> startSpans;
	public final List<Object> endSpans;

	private SpanSplit(boolean split, List<Object> startSpans, List<Object> endSpans) {
		this.split = split;
		this.startSpans = startSpans;
		this.endSpans = endSpans;
	}

	public static SpanSplit empty() {
		return new SpanSplit(false, null, null);
	}

	public static SpanSplit withSpans(List<Object> startSpans, List<Object> endSpans) {
		return new SpanSplit(true, startSpans, endSpans);
	}
}
