/*
 * Span filter that applies emoticons to the editor's text at a scale chosen by size: 1.5 for
 * SMALL, 2 for BIG, and 1 when the size is null.
 */
package com.yy.android.sleep.widget.richtext;

import android.text.Spannable;

import com.yy.android.sleep.widget.emoticon.EmoticonManager;

public final class EmoticonScaleFilter extends BaseSpanFilter {

	private float scale = 1.0f;

	public EmoticonScaleFilter(EmoticonSize es) {
		if (EmoticonSize.SMALL.equals(es)) {
			scale = 1.5f;
		} else if (EmoticonSize.BIG.equals(es)) {
			scale = 2f;
		}
	}

	@Override
	public final void filter(RichTextEditor richTextEditor, Spannable spannable) {
		EmoticonManager.INSTANCE.applyEmoticons(richTextEditor.getEditText(), spannable, scale);
	}
}
