/*
 * Shows a BMI card: the BMI value with a category and advice text, six fixed range labels, an
 * ideal weight range, an ideal waistline range, and a formula panel that is toggled by tapping.
 * Inputs come from default shared preferences or, when an account argument is given, from a
 * patient record fetched over HTTP. initDate does all computing and display and runs when the view
 * is built and each time the page becomes visible. With an account set, it first calls postLoad
 * and returns; the success handler sets mPatientLoaded and calls back into initDate, which clears
 * the flag, so the next visible pass fetches again.
 */
package com.android.sqwsxms.fragment.monitor;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.PatientBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.JSONUtil;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.widget.MsgTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.DecimalFormat;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

public class SqwsMonitorBMIHistoryFragment extends Fragment {
	/**
	 * Per instance, kept in the arguments so it survives recreation. The no-argument form leaves
	 * it null.
	 */
	private String account;
	private TextView bmiSizeText, bmiDesText, bmiHintText;
	private TextView bmi1Text, bmi2Text, bmi3Text, bmi4Text, bmi5Text, bmi6Text;
	private TextView weightText, waistlineText;
	private AsyncHttpClient asyncHttpClient;
	/**
	 * Six labels, one per level returned by getLevel, in the same index order as mBmiHint and
	 * mBmiDes.
	 */
	private String[] mBmiRange = new String[] { "<18.5", "18.5～23.9", "24～26.9", "27～29.9", "≥30", "≥40" };
	private String[] mBmiHint = new String[] { "太瘦了，要增加营养哦！", "身材很好，继续保持吧！", "肥胖前期了，减肥还比较容易哦！", "I度肥胖了，要赶紧减肥哦！",
			"II度肥胖了，减肥迫在眉睫哦！", "Ⅲ度肥胖了，减不减肥自己看吧！" };
	private String[] mBmiDes = new String[] { "体重过低", "正常范围", "肥胖前期", "I度肥胖", "II度肥胖", "Ⅲ度肥胖" };
	private LinearLayout formulaList;
	private ImageView mArrow;
	private ScrollView mFormulaContent;
	/**
	 * Holds the panel state across repeated initDate calls, since only the click listener is
	 * replaced.
	 */
	private boolean mFormulaIsShowing = false;
	/**
	 * Set by postLoad's success handler and cleared by the initDate pass that consumes the fetched
	 * strings; it decides whether initDate fetches or displays.
	 */
	private boolean mPatientLoaded = false;

	/**
	 * Raw strings from the fetched patient record, parsed only inside initDate.
	 */
	String strHeight = "";
	String strWeight = "";
	String strIsMan = "";

	public static SqwsMonitorBMIHistoryFragment newInstance() {
		SqwsMonitorBMIHistoryFragment fragment = new SqwsMonitorBMIHistoryFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	public static SqwsMonitorBMIHistoryFragment newInstance(String patientAccount) {
		SqwsMonitorBMIHistoryFragment fragment = new SqwsMonitorBMIHistoryFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		// The string is added after setArguments, and it still reaches getArguments because the
		// same Bundle object is stored.
		bundle.putString("account", patientAccount);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sqws_monitor_bmi_history, container, false);
		account = getArguments() != null ? getArguments().getString("account") : null;
		bmiSizeText = (TextView) view.findViewById(R.id.bmiSize);
		bmiDesText = (TextView) view.findViewById(R.id.bmiDes);
		bmiHintText = (TextView) view.findViewById(R.id.bmiHint);
		bmi1Text = (TextView) view.findViewById(R.id.bmi1_top);
		bmi2Text = (TextView) view.findViewById(R.id.bmi2_top);
		bmi3Text = (TextView) view.findViewById(R.id.bmi3_top);
		bmi4Text = (TextView) view.findViewById(R.id.bmi4_top);
		bmi5Text = (TextView) view.findViewById(R.id.bmi5_top);
		bmi6Text = (TextView) view.findViewById(R.id.bmi6_top);
		weightText = (TextView) view.findViewById(R.id.weight);
		waistlineText = (TextView) view.findViewById(R.id.waistline);
		formulaList = (LinearLayout) view.findViewById(R.id.formulaList);
		mArrow = (ImageView) view.findViewById(R.id.arrow);
		mFormulaContent = (ScrollView) view.findViewById(R.id.formulaContent);
		// Computes and shows the values, or starts the fetch, as soon as the views are bound.
		initDate();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// getView() is null before onCreateView returns, so an early visibility change is skipped
		// and onCreateView's own call covers it.
		if (isVisibleToUser && getView() != null) {
			this.initDate();
		}
	}

