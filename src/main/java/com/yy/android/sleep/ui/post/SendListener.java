/*
 * Single callback that hands its implementer the content string to send.
 */
package com.yy.android.sleep.ui.post;

/**
 * 
 * 发表
 *
 */
public interface SendListener {
    public void onSend(String content);
}
