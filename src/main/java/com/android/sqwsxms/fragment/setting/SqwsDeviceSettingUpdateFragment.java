/*
 * Lets the user choose an on or off value for the device's "fupdate" parameter, shows the choice
 * by swapping two button backgrounds, and saves it to a server. onCreateView reads the last saved
 * value from the "equipment" shared preferences. onClick holds the pending choice in blnLight, and
 * the save button posts that choice together with the stored account. The new value is written
 * back to the preferences only when the server's fid is neither "0" nor "2", so a rejected save
 * leaves the stored value unchanged.
 */
package com.android.sqwsxms.fragment.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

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

/**
 * 更新开关设置
 * 
 * @ClassName: SqwsDeviceSettingUpdateFragment
 * 
 */
public class SqwsDeviceSettingUpdateFragment extends Fragment implements
		View.OnClickListener {

	private Button btnOn, btnOff, btnSave;
	/**
	 * Pending choice, 0 for off and 1 for on; it starts from the stored preference and is changed
	 * by the two buttons, but is stored again only after a successful save.
	 */
	private int blnLight = 0;

	public static SqwsDeviceSettingUpdateFragment newInstance() {
		SqwsDeviceSettingUpdateFragment fragment = new SqwsDeviceSettingUpdateFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sqws_device_setting_update,
				container, false);
		btnOn = (Button) view.findViewById(R.id.btn_update_on);
		btnOff = (Button) view.findViewById(R.id.btn_update_off);
		btnSave = (Button) view.findViewById(R.id.btn_setting_save);
		btnOn.setOnClickListener(this);
		btnOff.setOnClickListener(this);
		btnSave.setOnClickListener(this);

		SharedPreferences sp = getActivity().getSharedPreferences("equipment",
				0);
		// The preference holds the value as a string, so it is parsed here; a missing key gives
		// "0" and shows off, while any nonzero value shows on.
		blnLight = Integer.parseInt(sp.getString("fupdate", "0"));
		if (blnLight == 0) {
			btnOff.setBackgroundResource(R.drawable.btn_blue_blue);
			btnOn.setBackgroundResource(R.drawable.btn_blue_white);
		} else {
			btnOn.setBackgroundResource(R.drawable.btn_blue_blue);
			btnOff.setBackgroundResource(R.drawable.btn_blue_white);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_update_on:
			btnOn.setBackgroundResource(R.drawable.btn_blue_blue);
			btnOff.setBackgroundResource(R.drawable.btn_blue_white);
			// Only the in-memory choice changes here; nothing is sent or stored until the save
			// button is pressed.
			blnLight = 1;
			break;
		case R.id.btn_update_off:
			btnOff.setBackgroundResource(R.drawable.btn_blue_blue);
			btnOn.setBackgroundResource(R.drawable.btn_blue_white);
			blnLight = 0;
			break;
		case R.id.btn_setting_save:
			postUpload();
			break;
		default:
			break;
		}
	}

	/**
	 * 修改设备参数
	 */
	private void postUpload() {

		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		SharedPreferences sp = getActivity().getSharedPreferences("equipment",
				0);
		RequestParams rp = new RequestParams();
		// The account is read from the same preferences file, and an empty string is sent when
		// none is stored.
		rp.put("faccount", sp.getString("faccount", ""));
		rp.put("ftype", "2");
		rp.put("fupdate", blnLight);

		asyncHttpClient.post(getActivity(), "http://www.health-service.example/drp/device/updateDeviceParams", rp,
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
						// The reply can arrive after the fragment has left its activity; returning
						// here avoids using a null activity for the toast and the preferences.
						if (getActivity() == null) {
							return;
						}
						String content = new String(responseBody);

						try {
							String fid = JSONUtil.getString(content, "fid");
							String fdesc = JSONUtil.getString(content, "fdesc");
							// An fid of "0" or "2" counts as a rejection, and the server's fdesc
							// text is shown; any other fid counts as success, so a reply with fid
							// "1" stores blnLight.
							if (fid.equals("0") || fid.equals("2")) {
								MsgTools.toast(getActivity(), fdesc, 3000);
							} else {
								MsgTools.toast(getActivity(), "修改成功", 3000);
								SharedPreferences sp = getActivity()
										.getSharedPreferences("equipment", 0);
								SharedPreferences.Editor edit = sp.edit();
								// Stored as a string, so 1 becomes "1", which is the form
								// onCreateView parses back.
								edit.putString("fupdate",
										blnLight + "");
								edit.commit();
							}
						} catch (Exception e) {
							// A malformed reply, or any exception while reading it, shows the
							// generic request error instead of updating the preference.
							e.printStackTrace();
							MsgTools.toast(getActivity(),
									getString(R.string.request_error), 3000);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// Failures are mapped to messages by exception type: an unknown host gives
						// the network message and a timeout gives its own message, while HTTP
						// status errors and all others give the generic error.
						if (error instanceof UnknownHostException) {
							MsgTools.toast(getActivity(), getString(R.string.request_network_error),3000);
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
