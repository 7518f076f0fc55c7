/*
 * Shows one doctor's profile, taken from the MyDoctorBean passed in through the fragment
 * arguments, and drives two request flows: a paid or free consultation message and a paid sign-up
 * that may use a red envelope. When the view is created, the fragment loads the avatar from a
 * private file cache or the network. It then fires asynchronous posts for the title name, the
 * patient's unused red envelopes, the patient-doctor relationship, the sign and consult counts,
 * and the number of pending requests. Their responses fill shared fields (fconsultnum, fsignnum,
 * list, strConsultMsg, the consult agreement type) and restyle the two buttons. The button
 * handlers later read those fields together with the cached balance "fmoney" in the "userInfo"
 * preferences. Responses can arrive in any order, and each one writes only its own part of that
 * state.
 */
package com.android.sqwsxms.fragment.doctorinfo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.Faccount;
import com.android.sqwsxms.bean.MyDoctorBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.BitmapUtil;
import com.android.sqwsxms.sdk.FunctionToolsUtils;
import com.android.sqwsxms.sdk.JSONUtil;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.ui.Constants;
import com.android.sqwsxms.ui.SingleFragmentActivity;
import com.android.sqwsxms.widget.CircleImageView;
import com.android.sqwsxms.widget.MsgTools;
import com.android.sqwsxms.widget.dialog.ConformDialog;
import com.android.sqwsxms.widget.dialog.ConsultDialog;
import com.android.sqwsxms.wxapi.PayActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;
import com.yuntongxun.ecdemo.ui.chatting.ChattingActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

/**
 * Must be created through newInstance, because onCreate reads the doctor bean from the arguments
 * bundle and nothing else sets it.
 */
public class DoctorInfoFragment_bak extends Fragment {
	private String TAG = "MyDoctorInfoFragment";
	// 声明AsyncHttpClient对象
	private AsyncHttpClient asyncHttpClient;
	private CircleImageView user_bg;
	private TextView personalTv; // 名字
	private TextView titleTv; // 职称

	private TextView officeTv; // 科室
	private TextView explainTv;
	private TextView doctor_detail_tv;
	private ViewPager content_pager;
	/**
	 * Filled in onCreate and then changed in place by server responses (FST, FCHARGE_TYPE,
	 * FCHARGE_CONSULT, FCHARGE_YEAR, FCHARGE_FLAG, F_RED_ENVELOPE), so later taps see the updated
	 * values; it is also put into the chat Intent.
	 */
	private MyDoctorBean myDoctorBean;
	private FragmentPagerAdapter mConsultAdapter;

	/**
	 * Count of pending consultation requests: set from the querySendMessageNums response, raised
	 * by one each time a consult request is posted, and reset to 0 when the relationship check
	 * reports an active consultation. While it is above 0, tapping consult only refreshes the
	 * state and shows a toast.
	 */
	private int fconsultnum =  0;
	/**
	 * Count of pending sign requests; only postSendMsgNum writes it. While it is above 0, the sign
	 * dialog is not opened.
	 */
	private int fsignnum = 0;
	/**
	 * Availability flags for the three red-envelope options, each taken from the first character
	 * of one '&'-separated part of F_RED_ENVELOPE. "0" hides the matching radio, and a "1" in any
	 * of them shows the pay-way layout. They start at "0".
	 */
	private String fchargeFlagRedPackge_A = "0";
	private String fchargeFlagRedPackge_B = "0";
	private String fchargeFlagRedPackge_C = "0";
	//电子签约协议
	private String f_sign_agreement = Constants.P_SIGN_AGREEMENT1;
	/**
	 * Agreement type shown by the consult dialog's agreement link: AGREEMENT1 when the doctor's
	 * charge type is "0", AGREEMENT2 otherwise, as set by the relationship and in-consult
	 * responses.
	 */
	private String f_consult_agreement = Constants.P_CONSULT_AGREEMENT1;

	/**
	 * The "userInfo" preferences, holding the patient's account, name, fsex and locally tracked
	 * balance "fmoney"; the send handlers reassign it to the same preference file before reading
	 * the account.
	 */
	SharedPreferences sp;
	/**
	 * 进行年度签约的按钮
	 */
	Button btn_apply_fee;
	/**
	 * 进行本次咨询的按钮
	 */
	Button btn_consult_fee;
	/**
	 * The patient's unused red envelopes from the last successful postOwnRedEnvelope response. It
	 * starts empty, so before that response arrives any red-envelope sign attempt is rejected as
	 * having no usable envelope.
	 */
	private List<Faccount> list = new ArrayList<Faccount>();

