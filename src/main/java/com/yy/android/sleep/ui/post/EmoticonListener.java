/*
 * Callbacks an editing screen implements so emoticons can be added to, or deleted from, its text.
 */
package com.yy.android.sleep.ui.post;

import com.yy.android.sleep.widget.emoticon.Emoticon;

/**
 * 
 * 表情监听器
 * 
 */
public interface EmoticonListener {
	/**
	 * 删除表情
	 */
	public void onDeleteEmotion();

	public void onAddEmoticon(Emoticon emoticon);
}
