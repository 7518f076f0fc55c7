/*
 * Lets the user edit a device sport setting, made of an on/off flag plus an hour value and a
 * minute value, and upload it. onCreateView fills the buttons and labels from the "equipment"
 * preferences. The click handler toggles the flag or opens number dialogs bound to the labels, and
 * save copies the label texts into the string fields before calling postUpload. The values are
 * written back to preferences only after the server accepts them.
 */
package com.android.sqwsxms.fragment.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.JSONUtil;
import com.android.sqwsxms.ui.NumberInputDialog;
import com.android.sqwsxms.widget.MsgTools;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;

public class SqwsDeviceSettingSportFragment extends Fragment implements
		View.OnClickListener {

	private Button btnOn;
	private Button btnOff;
	private Button btnSave;
	private TextView tv_hour;
	private TextView tv_minite;
	/**
	 * 0 highlights the off button and 1 highlights the on button; the value is sent and stored
	 * under fsport.
	 */
	private int blnLight = 0;

	/**
	 * Kept as strings exactly as shown on the labels, with defaults of "1" and "5" when nothing is
	 * stored.
	 */
	private String hour;
	private String minite;

	public static SqwsDeviceSettingSportFragment newInstance() {

		SqwsDeviceSettingSportFragment fragment = new SqwsDeviceSettingSportFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sqws_device_setting_sport,
				container, false);
		btnOn = (Button) view.findViewById(R.id.btn_clock_on);
		btnOff = (Button) view.findViewById(R.id.btn_clock_off);
		btnSave = (Button) view.findViewById(R.id.btn_setting_save);
		tv_hour = (TextView) view.findViewById(R.id.tv_setting_hour);
		tv_minite = (TextView) view.findViewById(R.id.tv_setting_minite);

		tv_hour.setOnClickListener(this);
		tv_minite.setOnClickListener(this);
		btnOn.setOnClickListener(this);
		btnOff.setOnClickListener(this);
		btnSave.setOnClickListener(this);

		SharedPreferences sp = getActivity().getSharedPreferences("equipment",
				Context.MODE_PRIVATE);
		// The flag is stored as text and parsed here; any non-zero value selects the on button.
		blnLight = Integer.parseInt(sp.getString("fsport", "0"));
		if (blnLight == 0) {
			btnOff.setBackgroundResource(R.drawable.btn_blue_blue);
			btnOn.setBackgroundResource(R.drawable.btn_blue_white);
		} else {
			btnOn.setBackgroundResource(R.drawable.btn_blue_blue);
			btnOff.setBackgroundResource(R.drawable.btn_blue_white);
		}

		hour = sp.getString("fsporth", "1");
		minite = sp.getString("fsportm", "5");
		tv_hour.setText(hour);
		tv_minite.setText(minite);

		return view;
	}

	/**
	 * Posts the account from preferences, the fixed ftype "2", both values and the flag. hour,
	 * minite and blnLight are read from the fields, so onClick must refresh hour and minite before
	 * calling this.
	 */
	private void postUpload() {
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		SharedPreferences sp = getActivity().getSharedPreferences("equipment",
				Context.MODE_PRIVATE);
		final Context appContext = getActivity().getApplicationContext();

		RequestParams rp = new RequestParams();
		rp.put("faccount", sp.getString("faccount", ""));
		rp.put("ftype", "2");
		rp.put("fsporth", hour);
		rp.put("fsportm", minite);
		rp.put("fsport", blnLight);

		asyncHttpClient.post(getActivity(),
				"http://www.vendor.example/drp/device/updateDeviceParams", rp,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// Decodes the body with the platform default charset; the fid and fdesc
						// fields decide the outcome.
						String content = new String(responseBody);
						try {
							String fid = JSONUtil.getString(content, "fid");
							String fdesc = JSONUtil.getString(content, "fdesc");
							// A fid of "0" or "2" means the server refused: its fdesc is shown and
							// preferences are left untouched.
							if (fid.equals("0") || fid.equals("2")) {
								MsgTools.toast(appContext, fdesc, 3000);
								return;
							}
							MsgTools.toast(appContext, "修改成功", 3000);
							// On acceptance the sent values are stored, so the next onCreateView
							// shows them.
							SharedPreferences sp = appContext
									.getSharedPreferences("equipment",
											Context.MODE_PRIVATE);
							SharedPreferences.Editor edit = sp.edit();
							edit.putString("fsport", blnLight + "");
							edit.putString("fsporth", hour);
							edit.putString("fsportm", minite);
							edit.commit();
						} catch (Exception e) {
							e.printStackTrace();
							MsgTools.toast(appContext,
									appContext.getString(R.string.request_error), 3000);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// Chooses the message by failure type: network error for an unknown host,
						// timeout text for a socket timeout, and the generic error otherwise.
						// These messages go through the fragment's activity and resources.
						if (error instanceof UnknownHostException) {
							MsgTools.toast(getActivity(),
									getString(R.string.request_network_error),
									3000);
						} else if (error instanceof HttpResponseException) {
							MsgTools.toast(getActivity(),
									getString(R.string.request_error), 3000);
						} else if (error instanceof SocketTimeoutException) {
							MsgTools.toast(getActivity(),
									getString(R.string.request_timeout), 3000);
						} else {
							MsgTools.toast(getActivity(),
									getString(R.string.request_error), 3000);
						}
					}
				});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_clock_on:
			btnOn.setBackgroundResource(R.drawable.btn_blue_blue);
			btnOff.setBackgroundResource(R.drawable.btn_blue_white);
			blnLight = 1;
			break;
		case R.id.btn_clock_off:
			btnOff.setBackgroundResource(R.drawable.btn_blue_blue);
			btnOn.setBackgroundResource(R.drawable.btn_blue_white);
			blnLight = 0;
			break;
		case R.id.tv_setting_hour:
			// Popup Dialog 选择小时
			Dialog dg_max = new NumberInputDialog(getActivity(),
					tv_hour, 1, 8, 2);
			dg_max.setTitle("请选择小时：");
			dg_max.show();
			break;
		case R.id.tv_setting_minite:
			// Popup Dialog 选择分钟
			Dialog dg_min = new NumberInputDialog(getActivity(),
					tv_minite, 1, 5, 4);
			dg_min.setTitle("请选择分钟：");
			dg_min.show();
			break;
		// At save time the labels are the source of the values, so whatever the dialogs left there
		// is what gets sent.
		case R.id.btn_setting_save:
			hour = tv_hour.getText().toString();
			minite = tv_minite.getText().toString();
			postUpload();
			break;
		default:
			break;
		}
	}
}
