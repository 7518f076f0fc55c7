/*
 * Provides a form for diastolic pressure, systolic pressure, heart rate and a date, and uploads
 * the entry to the server. Each value field opens a BloodPressureDialog that writes the chosen
 * value back into that TextView. Tapping the date field opens a date picker that is capped at
 * today. The upload button checks that all four fields are filled, sorts the readings into a
 * result flag, and keeps the matching message in strMessage before postUpload sends the strings.
 * The success callback then shows that message and clears it.
 */
package com.android.sqwsxms.fragment.monitor;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.utils.DateUtil;
import com.android.sqwsxms.sdk.JSONUtil;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.ui.BloodPressureDialog;
import com.android.sqwsxms.ui.SingleFragmentActivity;
import com.android.sqwsxms.widget.MsgTools;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;

public class SqwsMonitorBloodPressureInputFragment extends Fragment {

	/**
	 * Diastolic, systolic and heart rate values, held as text written by the picker dialogs.
	 */
	private TextView fszyCt;
	private TextView fssyCt;
	private TextView fxlCt;
	/**
	 * Date as "yyyy-MM-dd"; it starts as today.
	 */
	private TextView date;
	private Button resetBtn;
	private Button uploadBtn;
	private Button bindDeviceBtn;
	/**
	 * Loading dialog of the current upload, created in onStart and dismissed in onFinish.
	 */
	private Dialog dialog;
	private AsyncHttpClient asyncHttpClient;
	/**
	 * Result message set by the upload click and read by onSuccess, which clears it in its finally
	 * block.
	 */
	private String strMessage = "";

	public SqwsMonitorBloodPressureInputFragment() {
	}

