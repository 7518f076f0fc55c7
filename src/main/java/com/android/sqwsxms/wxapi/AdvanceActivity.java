/*
 * Opens the personal account screen and closes itself right away, so this screen never shows a
 * view and does not stay on the back stack.
 */
package com.android.sqwsxms.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.sqwsxms.mvp.view.mine.PersonalAccountActivity;

/**
 * 旧版退款申请页：转到当前版本的个人账户页面（账户余额与支付记录在那里）
 */
public class AdvanceActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, PersonalAccountActivity.class));
		finish();
	}
}
