package com.yy.android.sleep.widget.richtext;

/**
 * What a SpanFilter reports to; no filter reports anything yet.
 */
public interface FilterListener {
}
