/*
 * Lets the user edit a device sleep schedule and upload it: an on/off flag, a start time, an end
 * time and an interval in minutes. onCreateView fills the fields and labels from the "equipment"
 * preferences. The click handler lets time pickers and a number dialog change them, and the save
 * button pads the times to "HHmm" and passes them to postUpload. postUpload posts the values with
 * the stored account, and writes them back to the same preferences only when the server accepts
 * the reply.
 */
package com.android.sqwsxms.fragment.setting;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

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

public class SqwsDeviceSettingSleepFragment extends Fragment implements
		View.OnClickListener {

	private Button btnOn;
	private Button btnOff;
	private Button btnSave;
	private TextView tv_time_start;
	private TextView tv_time_end;
	private TextView tv_time_interval;
	/**
	 * 0 means the off button is highlighted and 1 means the on button is; the value is sent and
	 * stored under fsleepset.
	 */
	private int blnLight = 0;

	/**
	 * Start time as plain integers, for example 21 and 0 for the default "2100"; padding to two
	 * digits happens only on save.
	 */
	private int hour;
	private int minite;
	/**
	 * End time as plain integers, for example 8 and 0 for the default "0800".
	 */
	private int hour2;
	private int minite2;
	/**
	 * Interval text copied from its label on save, and read again by the success callback when
	 * storing.
	 */
	private String interval;

	public static SqwsDeviceSettingSleepFragment newInstance() {

		SqwsDeviceSettingSleepFragment fragment = new SqwsDeviceSettingSleepFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sqws_device_setting_sleep,
				container, false);
		btnOn = (Button) view.findViewById(R.id.btn_clock_on);
		btnOff = (Button) view.findViewById(R.id.btn_clock_off);
		btnSave = (Button) view.findViewById(R.id.btn_setting_save);
		tv_time_start = (TextView) view
				.findViewById(R.id.tv_setting_time_start);
		tv_time_end = (TextView) view.findViewById(R.id.tv_setting_time_end);
		tv_time_interval = (TextView) view
				.findViewById(R.id.tv_setting_time_minite);

		tv_time_start.setOnClickListener(this);
		tv_time_interval.setOnClickListener(this);
		tv_time_end.setOnClickListener(this);
		btnOn.setOnClickListener(this);
		btnOff.setOnClickListener(this);
		btnSave.setOnClickListener(this);

		SharedPreferences sp = getActivity().getSharedPreferences("equipment",
				Context.MODE_PRIVATE);
		// The stored flag is a string, so it is parsed here; any non-zero value selects the on
		// button below.
		blnLight = Integer.parseInt(sp.getString("fsleepset", "0"));
		if (blnLight == 0) {
			btnOff.setBackgroundResource(R.drawable.btn_blue_blue);
			btnOn.setBackgroundResource(R.drawable.btn_blue_white);
		} else {
			btnOn.setBackgroundResource(R.drawable.btn_blue_blue);
			btnOff.setBackgroundResource(R.drawable.btn_blue_white);
		}

		// 时间以 "HHmm" 格式保存
		String strTime = sp.getString("fsleepstart", "2100");
		String strTime2 = sp.getString("fsleepend", "0800");
		String strInterval = sp.getString("fsleeptest", "30");
		// Splits the four-character "HHmm" string by position, so "0800" gives hour 8 and minute
		// 0.
		hour = Integer.parseInt(strTime.substring(0, 2));
		minite = Integer.parseInt(strTime.substring(2, 4));
		hour2 = Integer.parseInt(strTime2.substring(0, 2));
		minite2 = Integer.parseInt(strTime2.substring(2, 4));
		// Only the minute is padded for display, so 8 and 0 show as "8:00" while 21 and 5 show as
		// "21:05".
		if (minite < 10) {
			tv_time_start.setText(hour + ":0" + minite);
		} else {
			tv_time_start.setText(hour + ":" + minite);
		}
		if (minite2 < 10) {
			tv_time_end.setText(hour2 + ":0" + minite2);
		} else {
			tv_time_end.setText(hour2 + ":" + minite2);
		}
		// The interval is shown exactly as stored; save later reads the interval back from this
		// label.
		tv_time_interval.setText(strInterval);

		return view;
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
		case R.id.tv_setting_time_start:
			// Opens a 24-hour picker preset to the current start time; its callback updates both
			// the label and the fields, so save sends the new time.
			TimePickerDialog dialog_start = new TimePickerDialog(getActivity(),
					new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker timePicker,
								int hourOfDay, int minute) {
							if (minute < 10) {
								tv_time_start.setText(hourOfDay + ":0" + minute);
							} else {
								tv_time_start.setText(hourOfDay + ":" + minute);
							}
							hour = hourOfDay;
							minite = minute;
						}
					}, hour, minite, true);
			dialog_start.show();
			break;
		case R.id.tv_setting_time_minite:
			// Popup Dialog 选择间隔
			Dialog dg_id = new NumberInputDialog(getActivity(),
					tv_time_interval, 1, 60, 29);
			dg_id.setTitle("请选择间隔（分钟）：");
			dg_id.show();
			break;
		case R.id.tv_setting_time_end:
			TimePickerDialog dialog_end = new TimePickerDialog(getActivity(),
					new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker timePicker,
								int hourOfDay, int minute) {
							if (minute < 10) {
								tv_time_end.setText(hourOfDay + ":0" + minute);
							} else {
								tv_time_end.setText(hourOfDay + ":" + minute);
							}
							hour2 = hourOfDay;
							minite2 = minute;
						}
					}, hour2, minite2, true);
			dialog_end.show();
			break;
		case R.id.btn_setting_save:
			interval = tv_time_interval.getText().toString();
			String strH = hour + "";
			String strM = minite + "";
			String strH2 = hour2 + "";
			String strM2 = minite2 + "";
			// Pads each part to two digits so the server and preferences get "HHmm", e.g. 9 and 5
			// become "0905" and 21 and 30 become "2130".
			if (hour < 10) {
				strH = "0" + hour;
			}
			if (minite < 10) {
				strM = "0" + minite;
			}
			if (hour2 < 10) {
				strH2 = "0" + hour2;
			}
			if (minite2 < 10) {
				strM2 = "0" + minite2;
			}
			postUpload(strH + strM, strH2 + strM2);
			break;
		default:
			break;
		}
	}

	/**
	 * The start and end strings are captured as final arguments, but the flag and interval are
	 * read from the fields again when the reply arrives.
	 */
	private void postUpload(final String sleepstart, final String sleepend) {
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		SharedPreferences sp = getActivity().getSharedPreferences("equipment",
				Context.MODE_PRIVATE);
		// The application context is kept for the callbacks, so toasts and preference writes do
		// not go through the fragment's activity.
		final Context appContext = getActivity().getApplicationContext();
		RequestParams rp = new RequestParams();
		// The account comes from preferences, with an empty string if it is absent; ftype is fixed
		// at "2".
		rp.put("faccount", sp.getString("faccount", ""));
		rp.put("ftype", "2");
		rp.put("fsleepstart", sleepstart);
		rp.put("fsleepend", sleepend);
		rp.put("fsleeptest", interval);
		rp.put("fsleepset", blnLight);

		asyncHttpClient.post(getActivity(),
				"https://www.vendor.example/drp/device/updateDeviceParams", rp,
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
						// Decodes the body with the platform default charset before reading the
						// fid and fdesc fields.
						String content = new String(responseBody);
						try {
							String fid = JSONUtil.getString(content, "fid");
							final String fdesc = JSONUtil.getString(content,
									"fdesc");
							// A fid of "0" or "2" counts as a refusal: the server's fdesc text is
							// shown and nothing is stored locally.
							if (fid.equals("0") || fid.equals("2")) {
								MsgTools.toast(appContext, fdesc, 3000);
								return;
							}
							MsgTools.toast(appContext, "修改成功", 3000);
							// Any other fid counts as success, so the values just sent are saved
							// under the same keys that onCreateView reads.
							SharedPreferences sp = appContext
									.getSharedPreferences("equipment",
											Context.MODE_PRIVATE);
							SharedPreferences.Editor edit = sp.edit();
							edit.putString("fsleepset", blnLight + "");
							edit.putString("fsleepstart", sleepstart);
							edit.putString("fsleepend", sleepend);
							edit.putString("fsleeptest", interval);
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
						// Chooses the message by failure type: unknown host gets the network error
						// text, a socket timeout gets the timeout text, and HTTP status errors and
						// all other failures get the generic error text.
						if (error instanceof UnknownHostException) {
							MsgTools.toast(appContext,
									appContext.getString(R.string.request_network_error),
									3000);
						} else if (error instanceof HttpResponseException) {
							MsgTools.toast(appContext,
									appContext.getString(R.string.request_error), 3000);
						} else if (error instanceof SocketTimeoutException) {
							MsgTools.toast(appContext,
									appContext.getString(R.string.request_timeout), 3000);
						} else {
							MsgTools.toast(appContext,
									appContext.getString(R.string.request_error), 3000);
						}
					}
				});
	}

}
