/*
 * Pairs an emoticon's control text with the drawable resource shown for it.
 */
package com.yy.android.sleep.widget.emoticon;

public final class Emoticon {
    public String text;
    public int drawableId;

    public Emoticon(String text, int drawableId) {
        this.text = text;
        this.drawableId = drawableId;
    }
}
