/*
 * Edits a reminder made of an on/off switch, a start time, an end time and an interval, all loaded
 * from and saved to the "equipment" preferences. onCreateView parses "fsitstart" and "fsitend" as
 * four-digit HHmm strings into hour/minite fields and shows them as H:mm. The time pickers update
 * those fields and labels, the On/Off buttons set blnLight, and a NumberInputDialog edits
 * tv_time_interval. On save, the fields are formatted back to HHmm and postUpload sends them.
 * Preferences change only after the server accepts the request, so the screen reopens with the
 * last accepted values.
 */
package com.android.sqwsxms.fragment.setting;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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

import org.apache.http.client.HttpResponseException;

/**
 * 
 * 久坐提醒
 */

public class SqwsDeviceSettingSitFragment extends Fragment implements
		View.OnClickListener {
	private TextView tv_time_start, tv_time_end, tv_time_interval;
	private Button btnOn, btnOff, btnSave;
	/**
	 * 1 means on and 0 means off; the value mirrors which of btnOn/btnOff is drawn with
	 * btn_blue_blue and is sent as "fsit".
	 */
	private int blnLight = 0;
	/**
	 * Captured at save time and kept in a field because the async success handler stores it later.
	 */
	private String interval;
	/**
	 * hour/minite hold the start time and hour2/minite2 the end time, as 24-hour values from
	 * preferences or the picker. Save builds its output from these fields, not from the labels.
	 */
	private int hour;
	private int minite;
	private int hour2;
	private int minite2;

	public static SqwsDeviceSettingSitFragment newInstance() {
		SqwsDeviceSettingSitFragment fragment = new SqwsDeviceSettingSitFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sqws_device_setting_sit,
				container, false);
		btnOn = (Button) view.findViewById(R.id.btn_clock_on);
		btnOff = (Button) view.findViewById(R.id.btn_clock_off);
		btnSave = (Button) view.findViewById(R.id.btn_setting_save);
		tv_time_start = (TextView) view.findViewById(R.id.tv_setting_time_start);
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
				0);
		// fsit is stored as a string ("0" or "1") because the success handler writes ""+blnLight;
		// any nonzero value lights the On button.
		blnLight = Integer.parseInt(sp.getString("fsit", "0"));
		if (blnLight == 0) {
			btnOff.setBackgroundResource(R.drawable.btn_blue_blue);
			btnOn.setBackgroundResource(R.drawable.btn_blue_white);
		} else {
			btnOn.setBackgroundResource(R.drawable.btn_blue_blue);
			btnOff.setBackgroundResource(R.drawable.btn_blue_white);
		}

		String strTime = sp.getString("fsitstart", "0800");
		String strTime2 = sp.getString("fsitend", "2000");
		String strInterval = sp.getString("fsittime", "30");

		// Stored times are HHmm. For example, "0800" gives hour 8 and minite 0 and is shown as
		// "8:00"; only the minutes are zero-padded on screen.
		hour = Integer.parseInt(strTime.substring(0, 2));
		minite = Integer.parseInt(strTime.substring(2, 4));
		hour2 = Integer.parseInt(strTime2.substring(0, 2));
		minite2 = Integer.parseInt(strTime2.substring(2, 4));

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

		tv_time_interval.setText(strInterval);

		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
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
			// The picker opens at the current start time in 24-hour mode, and its result arrives
			// in mtimesetLister.
			new TimePickerDialog(getActivity(), mtimesetLister, hour, minite,
					true).show();
			break;
		case R.id.tv_setting_time_end:
			new TimePickerDialog(getActivity(), etimesetLister, hour2,
					minite2, true).show();
			break;
		case R.id.tv_setting_time_minite:
			// tv_time_interval is passed to the dialog, and save reads the interval back from its
			// text.
			Dialog dialog_minite = new NumberInputDialog(this.getActivity(),
					tv_time_interval, 1, 9, 0);
			dialog_minite.setTitle("请选择间隔（小时）：");
			dialog_minite.show();
			break;
		case R.id.btn_setting_save:
			// Both parts are zero-padded so the server and preferences get HHmm, the format
			// onCreateView parses. For example, 9:05 becomes "0905" and 20:30 stays "2030".
			interval = tv_time_interval.getText().toString();
			String strH = "" + hour;
			String strM = "" + minite;
			if (hour < 10) {
				strH = "0" + hour;
			}
			if (minite < 10) {
				strM = "0" + minite;
			}
			
			String strH2 = "" + hour2;
			String strM2 = "" + minite2;
			if (hour2 < 10) {
				strH2 = "0" + hour2;
			}
			if (minite2 < 10) {
				strM2 = "0" + minite2;
			}
			
			postUpload(strH + strM,strH2+strM2);
			break;

		default:
			break;
		}
	}

	/**
	 * Updates both the start label and the start fields; the fields matter because save builds the
	 * time from them.
	 */
	private OnTimeSetListener mtimesetLister = new OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			if (minute < 10) {
				tv_time_start.setText(hourOfDay + ":0" + minute);
			} else {
				tv_time_start.setText(hourOfDay + ":" + minute);
			}
			hour = hourOfDay;
			minite = minute;

		}
	};

	
	/**
	 * Works like mtimesetLister but for the end label and hour2/minite2.
	 */
	private OnTimeSetListener etimesetLister = new OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			if (minute < 10) {
				tv_time_end.setText(hourOfDay + ":0" + minute);
			} else {
				tv_time_end.setText(hourOfDay + ":" + minute);
			}
			hour2 = hourOfDay;
			minite2 = minute;
		}
	};
	
	/**
	 * The times are final so the success callback can store exactly the strings that were posted.
	 */
	private void postUpload(final String timeStart,final String timeEnd) {
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		SharedPreferences sp = this.getActivity().getSharedPreferences(
				"equipment", 0);
		RequestParams rp = new RequestParams();
		rp.put("faccount", sp.getString("faccount", ""));
		rp.put("ftype", "2");
		rp.put("fsitstart", timeStart);
		rp.put("fsitend", timeEnd);
		rp.put("fsittime", interval);
		// blnLight is posted as an int but stored locally in its string form.
		rp.put("fsit", blnLight);
		
		asyncHttpClient.post(this.getActivity(),
				"http://www.device-api.example/drp/device/updateDeviceParams", rp,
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
					public void onSuccess(int statusCode,
							org.apache.http.Header[] headers, byte[] responseBody) {
						// The response is skipped if the fragment has lost its activity, since the
						// toasts and preferences below need it.
						if (SqwsDeviceSettingSitFragment.this.getActivity() == null) {
							return;
						}
						String content = new String(responseBody);
						try {
							String fid = JSONUtil.getString(content, "fid");
							String fdesc = JSONUtil.getString(content, "fdesc");
							// An fid of "0" or "2" means rejected: fdesc is shown and the old
							// preferences are kept. Otherwise all four values are written.
							if (fid.equals("0") || fid.equals("2")) {
								MsgTools.toast(
										SqwsDeviceSettingSitFragment.this
												.getActivity(), fdesc, 3000);
								return;
							}

							MsgTools.toast(SqwsDeviceSettingSitFragment.this
									.getActivity(), "修改成功", 3000);
							SharedPreferences sp = SqwsDeviceSettingSitFragment.this
									.getActivity().getSharedPreferences(
											"equipment", Context.MODE_PRIVATE);
							Editor edit = sp.edit();
							// These keys match the ones onCreateView reads, so the next open shows
							// these values.
							edit.putString("fsit", ""+blnLight);
							edit.putString("fsitstart", timeStart);
							edit.putString("fsitend", timeEnd);
							edit.putString("fsittime", interval);

							edit.commit();

						} catch (Exception e) {
							// Any exception while reading the response falls back to the generic
							// request-error toast.
							e.printStackTrace();
							MsgTools.toast(SqwsDeviceSettingSitFragment.this
									.getActivity(), getString(R.string.request_error), 3000);
						}
					}

					@Override
					public void onFailure(int statusCode,
							org.apache.http.Header[] headers,
							byte[] responseBody, Throwable error) {

						// Uses the same error-to-message mapping as the rank screen: unknown host,
						// HTTP status error, timeout, then a generic fallback.
						if (error instanceof java.net.UnknownHostException) {
							MsgTools.toast(SqwsDeviceSettingSitFragment.this
											.getActivity(),
									getString(R.string.request_network_error),
									3000);
						} else if (error instanceof HttpResponseException) {
							MsgTools.toast(SqwsDeviceSettingSitFragment.this
									.getActivity(),
									getString(R.string.request_error), 3000);
						} else if (error instanceof SocketTimeoutException) {
							MsgTools.toast(SqwsDeviceSettingSitFragment.this
									.getActivity(),
									getString(R.string.request_timeout), 3000);
						} else {
							MsgTools.toast(SqwsDeviceSettingSitFragment.this
									.getActivity(),
									getString(R.string.request_error), 3000);
						}

					}
				});

	}

}
