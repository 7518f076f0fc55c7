/*
 * Shows the text from the message extra and, when OK is pressed, logs the user out and opens the
 * login screen.
 */
package com.yuntongxun.ecdemo.ui.addfriend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.ui.AppManager;
import com.android.sqwsxms.mvp.view.login.LoginActivity;
import com.yuntongxun.ecdemo.common.CCPAppManager;

public class LogoutDialogActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_message_dialog_activity);
		init();
	}
  private void init() {
	  Intent intent = getIntent();
	  String remark = intent.getStringExtra("message");

	   TextView mTextView = (TextView) findViewById(R.id.showString);
	   Button mOkButton = (Button) findViewById(R.id.okButton);
	   mTextView.setText(remark);

	   // 确定
	   mOkButton.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		      // The steps run in this order. Tracked activities are closed, haveBeenLogOut is
		      // committed to userInfo and the client user is cleared, all before LoginActivity is
		      // started. The login screen therefore opens with the logged-out state already
		      // stored, and this dialog finishes last.
		      AppManager.finishAllActivity();
		      SharedPreferences sp = getSharedPreferences("userInfo",
		  			Context.MODE_PRIVATE);
		      sp.edit().putBoolean("haveBeenLogOut", true).commit();
		  	CCPAppManager.setClientUser(null);
		        startActivity(new Intent(LogoutDialogActivity.this, LoginActivity.class));
		        finish();
		    }
		   });
	   }
  
}
