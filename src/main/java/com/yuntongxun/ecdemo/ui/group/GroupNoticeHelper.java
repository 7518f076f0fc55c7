/*
 * Strips HTML markup from a notice with Html.fromHtml and trims it; null or empty input gives "".
 */
package com.yuntongxun.ecdemo.ui.group;

import android.text.Html;
import android.text.TextUtils;

/**
 * 群组通知
 */
public class GroupNoticeHelper {

	/**
	 * 通知内容带有HTML标记，去掉标记后用于会话列表显示
	 */
	public static String getNoticeContent(String content) {
		if (TextUtils.isEmpty(content)) {
			return "";
		}
		return Html.fromHtml(content).toString().trim();
	}
}
