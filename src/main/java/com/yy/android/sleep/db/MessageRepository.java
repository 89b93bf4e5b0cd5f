/*
 * Provides a single shared entry point for forum messages that delegates storage to a
 * MessageDbHelper and converts its cursor rows into ForumMessage objects. init must run first,
 * since every method except init, createTable and close calls the helper without a null check;
 * close releases it and a later init builds a new one. Each reader closes its cursor once the rows
 * are copied out. The long uid taken by insertMessage becomes the same decimal string that the
 * string-based readers pass on, so both reach the same table.
 */
package com.yy.android.sleep.db;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.yy.android.sleep.entity.ForumMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛消息的数据访问入口.
 */
public enum MessageRepository {

	INSTANCE;

	/**
	 * Null until init, and again after close.
	 */
	private MessageDbHelper helper;

	/**
	 * 从 Cursor 当前行读取一条消息
	 */
	private static ForumMessage cursorToMessage(final Cursor cursor) {
		// Columns are found by name, so any cursor holding these six works regardless of column
		// order.
		int messageAlterIndex = cursor.getColumnIndex(MessageDbHelper.MESSAGE_ALERT);
		int messageTimeIndex = cursor.getColumnIndex(MessageDbHelper.MESSAGE_TIME);
		int messageUrlIndex = cursor.getColumnIndex(MessageDbHelper.MESSAGE_URL);
		int uidIndex = cursor.getColumnIndex(MessageDbHelper.MESSAGE_UID);
		int stateIndex = cursor.getColumnIndex(MessageDbHelper.MESSAGE_STATE);
		int messageIdentifyIndex = cursor.getColumnIndex(MessageDbHelper.MESSAGE_IDENTIFY);

		String alert = cursor.getString(messageAlterIndex);
		String time = cursor.getString(messageTimeIndex);
		String url = cursor.getString(messageUrlIndex);
		String uid = cursor.getString(uidIndex);
		int messageState = cursor.getInt(stateIndex);
		String identify = cursor.getString(messageIdentifyIndex);
		ForumMessage message = new ForumMessage();
		message.setAlert(alert);
		message.setTime(time);// 时间
		message.setPostUrl(url);
		message.setState(messageState);
		long uidLong = 0;
		// Only an all-digit uid is parsed: 123 gives 123, while empty, null or -5 leave 0.
		if (!TextUtils.isEmpty(uid) && uid.matches("[0-9]+")) {
			uidLong = Long.parseLong(uid);
		}
		message.setUid(uidLong);
		message.setIdentifyField(identify);
		return message;
	}

	private static void closeCursor(final Cursor cursor) {
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * 取得消息列表
	 */
	public List<ForumMessage> getMessages(int limit, String uid) {
		Cursor cursor = helper.queryLatestMessages(limit, uid);
		List<ForumMessage> messages = new ArrayList<ForumMessage>();
		// On an empty cursor moveToFirst fails and isAfterLast is true, so the loop is skipped and
		// an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ForumMessage message = cursorToMessage(cursor);
			if (message != null) {
				messages.add(message);
			}
			cursor.moveToNext();
		}
		closeCursor(cursor);
		return messages;
	}

	public void close() {
		if (helper != null) {
			helper.close();
			helper = null;
		}
	}

	public void init(final Context context) {
		if (helper == null) {
			helper = new MessageDbHelper(context);
		}
	}

	public void createTable(String uid) {
		if (helper != null) {
			helper.createTable(uid);
		}
	}

	/**
	 * 更新消息的状态
	 */
	public void updateMessageState(final String messageID, final int state, final String uid) {
		helper.updateMessageState(messageID, state, uid);
	}

	/**
	 * 根据消息的身份标识删除消息提醒
	 */
	public void deleteMessage(final String identity, String uid) {
		helper.deleteMessage(identity, uid);
	}

	/**
	 * 插入一个新的消息
	 */
	public void insertMessage(final String time, final String alert, long uid, final String url,
			final int state, final String identify) {
		// The helper takes state before url, the reverse of this method's parameter order.
		helper.insertMessage(time, alert, String.valueOf(uid), state, url, identify);
	}

	/**
	 * 取得最新的一条消息
	 */
	public ForumMessage getLatestMessage(String uid) {
		ForumMessage message = null;
		Cursor cursor = helper.queryLastMessage(uid);
		// With no rows the result stays null.
		if (cursor.moveToFirst()) {
			message = cursorToMessage(cursor);
		}
		closeCursor(cursor);
		return message;
	}

	/**
	 * 通过一个Uid查询得到所有的相关消息
	 */
	public List<ForumMessage> getAllMessages(final String uid) {
		Cursor cursor = helper.queryAllMessages(uid);
		List<ForumMessage> messages = new ArrayList<ForumMessage>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ForumMessage message = cursorToMessage(cursor);
			if (message != null) {
				messages.add(message);
			}
			cursor.moveToNext();
		}
		closeCursor(cursor);
		return messages;
	}

	/**
	 * 计算数据条数
	 */
	public int getMessageCount(final String uid) {
		Cursor cursor = helper.countMessages(uid);
		int count = 0;
		// Gives 0 when the cursor is null or has no row.
		if (cursor != null && cursor.moveToFirst()) {
			count = cursor.getInt(0);
		}
		closeCursor(cursor);
		return count;
	}
}
