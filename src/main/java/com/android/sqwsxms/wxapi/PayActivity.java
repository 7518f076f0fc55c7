/*
 * Opens the personal account screen, where top-ups are made, and finishes at once, so pressing
 * Back from there does not return to this screen.
 */
package com.android.sqwsxms.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.sqwsxms.mvp.view.mine.PersonalAccountActivity;

/**
 * 旧版充值页：转到当前版本的个人账户页面（充值入口在那里）
 */
public class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, PersonalAccountActivity.class));
		finish();
	}
}
