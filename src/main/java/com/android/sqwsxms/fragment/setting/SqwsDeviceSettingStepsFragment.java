/*
 * Edits a daily step target and a rank value for the device and uploads them. onCreateView fills
 * the step box and the rank label from the "equipment" preferences. On save, the step text is
 * checked against the range 2000–40000, zero-padded to five digits and sent with the rank by
 * postUpload. Preferences are updated only when the server accepts the change.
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
import android.widget.EditText;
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

public class SqwsDeviceSettingStepsFragment extends Fragment implements
		View.OnClickListener {

	private EditText et_steps;
	private TextView tv_rank;
	private Button btnSave;
	/**
	 * Rank as text, "2" when nothing is stored; it is refreshed from the label on save.
	 */
	private String strRank = "2";
	/**
	 * Holds the raw stored value after onCreateView, and the five-digit padded text after a valid
	 * save.
	 */
	private String strSteps;

	public static SqwsDeviceSettingStepsFragment newInstance() {

		SqwsDeviceSettingStepsFragment fragment = new SqwsDeviceSettingStepsFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sqws_device_setting_info,
				container, false);
		btnSave = (Button) view.findViewById(R.id.btn_setting_save);
		btnSave.setOnClickListener(this);
		et_steps = (EditText) view.findViewById(R.id.et_setting_steps);
		SharedPreferences sp = getActivity().getSharedPreferences("equipment",
				Context.MODE_PRIVATE);
		// Parsing and then reformatting drops leading zeros, so a stored "08000" appears as
		// "8000"; the cursor is then moved to the end of the text.
		int finfoInt = Integer.parseInt(sp.getString("finfo", "0"));
		String finfoStr = String.valueOf(finfoInt);
		et_steps.setText(finfoStr);
		strSteps = sp.getString("finfo", "0");
		et_steps.setSelection(finfoStr.length());

		tv_rank = (TextView) view.findViewById(R.id.tv_setting_rank);
		tv_rank.setOnClickListener(this);
		tv_rank.setText(sp.getString("fstep", "2"));
		strRank = sp.getString("fstep", "2");

		return view;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_setting_rank:
			// Popup Dialog
			Dialog dg_id = new NumberInputDialog(getActivity(),
					tv_rank, 1, 3, 0);
			dg_id.setTitle("请选择：");
			dg_id.show();
			break;
		case R.id.btn_setting_save:
			strSteps = et_steps.getText().toString();
			// An empty box counts as 0, which then fails the range check below.
			if ("".equals(strSteps)) {
				strSteps = "0";
			}
			// Rewrites the box in normalized form before the range check, e.g. "02500" becomes
			// "2500".
			et_steps.setText("" + Integer.parseInt(strSteps));
			// Targets outside the range stop here with a message, and nothing is sent.
			if (Integer.parseInt(strSteps) < 2000
					|| Integer.parseInt(strSteps) > 40000) {
				MsgTools.toast(getActivity(), "目标步数范围 2000~40000", 3000);
				return;
			}
			// 左补零至 5 位
			strSteps = String.valueOf(Integer.parseInt(strSteps));
			// Pads to five characters, e.g. 8000 becomes "08000" while 40000 stays as it is.
			int intTemp = 5 - strSteps.length();
			for (int i = 0; i < intTemp; i++) {
				strSteps = "0" + strSteps;
			}
			strRank = tv_rank.getText().toString();
			postUpload();
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the account, the fixed ftype "2", the padded step target and the rank; strSteps and
	 * strRank must already have been set by the save branch.
	 */
	private void postUpload() {
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		SharedPreferences sp = getActivity().getSharedPreferences("equipment",
				Context.MODE_PRIVATE);

		RequestParams rp = new RequestParams();
		rp.put("faccount", sp.getString("faccount", ""));
		rp.put("ftype", "2");
		rp.put("finfo", strSteps);
		rp.put("fstep", strRank);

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
						String content = new String(responseBody);
						try {
							String fid = JSONUtil.getString(content, "fid");
							final String fdesc = JSONUtil.getString(content,
									"fdesc");
							// A fid of "0" or "2" shows the server's fdesc and skips storing.
							if (fid.equals("0") || fid.equals("2")) {
								MsgTools.toast(getActivity(), fdesc, 3000);
								return;
							}
							MsgTools.toast(getActivity(), "修改成功", 3000);
							SharedPreferences sp = getActivity()
									.getSharedPreferences("equipment",
											Context.MODE_PRIVATE);
							SharedPreferences.Editor edit = sp.edit();
							// Stores the step target without padding, so "08000" is saved as
							// "8000"; onCreateView parses either form.
							edit.putString("finfo", Integer.parseInt(strSteps)
									+ "");
							edit.putString("fstep", strRank);
							edit.commit();
						} catch (Exception e) {
							e.printStackTrace();
							MsgTools.toast(getActivity(),
									getString(R.string.request_error), 3000);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// Chooses the message by failure type: network error for an unknown host,
						// timeout text for a socket timeout, and the generic error otherwise.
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
}
