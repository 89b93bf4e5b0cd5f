package com.yy.android.sleep.util;

import android.text.TextUtils;

/**
 * Lengths and counts here are in UTF-16 chars, not code points.
 */
public final class EmojiUtils {
	
	private static String emojiPattern = "[\\x00-\\x7f]";

    /**
     * Null and empty both give 0.
     */
    public static int getLength(final String str) {
        if (TextUtils.isEmpty(str))
            return 0;
        return str.length();
    }

    
    
    public static boolean hasEmoji(final  CharSequence text) {
    	return countEmoji(text) > 0;
    }
    
    /**
     * Only the first character, or first surrogate pair or keycap (a digit or # followed by
     * U+20E3 or U+FE0F), is examined, so the result is 0, 1 or 2 and later emoji are not counted.
     */
    public static int countEmoji(final CharSequence text) {
    	if (text == null)
    		return 0;
    	
    	int count = 0;
    	int len = text.length();
    	if (len > 0) {
    		char c1 = text.charAt(0);
    		if (0xD800 <= c1 && c1 <= 0xDBFF) {       
    			if (1 < len) {
    				char c2 = text.charAt(1);
    				// Combines a surrogate pair into a code point, e.g. 0xD83D,0xDE00 gives
    				// 0x1F600, which lies in range and counts as 2.
    				int uc = ((c1 - 0xD800) * 0x400) +
    						 (c2 - 0xDC00) +
    						 0x10000;
    				if (0x1D000 <= uc && uc <= 0x1F77F) count = 2;
    			} 
    		} else if (c1 == '#' || ('0' <= c1 && c1 <= '9')) {
    			if (1 < len) {
    				char c2 = text.charAt(1);
    				if (c2 == 0x20E3) count = 2;
    				if (c2 == 0xFE0F) count += 2;
    			} 
    		} else {
    			if ((0x1F100 <= c1 && c1 <= 0x1F699) || //new emoji
    					(0x2100 <= c1 && c1 <= 0x27FF) ||//1. Number Forms 2. Dingbats 3. Miscellaneous Symbols
    					(0x2B05 <= c1 && c1 <= 0x2B07) ||
    					(0x2934 <= c1 && c1 <= 0x2935) ||
    					(0x3297 <= c1 && c1 <= 0x3299) ||
    					(0xE001 <= c1 && c1 <= 0xE537) ||
    					c1 == 0xA9  ||//copyright
    					c1 == 0xAE  ||//registered
    					c1 == 0x303D||
    					c1 == 0x3030||
    					c1 == 0x2B55||
    					c1 == 0x2B1C||
    					c1 == 0x2B1B||
    					c1 == 0x2B50 ||
    					c1 == 0x231A ||
    					c1 == 0x2600) {
    				++count;
    			}
    		}
    	}
    	return count;
    }

}
