/*
 * An EditText whose measured width never exceeds the display width, and which retries when
 * measuring throws. After a failure on spanned text, splitSpans pads a space before and after each
 * span where none already exists, one span at a time, re-setting and re-measuring after each,
 * until a measure succeeds. applySpanFixes then removes those pads one at a time. When no padding
 * helps, the text is set again as a plain string.
 */
package com.yy.android.sleep.widget.richtext;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class CustomEditTextView extends EditText {
	public CustomEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int displayWidth;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			Point size = new Point();
			display.getSize(size);
			displayWidth = size.x;
		} else {
			displayWidth = display.getWidth();
		}
		// Read once at construction, so a later rotation does not change the limit.
		maxWidth = displayWidth;
	}

	/**
	 * Works on the copy ssb. Span positions are read after each insert, because inserts shift what
	 * follows, and earlier pads stay in place while later spans are tried. Only
	 * IndexOutOfBoundsException counts as a failed try; any other exception escapes onMeasure.
	 */
	private SpanSplit splitSpans(SpannableStringBuilder ssb, int widthMeasureSpec, int heightMeasureSpec) {
		Object[] spans = ssb.getSpans(0, ssb.length(), Object.class);
		List<Object> startSpans = new ArrayList<Object>(spans.length);
		List<Object> endSpans = new ArrayList<Object>(spans.length);
		for (Object span : spans) {
			int start = ssb.getSpanStart(span);
			if (isNotSpaceAt(ssb, start - 1)) {
				ssb.insert(start, " ");
				startSpans.add(span);
			}
			int end = ssb.getSpanEnd(span);
			if (isNotSpaceAt(ssb, end)) {
				ssb.insert(end, " ");
				endSpans.add(span);
			}
			try {
				setTextAndMeasure(ssb, widthMeasureSpec, heightMeasureSpec);
				return SpanSplit.withSpans(startSpans, endSpans);
			} catch (IndexOutOfBoundsException e) {
				// still failing, pad the next span as well
			}
		}
		return SpanSplit.empty();
	}

	private final int maxWidth;

	/**
	 * Example: a 1080-pixel display and a measured width of 1200 give 1080; the measured height is
	 * kept.
	 */
	private void measureClamped(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		if (width > maxWidth) {
			width = maxWidth;
		}
		setMeasuredDimension(width, getMeasuredHeight());
	}

	/**
	 * Removes trailing pads one at a time, putting each back if measuring fails without it.
	 * Leading pads are removed the same way, and the text is re-set if the last attempt failed.
	 */
	private void applySpanFixes(int widthMeasureSpec, int heightMeasureSpec, SpannableStringBuilder ssb,
			SpanSplit spanSplit) {

		for (Object endSpan : spanSplit.endSpans) {
			int end = ssb.getSpanEnd(endSpan);
			// end + 1 covers the pad that splitSpans inserted right after the span.
			ssb.delete(end, end + 1);
			try {
				setTextAndMeasure(ssb, widthMeasureSpec, heightMeasureSpec);
			} catch (IndexOutOfBoundsException e) {
				ssb.insert(end, " ");
			}
		}

		// If there are no leading pads, the loop is skipped and ssb is still set and measured once
		// below.
		boolean remeasure = true;
		for (Object startSpan : spanSplit.startSpans) {
			int start = ssb.getSpanStart(startSpan);
			ssb.delete(start - 1, start);
			try {
				setTextAndMeasure(ssb, widthMeasureSpec, heightMeasureSpec);
				remeasure = false;
			} catch (IndexOutOfBoundsException e) {
				ssb.insert(start - 1, " ");
				remeasure = true;
			}
		}
		if (remeasure) {
			setText(ssb);
			measureClamped(widthMeasureSpec, heightMeasureSpec);
		}
	}

	private void setTextAndMeasure(CharSequence text, int widthMeasureSpec, int heightMeasureSpec) {
		setText(text);
		measureClamped(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * True before the start and past the end, so a span at either end of the text gets a space
	 * there.
	 */
	private static boolean isNotSpaceAt(CharSequence cs, int where) {
		return where < 0 || cs.length() <= where || cs.charAt(where) != ' ';
	}

	/**
	 * toString drops every span, so this fallback shows the text without formatting.
	 */
	private void remeasureText(int widthMeasureSpec, int heightMeasureSpec) {
		setTextAndMeasure(getText().toString(), widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Any exception from the first measure starts recovery; the view ends up holding a copy of its
	 * text, not the original Editable.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try {
			measureClamped(widthMeasureSpec, heightMeasureSpec);
		} catch (Exception e) {
			Editable editable = getText();
			if (editable instanceof Spanned) {
				SpannableStringBuilder ssb = new SpannableStringBuilder(editable);
				SpanSplit spanSplit = splitSpans(ssb, widthMeasureSpec, heightMeasureSpec);
				if (spanSplit.split) {
					applySpanFixes(widthMeasureSpec, heightMeasureSpec, ssb, spanSplit);
				} else {
					remeasureText(widthMeasureSpec, heightMeasureSpec);
				}
			} else {
				remeasureText(widthMeasureSpec, heightMeasureSpec);
			}
		}
	}
}
