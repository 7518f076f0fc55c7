/*
 * Lets the user set three daily clock slots, each with a time and an on/off flag, and send them to
 * the device-parameter endpoint for the stored account. onCreateView reads the saved slots from
 * the "equipment" preferences and paints the views. onClick changes the per-slot fields through
 * time pickers and on/off buttons, and the save button formats all three times before calling
 * postUpload. The fields are the only working state: preferences are rewritten only after the
 * server accepts the request, so changes that were never saved are lost when the view is rebuilt.
 */
package com.android.sqwsxms.fragment.setting;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import com.android.sqwsxms.R;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.JSONUtil;
import com.android.sqwsxms.widget.MsgTools;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;

public class SqwsDeviceSettingClockFragment extends Fragment implements
		OnClickListener {

	private Button btnSave;
	private TextView tv_time;
	private Button btnOn;
	private Button btnOff;
	/**
	 * Hour (0 to 23, as the time picker runs in 24-hour mode) and minute of the first slot. They
	 * are seeded from preferences and overwritten by the picker.
	 */
	private int hour;
	private int minite;

	/**
	 * The second and third slots repeat the first slot's views and fields one for one, under the
	 * suffixes 2 and 3.
	 */
	private TextView tv_time2;
	private Button btnOn2;
	private Button btnOff2;
	private int hour2;
	private int minite2;

	private TextView tv_time3;
	private Button btnOn3;
	private Button btnOff3;
	private int hour3;
	private int minite3;
	public static SqwsDeviceSettingClockFragment newInstance() {
		// The argument Bundle is empty; the fragment takes all of its state from preferences.
		SqwsDeviceSettingClockFragment f = new SqwsDeviceSettingClockFragment();
		Bundle args = new Bundle();
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sqws_device_setting_clock, container,
				false);

		btnOn = (Button) view.findViewById(R.id.btn_clock_on);
		btnOff = (Button) view.findViewById(R.id.btn_clock_off);
		tv_time = (TextView) view.findViewById(R.id.tv_setting_clock_time);
		tv_time.setOnClickListener(this);
		btnOn.setOnClickListener(this);
		btnOff.setOnClickListener(this);
		
		btnOn2 = (Button) view.findViewById(R.id.btn_clock_on2);
		btnOff2 = (Button) view.findViewById(R.id.btn_clock_off2);
		tv_time2 = (TextView) view.findViewById(R.id.tv_setting_clock_time2);
		tv_time2.setOnClickListener(this);
		btnOn2.setOnClickListener(this);
		btnOff2.setOnClickListener(this);

		btnOn3 = (Button) view.findViewById(R.id.btn_clock_on3);
		btnOff3 = (Button) view.findViewById(R.id.btn_clock_off3);
		tv_time3 = (TextView) view.findViewById(R.id.tv_setting_clock_time3);
		tv_time3.setOnClickListener(this);
		btnOn3.setOnClickListener(this);
		btnOff3.setOnClickListener(this);

		
		btnSave = (Button) view.findViewById(R.id.btn_setting_save);
		btnSave.setOnClickListener(this);

		SharedPreferences sp = getActivity().getSharedPreferences("equipment",
				Context.MODE_PRIVATE);
		// Stored times are four digits, HHMM. The default "0830" parses to hour 8 and minute 30,
		// and shows as "8:30". A stored value shorter than four characters would make substring
		// throw.
		String strTime = sp.getString("fclock", "0830");
		hour = Integer.parseInt(strTime.substring(0, 2));
		minite = Integer.parseInt(strTime.substring(2, 4));
		// Only the minute is zero-padded on screen, so 8:05 shows as "8:05", while the hour keeps
		// its natural width.
		if(minite < 10){
			tv_time.setText(hour+":0"+minite);
		}else{
			tv_time.setText(hour+":"+minite);
		}
		
		// The on/off flag is stored as a string: "0" means off and any other number means on. The
		// flag only chooses which button gets the btn_blue_blue highlight.
		blnLight = Integer.parseInt(sp.getString("fclockset", "0"));
		if(blnLight==0){
			btnOff.setBackgroundResource(R.drawable.btn_blue_blue);
			btnOn.setBackgroundResource(R.drawable.btn_blue_white);
		}
		else{
			btnOn.setBackgroundResource(R.drawable.btn_blue_blue);
			btnOff.setBackgroundResource(R.drawable.btn_blue_white);
		}
		
		strTime = sp.getString("fclock2", "0830");
		hour2 = Integer.parseInt(strTime.substring(0, 2));
		minite2 = Integer.parseInt(strTime.substring(2, 4));
		if(minite2 < 10){
			tv_time2.setText(hour2+":0"+minite2);
		}else{
			tv_time2.setText(hour2+":"+minite2);
		}
		
		blnLight2 = Integer.parseInt(sp.getString("fclockset2", "0"));
		if(blnLight2==0){
			btnOff2.setBackgroundResource(R.drawable.btn_blue_blue);
			btnOn2.setBackgroundResource(R.drawable.btn_blue_white);
		}
		else{
			btnOn2.setBackgroundResource(R.drawable.btn_blue_blue);
			btnOff2.setBackgroundResource(R.drawable.btn_blue_white);
		}

		strTime = sp.getString("fclock3", "0830");
		hour3 = Integer.parseInt(strTime.substring(0, 2));
		minite3 = Integer.parseInt(strTime.substring(2, 4));
		if(minite3 < 10){
			tv_time3.setText(hour3+":0"+minite3);
		}else{
			tv_time3.setText(hour3+":"+minite3);
		}

		blnLight3 = Integer.parseInt(sp.getString("fclockset3", "0"));
		if(blnLight3==0){
			btnOff3.setBackgroundResource(R.drawable.btn_blue_blue);
			btnOn3.setBackgroundResource(R.drawable.btn_blue_white);
		}
		else{
			btnOn3.setBackgroundResource(R.drawable.btn_blue_blue);
			btnOff3.setBackgroundResource(R.drawable.btn_blue_white);
		}


		return view;
	}

	/**
	 * Current on/off flags for the three slots, 1 for on and 0 for off. They are set by the on/off
	 * buttons and sent unchanged as integers on save.
	 */
	private int blnLight=0;
	private int blnLight2=0;
	private int blnLight3=0;

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_setting_save:
			// Each time is padded to two-digit hour plus two-digit minute, matching the HHMM form
			// that onCreateView parses. For example, hour 7 and minute 5 become "0705", and 14:30
			// becomes "1430".
			String strH = ""+hour;
			String strM = ""+minite;
			if(hour < 10){
				strH = "0"+hour;
			}
			if(minite < 10){
				strM = "0"+minite;
			}
			String strH2 = ""+hour2;
			String strM2 = ""+minite2;
			if(hour2 < 10){
				strH2 = "0"+hour2;
			}
			if(minite2 < 10){
				strM2 = "0"+minite2;
			}
			String strH3 = ""+hour3;
			String strM3 = ""+minite3;
			if(hour3 < 10){
				strH3 = "0"+hour3;
			}
			if(minite3 < 10){
				strM3 = "0"+minite3;
			}
			// All three slots are always sent together, even if only one of them changed.
			postUpload(strH+strM, strH2+strM2, strH3+strM3);

			break;

		case R.id.btn_clock_on2:
			// Tapping "on" highlights it, clears "off" and sets the flag. Nothing is sent until
			// save.
			btnOn2.setBackgroundResource(R.drawable.btn_blue_blue);
			btnOff2.setBackgroundResource(R.drawable.btn_blue_white);
			blnLight2 = 1;
			break;
		case R.id.btn_clock_off2:
			btnOff2.setBackgroundResource(R.drawable.btn_blue_blue);
			btnOn2.setBackgroundResource(R.drawable.btn_blue_white);
			blnLight2 = 0;
			break;
		case R.id.tv_setting_clock_time2:
			// The picker opens at the slot's current hour and minute in 24-hour mode. Its callback
			// updates both the label and the fields that save reads.
			new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
						public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
							if(minute < 10){
								tv_time2.setText(hourOfDay+":0"+minute);
							}else{
								tv_time2.setText(hourOfDay+":"+minute);
							}
							hour2 = hourOfDay;
							minite2 = minute;
						}
					}, hour2, minite2, true).show();
			break;
			
		case R.id.btn_clock_on3:
			btnOn3.setBackgroundResource(R.drawable.btn_blue_blue);
			btnOff3.setBackgroundResource(R.drawable.btn_blue_white);
			blnLight3 = 1;
			break;
		case R.id.btn_clock_off3:
			btnOff3.setBackgroundResource(R.drawable.btn_blue_blue);
			btnOn3.setBackgroundResource(R.drawable.btn_blue_white);
			blnLight3 = 0;
			break;
		case R.id.tv_setting_clock_time3:
			new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
						public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
							if(minute < 10){
								tv_time3.setText(hourOfDay+":0"+minute);
							}else{
								tv_time3.setText(hourOfDay+":"+minute);
							}
							hour3 = hourOfDay;
							minite3 = minute;
						}
					}, hour3, minite3, true).show();
			break;
			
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
		case R.id.tv_setting_clock_time:
			new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
						public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
							if(minute < 10){
								tv_time.setText(hourOfDay+":0"+minute);
							}else{
								tv_time.setText(hourOfDay+":"+minute);
							}
							hour = hourOfDay;
							minite = minute;
						}
					}, hour, minite, true).show();
			break;
		}
	}

	/**
	 * Posts all six clock values and waits for a reply. Only a reply whose fid is neither "0" nor
	 * "2" counts as success, and only that reply copies the sent values into preferences.
	 */
	private void postUpload(final String time, final String time2, final String time3) {

		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		SharedPreferences sp = getActivity().getSharedPreferences("equipment",
				Context.MODE_PRIVATE);

		RequestParams rp = new RequestParams();
		// The account is read from the same preferences file. If it is missing, an empty string is
		// sent.
		rp.put("faccount", sp.getString("faccount", ""));
		// ftype is fixed at "2" here, as it also is in the other settings fragment.
		rp.put("ftype", "2");
		rp.put("fclock", time);
		rp.put("fclockset", blnLight);
		rp.put("fclock2", time2);
		rp.put("fclockset2", blnLight2);
		rp.put("fclock3", time3);
		rp.put("fclockset3", blnLight3);

		asyncHttpClient.post(getActivity(),
				"http://api.example/drp/device/updateDeviceParams", rp,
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
						// The reply can arrive after the fragment has detached. Returning here
						// avoids using a null activity for the toast and the preferences.
						if (getActivity() == null) {
							return;
						}
						String content = new String(responseBody);
						try {
							String fid = JSONUtil.getString(content, "fid");
							String fdesc = JSONUtil.getString(content, "fdesc");
							// fid "0" or "2" marks a rejected request, and the server's fdesc text
							// is shown as it is. Any other fid is taken as success.
							if (fid.equals("0") || fid.equals("2")) {
								MsgTools.toast(getActivity(), fdesc, 3000);
							} else {
								MsgTools.toast(getActivity(), "修改成功", 3000);
								SharedPreferences sp = getActivity().getSharedPreferences("equipment",
										Context.MODE_PRIVATE);
								SharedPreferences.Editor edit = sp.edit();
								// The stored values are the exact strings and flags that were
								// sent, so the next onCreateView shows what the server accepted.
								edit.putString("fclockset", "" + blnLight);
								edit.putString("fclock", "" + time);
								edit.putString("fclockset2", "" + blnLight2);
								edit.putString("fclock2", "" + time2);
								edit.putString("fclockset3", "" + blnLight3);
								edit.putString("fclock3", "" + time3);
								edit.commit();
							}

						} catch (Exception e) {
							// A reply that JSONUtil cannot read, or that has no fid, ends up here.
							// The user then sees the generic request error message.
							e.printStackTrace();
							MsgTools.toast(getActivity(),
									getString(R.string.request_error), 3000);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// The failure type picks the message: an unresolvable host gives the
						// network error, and a timeout gives the timeout message. HTTP status
						// errors and every other failure give the generic request error.
						if (error instanceof UnknownHostException) {
							MsgTools.toast(getActivity(), getString(R.string.request_network_error), 3000);
						} else if (error instanceof HttpResponseException) {
							MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
						} else if (error instanceof SocketTimeoutException) {
							MsgTools.toast(getActivity(), getString(R.string.request_timeout), 3000);
						} else {
							MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
						}
					}
				});
	}

}
