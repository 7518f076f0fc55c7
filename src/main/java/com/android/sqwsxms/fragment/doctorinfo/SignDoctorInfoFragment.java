/*
 * Shows the contract screen for a signed doctor: profile header, contract start and end dates,
 * yearly fee and organisation/office line, plus three actions: open the full detail screen, apply
 * to terminate the contract, and open a health-guidance web page. The bean arrives through
 * newInstance and onCreate, as in the detail fragment. onViewCreated binds the views, installs the
 * listeners and immediately calls funExitsTerminateSignRequest to ask whether a termination is
 * already pending. The termination dialog only calls postTermination once its agreement checkbox
 * is ticked. Both requests send the doctor account, the patient account from "userInfo"
 * preferences and ftype "2", and either can switch btn_apply_terminate into a disabled "in
 * progress" state.
 */
package com.android.sqwsxms.fragment.doctorinfo;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.MyDoctorBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.FunctionToolsUtils;
import com.android.sqwsxms.sdk.PicassoUtils;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.ui.Constants;
import com.android.sqwsxms.ui.HealthInformationActivity;
import com.android.sqwsxms.ui.SingleFragmentActivity;
import com.android.sqwsxms.widget.CircleImageView;
import com.android.sqwsxms.widget.dialog.ConsultDialog;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

public class SignDoctorInfoFragment extends Fragment {
	private AsyncHttpClient asyncHttpClient;
	private String TAG = "SignDoctorInfoFragment";
	private MyDoctorBean myDoctorBean;
	SharedPreferences sp;
	private CircleImageView user_bg;
	private TextView personalTv;
	private TextView titleTv;
	private TextView explainTv;
	private RelativeLayout relativeLayout_detial;
	private Button btn_apply_terminate;

	private TextView fopdateTv;

	private TextView fopdateEndTv;

	private TextView signCostTv;
	
	private LinearLayout lv_health_guidance;

