/*
 * Shows one of the bundled HTML documents in a WebView, chosen by the "ftype" intent extra. Each
 * ftype sets a title and calls a loader that reads a whole asset file into a string and hands it
 * to the WebView. The activity registers with AppManager on creation and leaves through AppManager
 * when the back button is pressed.
 */
package com.android.sqwsxms.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.sqwsxms.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * 协议及说明界面
 * 
 */
@SuppressLint("NewApi")
public class AgreementActivity extends FragmentActivity {
	private ImageButton backBtn;
	private WebView html;
	private String ftype;
	
	private TextView titleTv;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.agreement_fragment);

		backBtn = (ImageButton) findViewById(R.id.backBtn);
		html = (WebView) findViewById(R.id.yonghuxieyi);
		ftype = getIntent().getStringExtra("ftype");
		titleTv = (TextView) findViewById(R.id.titleTv);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AppManager.getAppManager().finishActivity(AgreementActivity.this);
			}
		});
		
		// "UserProtocol" keeps the layout's own title, while "SignmentRule" sets a new one, yet
		// both show the same yonghuxieyi.html. Any other value leaves the WebView empty and the
		// title unchanged.
		if(ftype.equals("UserProtocol")){
			fillXieyi();	
		}else if(ftype.equals("HealthRule")){
			titleTv.setText("健康竞赛");
			sortRule();
		}else if(ftype.equals("MonitorRule")){
			titleTv.setText("测试说明");
			monitorRule();
		}else if(ftype.equals("SignmentRule")){
			titleTv.setText("签约协议");
			fillXieyi();
		}

	}

	/**
	 * 填充用户协议
	 */
	private void fillXieyi() {
		try {
			InputStream inputStream = getAssets().open("yonghuxieyi.html");
			// The \A delimiter matches only at the start of input, so next() returns the entire
			// file as one token.
			Scanner in = new Scanner(inputStream).useDelimiter("\\A");
			// With a null base URL the page loads as about:blank, so relative links and resources
			// have no location to resolve against.
			html.loadDataWithBaseURL(null, in.next(), "text/html", "utf-8", null);
			in.close();
		} catch (IOException e) {
			// An unreadable asset is only logged, and the page stays blank.
			Log.e("加载yonghuxieyi.html出错", e.toString());
		}
	}

	private void sortRule() {
		try {
			InputStream inputStream = getAssets().open("jiankangjingsai.html");
			Scanner in = new Scanner(inputStream).useDelimiter("\\A");
			html.loadDataWithBaseURL(null, in.next(), "text/html", "utf-8",null);
			in.close();
		} catch (IOException e) {
			Log.e("加载jiankangjingsai.html出错", e.toString());
		}
	}

	private void monitorRule() {
		try {
			InputStream inputStream = getAssets().open("monitor.html");
			Scanner in = new Scanner(inputStream).useDelimiter("\\A");
			html.loadDataWithBaseURL(null, in.next(), "text/html", "utf-8",
					null);
			in.close();
		} catch (IOException e) {
			Log.e("加载monitor.html出错", e.toString());
		}
	}

}
