/*
 * The two sizes that EmoticonScaleFilter maps to emoticon scales.
 */
package com.yy.android.sleep.widget.richtext;

public enum EmoticonSize {
	SMALL,
	BIG
}