	/**
	 * Stores the bean under "myDoctorBean", the key onCreate reads back.
	 */
	public static SignDoctorInfoFragment newInstance(MyDoctorBean myDoctorBean) {

		SignDoctorInfoFragment f = new SignDoctorInfoFragment();

		Bundle bundle = new Bundle();
		bundle.putSerializable("myDoctorBean", myDoctorBean);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs the arguments bundle from newInstance; without it getArguments() returns null and
		// this throws.
		myDoctorBean = (MyDoctorBean) getArguments().getSerializable(
				"myDoctorBean");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.sign_doctor_info_detail, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		sp = (SharedPreferences) getActivity().getSharedPreferences("userInfo",
				getActivity().MODE_PRIVATE);
		user_bg = (CircleImageView) view.findViewById(R.id.user_bg);
		personalTv = (TextView) view.findViewById(R.id.personalTv);
		titleTv = (TextView) view.findViewById(R.id.titleTv);
		explainTv = (TextView) view.findViewById(R.id.explainTv);
		fopdateTv = (TextView) view.findViewById(R.id.fopdateTv);
		fopdateEndTv = (TextView) view.findViewById(R.id.fopdateEndTv);

		signCostTv = (TextView) view.findViewById(R.id.signCostTv);

		relativeLayout_detial = (RelativeLayout) view
				.findViewById(R.id.relativeLayout_detial);
		btn_apply_terminate = (Button) view
				.findViewById(R.id.btn_apply_terminate);
		String ficon = myDoctorBean.getFICON();
		// A blank icon becomes null so the avatar check below shows ic_user_d instead of loading
		// an empty address.
		if (StringUtils.isEmpty(ficon)) {
			ficon = null;
		}

		// The detail row opens SingleFragmentActivity with action "sign_doctor_info_detail" and
		// passes the same bean under the same "myDoctorBean" key.
		relativeLayout_detial.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 跳转到查看详情
				Intent mIntent = new Intent(getActivity(),
						SingleFragmentActivity.class);
				mIntent.putExtra("action", "sign_doctor_info_detail");
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("myDoctorBean", myDoctorBean);
				mIntent.putExtras(mBundle);
				startActivity(mIntent);

			}
		});

		if (!StringUtils.isNullOrEmpty(ficon)) {
			PicassoUtils.load(getActivity(), ficon, user_bg);
		} else {
			user_bg.setImageResource(R.drawable.ic_user_d);
		}

		if (!StringUtils.isNullOrEmpty(myDoctorBean.getFTITLE())) {
			titleTv.setText(" " + myDoctorBean.getFTITLE());
		}
		personalTv.setText(myDoctorBean.getFNAME());

		String sdate = myDoctorBean.getFOP_SDATE();
		String edate = myDoctorBean.getFOP_EDATE();
		fopdateTv.setText("起始日期:" + sdate);
		fopdateEndTv.setText("结束日期:" + edate);
		if (!StringUtils.isNullOrEmpty(myDoctorBean.getFMONEY())) {
			// The fee string is parsed as a float and truncated toward zero for display; e.g.
			// "365.8" shows "365/年".
			float fmoney = Float.parseFloat(myDoctorBean.getFMONEY());
			signCostTv.setText((int) fmoney + "/年");
		}
		// The explain line becomes the organisation alone, the office alone, or "organisation -
		// office" when both are non-empty.
		if (!StringUtils.isNullOrEmpty(myDoctorBean.getFORG())) {
			explainTv.setText(myDoctorBean.getFORG());
		}
		if (!StringUtils.isNullOrEmpty(myDoctorBean.getFOFFI_NAME())) {
			if (!StringUtils.isNullOrEmpty(myDoctorBean.getFORG())) {
				explainTv.setText(explainTv.getText() + " - "
						+ myDoctorBean.getFOFFI_NAME());
			} else {
				explainTv.setText(myDoctorBean.getFOFFI_NAME());
			}
		}

		// 申请解约
		btn_apply_terminate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Builds the termination dialog with the agreement row visible: one button to read
				// the agreement, "发送" to send and "取消" to cancel.
				final ConsultDialog.Builder builder = new ConsultDialog.Builder(
						getActivity());

				builder.setTitle("解约申请");

				builder.setLayout_agreement(View.VISIBLE);
				builder.setAgreementButton(R.string.terminate_agreement,
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent columnIntent = new Intent(
										getActivity(),
										SingleFragmentActivity.class);
								// Opens the agreement page through SingleFragmentActivity with
								// action "agreement", a title and the type
								// Constants.P_SIGN_AGREEMENT1.
								columnIntent.putExtra("action", "agreement");
								columnIntent.putExtra("ftitle", "签约协议");
								columnIntent.putExtra("ftype", Constants.P_SIGN_AGREEMENT1);

								startActivity(columnIntent);
								
							}
						});

				builder.setPositiveButton("发送",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// If the agreement box is unticked, it shows a centred toast and
								// returns before dismiss, so the dialog stays open and nothing is
								// sent.
								if (!builder.getCbAgreement().isChecked()) {
									Toast toast = Toast.makeText(
											getActivity(), "您未同意解约协议",
											Toast.LENGTH_SHORT);
									toast.setGravity(Gravity.CENTER, 0, 0);
									toast.show();
									return;
								}
								// The keyboard is hidden both through the dialog view's window
								// token and through the helper before the dialog is dismissed.
								InputMethodManager imm = (InputMethodManager) getActivity()
										.getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(builder.getView()
										.getWindowToken(), 0);
								FunctionToolsUtils
										.hideSoftKeyboard(getActivity());
								dialog.dismiss();

								// 发送解约请求
								postTermination(myDoctorBean.getFACCOUNT());

							}
						});

				builder.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								InputMethodManager imm = (InputMethodManager) getActivity()
										.getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(builder.getView()
										.getWindowToken(), 0);
								FunctionToolsUtils
										.hideSoftKeyboard(getActivity());
								dialog.dismiss();

							}
						});
				builder.create().show();
			}
		});

		// Runs on every view creation so the terminate button reflects the server's pending state
		// each time the screen is shown.
		funExitsTerminateSignRequest(myDoctorBean.getFACCOUNT());
		
		lv_health_guidance = (LinearLayout) view.findViewById(R.id.lv_health_guidance);
		lv_health_guidance.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				SharedPreferences sp = (SharedPreferences) getActivity().getSharedPreferences("userInfo",getActivity().MODE_PRIVATE);
				RequestParams rp = new RequestParams();
				
				Intent intent = new Intent(getActivity(),HealthInformationActivity.class);
				intent.putExtra("title","健康指导");
				// The guidance page address carries the doctor account and the patient account
				// from preferences as query parameters.
				intent.putExtra("url","http://www.doctor-service.example/drp/jsproot/guideInfo.jsp?faccount="+myDoctorBean.getFACCOUNT()+"&fpatient="+sp.getString("account",""));
				startActivity(intent);
			}
		});
	}

	/**
	 * Sends the termination request and reads "fid" and "fdesc" from the JSON reply. fid "2"
	 * relabels the button as processing and makes it unclickable, while fid "1" leaves it
	 * unchanged. fdesc is toasted whenever both keys parse, and a missing key or invalid JSON
	 * throws into the catch, which shows the generic request error.
	 */
	private void postTermination(String faccount) {

		asyncHttpClient = new AsyncHttpClient();
		SharedPreferences sp = (SharedPreferences) getActivity()
				.getSharedPreferences("userInfo", getActivity().MODE_PRIVATE);
		RequestParams rp = new RequestParams();
		rp.put("fdoctor", faccount);
		rp.put("fpatient", sp.getString("account", ""));
		// Both termination requests send ftype "2" alongside the doctor and patient accounts.
		rp.put("ftype", "2");

		asyncHttpClient.post(getActivity(), "http://www.doctor-service.example/drp/doctor/terminateContract",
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
						String content = new String(responseBody);
						Log.e("zsp", "zsp- patientlist postLoad content = "
								+ content);
						try {
							JSONObject jObj = new JSONObject(content);
							String fid = jObj.getString("fid");
							String fdesc = jObj.getString("fdesc");
							if (fid.equals("1")) {

							} else if (fid.equals("2")) {
								btn_apply_terminate.setText("解约处理中");
								btn_apply_terminate.setClickable(false);
							}
							ToastUtil.showMessage(fdesc);
						} catch (Exception e1) {
							Log.e(TAG, "zsp patient list onSuccess Exception");
							e1.printStackTrace();
							ToastUtil.showMessage(R.string.request_error);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.e("zsp", "patientlist postLoad onFailure = ");
						// Maps failures to messages: unknown host gives the network error, a
						// timeout gives the timeout message, and everything else gives the generic
						// request error.
						if (error instanceof UnknownHostException) {
							ToastUtil.showMessage(R.string.request_network_error);
						} else if (error instanceof HttpResponseException) {
							ToastUtil.showMessage(R.string.request_error);
						} else if (error instanceof SocketTimeoutException) {
							ToastUtil.showMessage(R.string.request_timeout);
						} else {
							ToastUtil.showMessage(R.string.request_error);
						}
					}
				});
	}

	/**
	 * Asks whether a termination request already exists for this doctor and patient, using the
	 * same parameters as postTermination. Here fid "1", not "2", is the value that disables the
	 * button, and any other value leaves it active.
	 */
	private void funExitsTerminateSignRequest(String faccount) {

		asyncHttpClient = new AsyncHttpClient();
		SharedPreferences sp = (SharedPreferences) getActivity()
				.getSharedPreferences("userInfo", getActivity().MODE_PRIVATE);
		RequestParams rp = new RequestParams();
		rp.put("fdoctor", faccount);
		rp.put("fpatient", sp.getString("account", ""));
		rp.put("ftype", "2");

		asyncHttpClient.post(getActivity(),
				"http://www.doctor-service.example/drp/doctor/funExitsTerminateSignRequest", rp,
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
						Log.e("zsp", "zsp- patientlist postLoad content = "
								+ content);
						try {
							JSONObject jObj = new JSONObject(content);
							String fid = jObj.getString("fid");
							if (fid.equals("1")) {
								btn_apply_terminate.setText("解约处理中");
								btn_apply_terminate.setClickable(false);
							}
						} catch (Exception e1) {
							Log.e(TAG, "zsp patient list onSuccess Exception");
							e1.printStackTrace();
							// A reply that is not JSON or lacks "fid" lands here and only shows
							// the generic error toast, leaving the button as it was.
							ToastUtil.showMessage(R.string.request_error);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.e("zsp", "patientlist postLoad onFailure = ");
						if (error instanceof UnknownHostException) {
							ToastUtil.showMessage(R.string.request_network_error);
						} else if (error instanceof HttpResponseException) {
							ToastUtil.showMessage(R.string.request_error);
						} else if (error instanceof SocketTimeoutException) {
							ToastUtil.showMessage(R.string.request_timeout);
						} else {
							ToastUtil.showMessage(R.string.request_error);
						}
					}
				});
	}

}
