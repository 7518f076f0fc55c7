/*
 * Shows the personal data of a patient passed in as a serialized PatientBean, together with the
 * doctors that patient has signed with. onCreate reads the bean from the arguments. onViewCreated
 * then calls initView, which fills eight text views and sets up the doctor list. Every onResume
 * posts the patient's account with ffocus "1" to load up to 50 doctors. After loading, the list's
 * height is set to the sum of its rows' measured heights so that every row shows.
 */
package com.android.sqwsxms.fragment.personal;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.adapter.SignDoctorAdapter;
import com.android.sqwsxms.bean.MyDoctorBean;
import com.android.sqwsxms.bean.PatientBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.widget.MsgTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class SqwsFriendUserDataFragment extends Fragment
{

	private AsyncHttpClient asyncHttpClient;
	private Dialog dialog;
	SharedPreferences sp;
	private ListView listView;
	private SignDoctorAdapter signAdapter;
	/**
	 * Replaced by the parsed list on each successful load.
	 */
	private List<MyDoctorBean> myDoctorList = new ArrayList<MyDoctorBean>();
	/**
	 * Set in onCreate from the "myPatientBean" argument; initView and postLoadSignDoctor both read
	 * it, so it must be present.
	 */
	private PatientBean myPatientBean;
	//姓名、年龄、性别、身高、体重、步长、腰围、身份证号
	private TextView tv_name, tv_age, tv_sex, tv_height, tv_weight, tv_step_length, tv_waist, tv_fidcd;

	/**
	 * Stores the bean under "myPatientBean", the same key onCreate reads back.
	 */
	public static SqwsFriendUserDataFragment newInstance(PatientBean userBean) {
		SqwsFriendUserDataFragment fragment = new SqwsFriendUserDataFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("myPatientBean", userBean);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myPatientBean = (PatientBean) getArguments().getSerializable(
																	 "myPatientBean");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
									 R.layout.sqws_personal_info_frienddata, container, false);
		return view;
	}

	/**
	 * Must run after the view is inflated, because it looks up child views by id. It fills them
	 * from myPatientBean.
	 */
	private void initView(View view) {
		sp = getActivity().getSharedPreferences("userInfo", 0);

		tv_name = (TextView) view.findViewById(R.id.tv_012);
		tv_age = (TextView) view.findViewById(R.id.tv_022);
		tv_sex = (TextView) view.findViewById(R.id.tv_032);
		tv_height = (TextView) view.findViewById(R.id.tv_042);
		tv_weight = (TextView) view.findViewById(R.id.tv_052);
		tv_step_length = (TextView) view.findViewById(R.id.tv_062);
		tv_waist = (TextView) view.findViewById(R.id.tv_072);
		tv_fidcd = (TextView) view.findViewById(R.id.tv_082);

		tv_name.setText(myPatientBean.getFNAME());
		// The age view receives FBDATE as is.
		tv_age.setText(myPatientBean.getFBDATE());
		tv_sex.setText(myPatientBean.getFSEX());
		// Empty or null measures show blank instead of a bare unit. Otherwise the unit is
		// appended, so "170" becomes "170厘米". Weight uses 公斤, and step length and waist use 厘米.
		if(StringUtils.isNullOrEmpty(myPatientBean.getFHEIGHT())) {
			tv_height.setText("");
		} else {
			tv_height.setText(
							  myPatientBean.getFHEIGHT() + "厘米");
		}
		if(StringUtils.isNullOrEmpty(myPatientBean.getFWEIGHT())) {
			tv_weight.setText("");
		} else {
			tv_weight.setText(myPatientBean
									  .getFWEIGHT() + "公斤");
		}
		if(StringUtils.isNullOrEmpty(myPatientBean.getFSTEP())){
			tv_step_length.setText("");
		} else {
			tv_step_length.setText(myPatientBean
											   .getFSTEP() + "厘米");
		}
		if(StringUtils.isNullOrEmpty(myPatientBean.getFWC())) {
			tv_waist.setText("");
		} else {
			tv_waist.setText(myPatientBean
									 .getFWC() + "厘米");
		}
		tv_fidcd.setText(myPatientBean.getFIDCD());

		ArrayAdapter<CharSequence> adapter = ArrayAdapter
			.createFromResource(getContext(), R.array.sex_arry,
								android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(R.layout.my_spinner);

		listView = (ListView) view.findViewById(R.id.listview);
		// Zero dividers add nothing to the height computed after loading.
		listView.setDividerHeight(0);
		signAdapter = new SignDoctorAdapter(getActivity());
		listView.setAdapter(signAdapter);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView(view);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public ApplicationController getContext() {
		return (ApplicationController) getActivity()
				.getApplicationContext();
	}

	/*
	 * 加载已签约的医生
	 * */
	private void postLoadSignDoctor() {
		// A new client is created for each load.
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("faccount", myPatientBean.getFACCOUNT());
		rp.put("ffocus", "1");
		rp.put("pageIndex", 1);
		// A single page of 50: doctors beyond the fiftieth are not loaded.
		rp.put("pageSize", 50);
		asyncHttpClient.post(getActivity(),
							 "https://api.health.example/drp/patient/queryMyDoctorList", rp,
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
													   Header[] headers, byte[] responseBody) {
									 String content = new String(responseBody);

									 try {
										 Log.e("",
											   "zsp postLoad onSuccess content = "
												   + content);
										 try {
											 JSONObject jObj = new JSONObject(content);
											 Gson gson = new Gson();
											 myDoctorList = gson.fromJson(
																		  jObj.getString("list"),
																		  new TypeToken<List<MyDoctorBean>>() {
																		  }
																			  .getType());

											 signAdapter
													 .setDataForLoader(myDoctorList, true);
											 // The list sits inside a scroll view, so size it to fit all items
											 if (listView != null
													 && signAdapter != null) {
												 // Each row is built fresh with a null convertView
												 // and measured with no size constraint. Example: 3
												 // rows of 120px each with the divider at 0 gives 360
												 // + 0 × 2 = 360.
												 int totalHeight = 0;
												 for (int i = 0; i < signAdapter
														 .getCount(); i++) {
													 View listItem = signAdapter
															 .getView(i,
																	  null,
																	  listView);
													 listItem.measure(
																	  View.MeasureSpec.UNSPECIFIED,
																	  View.MeasureSpec.UNSPECIFIED);
													 totalHeight += listItem
															 .getMeasuredHeight();
												 }
												 ViewGroup.LayoutParams params = listView
														 .getLayoutParams();
												 // With no rows the divider term is multiplied by -1,
												 // which is harmless here because the divider height
												 // is 0.
												 params.height = totalHeight
														 + (listView
														 .getDividerHeight() * (signAdapter
														 .getCount() - 1));
												 listView
														 .setLayoutParams(params);
											 }
										 } catch (Exception e1) {
											 MsgTools.toast(
															getActivity(),
															getString(R.string.request_error),
															3000);
										 }
									 } catch (Exception e) {
										 e.printStackTrace();

										 MsgTools.toast(
														getActivity(),
														getString(R.string.request_error),
														3000);
									 }
								 }

								 @Override
								 public void onFailure(int statusCode,
													   Header[] headers, byte[] responseBody,
													   Throwable error) {
									 Log.e("", "zsp postLoad onFailure  = ");
									 // Same mapping as elsewhere: unknown host gives the network
									 // message, timeout gives the timeout message, and everything
									 // else gives the generic error.
									 if (error instanceof UnknownHostException) {
										 MsgTools.toast(
														getActivity(),
														getString(R.string.request_network_error),
														3000);
									 } else if (error instanceof HttpResponseException) {
										 MsgTools.toast(
														getActivity(),
														getString(R.string.request_error),
														3000);
									 } else if (error instanceof SocketTimeoutException) {
										 MsgTools.toast(
														getActivity(),
														getString(R.string.request_timeout),
														3000);
									 } else {
										 MsgTools.toast(
														getActivity(),
														getString(R.string.request_error),
														3000);
									 }
								 }
							 });
	}

	@Override
	public void onResume() {
		super.onResume();
		// The doctor list reloads on each resume.
		postLoadSignDoctor();
	}

}
