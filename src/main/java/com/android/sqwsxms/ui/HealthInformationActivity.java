/*
 * Shows a web page whose URL and title come from the "title" and "url" intent extras. A custom
 * WebViewClient keeps followed links inside the same view. The activity registers itself with
 * AppManager on creation, and the back button unregisters and closes it through the same manager.
 */
package com.android.sqwsxms.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.sqwsxms.R;

public class HealthInformationActivity extends android.support.v4.app.FragmentActivity {
	private WebView html;
	private ImageButton backBtn;
	private TextView titleTv;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here lets the back button's finishActivity call find and close this
		// activity.
		AppManager.getAppManager().addActivity(this); // 管理当前activity
		setContentView(R.layout.health_information_fragment);
		backBtn = (ImageButton) findViewById(R.id.backBtn);
		html = (WebView) findViewById(R.id.information);
		titleTv = (TextView) findViewById(R.id.titleTv);
		// Loading the URL in the same view and returning true handles link taps in this WebView
		// instead of passing them to another app.
		html.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppManager.getAppManager().finishActivity(HealthInformationActivity.this);
			}
		});
		// Both extras are read once at creation; the page is not reloaded on resume.
		String titleStr = getIntent().getStringExtra("title");
		titleTv.setText(titleStr);
		String urlStr = getIntent().getStringExtra("url");
		html.loadUrl(urlStr);
	}
}
