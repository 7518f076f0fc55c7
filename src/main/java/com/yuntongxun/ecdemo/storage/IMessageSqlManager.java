/*
 * Adds up unread counts across the conversation table held in ContactSqlManager's database.
 */
package com.yuntongxun.ecdemo.storage;

import android.database.Cursor;

/**
 * 旧版IM的消息统计
 */
public class IMessageSqlManager {

	/**
	 * 与值班医生的所有会话的未读消息总数
	 */
	public static int qureyAllSessionUnreadCountByIsOnDuty() {
		// SUM yields one row even when no row matches; its NULL value reads as 0. Unread counts of
		// 3 and 2 on duty rows give 5.
		Cursor c = ContactSqlManager.db().rawQuery("SELECT SUM(unreadCount) FROM "
				+ ConversationSqlManager.TABLE + " WHERE isOnDuty = ?", new String[] { "1" });
		try {
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}
}
