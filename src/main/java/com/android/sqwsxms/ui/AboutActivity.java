/*
 * Shows the about.html asset in a WebView. The activity registers with AppManager on create, and
 * its back button closes it through the same manager rather than calling finish() directly.
 */
package com.android.sqwsxms.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.android.sqwsxms.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * 关于页
 */
@SuppressLint("NewApi")
public class AboutActivity extends FragmentActivity {
	private WebView html;
	private ImageButton backBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.about_fragment);
		backBtn = (ImageButton) findViewById(R.id.backBtn);
		html = (WebView) findViewById(R.id.yonghuxieyi);
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AppManager.getAppManager().finishActivity(AboutActivity.this);
			}
		});
		fillXieyi();
	}

	/**
	 * 填充about.html用户协议内容
	 */
	private void fillXieyi() {
		try {
			InputStream in = getAssets().open("about.html");
			// The \A delimiter matches only the start of input, so a single next() returns the
			// whole file; on an empty asset next() throws NoSuchElementException, which the
			// IOException handler below does not catch.
			Scanner scanner = new Scanner(in).useDelimiter("\\A");
			try {
				html.loadDataWithBaseURL(null, scanner.next(), "text/html", "utf-8",
						null);
			} finally {
				// Closing the Scanner also closes the asset stream it wraps.
				scanner.close();
			}
		} catch (IOException e) {
			// Only a failure to open or read the asset lands here; the WebView then keeps whatever
			// it showed before, with nothing loaded.
			Log.e("加载about.html出错", e.toString());
		}
	}

}
