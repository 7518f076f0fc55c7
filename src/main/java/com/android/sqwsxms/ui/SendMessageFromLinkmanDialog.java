/*
 * A dialog-styled activity that asks whether to send an SMS inviting the "phoneNumber" contact
 * from the intent. Send texts a fixed invitation to that number, shows a toast and closes. Cancel
 * just closes.
 */
package com.android.sqwsxms.ui;

import android.app.Activity;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.widget.MsgTools;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SendMessageFromLinkmanDialog extends Activity{
	private AsyncHttpClient asyncHttpClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sign_activity);
		init();
	}
	private void init() {
		final String phoneNumber = this.getIntent().getStringExtra("phoneNumber");
		TextView mTextView = (TextView)findViewById(R.id.showString);  
		Button mOkButton = (Button)findViewById(R.id.okButton);  
		Button mCancelButton = (Button)findViewById(R.id.cancelButton); 
		mTextView.setText("您选择的联系人没有注册，是否发送邀请好友短信(将产生短信费用)？");  
		mOkButton.setText("发送");
		mOkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = "我用和家康管理自己的健康指标，还能签约家庭医生，你也来试试吧！http://health.example/product.html";
				SmsManager manage = SmsManager.getDefault();
				 //拆分短信内容（手机短信长度限制）
			    List<String> all = manage.divideMessage(content);
				// Each part returned by divideMessage goes to the same number with null sent and
				// delivery intents, so the success toast follows the send calls rather than any
				// delivery report.
				for (String message : all) {
			        manage.sendTextMessage(phoneNumber, null, message, null, null);
				}
			    MsgTools.toast(SendMessageFromLinkmanDialog.this, "发送成功",3000);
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

	/**
	 * Returns true when the string consists only of ASCII digits. Because the pattern is [0-9]*,
	 * an empty string also returns true.
	 */
	public static boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		return isNum.matches();
	}

}
