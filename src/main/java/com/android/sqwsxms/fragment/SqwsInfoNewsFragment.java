/*
 * Loads a page in a WebView with JavaScript turned on and keeps every link inside that WebView. It
 * also exposes a contact object whose closeWebView method ends the hosting activity.
 */
package com.android.sqwsxms.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.sqwsxms.R;
import com.android.sqwsxms.ui.Constants;

/**
 * 健康导航网页。页面自带标题栏，通过js调用contact.closeWebView()关闭
 */
@SuppressLint("NewApi")
public class SqwsInfoNewsFragment extends Fragment {
	private WebView html;

	public static SqwsInfoNewsFragment newInstance() {
		SqwsInfoNewsFragment fragment = new SqwsInfoNewsFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.news_information_fragment, container, false);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		html = (WebView) view.findViewById(R.id.information);
		html.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		html.getSettings().setJavaScriptEnabled(true);
		// Registered before loadUrl so the page's scripts can find the object named "contact" on
		// the first load.
		html.addJavascriptInterface(new Contact(), "contact");
		html.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps navigation in this WebView
				// instead of handing it to an outside browser.
				view.loadUrl(url);
				return true;
			}
		});
		// The account is read from the "userInfo" preferences and appended as is; with none
		// stored, the query carries an empty faccount.
		html.loadUrl("http://www.portal.example/drp/news/showHealthNews?faccount="
				+ getActivity().getSharedPreferences("userInfo", 0).getString("account", "")
				+ "&forg=" + Constants.HOSPITAL_ORG_CODE);
	}

	final private class Contact {
		@JavascriptInterface
		public void closeWebView() {
			// Finishes the whole activity, not just this fragment. The WebView calls bridge
			// methods like this one on a background thread, not the main thread.
			SqwsInfoNewsFragment.this.getActivity().finish();
		}
	}
}
