/*
 * Shows a web page of personal-info sections for the saved account, with five bottom tabs that
 * choose the section. The tab index currentGroup (0 to 4) is sent as ftype 1 to 5. onViewCreated
 * loads and highlights the first tab; the shared onBtnClickListener then highlights the tapped tab
 * through changePressButtonColor and reloads the page. Links open inside the same WebView because
 * its client loads them itself.
 */
package com.android.sqwsxms.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.android.sqwsxms.R;

@SuppressLint("NewApi")
public class SqwsPersonalFragment extends Fragment implements View.OnClickListener {
	
	private RelativeLayout bottom_tabbar_rb_1;
	private RelativeLayout bottom_tabbar_rb_2;
	private RelativeLayout bottom_tabbar_rb_3;
	private RelativeLayout bottom_tabbar_rb_4;
	private RelativeLayout bottom_tabbar_rb_5;

	private WebView html;
	/**
	 * Static, so all instances share it; onViewCreated resets it to 0 each time the view is built.
	 */
	private static int currentGroup = 0;
		
	public static SqwsPersonalFragment newInstance() {
		SqwsPersonalFragment fragment = new SqwsPersonalFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.html_information_fragment, container, false);
		return rootView;
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		SharedPreferences sp = getActivity().getSharedPreferences("userInfo", Activity.MODE_PRIVATE);

		currentGroup = 0;
		html = (WebView) view.findViewById(R.id.information);
		// Loading the URL here and returning true keeps link navigation inside this WebView
		// instead of passing it to another app.
		html.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// ftype is currentGroup + 1, so the first tab loads ftype=1. A missing account is sent as
		// an empty string.
		html.loadUrl("http://www.health-service.example/doctor/toDoctorPersonalInfo?ftype="
				+ (currentGroup + 1) + "&faccount=" + sp.getString("account", ""));
		
		bottom_tabbar_rb_1 = (RelativeLayout) view.findViewById(R.id.bottom_tabbar_rb_1);
		// Highlights the first tab to match the page just loaded, since changePressButtonColor is
		// not called here.
		bottom_tabbar_rb_1.setBackgroundColor(getResources().getColor(R.color.bg_pressed));

		bottom_tabbar_rb_2 = (RelativeLayout) view.findViewById(R.id.bottom_tabbar_rb_2);
		bottom_tabbar_rb_3 = (RelativeLayout) view.findViewById(R.id.bottom_tabbar_rb_3);
		bottom_tabbar_rb_4 = (RelativeLayout) view.findViewById(R.id.bottom_tabbar_rb_4);
		bottom_tabbar_rb_5 = (RelativeLayout) view.findViewById(R.id.bottom_tabbar_rb_5);
				
		// All five tabs use onBtnClickListener, not the fragment's own onClick.
		bottom_tabbar_rb_1.setOnClickListener(onBtnClickListener);
		bottom_tabbar_rb_2.setOnClickListener(onBtnClickListener);
		bottom_tabbar_rb_3.setOnClickListener(onBtnClickListener);
		bottom_tabbar_rb_4.setOnClickListener(onBtnClickListener);
		bottom_tabbar_rb_5.setOnClickListener(onBtnClickListener);
	}


	/**
	 * Reads the account again on each click, so a newly saved account is used on the next tab
	 * change.
	 */
	View.OnClickListener onBtnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

		    SharedPreferences sp = getActivity().getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
			
			switch (v.getId()) {
			case R.id.bottom_tabbar_rb_1:
				changePressButtonColor(bottom_tabbar_rb_1);
				currentGroup = 0;
				break;
			case R.id.bottom_tabbar_rb_2:
				changePressButtonColor(bottom_tabbar_rb_2);
				currentGroup = 1;
				break;
			case R.id.bottom_tabbar_rb_3:
				changePressButtonColor(bottom_tabbar_rb_3);
				currentGroup = 2;
				break;
			case R.id.bottom_tabbar_rb_4:
				changePressButtonColor(bottom_tabbar_rb_4);
				currentGroup = 3;
				break;
			case R.id.bottom_tabbar_rb_5:
				changePressButtonColor(bottom_tabbar_rb_5);
				currentGroup = 4;
				break;
			// Only the five tabs have this listener. Any other view would load ftype=5 without
			// changing the highlight.
			default:
				currentGroup = 4;
				break;
			}

			// Installs a new client with the same in-WebView link handling before each load.
			html.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
					return true;
				}
			});
			// For example, tapping the third tab sets currentGroup to 2, which loads ftype=3.
			html.loadUrl("http://www.health-service.example/doctor/toDoctorPersonalInfo?ftype="
					+ (currentGroup + 1) + "&faccount=" + sp.getString("account", ""));
		}
	};


	/**
	 * Left empty; the tabs are handled by onBtnClickListener.
	 */
	@Override
	public void onClick(View arg0) {
	}

	/**
	 * Gives the pressed color to the matching tab and white to the other four. An unknown id
	 * leaves every tab's color unchanged.
	 */
	private void changePressButtonColor(View pressBtn) {
		switch (pressBtn.getId()) {
		case R.id.bottom_tabbar_rb_1:
			bottom_tabbar_rb_1.setBackgroundColor(getResources().getColor(R.color.bg_pressed));
			bottom_tabbar_rb_2.setBackgroundColor(Color.WHITE);
			bottom_tabbar_rb_3.setBackgroundColor(Color.WHITE);
			bottom_tabbar_rb_4.setBackgroundColor(Color.WHITE);
			bottom_tabbar_rb_5.setBackgroundColor(Color.WHITE);
			break;
		case R.id.bottom_tabbar_rb_2:
			bottom_tabbar_rb_1.setBackgroundColor(Color.WHITE);
			bottom_tabbar_rb_2.setBackgroundColor(getResources().getColor(R.color.bg_pressed));
			bottom_tabbar_rb_3.setBackgroundColor(Color.WHITE);
			bottom_tabbar_rb_4.setBackgroundColor(Color.WHITE);
			bottom_tabbar_rb_5.setBackgroundColor(Color.WHITE);
			break;
		case R.id.bottom_tabbar_rb_3:
			bottom_tabbar_rb_1.setBackgroundColor(Color.WHITE);
			bottom_tabbar_rb_2.setBackgroundColor(Color.WHITE);
			bottom_tabbar_rb_3.setBackgroundColor(getResources().getColor(R.color.bg_pressed));
			bottom_tabbar_rb_4.setBackgroundColor(Color.WHITE);
			bottom_tabbar_rb_5.setBackgroundColor(Color.WHITE);
			break;
		case R.id.bottom_tabbar_rb_4:
			bottom_tabbar_rb_1.setBackgroundColor(Color.WHITE);
			bottom_tabbar_rb_2.setBackgroundColor(Color.WHITE);
			bottom_tabbar_rb_3.setBackgroundColor(Color.WHITE);
			bottom_tabbar_rb_4.setBackgroundColor(getResources().getColor(R.color.bg_pressed));
			bottom_tabbar_rb_5.setBackgroundColor(Color.WHITE);
			break;
		case R.id.bottom_tabbar_rb_5:
			bottom_tabbar_rb_1.setBackgroundColor(Color.WHITE);
			bottom_tabbar_rb_2.setBackgroundColor(Color.WHITE);
			bottom_tabbar_rb_3.setBackgroundColor(Color.WHITE);
			bottom_tabbar_rb_4.setBackgroundColor(Color.WHITE);
			bottom_tabbar_rb_5.setBackgroundColor(getResources().getColor(R.color.bg_pressed));
			break;
		default:
			break;
		}
	}

}
