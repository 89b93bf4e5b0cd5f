/*
 * Pairs a MessageHandler with the what code UiInstance restores before dispatch.
 */
package com.yy.android.sleep.ui;

final class MessageDetail {

	public MessageHandler handler;
	public int what;
}
