/*
 * Lets the user pick a rank value, sends it to the device-parameter endpoint, and keeps it locally
 * once the server accepts it. onCreateView fills tv_rank from the "fstep" entry of the "equipment"
 * preferences, with "1" as the default. Tapping tv_rank opens a NumberInputDialog built around
 * that view. The save button copies tv_rank's text into strRank and calls postUpload, which posts
 * the account, ftype "2" and fstep. The new fstep is written back to preferences only when the
 * server's fid is neither "0" nor "2".
 */
package com.android.sqwsxms.fragment.setting;

import android.app.Dialog;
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
 * 挡位
 */

public class SqwsDeviceSettingRankFragment extends Fragment implements
		View.OnClickListener {
	private Button btnSave;
	private TextView tv_rank;
	/**
	 * Holds the rank last loaded or sent; the success callback stores this field, not the text
	 * view, into preferences.
	 */
	private String strRank="1";

	public static SqwsDeviceSettingRankFragment newInstance() {
		SqwsDeviceSettingRankFragment fragment = new SqwsDeviceSettingRankFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sqws_device_setting_rank,
				container, false);
		btnSave = (Button) view.findViewById(R.id.btn_setting_save);
		tv_rank = (TextView) view.findViewById(R.id.tv_setting_rank);
		btnSave.setOnClickListener(this);
		tv_rank.setOnClickListener(this);
		
		// Mode 0 is Context.MODE_PRIVATE, so this is the same file the success handler later
		// writes to.
		SharedPreferences sp=getActivity().getSharedPreferences("equipment", 0);
		tv_rank.setText(sp.getString("fstep", "1"));
		strRank=sp.getString("fstep", "1");
	
		
		
		return view;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// tv_rank is passed to the dialog, and save reads the rank back from tv_rank's text.
		case R.id.tv_setting_rank:
			Dialog dialog_rank = new NumberInputDialog(this.getActivity(),
					tv_rank, 1, 3, 0);
			dialog_rank.setTitle("请选择：");
			dialog_rank.show();
			break;
		case R.id.btn_setting_save:
			// The value is read at save time, so whatever tv_rank shows is what gets posted.
			strRank=tv_rank.getText().toString();
			postUpload();
			break;

		default:
			break;
		}
	}

	private void postUpload() {
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		SharedPreferences sp = this.getActivity().getSharedPreferences("equipment",
				0);
		RequestParams rp = new RequestParams();
		// faccount comes from the same preferences; an empty string is sent if it was never
		// stored.
		rp.put("faccount", sp.getString("faccount", ""));
		rp.put("ftype", "2");
		rp.put("fstep", this.strRank);
		
		
		
		asyncHttpClient.post(this.getActivity(), "http://www.device-api.example/drp/device/updateDeviceParams",
				rp, new AsyncHttpResponseHandler() {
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
						// The response can arrive after the fragment has been removed; returning
						// here avoids calling getActivity() and getString() without a host.
						if (!SqwsDeviceSettingRankFragment.this.isAdded()) {
							return;
						}
						String content = new String(responseBody);
						try {
							String fid = JSONUtil.getString(content, "fid");
							String fdesc = JSONUtil.getString(content, "fdesc");
							// An fid of "0" or "2" counts as a rejection: the server's fdesc text
							// is shown and preferences stay unchanged. Any other fid is treated as
							// success.
							if(fid.equals("0")||fid.equals("2")){
								MsgTools.toast(SqwsDeviceSettingRankFragment.this.getActivity(), fdesc,
										3000);
								return;
							}

							MsgTools.toast(SqwsDeviceSettingRankFragment.this.getActivity(), "修改成功", 3000);
							SharedPreferences sp = SqwsDeviceSettingRankFragment.this.getActivity()
									.getSharedPreferences("equipment",
											Context.MODE_PRIVATE);
							Editor edit = sp.edit();
							// Saved under the same key onCreateView reads, so the next visit shows
							// the accepted rank.
							edit.putString("fstep", strRank);
							
							edit.commit();

						} catch (Exception e) {
							// Any exception while reading the response ends up here and is
							// reported as a generic request error.
							e.printStackTrace();
							MsgTools.toast(SqwsDeviceSettingRankFragment.this.getActivity(),
									getString(R.string.request_error), 3000);
						}
					}

					@Override
					public void onFailure(int statusCode,
							org.apache.http.Header[] headers, byte[] responseBody,
							Throwable error) {

						// The error type picks the message: an unknown host gets the network-error
						// text, a socket timeout gets the timeout text, and HTTP status errors or
						// anything else get the generic error.
						if (error instanceof java.net.UnknownHostException) {
							MsgTools.toast(SqwsDeviceSettingRankFragment.this.getActivity(),
									getString(R.string.request_network_error),
									3000);
						} else if (error instanceof HttpResponseException) {
							MsgTools.toast(SqwsDeviceSettingRankFragment.this.getActivity(),
									getString(R.string.request_error), 3000);
						} else if (error instanceof SocketTimeoutException) {
							MsgTools.toast(SqwsDeviceSettingRankFragment.this.getActivity(),
									getString(R.string.request_timeout), 3000);
						} else {
							MsgTools.toast(SqwsDeviceSettingRankFragment.this.getActivity(),
									getString(R.string.request_error), 3000);
						}

					}
				});

	}

}
