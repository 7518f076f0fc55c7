/*
 * Forwards to the current chat screen. It calls AppManager.startChattingAction only when the
 * recipients extra is non-empty, passing the contact_user name with it.
 */
package com.yuntongxun.ecdemo.ui.chatting;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.sqwsxms.app.AppManager;

/**
 * 旧版聊天页：转到当前版本的聊天界面（extra "recipients" 对方账号，"contact_user" 对方名称）
 */
public class ChattingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String recipients = getIntent().getStringExtra("recipients");
		if (!TextUtils.isEmpty(recipients)) {
			AppManager.startChattingAction(recipients, getIntent().getStringExtra("contact_user"), false);
		}
		// Reached on every path, including an empty or missing recipients extra, so this screen
		// never stays open.
		finish();
	}
}