	/**
	 * Local preferences supply height in cm, weight, waistline and sex, defaulting to 0 and male.
	 * When account is set, postLoad runs asynchronously and the display waits until its response
	 * supplies strHeight, strWeight and strIsMan. Empty strings parse as 0, and any
	 * sex other than "女" counts as male.
	 */
	private void initDate() {
		float height,weight,waistline;boolean isMan;
		SharedPreferences perference = PreferenceManager.getDefaultSharedPreferences(getActivity());
		height = perference.getFloat("HeightValue", 0); // 身高
		weight =  perference.getFloat("WeightValue", 0);
		waistline =  perference.getFloat("WaistlineValue", 0);
		isMan = perference.getBoolean("SexValue", true);
		if (account != null) {
			if (!mPatientLoaded) {
				postLoad();// 查询患者资料
				return;
			}
			mPatientLoaded = false;
			// Only the empty string maps to 0, and other non-numeric text throws. When reached
			// from postLoad, that exception is caught by the success handler and shown as a
			// request error.
			height=Float.parseFloat(!"".equals(strHeight) ? strHeight : "0");
			weight=Float.parseFloat(!"".equals(strWeight) ? strWeight : "0");
			if ("女".equals(strIsMan))
				isMan = false;
			else
				isMan = true;
		}
		
		DecimalFormat fnum = new DecimalFormat("##0.0");
		// Height is in cm, so it is divided by 100 before squaring: 175 cm and 70 kg give 70 /
		// (1.75 × 1.75) = 22.857, formatted as "22.9".
		float BMIValue = weight / ((height / 100) * (height / 100));
		// A zero height makes the quotient infinite or NaN, so any missing input forces the value
		// to 0.
		if (height == 0 || weight == 0) {
			BMIValue = 0;
		}
		String BMIStr = fnum.format(BMIValue);

		// For 22.857, getLevel returns 1, which selects index 1 of mBmiDes and mBmiHint.
		int level = getLevel(BMIValue);
		String WAISTLINEStr1,WAISTLINEStr2;
		if (isMan){
			// Waistline is (height / 2 − 11) for men and (height / 2 − 14) for women, ±5%: a man
			// of 175 cm gives 76.5 × 0.95 = 72.675 → 73 and 76.5 × 1.05 = 80.325 → 80.
			WAISTLINEStr1 = String.valueOf(Math.round((height / 2 - 11)* 0.95));
			WAISTLINEStr2 = String.valueOf(Math.round((height / 2 - 11)* 1.05));
		}
		else{
			WAISTLINEStr1 = String.valueOf(Math.round((height / 2 - 14)* 0.95));
			WAISTLINEStr2 = String.valueOf(Math.round((height / 2 - 14)* 1.05));
		}

		// "0.0" appears when inputs are missing and BMIValue was forced to 0, so the card shows
		// "0" with a prompt to complete the data, and level goes unused.
		if ("0.0".equals(BMIStr)) {
			bmiSizeText.setText((int) BMIValue + "");
			bmiDesText.setText("");
			bmiHintText.setText("信息不完整，请尽快维护哦！");
		} else {
			bmiSizeText.setText(BMIStr);
			bmiDesText.setText(mBmiDes[level]);
			bmiHintText.setText(mBmiHint[level]);
		}
		bmi1Text.setText(mBmiRange[0]);
		bmi2Text.setText(mBmiRange[1]);
		bmi3Text.setText(mBmiRange[2]);
		bmi4Text.setText(mBmiRange[3]);
		bmi5Text.setText(mBmiRange[4]);
		bmi6Text.setText(mBmiRange[5]);
		
		// Ideal weight is (height − 105) ±10%: 175 cm gives 70 × 0.9 = 63 and 70 × 1.1 = 77, shown
		// as "63 ~ 77KG".
		String WEIGHTStr1 = String.valueOf(Math.round((height - 105)* 0.9F));
		String WEIGHTStr2 = String.valueOf(Math.round((height - 105)* 1.1F));
		// A missing height or weight replaces both ranges with "0.0", even though the waistline
		// and weight formulas need only the height.
		if (height == 0 || weight == 0) {
			WEIGHTStr1 = "0.0";
			WEIGHTStr2 = "0.0";
			WAISTLINEStr1 ="0.0";
			WAISTLINEStr2 ="0.0";
		}
		weightText.setText(WEIGHTStr1 + " ~ " + WEIGHTStr2 + "KG");
		waistlineText.setText(WAISTLINEStr1 + " ~ " + WAISTLINEStr2 + "CM");
		
		// Each call replaces the previous listener; the toggle state lives in mFormulaIsShowing,
		// not in the listener.
		formulaList.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mFormulaIsShowing) {
					mFormulaIsShowing = false;
					// INVISIBLE hides the panel but keeps its space in the layout.
					mFormulaContent.setVisibility(View.INVISIBLE);
					mArrow.setImageResource(R.drawable.popup_ic_downarrow_normal);
				} else {
					mFormulaIsShowing = true;
					mFormulaContent.setVisibility(View.VISIBLE);
					mArrow.setImageResource(R.drawable.popup_ic_uparrow_normal);
				}
			}
		});
	}

	private void calculateBMI() {
		// The response can arrive when no view exists. mPatientLoaded then stays true, so the next
		// initDate shows the stored values without a new fetch.
		if (getView() != null) {
			initDate();
		}
		
	}

	/**
	 * Each bound overlaps the previous test by 0.1, but earlier branches win: <18.5 → 0, 18.5 to
	 * <24 → 1, 24 to <27 → 2, 27 to <30 → 3, 30 to <40 → 4, ≥40 → 5.
	 */
	private int getLevel(float bmiValue) {
		if (bmiValue < 18.5){
			return 0;
		}
		else if (bmiValue < 24 && bmiValue > 18.4) {
			return 1;
		} else if (bmiValue < 27 && bmiValue > 23.9) {
			return 2;
		} else if (bmiValue < 30 && bmiValue > 26.9) {
			return 3;
		} else if (bmiValue < 40 && bmiValue > 29.9) {
			return 4;
		} else if (bmiValue >  39.9) {
			return 5;
		}
		// Reached only by NaN, for which every comparison is false.
		return 1;
	}

	/**
	 * Fetches the patient identified by account. A success needs "fid" other than "0" and a "user"
	 * object, whose height, weight and sex strings calculateBMI then shows at once through initDate.
	 */
	private void postLoad() {
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		// account is non-null here, since initDate calls this only when it is set.
		rp.put("fpatient", account);
		asyncHttpClient.post(getActivity(), "https://www.health-portal.example/drp/doctor/queryPatientDetail", rp, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String content = new String(responseBody);
				try {
					// A "fid" of "0" counts as a failed lookup.
					String fid = JSONUtil.getString(content, "fid");
					if (!"0".equals(fid)) {
						JSONObject mJson = new JSONObject(content);
						Gson gson = new Gson();
						// If "user" is absent, getString throws, and the catch below shows the
						// generic error.
						PatientBean patient = gson.fromJson(mJson.getString("user"), new TypeToken<PatientBean>() {
						}.getType());
						strHeight = patient.getFHEIGHT();
						strWeight = patient.getFWEIGHT();
						strIsMan = patient.getFSEX();
						// Set before calculateBMI so that the nested initDate takes the display
						// path instead of fetching again.
						mPatientLoaded = true;
						calculateBMI();
					} else {
						showToast(R.string.request_error);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Also catches anything thrown by the nested initDate, such as a number that
					// cannot be parsed.
					showToast(R.string.request_error);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Unknown host → network error, socket timeout → timeout message, and HTTP status
				// errors or anything else → generic request error.
				if (error instanceof UnknownHostException) {
					showToast(R.string.request_network_error);
				} else if (error instanceof HttpResponseException)
					showToast(R.string.request_error);
				else if (error instanceof SocketTimeoutException) {
					showToast(R.string.request_timeout);
				} else {
					showToast(R.string.request_error);
				}

			}
		});
	}

	/**
	 * show the toast information
	 * 
	 * @param resId
	 */
	public void showToast(int resId) {
		// Callbacks can arrive after detachment, when getString would throw; the toast is then
		// dropped.
		if (isAdded()) {
			MsgTools.toast(getActivity(), getString(resId), 3000);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The client exists only if postLoad ran; cancelling ties pending requests to the activity
		// so their callbacks stop after destruction.
		if (asyncHttpClient != null)
			asyncHttpClient.cancelRequests(getActivity(), true);
	}

	@Override
	public ApplicationController getContext() {
		// Returns the application context cast to ApplicationController; the call throws if the
		// fragment has no activity or the application is another class.
		return (ApplicationController) getActivity().getApplicationContext();
	}
}