	public static SqwsMonitorBloodPressureInputFragment newInstance() {
		SqwsMonitorBloodPressureInputFragment fragment = new SqwsMonitorBloodPressureInputFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	public static SqwsMonitorBloodPressureInputFragment newInstance(
			String account_) {
		SqwsMonitorBloodPressureInputFragment fragment = new SqwsMonitorBloodPressureInputFragment();
		Bundle args = new Bundle();
		args.putString("account", account_);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sqws_monitor_blood_pressure_input, container, false);
		fszyCt = (TextView) view.findViewById(R.id.fszyCt);
		fszyCt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The dialog receives the TextView it fills; the last argument differs per field
				// (1 here, 0 for systolic, 3 for heart rate).
				final Dialog dialog = new BloodPressureDialog(getActivity(),
						fszyCt, null, 1);
				dialog.setTitle("请选择舒张压：");
				dialog.show();
			}

		});
		fssyCt = (TextView) view.findViewById(R.id.fssyCt);
		fssyCt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final Dialog dialog = new BloodPressureDialog(getActivity(),
						fssyCt, null, 0);
				dialog.setTitle("请选择收缩压：");
				dialog.show();
			}

		});
		fxlCt = (TextView) view.findViewById(R.id.fxlCt);
		fxlCt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final Dialog dialog = new BloodPressureDialog(getActivity(),
						fxlCt, null, 3);
				dialog.setTitle("心  率：");
				dialog.show();
			}

		});
		date = (TextView) view.findViewById(R.id.date);
		// cd is fixed when the view is created, so the picker always opens on that day, not on the
		// last date picked.
		final Calendar cd = Calendar.getInstance();
		Date date1 = new Date();
		cd.setTime(date1);
		int year = cd.get(Calendar.YEAR);
		// Calendar.MONTH counts from zero, so March is 2 and becomes 3 here.
		int month = cd.get(Calendar.MONTH) + 1;
		int day = cd.get(Calendar.DAY_OF_MONTH);
		String monthStr = "";
		// Pads to two digits: 7 gives "07" and 12 stays "12", so the text matches "yyyy-MM-dd".
		if (month >= 1 && month <= 9) {
			monthStr = "0" + String.valueOf(month);
		} else {
			monthStr = String.valueOf(month);
		}
		String dayOfMonthStr = "";
		if (day >= 1 && day <= 9) {
			dayOfMonthStr = "0" + String.valueOf(day);
		} else {
			dayOfMonthStr = String.valueOf(day);
		}
		date.setText(year + "-" + monthStr + "-" + dayOfMonthStr);
		date.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			public void onClick(View v) {
				DatePickerDialog dialog = new DatePickerDialog(getActivity(),
						new DatePickerDialog.OnDateSetListener() {
							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// The picker also reports months from zero, so the same +1 and
								// padding are applied.
								monthOfYear = monthOfYear + 1;
								String monthStr = "";
								if (monthOfYear >= 1 && monthOfYear <= 9) {
									monthStr = "0"
											+ String.valueOf(monthOfYear);
								} else {
									monthStr = String.valueOf(monthOfYear);
								}
								String dayOfMonthStr = "";
								if (dayOfMonth >= 1 && dayOfMonth <= 9) {
									dayOfMonthStr = "0"
											+ String.valueOf(dayOfMonth);
								} else {
									dayOfMonthStr = String.valueOf(dayOfMonth);
								}
								date.setText(year + "-" + monthStr + "-"
										+ dayOfMonthStr);
							}
						}, cd.get(Calendar.YEAR), cd.get(Calendar.MONTH), cd
								.get(Calendar.DAY_OF_MONTH));
				DatePicker datePicker = dialog.getDatePicker();
				// Today is formatted and parsed back, which drops the time of day before the
				// result is used as the latest date the picker allows.
				datePicker.setMaxDate(DateUtil.parse(
						DateUtil.format(new Date(), "yyyy-MM-dd"), "yyyy-MM-dd")
						.getTime());
				dialog.show();
			}

		});
		resetBtn = (Button) view.findViewById(R.id.resetBtn);
		resetBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				fszyCt.setText("");
				fssyCt.setText("");
				fxlCt.setText("");
				// Clearing the date as well means an upload is refused until a date is picked
				// again.
				date.setText("");
			}

		});
		uploadBtn = (Button) view.findViewById(R.id.uploadBtn);
		uploadBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String fszyCtStr = fszyCt.getText().toString();
				String fssyCtStr = fssyCt.getText().toString();
				String fxlCtStr = fxlCt.getText().toString();
				String dateStr = date.getText().toString();
				// The checks run in field order, and only the first empty field gets a toast.
				if (StringUtils.isEmpty(fszyCtStr)) {
					MsgTools.toast(getActivity(), "请输入舒张压值", 2300);
					return;
				}
				if (StringUtils.isEmpty(fssyCtStr)) {
					MsgTools.toast(getActivity(), "请输入收缩压值", 2300);
					return;
				}
				if (StringUtils.isEmpty(fxlCtStr)) {
					MsgTools.toast(getActivity(), "请输入心率值", 2300);
					return;
				}
				if (StringUtils.isEmpty(dateStr)) {
					MsgTools.toast(getActivity(), "请输入日期", 2300);
					return;
				}
				double fszy = Double.parseDouble(fszyCtStr);
				double fssy = Double.parseDouble(fssyCtStr);
				double fxl = Double.parseDouble(fxlCtStr);
				// Any reading in its middle band sets "1": systolic 135–159, diastolic 85–99,
				// heart rate 100–119. The high and low checks that follow override it: a high
				// value always sets "21", and a low value sets "22" only when "21" is not already
				// set. For example, 120/80 with a heart rate of 70 stays "0", 140/90 with 70 gives
				// "1", and 85/105 gives "22" and then "21".
				String flag = "0";
				// 标志数据是否达标，达标0，未达标1。标志数据是否过高过低，21过高，22过低
				if (135 <= fssy && fssy < 160) {
					flag = "1";
				}
				if (85 <= fszy && fszy < 100) {
					flag = "1";
				}
				if (100 <= fxl && fxl < 120) {
					flag = "1";
				}
				if (160 <= fssy) {
					flag = "21";
				} else if (fssy <= 90) {
					flag = "22";
				}
				if (100 <= fszy) {
					flag = "21";
				} else if (fszy <= 60 && !"21".equals(flag)) {
					flag = "22";
				}
				if (120 <= fxl) {
					flag = "21";
				} else if (fxl <= 60 && !"21".equals(flag)) {
					flag = "22";
				}
				// The message is kept in a field because it is shown only later, inside the
				// success dialog.
				if ("0".equals(flag)) {
					strMessage = "您本次测量已达标，继续保持哦！";
				} else if ("1".equals(flag)) {
					strMessage = "您本次测量未达标，要坚持治疗哦！";
				} else if ("21".equals(flag)) {
					strMessage = "您的测量指标过高，请尽快到医院就医！";
				} else if ("22".equals(flag)) {
					strMessage = "您的测量指标过低，请尽快到医院就医！";
				}
				// The original strings are sent; neither the parsed numbers nor the flag is
				// uploaded.
				postUpload(fszyCtStr, fssyCtStr, fxlCtStr, dateStr);
			}

		});
		bindDeviceBtn = (Button) view.findViewById(R.id.btn_bindDevice);
		bindDeviceBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent deviceIntent = new Intent(getActivity(),
						SingleFragmentActivity.class);
				// Opens SingleFragmentActivity with action "device".
				deviceIntent.putExtra("action", "device");
				getActivity().startActivity(deviceIntent);
			}

		});
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	private void postUpload(String fszyCtStr, String fssyCtStr,
			String fxlCtStr, String dateStr) {
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		// Both factories set a Bundle, so getArguments is present; the account is null only from
		// the no-argument factory, which makes the request use the logged-in user's account.
		String account = getArguments().getString("account");
		rp.put("faccount", account != null ? account : getContext().getUserBean().getFACCOUNT());
		rp.put("fszy", fszyCtStr);
		rp.put("fssy", fssyCtStr);
		rp.put("fxl", fxlCtStr);
		rp.put("fdate", dateStr);
		System.out.println(rp.toString());
		asyncHttpClient.post(getActivity(),
				"http://health-server.example/drp/patient/uploadDataBp", rp, new AsyncHttpResponseHandler() {
			// 请求开始时调用
			@Override
			public void onStart() {
				super.onStart();
				dialog = new Dialog(getActivity(), R.style.mystyle);
				dialog.setContentView(R.layout.loading_dialog);
				TextView tvLoad = (TextView) dialog.findViewById(R.id.tv_load);
				tvLoad.setText(R.string.app_data_uploading);
				dialog.setCancelable(true);
				// Dismissing the dialog cancels the client's requests, so backing out of the
				// loading dialog also stops the upload; the dismiss in onFinish triggers this too.
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dismissedDialog) {
						asyncHttpClient.cancelRequests(getActivity(), true);
					}
				});
				dialog.show();
			}

			// 请求结束后调用，无论成功或失败
			@Override
			public void onFinish() {
				super.onFinish();
				dialog.dismiss();
			}

			@SuppressLint("NewApi")
			// 请求成功时调用
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				// The "fid" value of the response decides the result: "0" or "2" counts as a
				// failed upload, and any other value counts as success.
				String fid = JSONUtil.getString(new String(responseBody), "fid");
				try {
					if ("0".equals(fid) || "2".equals(fid)) {
						MsgTools.toast(getActivity(), "上传失败", 3000);
					} else {
						// The message is joined into the dialog text when it is built, so clearing
						// strMessage in finally does not change what is shown.
						new AlertDialog.Builder(getActivity(),
								AlertDialog.THEME_HOLO_LIGHT).setIcon(null)
								.setMessage("上传成功（" + strMessage + "）")
								.setTitle(R.string.prompt)
								.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												// OK clears the three value fields but keeps the
												// date for the next entry.
												fszyCt.setText("");
												fssyCt.setText("");
												fxlCt.setText("");
												strMessage = "";
												dialog.dismiss();
											}
										}).create().show();
					}
				} catch (Exception e) {
					MsgTools.toast(getActivity(),
							getString(R.string.request_error), 3000);
				} finally {
					strMessage = "";
				}
			}

			// 请求失败时调用
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// UnknownHostException shows the network error, SocketTimeoutException shows the
				// timeout text, and every other error shows the generic request error.
				if (error instanceof UnknownHostException) {
					MsgTools.toast(getActivity(),
							getString(R.string.request_network_error), 3000);
				}
				// 服务器响应的异常
				else if (error instanceof HttpResponseException) {
					MsgTools.toast(getActivity(),
							getString(R.string.request_error), 3000);
				}
				// 连接超时
				else if (error instanceof SocketTimeoutException) {
					MsgTools.toast(getActivity(),
							getString(R.string.request_timeout), 3000);
				}
				// 其他
				else {
					MsgTools.toast(getActivity(),
							getString(R.string.request_error), 3000);
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels a pending upload so its callbacks do not run after the fragment is destroyed.
		if (asyncHttpClient != null) {
			asyncHttpClient.cancelRequests(getActivity(), true);
		}
	}

	@Override
	public ApplicationController getContext() {
		return (ApplicationController) getActivity()
				.getApplicationContext();
	}

}
