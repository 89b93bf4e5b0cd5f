/*
 * Adds nothing to InputFilter.LengthFilter: text beyond max chars is cut off.
 */
package com.yy.android.sleep.widget.input;

import android.text.InputFilter;

/**
 * Cuts input at max chars, counted as EmojiUtils.getLength counts them (UTF-16 chars).
 */
public final class LengthInputFilter extends InputFilter.LengthFilter {

    public LengthInputFilter(int max) {
        super(max);
    }
}
