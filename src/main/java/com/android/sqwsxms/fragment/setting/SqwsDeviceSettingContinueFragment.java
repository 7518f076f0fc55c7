/*
 * Edits one duration setting, kept as an hour digit and a two-digit minute, and uploads it for the
 * stored account. onCreateView splits the stored "fmeasure" string into two labels. Tapping a
 * label opens a NumberInputDialog tied to that label, and save reads the labels back, joins them
 * and posts the result. Preferences are updated only when the server reply is accepted.
 */
package com.android.sqwsxms.fragment.setting;

import android.app.Dialog;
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

public class SqwsDeviceSettingContinueFragment extends Fragment implements
		OnClickListener {

	private Button btnSave;
	private TextView tv_hour;
	private TextView tv_minite;
	
	/**
	 * Both values are held as display text, not numbers, so save only has to concatenate them.
	 */
	private String hour;
	private String minite;
	public static SqwsDeviceSettingContinueFragment newInstance() {
		SqwsDeviceSettingContinueFragment f = new SqwsDeviceSettingContinueFragment();
		Bundle args = new Bundle();
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sqws_device_setting_continuity, container,
				false);

		btnSave = (Button) view.findViewById(R.id.btn_setting_save);
		tv_hour = (TextView) view.findViewById(R.id.tv_setting_hour);
		tv_minite = (TextView) view.findViewById(R.id.tv_setting_minite);
		tv_hour.setOnClickListener(this);
		tv_minite.setOnClickListener(this);
		btnSave.setOnClickListener(this);

		SharedPreferences sp = getActivity().getSharedPreferences("equipment",
				Context.MODE_PRIVATE);
		// "fmeasure" is read as one hour character followed by two minute characters. The default
		// "203" splits into hour "2" and minute "03".
		hour = sp.getString("fmeasure", "203").substring(0, 1);
		minite = sp.getString("fmeasure", "203").substring(1, 3);
		tv_hour.setText(hour);
		tv_minite.setText(minite);
		return view;
	}



	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_setting_save:
			// Save uses whatever text the labels show at that moment, not the values loaded in
			// onCreateView.
			hour = tv_hour.getText().toString();
			minite = tv_minite.getText().toString();
			// A one-digit minute is padded so the joined value keeps three characters. For
			// example, hour "2" and minute "5" become "205", which onCreateView can split again.
			if(minite.length()==1){
				minite = "0"+minite;
			}
			postUpload();
			break;
		case R.id.tv_setting_hour:
			Dialog dialog = null;
			// The dialog is given the label it belongs to, along with its number settings. Save
			// later reads the result from that label.
			dialog=new NumberInputDialog(getActivity(), tv_hour, 1,9,1);
			dialog.setTitle("请选择小时：");
			dialog.show();
			break;
		case R.id.tv_setting_minite:
			Dialog dialog2 = null;
			dialog2=new NumberInputDialog(getActivity(), tv_minite, 1,60,2);
			dialog2.setTitle("请选择分钟：");
			dialog2.show();
			break;
		}
	}



	private void postUpload() {

		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		SharedPreferences sp = getActivity().getSharedPreferences("equipment",
				Context.MODE_PRIVATE);
		// The application context is taken before the request starts, so the success path can
		// still toast and write preferences if the fragment has detached by then.
		final Context appContext = getActivity().getApplicationContext();

		RequestParams rp = new RequestParams();
		rp.put("faccount", sp.getString("faccount", ""));
		rp.put("ftype", "2");
		// The value sent is the same joined string that is stored on success, so the stored format
		// and the sent format match.
		rp.put("fmeasure", hour+minite);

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
						String content = new String(responseBody);
						try {
							String fid = JSONUtil.getString(content, "fid");
							String fdesc = JSONUtil.getString(content, "fdesc");
							// fid "0" or "2" means the server refused the change, and its fdesc is
							// shown. Any other fid counts as success.
							if (fid.equals("0") || fid.equals("2")) {
								MsgTools.toast(appContext, fdesc, 3000);
							} else {	
								MsgTools.toast(appContext, "修改成功", 3000);
								SharedPreferences sp = appContext.getSharedPreferences("equipment",
										Context.MODE_PRIVATE);
								SharedPreferences.Editor edit = sp.edit();
								// Only the accepted value is persisted, so a refused or failed
								// request leaves the previous "fmeasure" in place.
								edit.putString("fmeasure", hour+minite);
								edit.commit();
							}

						} catch (Exception e) {
							e.printStackTrace();
							// A reply that cannot be parsed shows the generic request error and
							// leaves preferences unchanged.
							MsgTools.toast(appContext,
									appContext.getString(R.string.request_error), 3000);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// Failures are mapped the same way as in the clock fragment: unknown host
						// gives the network error, and a timeout gives the timeout message.
						// Anything else gives the generic request error.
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
