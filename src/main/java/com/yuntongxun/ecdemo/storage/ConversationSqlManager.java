/*
 * Reads one row of the conversation table, which lives in the database that ContactSqlManager
 * opens, and maps it to a Conversation.
 */
package com.yuntongxun.ecdemo.storage;

import android.database.Cursor;

import com.yuntongxun.ecdemo.ui.chatting.model.Conversation;

/**
 * 旧版IM的会话表（每个会话一行：最后一条消息和未读数）
 */
public class ConversationSqlManager {

	/**
	 * Package-private so that ContactSqlManager can create the table and IMessageSqlManager can
	 * query it.
	 */
	static final String TABLE = "im_conversation";

	/**
	 * 按会话ID（单聊即对方账号）取会话，没有时返回null
	 */
	public static Conversation getConversationsById(String sessionId) {
		// sessionId is the primary key, so at most one row matches. The column indexes 0 to 4
		// below follow the order in this SELECT.
		Cursor c = ContactSqlManager.db().rawQuery("SELECT contactId, content, dateTime, msgType, unreadCount"
				+ " FROM " + TABLE + " WHERE sessionId = ?", new String[] { sessionId });
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			Conversation conversation = new Conversation();
			conversation.setSessionId(sessionId);
			conversation.setContactId(c.getString(0));
			conversation.setContent(c.getString(1));
			conversation.setDateTime(c.getLong(2));
			conversation.setMsgType(c.getInt(3));
			conversation.setUnreadCount(c.getInt(4));
			return conversation;
		} finally {
			c.close();
		}
	}
}