	/**
	 * Stores the bean as a Serializable argument so it is restored with the fragment; onCreate
	 * reads it back under the same "myDoctorBean" key.
	 */
	public static DoctorInfoFragment_bak newInstance(MyDoctorBean myDoctorBean) {
		DoctorInfoFragment_bak fragment = new DoctorInfoFragment_bak();
		Bundle bundle = new Bundle();
		bundle.putSerializable("myDoctorBean", myDoctorBean);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getArguments() is null if the fragment was built without newInstance, and this line
		// would then throw.
		myDoctorBean = (MyDoctorBean) getArguments().getSerializable(
				"myDoctorBean");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.doctor_info_detail, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Mode 0 is Context.MODE_PRIVATE; the field is set here before either button listener can
		// read it.
		sp = getActivity().getSharedPreferences("userInfo", 0);
		user_bg = (CircleImageView) view.findViewById(R.id.user_bg);
		personalTv = (TextView) view.findViewById(R.id.personalTv);
		titleTv = (TextView) view.findViewById(R.id.titleTv);
		officeTv = (TextView) view.findViewById(R.id.officeTv);
		explainTv = (TextView) view.findViewById(R.id.explainTv);
		doctor_detail_tv = (TextView) view.findViewById(R.id.doctor_detail_tv);
		String ficon = myDoctorBean.getFICON();
		// An empty FICON falls back to a fixed default image address, so loadPhoto always gets a
		// non-empty URL from here.
		if (StringUtils.isEmpty(ficon)) {
			ficon = "http://www.sample.example/drp/upload/default2.png";
		}

		loadPhoto(ficon, user_bg);

		// Requested first so the envelope list is likely to be loaded before the patient opens the
		// sign dialog and picks an envelope option.
		postOwnRedEnvelope();
		
		// doctorName
		personalTv.setText(myDoctorBean.getFNAME());
		// doctorTitle
		if (!StringUtils.isNullOrEmpty(myDoctorBean.getFTITLE())) {
			// The title arrives as a code; setTitleByCode fills titleTv asynchronously with the
			// looked-up name. With no code, titleTv keeps its layout text.
			setTitleByCode(myDoctorBean.getFTITLE());
		}

		// doctorOffice
		String fofficeName;
		// FOFFICE_NAME is preferred, and FOFFI_NAME is used only when it is null or empty.
		if (!StringUtils.isNullOrEmpty(myDoctorBean.getFOFFICE_NAME())) {
			fofficeName = myDoctorBean.getFOFFICE_NAME();
		} else {
			fofficeName = myDoctorBean.getFOFFI_NAME();
		}
		// Combines organisation and office: "OrgX" with "Ward2" shows "OrgX - Ward2", either one
		// alone shows just that value, and with neither the view is removed from the layout with
		// GONE.
		if (!StringUtils.isNullOrEmpty(myDoctorBean.getFORG())) {
			if (!StringUtils.isNullOrEmpty(fofficeName)) {
				officeTv.setText(myDoctorBean.getFORG() + " - " + fofficeName);
			} else {
				officeTv.setText(myDoctorBean.getFORG());
			}
		} else {
			if (!StringUtils.isNullOrEmpty(fofficeName)) {
				officeTv.setText(fofficeName);
			} else {
				officeTv.setVisibility(View.GONE);
			}
		}

		StringBuilder sb = new StringBuilder();
		if (!StringUtils.isNullOrEmpty(myDoctorBean.getFCHARGE_YEAR())) {
			sb.append("签约-"+ myDoctorBean.getFCHARGE_YEAR() + "元/年 ");
		}

		// The explanation line stays hidden.
		explainTv.setVisibility(View.GONE);

		btn_consult_fee = (Button) view.findViewById(R.id.btn_consult_fee);
		btn_consult_fee.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any FST other than "11", including null or empty, takes the new-request path;
				// "11" marks an active consultation and goes to the server check in the else
				// branch.
				if (StringUtils.isNullOrEmpty(myDoctorBean.getFST()) || !myDoctorBean.getFST().equals("11")) {
					Log.e("TESTA", "btn_consult onClick");
					final Context mContext = getActivity();
					String name = sp.getString("name", "");
					String sex = sp.getString("fsex", "");
					// A name is required before consulting; the dialog opens the personal column
					// screen so the patient can enter it.
					if (StringUtils.isNullOrEmpty(name)) {
						new AlertDialog.Builder(mContext)
								.setTitle("信息不完整")
								.setMessage("您的个人信息不完整，请按\"确定\"前往个人中心设置您的名字")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												Intent mIntent = new Intent(
														mContext,
														SingleFragmentActivity.class);
												mIntent.putExtra("action",
														"personal_column1");
												startActivity(mIntent);
											}
										}).show();
					} else if (StringUtils.isNullOrEmpty(sex)) {
						MsgTools.toast(getActivity(), "您的个人信息不完整，请前往个人中心->个人资料 填写必填项", 5000);
					} else if(fconsultnum > 0){
						postCheckHasRelaMyDoctor(myDoctorBean.getFACCOUNT());
						postSignAndCount(myDoctorBean.getFACCOUNT()); 
						postSendMsgNum(myDoctorBean.getFACCOUNT());
						postOwnRedEnvelope();
						MsgTools.toast(getActivity(), "您的咨询请求还未处理，请不要频繁发送", 5000);
					}else{
						final ConsultDialog.Builder builder = new ConsultDialog.Builder(
								mContext);
						// strConsultMsg is only filled by the relationship or in-consult
						// responses, so the reminder text depends on one of them having arrived
						// before the tap.
						builder.setMessage(strConsultMsg);
						builder.setTitle("咨询留言");
						builder.setLayout_agreement(View.VISIBLE);
						builder.setAgreementButton(R.string.consult_agreement,
								new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent columnIntent = new Intent(getActivity(),SingleFragmentActivity.class);
										columnIntent.putExtra("action", "agreement");
										columnIntent.putExtra("ftitle", "咨询协议");
										columnIntent.putExtra("ftype", f_consult_agreement);
										startActivity(columnIntent);
									}
								});
						
						
						builder.setPositiveButton("发送",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// Without the agreement checkbox ticked, the handler
										// returns before hiding the keyboard, dismissing or
										// sending anything.
										if (!builder.getCbAgreement().isChecked()) {
											Toast toast = Toast.makeText(getActivity(),
													"您未同意咨询协议", Toast.LENGTH_SHORT);
											toast.setGravity(Gravity.CENTER, 0, 0);
											toast.show();
											return;
										}
										
										// The keyboard is hidden both through the input method
										// service for the message field's window and through the
										// helper, before the dialog is dismissed and its window
										// goes away.
										InputMethodManager imm = (InputMethodManager) mContext
												.getSystemService(Context.INPUT_METHOD_SERVICE);
										imm.hideSoftInputFromWindow(builder.getView()
												.getWindowToken(), 0);
										FunctionToolsUtils
												.hideSoftKeyboard(getActivity());

										dialog.dismiss();
										// A request is treated as charged unless FCHARGE_TYPE is
										// exactly "0"; a null or empty type counts as charged.
										boolean bln_yz = true;
										if(!StringUtils.isNullOrEmpty(myDoctorBean.getFCHARGE_TYPE()) && myDoctorBean.getFCHARGE_TYPE().equals("0")){
											bln_yz = false;
										}
										// The balance comes from the locally cached "fmoney"
										// string, with a default of "0"; a null consult fee is
										// read as 0, while any non-numeric text makes parseFloat
										// throw NumberFormatException.
										float fmoney = Float
												.parseFloat(sp.getString("fmoney", "0"));
										float fconsultfee = Float.parseFloat(
												myDoctorBean.getFCHARGE_CONSULT()==null?"0":myDoctorBean
														.getFCHARGE_CONSULT());
										// With too little balance, a charged request only offers
										// the recharge screen, while a free one is still sent.
										// Example: balance 10 and fee 30 with type "1" opens the
										// recharge dialog, but with type "0" the request is posted
										// with fmoney "0".
										if (fmoney < fconsultfee) {
											if (bln_yz) {
												ConformDialog.Builder builder = new ConformDialog.Builder(
														getActivity());
												builder.setMessage("余额不足，是否要进行充值？");
												builder.setTitle("余额不足");
												builder.setPositiveButton(
														"确定",
														new android.content.DialogInterface.OnClickListener() {
															@Override
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																dialog.dismiss();
																Intent intent = new Intent(
																		getActivity(),
																		PayActivity.class);// 到充值页面
																startActivity(intent);
															}
														});
												builder.setNegativeButton(
														"取消",
														new android.content.DialogInterface.OnClickListener() {
															@Override
															public void onClick(
																	DialogInterface dialog,
																	int which) {
																dialog.dismiss();
															}
														});
												builder.create().show();
											} else {
												// The counter is raised before posting, so a quick
												// second tap hits the pending-request guard even
												// before the server count is refreshed.
												fconsultnum++;
												RequestParams rp = new RequestParams();
												sp = mContext
														.getSharedPreferences(
																"userInfo",
																Context.MODE_PRIVATE);
												rp.put("faccount",
														sp.getString("account", ""));
												rp.put("fdoctor",
														myDoctorBean.getFACCOUNT());
												// The message text is read from the dialog's view
												// after the dialog has been dismissed; the builder
												// still holds that view.
												String strMsg = builder.getView()
														.getText().toString();
												rp.put("fconsult", strMsg);
												rp.put("fcharge_type", myDoctorBean.getFCHARGE_TYPE());
												// Charged requests send the fee as a float; free
												// requests send the string "0".
												if(bln_yz){
													rp.put("fmoney", fconsultfee);
												}else{
													rp.put("fmoney", "0");
												}

												if (asyncHttpClient == null) {
													asyncHttpClient = new AsyncHttpClient();
												}
												asyncHttpClient
														.post("http://www.sample.example/drp/service/sendConsultMsgToDoctor",
																rp,
																new AsyncHttpResponseHandler() {

																	@Override
																	public void onSuccess(
																			int statusCode,
																			Header[] headers,
																			byte[] responseBody) {
																		Log.e("zsp",
																				"s_doctor_apply onSuccess");
																		String content = new String(
																				responseBody);
																		String fid = JSONUtil
																				.getString(
																						content,
																						"fid");
																		String fdesc = JSONUtil
																				.getString(
																						content,
																						"fdesc");

																		// Handling by fid: "0" or "2" only shows the
																		// server's fdesc; "3" carries the doctor's current
																		// charge settings, which restyle the button and
																		// update the bean; any other value is a success that
																		// deducts the fee from the cached balance.
																		if ("0"
																				.equals(fid)
																				|| "2"
																						.equals(fid)) {
																			ToastUtil
																					.showMessage(fdesc);
																		} else if ("3"
																				.equals(fid)) {
																			String fcharge_type = JSONUtil
																					.getString(
																							content,
																							"fcharge_type");
																			String fcharge_consult = JSONUtil
																					.getString(
																							content,
																							"fcharge_consult");
																			if ("0".equals(fcharge_type)) {
																				btn_consult_fee
																						.setText("咨询  义诊");
																			} else if ("1"
																					.equals(fcharge_type)) {
																				// The fee is cut to an integer for display and
																				// storage: "25.8" shows "25元/次" and stores "25". A
																				// null or non-numeric fcharge_consult throws here.
																				float fltMoney = Float
																						.parseFloat(fcharge_consult);
																				btn_consult_fee
																						.setText("咨询  "
																								+ (int) fltMoney
																								+ "元/次");
																				myDoctorBean
																						.setFCHARGE_CONSULT(""
																								+ (int) fltMoney);
																			} else if ("2"
																					.equals(fcharge_type)) {
																				// Charge type "2" makes the consult button
																				// unclickable and applies the disabled background.
																				btn_consult_fee
																						.setClickable(false);
																				btn_consult_fee
																						.setBackgroundResource(R.drawable.btn_docinfo_consult_unable);
																			}

																			// The bean's charge type is replaced after the
																			// button update, so the next tap's charged/free test
																			// uses the server value.
																			myDoctorBean
																					.setFCHARGE_TYPE(fcharge_type);
																			ToastUtil
																					.showMessage(fdesc);
																		} else {
																			ToastUtil.showMessage("已发起咨询请求");
																			SharedPreferences.Editor edit = sp
																					.edit();
																			// The cached balance is reduced locally by the full
																			// fee; for example, 50 with a fee of 30 is stored as
																			// "20.0", since a float is concatenated into the
																			// string.
																			edit.putString(
																					"fmoney",
																					""
																							+ (fmoney - fconsultfee));
																			edit.commit();
																		}
																		// Runs after every successful response so
																		// fconsultnum is reset from the server count, which
																		// may replace the local increment.
																		postSendMsgNum(myDoctorBean
																				.getFACCOUNT());
																	}

																	@Override
																	public void onFailure(
																			int statusCode,
																			Header[] headers,
																			byte[] responseBody,
																			Throwable error) {
																		Log.e("zsp",
																				"s_doctor_apply onFailure");
																		// Failures map to messages: unknown host gives the
																		// network error, an HTTP error response or any other
																		// error gives the generic request error, and a
																		// socket timeout gives the timeout message.
																		if (error instanceof UnknownHostException) {
																			ToastUtil
																					.showMessage(R.string.request_network_error);
																		} else if (error instanceof HttpResponseException) {
																			ToastUtil
																					.showMessage(R.string.request_error);
																		} else if (error instanceof SocketTimeoutException) {
																			ToastUtil
																					.showMessage(R.string.request_timeout);
																		} else {
																			ToastUtil
																					.showMessage(R.string.request_error);
																		}
																	}
																});
											}
										} else {
											// Balance covers the fee, or it is equal: the same
											// request as above is sent, but the amount deducted on
											// success depends on the charge type.
											fconsultnum++;
											// Amount to deduct after success: the fee when
											// charged, 0 when free. Example: balance 50 with type
											// "0" and fee 30 keeps the stored balance at "50.0".
											final float fchargefee = bln_yz ? fconsultfee : 0;
											RequestParams rp = new RequestParams();
											sp = mContext
													.getSharedPreferences(
															"userInfo",
															Context.MODE_PRIVATE);
											rp.put("faccount",
													sp.getString("account", ""));
											rp.put("fdoctor",
													myDoctorBean.getFACCOUNT());
											String strMsg = builder.getView()
													.getText().toString();
											rp.put("fconsult", strMsg);
											rp.put("fcharge_type", myDoctorBean.getFCHARGE_TYPE());
											if(bln_yz){
												rp.put("fmoney", fconsultfee);
											}else{
												rp.put("fmoney", "0");
											}

											if (asyncHttpClient == null) {
												asyncHttpClient = new AsyncHttpClient();
											}
											asyncHttpClient
													.post("http://www.sample.example/drp/service/sendConsultMsgToDoctor",
															rp,
															new AsyncHttpResponseHandler() {

																@Override
																public void onSuccess(
																		int statusCode,
																		Header[] headers,
																		byte[] responseBody) {
																	Log.e("zsp",
																			"s_doctor_apply onSuccess");
																	String content = new String(
																			responseBody);
																	String fid = JSONUtil
																			.getString(
																					content,
																					"fid");
																	String fdesc = JSONUtil
																			.getString(
																					content,
																					"fdesc");

																	if ("0"
																			.equals(fid)
																			|| "2"
																					.equals(fid)) {
																		ToastUtil
																				.showMessage(fdesc);
																	} else if ("3"
																			.equals(fid)) {
																		String fcharge_type = JSONUtil
																				.getString(
																						content,
																						"fcharge_type");
																		String fcharge_consult = JSONUtil
																				.getString(
																						content,
																						"fcharge_consult");
																		if ("0".equals(fcharge_type)) {
																			btn_consult_fee
																					.setText("咨询  义诊");
																		} else if ("1"
																				.equals(fcharge_type)) {
																			float fltMoney = Float
																					.parseFloat(fcharge_consult);
																			btn_consult_fee
																					.setText("咨询  "
																							+ (int) fltMoney
																							+ "元/次");
																			myDoctorBean
																					.setFCHARGE_CONSULT(""
																							+ (int) fltMoney);
																		} else if ("2"
																				.equals(fcharge_type)) {
																			btn_consult_fee
																					.setClickable(false);
																			btn_consult_fee
																					.setBackgroundResource(R.drawable.btn_docinfo_consult_unable);
																		}

																		myDoctorBean
																				.setFCHARGE_TYPE(fcharge_type);
																		ToastUtil
																				.showMessage(fdesc);
																	} else {
																		ToastUtil.showMessage("已发起咨询请求");
																		SharedPreferences.Editor edit = sp
																				.edit();
																		edit.putString(
																				"fmoney",
																				""
																						+ (fmoney - fchargefee));
																		edit.commit();
																	}
																	postSendMsgNum(myDoctorBean
																			.getFACCOUNT());
																}

																@Override
																public void onFailure(
																		int statusCode,
																		Header[] headers,
																		byte[] responseBody,
																		Throwable error) {
																	Log.e("zsp",
																			"s_doctor_apply onFailure");
																	if (error instanceof UnknownHostException) {
																		ToastUtil
																				.showMessage(R.string.request_network_error);
																	} else if (error instanceof HttpResponseException) {
																		ToastUtil
																				.showMessage(R.string.request_error);
																	} else if (error instanceof SocketTimeoutException) {
																		ToastUtil
																				.showMessage(R.string.request_timeout);
																	} else {
																		ToastUtil
																				.showMessage(R.string.request_error);
																	}
																}
															});
										}
									}
								});
						builder.setNegativeButton("取消",
								new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										InputMethodManager imm = (InputMethodManager) mContext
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
				} else {
					// 咨询中：先确认咨询是否仍在进行
					RequestParams rp = new RequestParams();
					// For an active consultation, the relationship endpoint is asked again, with
					// the doctor and patient accounts, whether the consultation is still open
					// before any chat is opened.
					rp.put("fdoctor", myDoctorBean.getFACCOUNT());
					rp.put("fpatient", sp.getString("account", ""));
					if (asyncHttpClient == null) {
						asyncHttpClient = new AsyncHttpClient();
					}
					asyncHttpClient.post("http://www.sample.example/drp/patient/checkRelaWithMyDoctor",
							rp, new AsyncHttpResponseHandler() {

								@Override
								public void onSuccess(int statusCode,
										Header[] headers, byte[] responseBody) {
									Log.e("zsp", "s_doctor_apply onSuccess");
									// The response may arrive after the fragment is detached;
									// getActivity() and getResources() used below need it to be
									// attached.
									if (!isAdded()) {
										return;
									}
									String isConsulting = JSONUtil.getString(
											new String(responseBody), "isConsulting");
									// isConsulting "1" opens the chat with this doctor. Otherwise
									// the consultation has ended, so the button and reminder go
									// back to new-request mode.
									if ("1".equals(isConsulting)) {
										Intent intent = new Intent(getActivity(),
												ChattingActivity.class);
										intent.putExtra("is_consult", true);
										intent.putExtra("recipients", myDoctorBean.getFACCOUNT());
										intent.putExtra("contact_user", myDoctorBean.getFNAME());
										// The bean is changed before it is put into the Intent, so
										// the chat screen receives the updated value.
										myDoctorBean.setOpenChattingNum("2");
										intent.putExtra("myDoctorBean", myDoctorBean);
										intent.putExtra("ffocus", "4");
										startActivity(intent);
									} else {
										// Clearing FST sends the next tap through the new-request
										// path instead of this check.
										myDoctorBean.setFST("");
										if (!StringUtils.isNullOrEmpty(myDoctorBean
												.getFCHARGE_TYPE())
												&& myDoctorBean.getFCHARGE_TYPE()
														.equals("0")) {
											btn_consult_fee.setText("咨询  义诊");
											btn_consult_fee
													.setBackgroundResource(R.drawable.btn_docinfo_consult);
											btn_consult_fee.setTextColor(getResources()
													.getColor(R.color.doctor_info_consult));
											// Free doctors get the free reminder and agreement
											// type 1; all other charge types get agreement type 2
											// and a reminder with the per-consult fee, or 0 when
											// no fee is set.
											strConsultMsg = "提醒：本次咨询免费。";
											f_consult_agreement = Constants.P_CONSULT_AGREEMENT1;
										} else {
											f_consult_agreement = Constants.P_CONSULT_AGREEMENT2;
											if (!StringUtils.isNullOrEmpty(myDoctorBean
													.getFCHARGE_CONSULT())) {
												btn_consult_fee.setText("咨询  "
														+ myDoctorBean.getFCHARGE_CONSULT()
														+ "元/次");
												strConsultMsg = "提醒：在咨询结束后，将会扣除本次咨询费用 "
														+ myDoctorBean.getFCHARGE_CONSULT()
														+ "元。";
											} else {
												btn_consult_fee.setText("咨询  0元/次");
												strConsultMsg = "提醒：在咨询结束后，将会扣除本次咨询费用 0元。";
											}
											// Type "1" and unknown types keep the button active;
											// type "2" disables it and greys its text.
											if (!StringUtils.isNullOrEmpty(myDoctorBean
													.getFCHARGE_TYPE())
													&& myDoctorBean.getFCHARGE_TYPE()
															.equals("1")) {
												btn_consult_fee
														.setBackgroundResource(R.drawable.btn_docinfo_consult);
												btn_consult_fee.setTextColor(getResources()
														.getColor(R.color.doctor_info_consult));
											} else if (!StringUtils.isNullOrEmpty(myDoctorBean
													.getFCHARGE_TYPE())
													&& myDoctorBean.getFCHARGE_TYPE()
															.equals("2")) {
												btn_consult_fee
														.setBackgroundResource(R.drawable.btn_docinfo_consult_unable);
												btn_consult_fee.setTextColor(getResources()
														.getColor(R.color.doctor_info_norela));
												btn_consult_fee.setClickable(false);
											} else {
												btn_consult_fee
														.setBackgroundResource(R.drawable.btn_docinfo_consult);
												btn_consult_fee.setTextColor(getResources()
														.getColor(R.color.doctor_info_consult));
											}
										}
									}
								}

								@Override
								public void onFailure(int statusCode,
										Header[] headers, byte[] responseBody,
										Throwable error) {
									Log.e("zsp", "s_doctor_apply onFailure");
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
		});

		btn_apply_fee = (Button) view.findViewById(R.id.btn_apply_fee);
		btn_apply_fee.setOnClickListener(new View.OnClickListener() {

			// Captured once, when the listener is built in onViewCreated; the dialogs and keyboard
			// helpers below use this context.
			final Context mContext = getActivity();

			@Override
			public void onClick(View v) {
				Log.e("TESTA", "btn_consult onClick");
				String name = sp.getString("name", "");
				String sex = sp.getString("fsex", "");
				if (StringUtils.isNullOrEmpty(name)) {
					new AlertDialog.Builder(mContext)
							.setTitle("信息不完整")
							.setMessage("您的个人信息不完整，请按\"确定\"前往个人中心填写您的名字")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog, int which) {
											Intent mIntent = new Intent(
													mContext,
													SingleFragmentActivity.class);
											mIntent.putExtra("action",
													"personal_column1");
											startActivity(mIntent);
										}
									}).show();
				} else if (StringUtils.isNullOrEmpty(sex)) {
					MsgTools.toast(getActivity(), "您的个人信息不完整，请前往个人中心->个人资料 填写必填项", 5000);
				} else if (fsignnum > 0) {
					MsgTools.toast(getActivity(), "您的签约请求还未处理，请不要频繁发送", 5000);
				} else {
					final ConsultDialog.Builder builder = new ConsultDialog.Builder(
							mContext);
					// Reminder with the yearly fee: a null FCHARGE_YEAR prints 0, and "300" prints
					// 300 元. It is also restored when radio1 is chosen.
					strSignMsg = "提醒：签约成功后，将自动扣除本次签约费用 "
							+ (myDoctorBean.getFCHARGE_YEAR() == null ? 0
									: myDoctorBean.getFCHARGE_YEAR()) + "元。";
					builder.setMessage(strSignMsg);
					builder.setTitle("签约申请");
					// F_RED_ENVELOPE is parsed on every tap. The string must have at least two
					// '&'-separated parts, each non-empty, or the index and substring calls throw.
					if(!StringUtils.isNullOrEmpty(myDoctorBean.getF_RED_ENVELOPE())){
						//查看红包
						f_red_envelope = myDoctorBean.getF_RED_ENVELOPE();
						// Each part is a one-character flag followed by an envelope type. Example:
						// "1p&0q" gives flag A "1" with type "p" and flag B "0" with type "q".
						// With only two parts, the C flag and type keep their earlier values.
						int Count_split = f_red_envelope.split("&").length;
						str_red_a = f_red_envelope.split("&")[0];
						fchargeFlagRedPackge_A = str_red_a.substring(0, 1);
						str_red_a = str_red_a.substring(1, str_red_a.length());
						
						str_red_b = f_red_envelope.split("&")[1];
						fchargeFlagRedPackge_B = str_red_b.substring(0, 1);
						str_red_b = str_red_b.substring(1, str_red_b.length());
						if(Count_split == 3){
							str_red_c = f_red_envelope.split("&")[2];
							fchargeFlagRedPackge_C = str_red_c.substring(0, 1);
							str_red_c = str_red_c.substring(1, str_red_c.length());
						}
						
						//有可使用的红包时显示支付方式
						if("1".equals(fchargeFlagRedPackge_A) ||"1".equals(fchargeFlagRedPackge_B)||"1".equals(fchargeFlagRedPackge_C)){
							builder.setLayout_payway(View.VISIBLE);
						}
						
						//显示对应项
						if("0".equals(fchargeFlagRedPackge_A)){
							builder.setLayout_radio2(View.GONE);
						}else{
							builder.setLayout_radio2(View.VISIBLE);
						}
						
						if("0".equals(fchargeFlagRedPackge_B)){
							builder.setLayout_radio3(View.GONE);
						}else{
							builder.setLayout_radio3(View.VISIBLE);
						}
						
						if("0".equals(fchargeFlagRedPackge_C)){
							builder.setLayout_radio4(View.GONE);
						}else{
							builder.setLayout_radio4(View.VISIBLE);
						}
					}
					
					// Each radio sets both the dialog's sign message and the agreement type used
					// by the agreement link. radio2 maps to agreement 2, radio3 to 3, radio4 to 4,
					// and radio1 to 1 with the fee reminder.
					builder.setRadioGroupListener(new RadioGroup.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(RadioGroup arg0, int checkedId) {
							if(checkedId == builder.getRadio3().getId()){
								builder.setSignMessage(getResources().getString(R.string.signing_service5));
								f_sign_agreement = Constants.P_SIGN_AGREEMENT3;
							}else if(checkedId == builder.getRadio2().getId()){
								builder.setSignMessage(getResources().getString(R.string.signing_service6));
								f_sign_agreement = Constants.P_SIGN_AGREEMENT2;
							}else if(checkedId == builder.getRadio4().getId()){
								builder.setSignMessage(getResources().getString(R.string.signing_service7));
								f_sign_agreement = Constants.P_SIGN_AGREEMENT4;
							}else if(checkedId == builder.getRadio1().getId()){
								builder.setSignMessage(strSignMsg);
								f_sign_agreement = Constants.P_SIGN_AGREEMENT1;
							}
						}
					});
					
					// The agreement screen opens with f_sign_agreement as it is at click time, so
					// it follows the radio chosen last.
					builder.setAgreementButton(R.string.sign_agreement,
							new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent columnIntent = new Intent(getActivity(),SingleFragmentActivity.class);
									columnIntent.putExtra("action", "agreement");
									columnIntent.putExtra("ftitle", "签约协议");
									columnIntent.putExtra("ftype", f_sign_agreement);
									startActivity(columnIntent);
								}
							});
					builder.setPositiveButton("发送",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									if (!builder.getCbAgreement().isChecked()) {
										Toast toast = Toast.makeText(getActivity(),
												"您未同意签约协议", Toast.LENGTH_SHORT);
										toast.setGravity(Gravity.CENTER, 0, 0);
										toast.show();
										return;
									}
									
									InputMethodManager imm = (InputMethodManager) mContext
											.getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(builder.getView()
											.getWindowToken(), 0);
									FunctionToolsUtils.hideSoftKeyboard(mContext);
									dialog.dismiss();
									// Reset on each send; an empty value means no red envelope is
									// used and the full fee is paid.
									f_red_envelope_type = "";
									//判断是否选择了使用红包
									if(!StringUtils.isNullOrEmpty(myDoctorBean.getF_RED_ENVELOPE())){
										boolean b_3 = builder.getRadio2().isChecked();
										boolean b_6 = builder.getRadio3().isChecked();
										boolean b_12 = builder.getRadio4().isChecked();
										
										if(b_3){
											if(list == null || list.size() < 1){
												Toast toast = Toast.makeText(getActivity(),
														"没有可以使用的红包", Toast.LENGTH_SHORT);
												toast.setGravity(Gravity.CENTER, 0, 0);
												toast.show();
												return;
											}
											for (int i = 0; i < list.size(); i++) {
												if(str_red_a.equals(list.get(i).getFTYPE())){
													f_red_envelope_type = str_red_a;
												}
											}
											
											if("".equals(f_red_envelope_type)){ //没有符合条件的红包
												Toast toast = Toast.makeText(getActivity(),
														"没有符合条件的红包", Toast.LENGTH_SHORT);
												toast.setGravity(Gravity.CENTER, 0, 0);
												toast.show();
												return;
											}
										}
										
										if(b_6){
											if(list == null || list.size() < 1){
												Toast toast = Toast.makeText(getActivity(),
														"没有可以使用的红包", Toast.LENGTH_SHORT);
												toast.setGravity(Gravity.CENTER, 0, 0);
												toast.show();
												return;
											}
											for (int i = 0; i < list.size(); i++) {
												if(str_red_b.equals(list.get(i).getFTYPE())){
													f_red_envelope_type = str_red_b;
												}
											}
											if("".equals(f_red_envelope_type)){ //没有符合条件的红包
												Toast toast = Toast.makeText(getActivity(),
														"没有符合条件的红包", Toast.LENGTH_SHORT);
												toast.setGravity(Gravity.CENTER, 0, 0);
												toast.show();
												return;
											}
										}
										if(b_12){
											if(list == null || list.size() < 1){
												Toast toast = Toast.makeText(getActivity(),
														"没有可以使用的红包", Toast.LENGTH_SHORT);
												toast.setGravity(Gravity.CENTER, 0, 0);
												toast.show();
												return;
											}
											for (int i = 0; i < list.size(); i++) {
												if(str_red_c.equals(list.get(i).getFTYPE())){
													f_red_envelope_type = str_red_c;
												}
											}
											if("".equals(f_red_envelope_type)){ //没有符合条件的红包
												Toast toast = Toast.makeText(getActivity(),
														"没有符合条件的红包", Toast.LENGTH_SHORT);
												toast.setGravity(Gravity.CENTER, 0, 0);
												toast.show();
												return;
											}
										}
										
									}else{
										// With no envelope string on the doctor, choosing any
										// envelope option is rejected.
										boolean b_3 = builder.getRadio2().isChecked();
										boolean b_6 = builder.getRadio3().isChecked();
										boolean b_12 = builder.getRadio4().isChecked();
										if(b_3||b_6||b_12){ //没有符合条件的红包
											Toast toast = Toast.makeText(getActivity(),
													"没有符合条件的红包", Toast.LENGTH_SHORT);
											toast.setGravity(Gravity.CENTER, 0, 0);
											toast.show();
											return;
										}
									}
									
									
									
									// As in the consult flow, balance and yearly fee are parsed as
									// floats; a null yearly fee counts as 0.
									float fmoney = Float.parseFloat(sp.getString(
											"fmoney", "0"));
									float fsignfee = Float
											.parseFloat(myDoctorBean.getFCHARGE_YEAR() == null ? "0"
													: myDoctorBean.getFCHARGE_YEAR());
									// 余额不足
									if (fmoney < fsignfee && "".equals(f_red_envelope_type)) {
										ConformDialog.Builder builder = new ConformDialog.Builder(
												getActivity());
										builder.setMessage("余额不足，是否要进行充值？");
										builder.setTitle("余额不足");
										builder.setPositiveButton("确定",
												new android.content.DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog, int which) {
														dialog.dismiss();
														Intent intent = new Intent(
																getActivity(),
																PayActivity.class);// 到充值页面
														startActivity(intent);
													}
												});
										builder.setNegativeButton("取消",
												new android.content.DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog, int which) {
														dialog.dismiss();
													}
												});
										builder.create().show();
									} else {

										RequestParams rp = new RequestParams();
										sp = mContext
												.getSharedPreferences("userInfo",
														Context.MODE_PRIVATE);
										rp.put("faccount",
												sp.getString("account", ""));
										rp.put("fdoctor",
												myDoctorBean.getFACCOUNT());
										String strMsg = builder.getView().getText()
												.toString();
										rp.put("fconsult", strMsg);
										// The full yearly fee is always sent as fmoney, and the
										// chosen envelope type, possibly empty, goes in
										// fsign_red_type; fsignType is a fixed 3.
										rp.put("fmoney", fsignfee);
										rp.put("fsign_red_type", f_red_envelope_type);
										// Amount to deduct locally on success: the fee without an
										// envelope, 0 with one. Example: balance 100 and fee 80
										// stores "20.0"; with an envelope it stores "100.0".
										final float fpaidfee = "".equals(f_red_envelope_type) ? fsignfee : 0;
										rp.put("fsignType", 3);

										if (asyncHttpClient == null) {
											asyncHttpClient = new AsyncHttpClient();
										}
										asyncHttpClient
												.post("http://www.sample.example/drp/service/sendSignMsgToDoctor",
														rp,
														new AsyncHttpResponseHandler() {

															@Override
															public void onSuccess(
																	int statusCode,
																	Header[] headers,
																	byte[] responseBody) {
																Log.e("zsp",
																		"s_doctor_sign_apply onSuccess");
																String content = new String(
																		responseBody);
																String fid = JSONUtil
																		.getString(
																				content,
																				"fid");
																String fdesc = JSONUtil
																		.getString(
																				content,
																				"fdesc");

																// fid "1" deducts fpaidfee from the cached balance.
																// fid "3" carries the doctor's current sign charge:
																// flag "1" updates the price, and flag "0" disables
																// signing. fdesc is shown in both cases. This
																// handler does not call postSendMsgNum, so fsignnum
																// stays at its last value.
																if ("1"
																		.equals(fid)) {
																	SharedPreferences.Editor edit = sp
																			.edit();
																	edit.putString(
																			"fmoney",
																			""
																					+ (fmoney - fpaidfee));
																	edit.commit();
																} else if ("3"
																		.equals(fid)) {
																	String fchargeFlag = JSONUtil
																			.getString(
																					content,
																					"fcharge_flag");
																	String fchargeSign = JSONUtil
																			.getString(
																					content,
																					"fcharge_sign");
																	String redEnvelope = JSONUtil
																			.getString(
																					content,
																					"f_red_envelope");
																	if ("1".equals(fchargeFlag)) {
																		// The sign fee is truncated like the consult fee:
																		// "299.9" displays and stores "299". A null or
																		// non-numeric fcharge_sign throws here.
																		float fltMoney = Float
																				.parseFloat(fchargeSign);
																		btn_apply_fee
																				.setText("签约  "
																						+ (int) fltMoney
																						+ "元/年");
																		myDoctorBean
																				.setFCHARGE_YEAR(""
																						+ (int) fltMoney);
																	} else if ("0"
																			.equals(fchargeFlag)) {
																		btn_apply_fee
																				.setClickable(false);
																		btn_apply_fee
																				.setBackgroundResource(R.drawable.btn_docinfo_consult_unable);
																	}
																	myDoctorBean
																			.setFCHARGE_FLAG(fchargeFlag);
																	// The server's envelope string replaces the bean's,
																	// so the next tap parses the updated options.
																	myDoctorBean.setF_RED_ENVELOPE(redEnvelope);
																}
																ToastUtil
																		.showMessage(fdesc);
															}

															@Override
															public void onFailure(
																	int statusCode,
																	Header[] headers,
																	byte[] responseBody,
																	Throwable error) {
																Log.e("zsp",
																		"s_doctor_sign_apply onFailure");
																// Every failure, whatever its cause, shows the
																// timeout message here.
																ToastUtil
																		.showMessage(R.string.request_timeout);
															}
														});
									}

								}
							});
					builder.setNegativeButton("取消",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									InputMethodManager imm = (InputMethodManager) mContext
											.getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(builder.getView()
											.getWindowToken(), 0);
									FunctionToolsUtils.hideSoftKeyboard(mContext);
									dialog.dismiss();
								}
							});
					builder.create().show();
					Log.e("TESTA", "btn_sign onClick");
				}
			}
		});
		content_pager = (ViewPager) view.findViewById(R.id.content_pager);

		// A single-page pager that shows the doctor's introduction: brief, expert diseases, doctor
		// account and the patient account from preferences.
		mConsultAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

			@Override
			public Fragment getItem(int position) {
				return DoctorIntroductionFragment.newInstance(
						myDoctorBean.getFBRIEF(),
						myDoctorBean.getFEXPERT_DISEASE(),
						myDoctorBean.getFACCOUNT(),
						sp.getString("account", ""));
			}

			@Override
			public int getCount() {
				return 1;
			}

			@Override
			public int getItemPosition(Object object) {
				// -2 is PagerAdapter.POSITION_NONE, so notifyDataSetChanged rebuilds the page
				// instead of reusing it.
				return -2;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return "";
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				super.destroyItem(container, position, object);
			}
		};
		content_pager.setOffscreenPageLimit(1);
		content_pager.setAdapter(mConsultAdapter);
		// The three initial state queries; each response updates its own fields and views
		// independently.
		postCheckHasRelaMyDoctor(myDoctorBean.getFACCOUNT()); 
		postSignAndCount(myDoctorBean.getFACCOUNT()); 
		postSendMsgNum(myDoctorBean.getFACCOUNT());
	}

	private void setTitleByCode(String ftitle) {
		// Replaces the shared client field with a new one for this request.
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("ftitle", ftitle);

		asyncHttpClient.post(getActivity(),
				"http://www.sample.example/drp/patient/searchProfessionByCode", rp,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}

					@SuppressLint("NewApi")
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String content = new String(responseBody);
						String ftitle = JSONUtil.getString(content, "ftitle");
						// An empty or literal "null" lookup result leaves the raw title code on
						// screen.
						if (StringUtils.isNullOrEmpty(ftitle)
								|| "null".equals(ftitle)) {
							titleTv.setText(myDoctorBean.getFTITLE());
						} else {
							titleTv.setText(ftitle);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						if (error instanceof UnknownHostException) {
							ToastUtil
									.showMessage(R.string.request_network_error);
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

	private String strConsultMsg;
	private String strSignMsg;

	/**
	 * Builds the counts line as HTML with red numbers; a null or empty count shows 0. Example:
	 * consultCount "5" and signCount null give red 5 "人咨询 |" red 0 "人签约".
	 */
	private void setDetailTv() {
		StringBuilder sb = new StringBuilder();
		if (StringUtils.isNullOrEmpty(consultCount)) {
			sb.append(" <font color=red>0</font> ");
		} else {
			sb.append(" <font color=red>" + consultCount + "</font> ");

		}
		sb.append("人咨询    | ");
		if (StringUtils.isNullOrEmpty(signCount)) {
			sb.append(" <font color=red>0</font> ");
		} else {
			sb.append(" <font color=red>" + signCount + "</font> ");
		}
		sb.append("人签约");
		Spanned detail = Html.fromHtml(sb.toString());
		doctor_detail_tv.setText(detail);
	}

	/**
	 * Raw count strings from the last countSignAndConsultAndAttention response, read by
	 * setDetailTv.
	 */
	private String signCount;
	private String consultCount;

	/**
	 * Fetches the doctor's sign and consult counts, keyed by the doctor account, and renders them
	 * through setDetailTv.
	 */
	private void postSignAndCount(String fdoctor) {
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("faccount", fdoctor);

		asyncHttpClient.post(getActivity(),
				"http://www.sample.example/drp/doctor/countSignAndConsultAndAttention", rp,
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
						Log.e("", "test-- postSignCount onSuccess content= "
								+ content);
						try {
							signCount = JSONUtil
									.getString(content, "signCount");
							consultCount = JSONUtil.getString(content,
									"consultCount");
							setDetailTv();
						} catch (Exception e) {
							e.printStackTrace();
							if (isAdded()) {
								ToastUtil.showMessage(R.string.request_error);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						if (isAdded()) {
							if (error instanceof UnknownHostException) {
								ToastUtil
										.showMessage(R.string.request_network_error);
							} else if (error instanceof HttpResponseException) {
								ToastUtil.showMessage(R.string.request_error);
							} else if (error instanceof SocketTimeoutException) {
								ToastUtil.showMessage(R.string.request_timeout);
							} else {
								ToastUtil.showMessage(R.string.request_error);
							}
						}
					}
				});
	}

	/**
	 * Main state decider: the relationship response sets both buttons' text, colour, background
	 * and clickability, the consult reminder and agreement, and the active-consultation markers.
	 * The local preferences shadow the field with the same file.
	 */
	private void postCheckHasRelaMyDoctor(String fdoctor) {
		SharedPreferences sp = getActivity().getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("fdoctor", fdoctor);
		rp.put("fpatient", sp.getString("account", ""));
		Log.e("", "zsp postLoad faccount = "
				+ sp.getString("account", ""));

		asyncHttpClient.post(getActivity(),
				"http://www.sample.example/drp/patient/checkRelaWithMyDoctor", rp,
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
							// 校验返回内容是否为JSON
							new JSONObject(content);
							// 判断是否咨询中
							String isConsulting = JSONUtil.getString(content,
									"isConsulting");
							// 判断是否签约 fgroup
							String fgroup = JSONUtil.getString(content, "fgroup");
							// fgroup "2" or "3" is handled by the else branch, which labels the
							// sign button as already signed and disables both buttons.
							if (!fgroup.equals("2") && !fgroup.equals("3")) {

								// fgroup "1": signing stays available, unless FCHARGE_FLAG is "0",
								// while consulting is shown with its price but made unclickable.
								if ("1".equals(fgroup)) {
									btn_apply_fee.setTextColor(getResources()
											.getColor(R.color.doctor_info_sign));
									if (!StringUtils.isNullOrEmpty(myDoctorBean
											.getFCHARGE_YEAR())) {
										btn_apply_fee.setText("签约  "
												+ myDoctorBean.getFCHARGE_YEAR()
												+ "元/年");
									} else {
										btn_apply_fee.setText("签约  0元/年");
									}
									if (!StringUtils.isNullOrEmpty(myDoctorBean
											.getFCHARGE_FLAG())
											&& "0".equals(myDoctorBean
													.getFCHARGE_FLAG())) {
										btn_apply_fee.setClickable(false);
										btn_apply_fee
												.setBackgroundResource(R.drawable.btn_docinfo_consult_unable);
									}

									btn_consult_fee.setTextColor(getResources()
											.getColor(R.color.doctor_info_norela));

									if (!StringUtils.isNullOrEmpty(myDoctorBean
											.getFCHARGE_TYPE())
											&& myDoctorBean.getFCHARGE_TYPE()
													.equals("0")) {
										btn_consult_fee.setText("咨询  义诊");
									} else if (!StringUtils.isNullOrEmpty(myDoctorBean
											.getFCHARGE_CONSULT())) {
										btn_consult_fee.setText("咨询  "
												+ myDoctorBean
														.getFCHARGE_CONSULT()
												+ "元/次");
									} else {
										btn_consult_fee.setText("咨询  0元/次");
									}
									btn_consult_fee.setClickable(false);
									btn_consult_fee
											.setBackgroundResource(R.drawable.btn_docinfo_consult_unable);
								} else {
									btn_apply_fee.setTextColor(getResources()
											.getColor(R.color.doctor_info_sign));
									if (!StringUtils.isNullOrEmpty(myDoctorBean
											.getFCHARGE_YEAR())) {
										btn_apply_fee.setText("签约  "
												+ myDoctorBean.getFCHARGE_YEAR()
												+ "元/年");
									} else {
										btn_apply_fee.setText("签约  0元/年");
									}
									if (!StringUtils.isNullOrEmpty(myDoctorBean
											.getFCHARGE_FLAG())
											&& "0".equals(myDoctorBean
													.getFCHARGE_FLAG())) {
										btn_apply_fee.setClickable(false);
										btn_apply_fee
												.setBackgroundResource(R.drawable.btn_docinfo_consult_unable);
									}

									if (!StringUtils.isNullOrEmpty(myDoctorBean
											.getFCHARGE_TYPE())
											&& myDoctorBean.getFCHARGE_TYPE()
													.equals("0")) {
										btn_consult_fee.setText("咨询  义诊");
										btn_consult_fee
												.setBackgroundResource(R.drawable.btn_docinfo_consult);
										btn_consult_fee.setTextColor(getResources()
												.getColor(R.color.doctor_info_consult));
										strConsultMsg = "提醒：本次咨询免费。";
										f_consult_agreement = Constants.P_CONSULT_AGREEMENT1;
									} else {
										f_consult_agreement = Constants.P_CONSULT_AGREEMENT2;
										if (!StringUtils.isNullOrEmpty(myDoctorBean
												.getFCHARGE_CONSULT())) {
											btn_consult_fee
													.setText("咨询  "
															+ myDoctorBean
																	.getFCHARGE_CONSULT()
															+ "元/次");
											strConsultMsg = "提醒：在咨询结束后，将会扣除本次咨询费用 "
													+ myDoctorBean
															.getFCHARGE_CONSULT()
													+ "元。";
										} else {
											btn_consult_fee.setText("咨询  0元/次");
											strConsultMsg = "提醒：在咨询结束后，将会扣除本次咨询费用 0元。";
										}

										if (!StringUtils.isNullOrEmpty(myDoctorBean
												.getFCHARGE_TYPE())
												&& myDoctorBean.getFCHARGE_TYPE()
														.equals("1")) {
											btn_consult_fee
													.setBackgroundResource(R.drawable.btn_docinfo_consult);
											btn_consult_fee
													.setTextColor(getResources()
															.getColor(
																	R.color.doctor_info_consult));
										} else if (!StringUtils.isNullOrEmpty(myDoctorBean
												.getFCHARGE_TYPE())
												&& myDoctorBean.getFCHARGE_TYPE()
														.equals("2")) {
											btn_consult_fee
													.setBackgroundResource(R.drawable.btn_docinfo_consult_unable);
											btn_consult_fee
													.setTextColor(getResources()
															.getColor(
																	R.color.doctor_info_norela));
											btn_consult_fee.setClickable(false);
										} else {
											btn_consult_fee
													.setBackgroundResource(R.drawable.btn_docinfo_consult);
											btn_consult_fee
													.setTextColor(getResources()
															.getColor(
																	R.color.doctor_info_consult));
										}
									}

									// The consulting label comes from either the bean's FST "11"
									// or the server's isConsulting "1". Only the latter also sets
									// FST, so later taps take the in-consult path, and it clears
									// fconsultnum.
									if (!StringUtils.isNullOrEmpty(myDoctorBean
											.getFST()) && myDoctorBean.getFST().equals("11")) {
										btn_consult_fee.setText("咨询中");
									}

									if ("1".equals(isConsulting)) {
										btn_consult_fee.setText("咨询中");
										myDoctorBean.setFST("11");
										fconsultnum = 0;
									}
								}
							} else {
								// 已签约
								btn_apply_fee.setTextColor(getResources()
										.getColor(R.color.doctor_info_norela));
								btn_apply_fee.setText("已签约");
								btn_apply_fee.setClickable(false);
								btn_apply_fee
										.setBackgroundResource(R.drawable.btn_docinfo_consult_unable);

								btn_consult_fee.setTextColor(getResources()
										.getColor(R.color.doctor_info_norela));

								if (!StringUtils.isNullOrEmpty(myDoctorBean
										.getFCHARGE_TYPE())
										&& myDoctorBean.getFCHARGE_TYPE()
												.equals("0")) {
									btn_consult_fee.setText("咨询  义诊");
								} else if (!StringUtils.isNullOrEmpty(myDoctorBean
										.getFCHARGE_CONSULT())) {
									btn_consult_fee.setText("咨询  "
											+ myDoctorBean.getFCHARGE_CONSULT()
											+ "元/次");
								} else {
									btn_consult_fee.setText("咨询  0元/次");
								}
								btn_consult_fee.setClickable(false);
								btn_consult_fee
										.setBackgroundResource(R.drawable.btn_docinfo_consult_unable);
							}
						} catch (Exception e) {
							e.printStackTrace();
							if (isAdded()) {
								ToastUtil.showMessage(R.string.request_error);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.e("", "zsp postLoad onFailure  = ");
						if (isAdded()) {
							if (error instanceof UnknownHostException) {
								ToastUtil
										.showMessage(R.string.request_network_error);
							} else if (error instanceof HttpResponseException) {
								ToastUtil.showMessage(R.string.request_error);
							} else if (error instanceof SocketTimeoutException) {
								ToastUtil.showMessage(R.string.request_timeout);
							} else {
								ToastUtil.showMessage(R.string.request_error);
							}
						}
					}
				});
	}

	/**
	 * Receives the empty message 0 that GetHttpBitmap posts after caching a photo; handleMessage
	 * only passes it to the base class.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	/**
	 * Refreshes fconsultnum and fsignnum, the guards that block repeated consult and sign
	 * requests, from the server's pending counts.
	 */
	private void postSendMsgNum(String fdoctor) {
		SharedPreferences sp = getActivity().getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("fdoctor", fdoctor);
		rp.put("faccount", sp.getString("account", ""));

		asyncHttpClient.post(getActivity(),
				"http://www.sample.example/drp/doctor/querySendMessageNums", rp,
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
							Log.e("", "zsp postLoad onSuccess content = "
									+ content);
							// Both counts must be integer strings: "1" and "0" set the consult
							// guard and clear the sign guard. If the first parse throws, fsignnum
							// is left unchanged and the error toast is shown while attached.
							fconsultnum = Integer.parseInt(JSONUtil.getString(
									content, "fconsultnum"));
							fsignnum = Integer.parseInt(JSONUtil.getString(
									content, "fsignnum"));

						} catch (Exception e) {
							e.printStackTrace();
							if (isAdded()) {
								ToastUtil.showMessage(R.string.request_error);
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.e("", "zsp postLoad onFailure  = ");
						if (isAdded()) {
							if (error instanceof UnknownHostException) {
								ToastUtil
										.showMessage(R.string.request_network_error);
							} else if (error instanceof HttpResponseException) {
								ToastUtil.showMessage(R.string.request_error);
							} else if (error instanceof SocketTimeoutException) {
								ToastUtil.showMessage(R.string.request_timeout);
							} else {
								ToastUtil.showMessage(R.string.request_error);
							}
						}
					}
				});
	}

	/**
	 * Raw envelope string and the types cut from each part after their flag character;
	 * f_red_envelope_type holds the type matched at send time, or "" for none.
	 */
	private String f_red_envelope;
	private String f_red_envelope_type;
	private String str_red_a;
	private String str_red_b;
	private String str_red_c;
	
	/**
	 * Loads the patient's unused envelopes (fused "0") into list; only page 1 with a page size of
	 * 10 is requested.
	 */
	private void postOwnRedEnvelope() {
		SharedPreferences sp = getActivity().getSharedPreferences("userInfo",Context.MODE_PRIVATE);
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("faccount", sp.getString("account", ""));//患者帐号  
		rp.put("pageIndex", 1);
		rp.put("pageSize",10);
		rp.put("fused", "0");

		asyncHttpClient.post(getActivity(), "http://www.sample.example/drp/patient/queryOwnRedEnvelopeList",rp,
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
							public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
								String content = new String(responseBody);
								try {
									JSONObject jObj = new JSONObject(content);
									Gson gson = new Gson();
									// On success the whole list is replaced; on any parse error
									// the previous list stays and no message is shown.
									list = gson.fromJson(jObj.getString("list"),new TypeToken<List<Faccount>>() {}.getType());
								} catch (Exception e) {
									e.printStackTrace();
								}

							}

							@Override
							public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
								Log.e("", "zsp postLoad onFailure  = ");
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
	 * Looks for a cached copy named after the URL's last path segment in the app's private files.
	 * If the file is missing, a background download fills the view and writes the cache for later
	 * calls.
	 */
	private void loadPhoto(String strUrlIcon, ImageView imageView) {
		String ficon = strUrlIcon;
		if (!StringUtils.isEmpty(ficon)) {
			Bitmap bitmap;
			// Example: "a/b/face.png" is cached as "face.png", so two URLs ending in the same name
			// share one cache file.
			String filename = ficon.substring(ficon.lastIndexOf("/") + 1);
			try {
				FileInputStream fileIn = getActivity().openFileInput(filename);
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len;
				// Reads the cached file in 1 KB chunks into memory before decoding it to a bitmap.
				while ((len = fileIn.read(buffer)) != -1) {
					outStream.write(buffer, 0, len);
				}
				outStream.close();
				fileIn.close();

				byte[] content_byte = outStream.toByteArray();
				bitmap = BitmapUtil.Bytes2Bimap(content_byte);
				imageView.setImageBitmap(bitmap);
			} catch (FileNotFoundException e) {
				// 请求网络获取图片
				new GetHttpBitmap(imageView).execute(ficon);
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Writes the bitmap's bytes into a private app file, under the name loadPhoto looks up.
	 */
	private void cachePhoto(Bitmap bitmap, String filename) {
		try {
			FileOutputStream outStream = getActivity().openFileOutput(filename,
					Context.MODE_PRIVATE);
			outStream.write(BitmapUtil.getBitMapByte(bitmap));
			outStream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Downloads the image on a background thread, caches it, and sets it, or the default avatar,
	 * on the given view in onPostExecute.
	 */
	class GetHttpBitmap extends AsyncTask<Object, Object, Bitmap> {
		private ImageView bt;

		public GetHttpBitmap(ImageView bt) {
			this.bt = bt;
		}

		@Override
		protected Bitmap doInBackground(Object... params) {
			// Expects the URL as the first parameter, as loadPhoto passes it.
			String url = params[0].toString();
			Bitmap bitmap = null;
			try {
				InputStream is = new URL(url).openStream();
				bitmap = BitmapFactory.decodeStream(is);
				is.close();

				String filename = url.substring(url.lastIndexOf("/") + 1);
				// Caching happens on the background thread before the bitmap is returned, so the
				// file exists by the next loadPhoto call for the same name.
				cachePhoto(bitmap, filename);
				handler.sendEmptyMessage(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// A null result, whether from a failed download or an undecodable stream, shows the
			// default user drawable instead.
			if (result == null) {
				bt.setImageResource(R.drawable.ic_user_d);
			} else
				bt.setImageBitmap(result);
		}

	}
}
