/*
 * A dialog-styled activity telling the user that an account was created automatically and offering
 * to set a login password. OK opens PassWordEditActivity in modify mode, passing on the "frandom"
 * extra this screen received, then closes. Cancel just closes.
 */
package com.android.sqwsxms.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.sqwsxms.R;

public class ShowModifyPasswordDialog extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_modify_password_dialog_activity);
		init();
	}
	private void init() {
		TextView mTextView = (TextView)findViewById(R.id.showString);  
		Button mOkButton = (Button)findViewById(R.id.okButton);  
		Button mCancelButton = (Button)findViewById(R.id.cancelButton); 
		mTextView.setText("已经自动创建账号，为了您的账户安全，请前往设置登录密码");  
		// Read once when the dialog opens and forwarded unchanged; PassWordEditActivity sends it
		// as frandom in place of a typed code.
		final String frandom = this.getIntent().getStringExtra("frandom");
		mOkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShowModifyPasswordDialog.this, PassWordEditActivity.class);
				intent.putExtra("blnGetModifyPwd",true);
				intent.putExtra("frandom",frandom);
				startActivity(intent);
				finish();
			}
		});
		mCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
