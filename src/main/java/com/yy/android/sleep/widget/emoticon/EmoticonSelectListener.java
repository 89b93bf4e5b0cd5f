/*
 * Callbacks from the emoticon grid, one for a chosen emoticon and one for the delete button.
 */
package com.yy.android.sleep.widget.emoticon;

public interface EmoticonSelectListener {
    /**
     * 即将删除前一个表情时回调
     */
    void onRemoveLastEmoticon();

    /**
     * 选取到emoticon
     * 
     * @param emoticon
     *            emoticon
     */
    void onEmoticonSelected(Emoticon emoticon);
}
