/*
 * Provides a form for adding a relative to the logged-in user's family group. Typing an
 * 11-character phone number other than the user's own account triggers a lookup (postLoadPatient).
 * That lookup either fills the form from an existing record or clears it. The code button posts an
 * authorization-code request and starts a 60-second countdown. Save requires a code, and then
 * addPatient validates the fields and posts them. Shared fields carry state between these paths:
 * sex, fbdate, recLen, timer and asyncHttpClient. The save and code buttons are made unclickable
 * while a request runs and are made clickable again on most outcomes.
 */
package com.android.sqwsxms.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.UserBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.FunctionToolsUtils;
import com.android.sqwsxms.sdk.JSONUtil;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.sdk.VerifyIdCard;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.widget.MsgTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class FamilyGroupRelativesFragment extends Fragment {
	/**
	 * Log tag for the save request's callbacks; the code request logs with an empty tag instead.
	 */
	private String TAG = "FamilyGroupRelativesFragment";

	private EditText patient_name;// 姓名
	private EditText patient_height, patient_weight, patient_waist,
			patient_stride;
	private EditText patient_phone_number;// 电话号码
	private EditText patient_id_number;// 证件号码
	private EditText patient_device_number, patient_device_number2,
			patient_device_number3;// 设备序列号
	private Button save;// 添加家人
	private AsyncHttpClient asyncHttpClient;
	private SharedPreferences sp;
	private ImageView patient_age_btn;

	private Dialog dialog;

	private RadioGroup sex_choice;
	private RadioButton r_man;
	private RadioButton r_woman;
	private Spinner patient_relation;


	private Button getRondom;// 验证码
	private EditText setRondom;// 验证码
	/**
	 * Birth date string, set by the ID-number watcher or from a looked-up record; addPatient sends
	 * it and compares it with the birthday derived from the ID number.
	 */
	private String fbdate;
	/**
	 * Drives the code countdown; onStop cancels it and sets it back to null.
	 */
	Timer timer = null;
	/**
	 * Seconds left before another code can be requested; reset to 60 on every code response.
	 */
	private int recLen = 60;

	/**
	 * Arguments bundle is empty and nothing in this class reads it.
	 */
	public static FamilyGroupRelativesFragment newInstance() {
		FamilyGroupRelativesFragment fragment = new FamilyGroupRelativesFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}
	/**
	 * Updated by the radio group and by postLoadPatient; addPatient sends 男 for 1 and 女 for
	 * anything else.
	 */
	private int sex = 1;// 1 男 2女

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(
				R.layout.sqws_familygroup_relatives_userdata, container,
				false);

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The "account" entry here is the user's own account, sent as fdoctor for codes and
		// faccount on save.
		sp = getActivity().getSharedPreferences("userInfo",Activity.MODE_PRIVATE);
		Calendar cd = Calendar.getInstance();
		Date date1 = new Date();
		cd.setTime(date1);
		patient_name = (EditText) view.findViewById(R.id.patient_name);
		patient_phone_number = (EditText) view
				.findViewById(R.id.patient_phone_number);
		// Each edit of the phone number may start a record lookup, see textWatcher.
		patient_phone_number.addTextChangedListener(textWatcher);
		patient_id_number = (EditText) view.findViewById(R.id.patient_id_number);
		patient_height = (EditText) view.findViewById(R.id.patient_height);
		patient_weight = (EditText) view.findViewById(R.id.patient_weight);
		patient_waist = (EditText) view.findViewById(R.id.patient_waist);
		patient_stride = (EditText) view.findViewById(R.id.patient_stride);
		// Each edit of the ID number may refresh fbdate, see textIdcdWatcher.
		patient_id_number.addTextChangedListener(textIdcdWatcher);
		sex_choice = (RadioGroup) view.findViewById(R.id.sex_choice);
		r_man = (RadioButton) view.findViewById(R.id.man);
		r_woman = (RadioButton) view.findViewById(R.id.woman);
		// A checked id other than man or woman leaves sex unchanged.
		sex_choice.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup arg0, int arg1) {
				if (arg1 == R.id.man) {
					sex = 1;
				} else if (arg1 == R.id.woman) {
					sex = 2;
				}
			}
		});
		patient_relation = (Spinner) view.findViewById(R.id.patient_relation);
		// addPatient sends the selected position plus one, so the first entry becomes "1".
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				getActivity(), R.array.relation_arry,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		patient_relation.setAdapter(adapter);
		patient_device_number = (EditText) view
				.findViewById(R.id.patient_device_number);
		patient_device_number2 = (EditText) view
				.findViewById(R.id.patient_device_number2);
		patient_device_number3 = (EditText) view
				.findViewById(R.id.patient_device_number3);
	
		save = (Button) view.findViewById(R.id.save);
		// setRondom is assigned further down in this method, before any click can run this
		// listener.
		save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtils.isNullOrEmpty(setRondom.getText())) {
					MsgTools.toast(getActivity(), "请输入验证码！", 3000);
					setRondom.setFocusable(true);
					setRondom.setFocusableInTouchMode(true);
				} else {
					// Stays unclickable until validation fails or the save request answers.
					save.setClickable(false);
					addPatient();
				}
			}
		});
		setRondom = (EditText) view.findViewById(R.id.setRondom);
		getRondom = (Button) view.findViewById(R.id.getRondom);
		getRondom.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtils.isNullOrEmpty(patient_phone_number.getText())) {
					MsgTools.toast(getActivity(), "请输入患者手机号码！", 3000);
					patient_phone_number.setFocusable(true);
					patient_phone_number.setFocusableInTouchMode(true);
					patient_phone_number.requestFocus();
				} else {
					// Made clickable again on failure, on fid "0", on a parse error, when the
					// countdown ends, or in onStop.
					getRondom.setClickable(false);
					String account = patient_phone_number.getText().toString()
							.trim();
					postRondom(account);
				}
			}
		});
	}

	/**
	 * Stopping the countdown here keeps timer ticks from updating a stopped fragment, and the
	 * button is reset so a new code can be requested.
	 */
	@Override
	public void onStop() {
		super.onStop();
		if (timer != null) {
			timer.cancel();
			timer = null;
			getRondom.setText("获取验证码");
			getRondom.setClickable(true);
		}
	}

	/**
	 * Posts the patient's phone with the user's own account. A JSON reply with fid "0" only shows
	 * fdesc and re-enables the button; any other fid starts the countdown.
	 */
	private void postRondom(final String fpatient) {
		Log.e("", "test-- postRondom username = " + fpatient);
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("fpatient", fpatient);
		rp.put("fdoctor", sp.getString("account", ""));
		asyncHttpClient.post(getActivity(), "https://www.clinic-service.example/drp/doctor/saveNewPatientAuthcode",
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
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// The reply can arrive after the fragment has left its activity; in that
						// case nothing is touched.
						if (getActivity() == null) {
							return;
						}
						String content = new String(responseBody);
						Log.e("", "test-- postRondom username = " + fpatient
								+ " onSuccess");
						Log.e("", "test-- postRondom content = " + content);
						// Reset before a new countdown so each request counts down a full 60
						// seconds.
						recLen = 60;
						try {
							JSONObject jObj = new JSONObject(content);
							String fid = jObj.getString("fid");
							String fdesc = jObj.getString("fdesc");
							if ("0".equals(fid)) {
								getRondom.setClickable(true);
								MsgTools.toast(getActivity(), fdesc, 3000);
							} else {
								getRondom.setClickable(false);
								// 设置定时器（1s运行一次）
								timer = new Timer();
								// The task runs on the timer's own thread, so view changes are
								// posted to the UI thread.
								TimerTask task = new TimerTask() {

									@Override
									public void run() {
										if (getActivity() == null) {
											return;
										} else {
											getActivity().runOnUiThread(
													new Runnable() {

														@Override
														public void run() {
															// First tick after one second shows "(59)"; on the
															// sixtieth tick recLen reaches 0 and the countdown
															// stops.
															recLen--;
															getRondom
																	.setText("("
																			+ recLen
																			+ ")");
															if (recLen <= 0) {
																// 停止计时器
																timer.cancel();
																// Runnable has no cancel method, so this call
																// resolves to the enclosing TimerTask.
																cancel();
																getRondom
																		.setText("获取验证码");
																getRondom
																		.setClickable(true);
															}
														}
													});
										}

									}
								};
								// First run after 1000 ms, then every 1000 ms.
								timer.schedule(task, 1000, 1000);
								MsgTools.toast(getActivity(), "成功发送获取验证请求",
										3000);
							}
						} catch (Exception e) {
							// Reached when the body is not JSON or lacks fid or fdesc.
							getRondom.setClickable(true);
							MsgTools.toast(getActivity(),
									getString(R.string.request_error), 3000);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						if (getActivity() == null) {
							return;
						}
						Log.e("", "test-- postRondom username = " + fpatient
								+ " onFailure");
						getRondom.setClickable(true);
						// Unknown host maps to the network message, socket timeout maps to the
						// timeout message, and every other error gets the generic message.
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

	/**
	 * Reads every field, checks that name and phone are present, and checks the ID number if one
	 * was typed. It then posts the form with the auth code. Each early return makes save clickable
	 * again.
	 */
	protected void addPatient() {
		String name = patient_name.getEditableText().toString();
		String device_number = patient_device_number.getEditableText()
				.toString();
		String device_number2 = patient_device_number2.getEditableText()
				.toString();
		String device_number3 = patient_device_number3.getEditableText()
				.toString();
		String phone_number = patient_phone_number.getEditableText().toString();
		String id_number_temp = patient_id_number.getEditableText().toString();
		// A lowercase check character is turned into uppercase X before the digit test and the
		// checksum.
		String id_number = id_number_temp.replace("x", "X");
		String relation = String.valueOf(patient_relation
				.getSelectedItemPosition() + 1);
		String fauthcode = setRondom.getEditableText().toString();
		String fheight = patient_height.getEditableText().toString();
		String fweight = patient_weight.getEditableText().toString();
		String fwaist = patient_waist.getEditableText().toString();
		String fstride = patient_stride.getEditableText().toString();
		if (StringUtils.isNullOrEmpty(name)
				|| StringUtils.isNullOrEmpty(phone_number)
				|| StringUtils.isNullOrEmpty(relation)) {
			Toast.makeText(getActivity(), "请完善亲友信息", 1000).show();
 			save.setClickable(true);
			return;
		}
		// The ID number is optional; the checks below run only when one was entered.
		if (!StringUtils.isNullOrEmpty(id_number)){
			if (StringUtils.isNullOrEmpty(id_number)) {
				MsgTools.toast(getActivity(), "请输入身份证号", 3000);
				save.setClickable(true);
				return;
			}
			// All characters except the last must be digits; the last may be X. For
			// "11010519491231002X", only the first 17 characters are tested.
			String noX = id_number.substring(0, id_number.length() - 1);
			Pattern pattern = Pattern.compile("[0-9]*");
			Matcher match = pattern.matcher(noX);
			if (!match.matches()) {
				MsgTools.toast(getActivity(), "身份证号输入有误", 3000);
				save.setClickable(true);
				return;
			} else {
				VerifyIdCard vi = new VerifyIdCard();
				if (!vi.verify(id_number)) {
					MsgTools.toast(getActivity(), "身份证号输入有误", 3000);
					save.setClickable(true);
					return;
				} else{

					// When fbdate is known, the ID number's birthday must equal it exactly as a
					// string, or the save is refused.
					String birthDay = FunctionToolsUtils.getBirthdayByIdCard(id_number);
					if(!StringUtils.isNullOrEmpty(fbdate) ){
						if(!birthDay.equals(fbdate)){
							MsgTools.toast(getActivity(), "身份证和患者填写的不相符", 3000);
							save.setClickable(true);
							return;
						}
					}


				}
			}

		}
		// Reuses the client created by an earlier lookup or code request, if there was one.
		if(asyncHttpClient == null){
			asyncHttpClient = new AsyncHttpClient();
		}
		RequestParams rp = new RequestParams();
		rp.put("faccount", sp.getString("account", ""));
		rp.put("fname", name);
		rp.put("fphone", phone_number);
		// Sex is sent as the character, not the number.
		rp.put("fsex",sex == 1 ? "男" : "女");
		rp.put("fidcd", id_number);
		rp.put("fbdate",fbdate);
		rp.put("fsbbm", device_number);
		rp.put("fsbbm2", device_number2);
		rp.put("fsbbm3", device_number3);
		rp.put("frelation", relation);
		rp.put("fheight", fheight );
		rp.put("fweight", fweight );
		rp.put("fwaist", fwaist);
		rp.put("fstride", fstride);
		rp.put("fauthcode", fauthcode);
		asyncHttpClient.post(getActivity(), "https://www.clinic-service.example/drp/patient/saveFamilyGroupRelatives",
				rp, new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
						// Shows a cancelable loading dialog; dismissing it by hand cancels the
						// request.
						dialog = new Dialog(getActivity(), R.style.mystyle);
						dialog.setContentView(R.layout.loading_dialog);
						TextView tv = (TextView) dialog
								.findViewById(R.id.tv_load);
						tv.setText(R.string.app_data_dealing);
						dialog.setCancelable(true);
						dialog.setOnDismissListener(new OnDismissListener() {

							@Override
							public void onDismiss(DialogInterface dialog) {
								// Cancels requests started with this activity's context, with
								// interruption of a running one allowed.
								asyncHttpClient.cancelRequests(getActivity(),
										true);
							}
						});
						dialog.show();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						// This dismissal also fires the dismiss listener above, after the request
						// is already finished.
						dialog.dismiss();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						if (getActivity() == null) {
							return;
						}
						String content = new String(responseBody);
						Log.e(TAG, "drpdrpdrpdrp content = " + content);
						try {
							Log.e(TAG, "drpdrpdrpdrp  onSuccess");
							String fid = JSONUtil.getString(content, "fid");
							String fdesc = JSONUtil.getString(content, "fdesc");
							save.setClickable(true);
							// fid "0" or "2" keeps the form open for correction; any other fid
							// shows fdesc and closes the activity.
							if (fid.equals("0") || fid.equals("2")) {
								MsgTools.toast(getActivity(), fdesc, 3000);
							} else {
								MsgTools.toast(getActivity(), fdesc, 3000);
								getActivity().finish();
							}

						} catch (Exception e) {
							Log.e(TAG, "drpdrpdrpdrp onSuccess Exception");
							e.printStackTrace();
							MsgTools.toast(getActivity(),
									getString(R.string.request_error), 3000);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						if (getActivity() == null) {
							return;
						}
						Log.e(TAG, "drpdrpdrpdrp onFailure = ");
						// Re-enabled before the message so the user can retry.
						save.setClickable(true);
						if (error instanceof UnknownHostException) {
							Log.e(TAG, "drpdrpdrpdrp 1");
							MsgTools.toast(getActivity(),
									getString(R.string.request_network_error),
									3000);
						} else if (error instanceof HttpResponseException) {
							Log.e(TAG, "drpdrpdrpdrp 2");
							MsgTools.toast(getActivity(),
									getString(R.string.request_error), 3000);
						} else if (error instanceof SocketTimeoutException) {
							Log.e(TAG, "drpdrpdrpdrp 3");
							MsgTools.toast(getActivity(),
									getString(R.string.request_timeout), 3000);
						} else {
							Log.e(TAG, "drpdrpdrpdrp 4");
							MsgTools.toast(getActivity(),
									getString(R.string.request_error), 3000);
						}
					}

				});

	}

	/**
	 * Looks up a record by phone for the user's own account. ftype "2" fills the form from the
	 * patient object; "1" shows a message and clears everything, including the phone; "3" clears
	 * everything except the phone. Any other ftype shows the generic error. It replaces
	 * asyncHttpClient, so a later save reuses this client.
	 */
	private void postLoadPatient(String faccount, Context context) {
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		// The user's own account comes from the application's user bean here, not from the
		// preferences.
		String myAccount = ApplicationController.getInstance().getUserBean().getFACCOUNT();
		rp.put("faccount", faccount);
		rp.put("fmyaccount", myAccount);
		asyncHttpClient.post(context, "https://www.clinic-service.example/drp/user/getPatientRecord",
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
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						if (getActivity() == null) {
							return;
						}

						String content = new String(responseBody);
						try {
							String ftype = JSONUtil.getString(content, "ftype");
							JSONObject jObj = new JSONObject(content);
							Gson gson = new Gson();
							if ("2".equals(ftype)) {
								String user = jObj
										.getString("patient");
								UserBean friendBean = gson.fromJson(user,
										new TypeToken<UserBean>(){}.getType());
								patient_name.setText(friendBean.getFNAME());
								// Accepts both numeric and character codes; any other value falls
								// back to man.
								if ("1".equals(friendBean.getFSEX()) || "男".equals(friendBean.getFSEX())) {
									r_man.setChecked(true);
									sex = 1;
								} else if ("2".equals(friendBean.getFSEX()) || "女".equals(friendBean.getFSEX())) {
									sex = 2;
									r_woman.setChecked(true);
								}else{
									sex = 1;
									r_man.setChecked(true);
								}
								patient_height.setText(friendBean.getFHEIGHT());
								patient_weight.setText(friendBean.getFWEIGHT() );
								patient_waist.setText(friendBean.getFWC());
								patient_stride.setText(friendBean.getFSTEP());
								patient_device_number.setText(friendBean
										.getFSBBM1());
								patient_device_number2.setText(friendBean
										.getFSBBM2());
								patient_device_number3.setText(friendBean
										.getFSBBM3());
								// The record's birth date holds until the ID number is edited
								// again to 15 or 18 characters.
								fbdate = friendBean.getFBDATE();
							}else if("1".equals(ftype)){
								ToastUtil.showMessage("该账号已注册和家康（专业版）");
								// Clearing the phone fires textWatcher again; the empty text does
								// not have 11 characters, so no new lookup is sent.
								patient_phone_number.setText("");
								patient_name.setText("");
								patient_height.setText("");
								patient_weight.setText("");
								patient_waist.setText("");
								patient_stride.setText("");
								patient_device_number.setText("");
								patient_device_number2.setText("");
								patient_device_number3.setText("");
							}else if("3".equals(ftype)){
								// The phone is kept so the user can go on with a new relative at
								// this number.
								patient_name.setText("");
								patient_height.setText("");
								patient_weight.setText("");
								patient_waist.setText("");
								patient_stride.setText("");
								patient_device_number.setText("");
								patient_device_number2.setText("");
								patient_device_number3.setText("");
							}else{
								MsgTools.toast(getActivity(),
										getString(R.string.request_error), 3000);
							}
						} catch (Exception e) {
							e.printStackTrace();
							MsgTools.toast(getActivity(),
									getString(R.string.request_error), 3000);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						if (getActivity() == null) {
							return;
						}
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
	private TextWatcher textIdcdWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Reads the field text, which is the same text as s.
			String idcdNumberStr = patient_id_number.getText().toString();
			if(!StringUtils.isNullOrEmpty(idcdNumberStr)){
				// Only full-length numbers update fbdate; partial input keeps the previous value.
				if(idcdNumberStr.length() == 15 || idcdNumberStr.length() == 18){
					String birthDay = FunctionToolsUtils.getBirthdayByIdCard(idcdNumberStr);
					// 根据身份证号更新出生日期
					fbdate = birthDay;
				}
			}
		}
	};
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String faccount = patient_phone_number.getText().toString();
			// The user's own account is read again on each edit.
			SharedPreferences sharedPreferences = getActivity().getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
			String fmyFaccount = sharedPreferences.getString("account", "");
			// Runs before the length test, so the user's own number never starts a lookup.
			if(fmyFaccount.equals(faccount)){
				ToastUtil.showMessage("无法添加自己的账号");
				return;
			}
			// A lookup is sent on every edit that leaves exactly 11 characters, so retyping the
			// last digit sends another one.
			if (!"".equals(faccount) && faccount.length() == 11) {

				postLoadPatient(faccount, getActivity());
			}
		}

	};
}
