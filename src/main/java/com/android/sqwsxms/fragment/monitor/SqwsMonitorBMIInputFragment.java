/*
 * Collects a height, weight, waist and date for a BMI entry, computes the BMI and posts all of it
 * to a server. onCreateView wires each field to a picker dialog, pre-fills today's date, and calls
 * initData to restore the last values saved under the "userInfo" preferences. The upload button
 * checks the fields before it calls postUpload. postUpload saves the inputs to two preference
 * stores, sends the request, and shows a loading dialog whose dismissal cancels the request. The
 * asyncHttpClient and loading dialog fields are shared between postUpload's callbacks and
 * onDestroy.
 */
package com.android.sqwsxms.fragment.monitor;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.android.sqwsxms.ui.BMIWaistLineDialog;
import com.android.sqwsxms.ui.BMIWeightDialog;
import com.android.sqwsxms.ui.BloodPressureDialog;
import com.android.sqwsxms.widget.MsgTools;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;

public class SqwsMonitorBMIInputFragment extends Fragment {

	private TextView mHeight;
	private TextView mWeight;
	private TextView mWaistline;
	private TextView mDate;
	private TextView mWaistline1;
	private Button resetBtn;
	private Button uploadBtn;
	/**
	 * The loading dialog, created in onStart and dismissed in onFinish of the same request; it is
	 * replaced on every upload.
	 */
	private Dialog dialog;
	/**
	 * Null until the first upload, and replaced on each later one; onDestroy cancels through
	 * whichever instance is current.
	 */
	private AsyncHttpClient asyncHttpClient;
 
	public static final String HEIGHTSTR = "HeightValue";
	public static final String WEIGHTSTR = "WeightValue";
	public static final String WAISTLINESTR = "WaistlineValue";
	public static final String SEXSTR = "SexValue";

	/**
	 * Attaches an empty argument bundle; nothing in this class reads it.
	 */
	public static SqwsMonitorBMIInputFragment newInstance() {
		SqwsMonitorBMIInputFragment f = new SqwsMonitorBMIInputFragment();

		Bundle args = new Bundle();
		f.setArguments(args);

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sqws_monitor_bmi_input, container,
				false);
		
