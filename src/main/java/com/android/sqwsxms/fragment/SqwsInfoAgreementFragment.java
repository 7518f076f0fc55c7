/*
 * Displays a server-hosted agreement page, chosen by the "ftype" argument and the hospital code,
 * in a WebView with JavaScript enabled. A loading dialog covers each page load. A "contact" bridge
 * lets the page close the hosting activity.
 */
package com.android.sqwsxms.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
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

@SuppressLint("NewApi")
public class SqwsInfoAgreementFragment extends Fragment{
	private Dialog dialog;
	private String ftype;
	private WebView html;

	/**
	 * The type is stored in the arguments bundle, so onViewCreated can read it back after the
	 * fragment is recreated.
	 */
	public static SqwsInfoAgreementFragment newInstance(String type) {
		SqwsInfoAgreementFragment fragment = new SqwsInfoAgreementFragment();
		Bundle bundle = new Bundle();
		bundle.putString("ftype", type);
		fragment.setArguments(bundle);
		return fragment;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.news_information_fragment,
				container, false);
		return contentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getActivity().getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		html = (WebView) view.findViewById(R.id.information);
		html.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		html.getSettings().setJavaScriptEnabled(true);// support js
		// Exposed to page scripts as "contact"; only methods marked @JavascriptInterface can be
		// called from the page.
		html.addJavascriptInterface(new Contact(), "contact");
		html.setSaveEnabled(false);
		html.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// Read from the bundle that newInstance always sets.
		ftype = getArguments().getString("ftype");
		html.loadUrl("http://www.portal.example/drp/news/showUserAgreement?ftype=" + ftype+"&forg="+Constants.HOSPITAL_ORG_CODE);

		// Replaces the client set above. Each page start shows a new cancelable loading dialog,
		// and each page finish dismisses the latest one.
		html.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				dialog = new Dialog(getActivity(), R.style.mystyle);
				dialog.setContentView(R.layout.loading_dialog);
				dialog.setCancelable(true);
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
					}
				});
				dialog.show();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dialog.dismiss();
			}

		});
	}

	/**
	 * closeWebView finishes the activity that hosts this fragment, ending the agreement screen
	 * from script.
	 */
	final private class Contact {
		@JavascriptInterface
		public void closeWebView() {
			SqwsInfoAgreementFragment.this.getActivity().finish();
		}
	}
}
