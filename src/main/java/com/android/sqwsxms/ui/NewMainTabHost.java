/*
 * Redirect-only screen: on creation it opens HomeActivity and finishes itself, so pressing back
 * does not return here.
 */
package com.android.sqwsxms.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.sqwsxms.mvp.view.home.HomeActivity;

/**
 * 旧版主页（标签页宿主）：转到当前版本的主页
 */
public class NewMainTabHost extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, HomeActivity.class));
		finish();
	}
}