		mHeight = (TextView)view.findViewById(R.id.height);
		mHeight.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Dialog dialog = new BloodPressureDialog(getActivity(), mHeight, null, 4);
				dialog.setTitle("请选择身高：");
				dialog.show();
			}
			
		});

		mWeight = (TextView)view.findViewById(R.id.weight);
		mWeight.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Dialog dialog = new BMIWeightDialog(getActivity(), mWeight);
				dialog.setTitle("请选择体重：");
				dialog.show();
			}
			
		});
		
		mWaistline = (TextView)view.findViewById(R.id.waistline);
		mWaistline.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// The waist field in centimetres is passed together with the chi field, so the
				// dialog can fill both.
				Dialog dialog = new BloodPressureDialog(getActivity(), mWaistline, mWaistline1, 5);
				dialog.setTitle("请选择腰围：（CM）");
				dialog.show();
			}
			
		});
		
		mWaistline1 = (TextView)view.findViewById(R.id.waistline1);
		mWaistline1.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// The waist field in chi is passed the centimetre field as its partner, the mirror
				// of the centimetre field's dialog.
				Dialog dialog = new BMIWaistLineDialog(getActivity(), mWaistline1, mWaistline);
				dialog.setTitle("请选择腰围:（尺）");
				dialog.show();
			}
			
		});
		
		
		mDate = (TextView)view.findViewById(R.id.date);
		
		final Calendar cd = Calendar.getInstance();
		Date date = new Date();
		cd.setTime(date);
		final int year = cd.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added; single-digit months and days get a leading
		// zero to form yyyy-MM-dd, e.g. March 5 gives "2024-03-05"-style text.
		final int month = cd.get(Calendar.MONTH) + 1;
		final int day = cd.get(Calendar.DAY_OF_MONTH);
		String monthStr = "";
		String dayOfMonthStr = "";
		if (month >= 1 && month <= 9) 
			monthStr = "0" + String.valueOf(month);
		else 
			monthStr = String.valueOf(month);
		if (day >= 1 && day <= 9) 
			dayOfMonthStr = "0" + String.valueOf(day);
		else 
			dayOfMonthStr = String.valueOf(day);
		mDate.setText(year+"-"+monthStr+"-"+dayOfMonthStr);
		
		mDate.setOnClickListener(new OnClickListener(){

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// The picker opens on the date captured when the view was created, not on whatever
				// mDate currently shows.
				DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
					
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						String monthStr = "";
						String dayOfMonthStr = "";
						// onDateSet also gives a zero-based month, so it is shifted and padded
						// exactly as in the initial text.
						int month = monthOfYear+1;
						if (month >= 1 && month <= 9) 
							monthStr = "0" + String.valueOf(month);
						else 
							monthStr = String.valueOf(month);
						if (dayOfMonth >= 1 && dayOfMonth <= 9) 
							dayOfMonthStr = "0" + String.valueOf(dayOfMonth);
						else 
							dayOfMonthStr = String.valueOf(dayOfMonth);
						
						mDate.setText(year+"-"+monthStr+"-"+dayOfMonthStr);
					}
				},cd.get(Calendar.YEAR),cd.get(Calendar.MONTH),cd.get(Calendar.DAY_OF_MONTH));
				
				DatePicker datePicker = dialog.getDatePicker();
			    // Formatting now as yyyy-MM-dd and parsing it back gives today's midnight, which
			    // caps the selectable date at today.
			    datePicker.setMaxDate(DateUtil.parse(DateUtil.format(new Date(), "yyyy-MM-dd"),"yyyy-MM-dd").getTime());
				
				dialog.show();
			}
			
		});
		
		resetBtn = (Button)view.findViewById(R.id.resetBtn);
		resetBtn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Clears every field, including the date, so the date check in the upload handler
				// will then block until a new date is picked.
				mHeight.setText("");
				mWeight.setText("");
				mWaistline.setText("");
				mWaistline1.setText("");
				mDate.setText("");
			}
			
		});
		
		
		uploadBtn = (Button)view.findViewById(R.id.uploadBtn);
		uploadBtn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				String mHeightStr = mHeight.getText().toString();
				String mWeightStr = mWeight.getText().toString();
				String mWaistlineStr = mWaistline.getText().toString();
				String dateStr = mDate.getText().toString();
				// Height and weight must be non-empty and non-zero; the waist is only checked for
				// emptiness, and the date before the waist.
				if(StringUtils.isEmpty(mHeightStr) || (Float.valueOf(mHeightStr.trim()) == 0)){
					MsgTools.toast(getActivity(), "请输入身高", 2300);
					return;
				}
				if(StringUtils.isEmpty(mWeightStr) || (Float.valueOf(mWeightStr.trim()) == 0)){
					MsgTools.toast(getActivity(), "请输入体重", 2300);
					return;
				}
				if(StringUtils.isEmpty(dateStr)){
					MsgTools.toast(getActivity(), "请输入日期", 2300);
					return;
				}
				if(StringUtils.isEmpty(mWaistlineStr)){
					MsgTools.toast(getActivity(), "请输入腰围", 2300);
					return;
				}
				
				postUpload(mHeightStr,mWeightStr,mWaistlineStr,dateStr);
			}
			
		});
		initData();
		return view;
	}

	private void initData() {
		// Guards against being called before onCreateView has bound the views.
		if (mHeight == null ||mWeight==null|| mWaistline==null||mWaistline1==null) {
			return;
		}

		SharedPreferences sp = getActivity().getSharedPreferences("userInfo", 0);
		String height = sp.getString("fheight", null);
		String weight = sp.getString("fweight", null);
		String wc = sp.getString("fwc", null);
		mHeight.setText(height);
		mWeight.setText(weight);
		// Without a saved waist, height and weight are still restored but the chi conversion is
		// skipped.
		if (StringUtils.isNullOrEmpty(wc)) {
			return;
		}
		mWaistline.setText(wc);
		// wc is written from the centimetre field in postUpload and must be integer text for
		// parseInt.
		int number = Integer.parseInt(wc);
		// 厘米换算为尺，保留一位小数
		float waistLine = (number / 33.33f) + 0.05f;
		DecimalFormat decimalFormat = new DecimalFormat(".0");
		// The ".0" pattern prints no integer digit below 1 (0.5 would become ".5"), so such values
		// are shown as a fixed "1.0" instead.
		if (waistLine < 1) {
			mWaistline1.setText("1.0");
		} else {
			mWaistline1.setText(decimalFormat.format(waistLine));
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
	 * 上传到服务器
	 * @param heightStr 
	 * @param weightStr 
	 * @param waistlineStr 
	 * @param dateStr 
	 */
	private void postUpload(final String heightStr, final String weightStr, final String waistlineStr, final String dateStr) {
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		
		
		// Height is taken as integer centimetres and converted to metres; weight is taken as a
		// float as entered. For example, 170 and 65 give 65 / (1.7 × 1.7) ≈ 22.49, formatted as
		// "22.5".
		float height = (float) ((Integer.valueOf(heightStr).intValue())/100.0); 
		float weight = (float) (Float.valueOf(weightStr).floatValue()/1.0);
		float bmi = weight / (height * height);
		DecimalFormat fnum = new DecimalFormat("##0.0");
		final String mBMIStr = fnum.format(bmi);
		
		// The string copies under "userInfo" are what initData reads to pre-fill the form next
		// time.
		SharedPreferences sp = getActivity().getSharedPreferences("userInfo", 0);
		Editor spEditor = sp.edit();
		spEditor.putString("fheight", heightStr);
		spEditor.putString("fweight", weightStr);
		spEditor.putString("fwc", waistlineStr);
		spEditor.commit();
		
		// A second copy is stored as floats in the default preferences under the public key
		// constants.
		SharedPreferences perference = PreferenceManager.getDefaultSharedPreferences(getActivity());
		Editor editor3 = perference.edit();
		editor3.putFloat(HEIGHTSTR, Float.valueOf(heightStr));
		editor3.putFloat(WEIGHTSTR, weight);
		editor3.putFloat(WAISTLINESTR, Float.valueOf(waistlineStr));
		editor3.commit();
		
		// The account comes from the application object through the covariant getContext override
		// below.
		rp.put("faccount", getContext().getUserBean().getFACCOUNT());
		rp.put("fheight", heightStr);
		rp.put("fweight", weightStr);
		rp.put("fwc", waistlineStr);
		rp.put("fbmi", mBMIStr);
		rp.put("fdate", dateStr);
		
		System.out.println(rp.toString());
		asyncHttpClient.post(getActivity(), "http://www.health-upload.example/drp/patient/uploadDataBmi", rp, new AsyncHttpResponseHandler() {

			@Override
		    public void onStart() {
		        super.onStart();

				// The dialog is cancelable, so the back key dismisses it, and the dismiss listener
				// then cancels the upload.
				dialog = new Dialog(getActivity(),R.style.mystyle);
				dialog.setContentView(R.layout.loading_dialog);
				
				TextView tv_load = (TextView)dialog.findViewById(R.id.tv_load);
				tv_load.setText(R.string.app_data_uploading);
				dialog.setCancelable(true);
				dialog.setOnDismissListener(new OnDismissListener() {

					@Override
					public void onDismiss(DialogInterface dialog) {
						asyncHttpClient.cancelRequests(getActivity(), true);
					}
				});
				dialog.show();
		    }
			
			@Override
			public void onFinish() {
				super.onFinish();
				// Dismissing here also fires the dismiss listener, so cancelRequests runs after
				// every finished request as well.
				dialog.dismiss();
			}
			
		    @SuppressLint("NewApi")
			@Override
		    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		    	// The outcome is read from the "fid" field of the response body: "0" or "2" means
		    	// failure, and any other value is reported as success with the computed BMI.
		    	String fid = (JSONUtil.getString(new String(responseBody),"fid"));
				try {
					
					if("0".equals(fid) || "2".equals(fid)){
						MsgTools.toast(getActivity(), "上传失败", 3000);
					}else{
						new AlertDialog.Builder(getActivity(),3).setIcon(null).setMessage("上传成功 BMI = " + mBMIStr).setTitle(R.string.prompt).setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();
							}
						}).create().show();
						
					}
					
				} catch (Exception e) {
					MsgTools.toast(getActivity(),getString(R.string.request_error), 3000);
				}
			
		        
		    }
			
		    @Override
		    public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
		    	// Unknown host and timeout get their own messages; HTTP status errors and every
		    	// other error share the generic request error text.
		    	if (error instanceof UnknownHostException) {
		    		MsgTools.toast(getActivity(),getString(R.string.request_network_error), 3000);
				} else if (error instanceof HttpResponseException) {
					MsgTools.toast(getActivity(),getString(R.string.request_error), 3000);
				} else if (error instanceof SocketTimeoutException) {
					MsgTools.toast(getActivity(),getString(R.string.request_timeout), 3000);
				} else {
					MsgTools.toast(getActivity(),getString(R.string.request_error), 3000);
				}
		        
		    }

		});
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels any request still pending from the latest upload, so its callbacks do not touch
		// a destroyed fragment; the check skips this when no upload was ever started.
		if (asyncHttpClient != null) {
			asyncHttpClient.cancelRequests(getActivity(), true);
		}
	}
	
	@Override
	public ApplicationController getContext() {
		// Overrides Fragment.getContext with a narrower return type by casting the application
		// context, so it relies on the app's application class being ApplicationController.
		return (ApplicationController) getActivity().getApplicationContext();
	}
}
