/*
 * Redirect-only screen: on creation it opens AddFamilyActivity and finishes itself, so it never
 * shows a layout of its own.
 */
package com.android.sqwsxms.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.sqwsxms.mvp.view.friend.AddFamilyActivity;

/**
 * 旧版添加亲友：转到当前版本的增加家庭组好友页面
 */
public class FriendContactActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, AddFamilyActivity.class));
		finish();
	}
}
