/*
 * Lets the signed-in user bind and unbind up to three devices, each in a slot made of a text box
 * and a register button whose label and click action follow a per-slot boolean flag. initView
 * fills the slots from the "userInfo" preferences and from a device number handed to newInstance.
 * onClick checks the typed number and calls postUpload to bind or postDropDevices to unbind; their
 * success handlers write "deviceNum" plus the slot index back to the preferences and flip the
 * flag. A scanned code returns through onActivityResult, which routes it to a slot by its length
 * and first character, or, for an 11-digit mobile number, to postLoadPatient, which opens a
 * patient or doctor page.
 */
package com.android.sqwsxms.fragment.personal;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.PatientBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.utils.EncryptDES;
import com.android.sqwsxms.sdk.JSONUtil;
import com.android.sqwsxms.utils.RegexUtils;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.ui.Constants;
import com.android.sqwsxms.ui.SingleFragmentActivity;
import com.android.sqwsxms.widget.MsgTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;
import com.yuntongxun.ecdemo.ui.contact.ContactInformationActivity;
import com.zxing.activity.CaptureActivity;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

/**
 * 描述：个人中心设备号填写信息页
 */
@SuppressLint("NewApi")
public class SqwsProsonalUserDeviceFragment extends Fragment implements View.OnClickListener {
	
	/**
	 * Static, so a value set by newInstance(deviceNo, ftype) reaches the next instance's initView;
	 * initView resets both to "" once it has used them, so a passed number is applied only once.
	 */
	private static String strDeviceNo = "";
	private static String strFtype = "";
	/**
	 * The three cancel buttons are hidden in initView, so in normal use unbinding goes through the
	 * register button while its slot flag is false.
	 */
	private Button btnCancel1;
	private Button btnCancel2;
	private Button btnCancel3;
	private Button btnRegister1;
	private Button btnRegister2;
	private Button btnRegister3;
	private Button btnDeviceSetting;
	private Button btnDeviceScancode;
	
	private EditText deviceId01;
	private EditText deviceId02;
	private EditText deviceId03;
	
	private Dialog dialog;
	private AsyncHttpClient asyncHttpClient;
	
	/**
	 * true means the slot's button binds (label "绑定") and false means it unbinds (label "取消绑定");
	 * onClick reads the flag to choose between postUpload and postDropDevices, so the flag and the
	 * label must always be changed together.
	 */
	private boolean blnDevice1 = false; // 控制按钮点击显示
	private boolean blnDevice2 = false; // 控制按钮点击显示
	private boolean blnDevice3 = false; // 控制按钮点击显示
	
	/**
	 * Shared by all three watchers, and each reads it only right after assigning it, so the
	 * sharing carries no state between slots.
	 */
	private String currentText = "";
	// 设备文本框监听
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Only the empty case is handled: clearing the box puts the slot back into bind mode
			// so a new number can be typed, while editing a bound value without emptying it leaves
			// the slot in unbind mode.
			currentText = deviceId01.getText().toString();
			if ("".equals(currentText)) {
				btnRegister1.setText("绑定");
				blnDevice1 = true; // 控制按钮点击显示
			}
		}
	};
	
	// 设备文本框监听
	private TextWatcher textWatcher2 = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
	
		@Override
		public void afterTextChanged(Editable s) {
		
		}
	
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Same rule as the first watcher, applied to slot 2.
			currentText = deviceId02.getText().toString();
			if ("".equals(currentText)) {
				btnRegister2.setText("绑定");
				blnDevice2 = true; // 控制按钮点击显示
			}
		}
	};
	
	// 设备文本框监听
	private TextWatcher textWatcher3 = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	
		}
	
		@Override
		public void afterTextChanged(Editable s) {
	
		}
	
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Same rule as the first watcher, applied to slot 3.
			currentText = deviceId03.getText().toString();
			if ("".equals(currentText)) {
				btnRegister3.setText("绑定");
				blnDevice3 = true; // 控制按钮点击显示
			}
		}
	};

	/**
	 * Leaves strDeviceNo and strFtype as they are, so a number set by an earlier
	 * newInstance(deviceNo, ftype) that no initView has consumed yet still applies to this
	 * instance.
	 */
	public static SqwsProsonalUserDeviceFragment newInstance() {
		SqwsProsonalUserDeviceFragment fragment = new SqwsProsonalUserDeviceFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	// 传入的设备号和类型在initView中填入对应的文本框
	public static SqwsProsonalUserDeviceFragment newInstance(String deviceNo, String ftype) {
		SqwsProsonalUserDeviceFragment fragment = new SqwsProsonalUserDeviceFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		// The values go into the static fields rather than the arguments bundle, which stays
		// empty, so they are not restored if the system recreates the fragment from its arguments.
		strDeviceNo = deviceNo;
		strFtype = ftype;
		return fragment;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only inflates the layout; views are looked up and wired in initView, which onViewCreated
		// calls.
		View view = inflater.inflate(R.layout.sqws_personal_info_userdevice, container, false);
		return view;
	}

	/**
	 * 初始化View
	 * 
	 * @param view
	 */
	private void initView(View view) {
		// The stored numbers are read before any view is touched; a key that was never written
		// gives null.
		SharedPreferences sp = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		String deviceStr1 = sp.getString("deviceNum1", null);
		String deviceStr2 = sp.getString("deviceNum2", null);
		String deviceStr3 = sp.getString("deviceNum3", null);
		
		btnRegister1 = (Button) view.findViewById(R.id.btnDeviceRegister01);
		btnRegister2 = (Button) view.findViewById(R.id.btnDeviceRegister02);
		btnRegister3 = (Button) view.findViewById(R.id.btnDeviceRegister03);
		btnCancel1 = (Button) view.findViewById(R.id.btnDeviceCancel01);
		btnCancel2 = (Button) view.findViewById(R.id.btnDeviceCancel02);
		btnCancel3 = (Button) view.findViewById(R.id.btnDeviceCancel03);
		
		// Hidden here, but their click handlers are still registered and unbind their slot
		// directly.
		btnCancel1.setVisibility(Button.GONE);
		btnCancel2.setVisibility(Button.GONE);
		btnCancel3.setVisibility(Button.GONE);
		
		btnRegister1.setOnClickListener(this);
		btnRegister2.setOnClickListener(this);
		btnRegister3.setOnClickListener(this);
		btnCancel1.setOnClickListener(this);
		btnCancel2.setOnClickListener(this);
		btnCancel3.setOnClickListener(this);

		deviceId01 = (EditText) view.findViewById(R.id.deviceId01);
		
		// A stored value counts as bound only if it has one of this slot's lengths. Slots 1 and 2
		// take 15, 10 or 8, and slot 3 adds 13. Null, or the "" written on unbind,
		// shows the slot as unbound.
		if(deviceStr1 != null && (deviceStr1.length() == 15 || deviceStr1.length() == 8 || deviceStr1.length() == 10)) {
			deviceId01.setText(deviceStr1);
			btnRegister1.setText("取消绑定");
			blnDevice1 = false; // 控制按钮点击显示
		}else{
			btnRegister1.setText("绑定");
			blnDevice1 = true;
		}
		deviceId01.addTextChangedListener(textWatcher);

		deviceId02 = (EditText) view.findViewById(R.id.deviceId02);
		
		if(deviceStr2 != null && (deviceStr2.length() == 15 || deviceStr2.length() == 8 || deviceStr2.length() == 10)) {
			deviceId02.setText(deviceStr2);
			btnRegister2.setText("取消绑定");
			blnDevice2 = false; // 控制按钮点击显示
		}else{
			btnRegister2.setText("绑定");
			blnDevice2 = true;
		}
		deviceId02.addTextChangedListener(textWatcher2);

		deviceId03 = (EditText) view.findViewById(R.id.deviceId03);

		if(deviceStr3 != null && (deviceStr3.length() == 15 || deviceStr3.length() == 8 || deviceStr3.length() == 10 || deviceStr3.length() == 13)) {
			deviceId03.setText(deviceStr3);
			btnRegister3.setText("取消绑定");
			blnDevice3 = false; // 控制按钮点击显示
		}else{
			btnRegister3.setText("绑定");
			blnDevice3 = true;
		}
		deviceId03.addTextChangedListener(textWatcher3);
		
		btnDeviceSetting = (Button)view.findViewById(R.id.btnDeviceSetting);
		btnDeviceSetting.setOnClickListener(this);
		
		btnDeviceScancode = (Button)view.findViewById(R.id.btnDeviceScancode);
		btnDeviceScancode.setOnClickListener(this);
		
		// 判断是否传入了设备号；已绑定的不做数据覆盖，只弹出提示
		if(!StringUtils.isNullOrEmpty(strDeviceNo)){
			
			// Routes a passed number by its first character unless its type is F_BIOLAND_DEVICE:
			// "0" goes to slot 1 and "1" to slot 3, both with that first character dropped, and
			// "2" or the F_BIOLAND_DEVICE type go to slot 2. If the target slot already has a
			// stored number of a valid length, only a toast is shown and the stored number stays
			// in the box.
			if(strDeviceNo.startsWith("0") && !strFtype.equals(Constants.F_BIOLAND_DEVICE)){
				if(deviceStr1 != null && (deviceStr1.length() == 15 || deviceStr1.length() == 8 || deviceStr1.length() == 10)) {
					ToastUtil.showMessage("您已绑定设备号");
				}else{
					deviceId01.setText(strDeviceNo.substring(1));
					blnDevice1 = true; // 控制按钮点击显示
					btnRegister1.setText("绑定");
				}
			}else if(strDeviceNo.startsWith("1") && !strFtype.equals(Constants.F_BIOLAND_DEVICE)){
				if(deviceStr3 != null && (deviceStr3.length() == 15 || deviceStr3.length() == 8 || deviceStr3.length() == 10 || deviceStr3.length() == 13)) {
					ToastUtil.showMessage("您已绑定设备号");
				}else{
					deviceId03.setText(strDeviceNo.substring(1));
					blnDevice3 = true;
					btnRegister3.setText("绑定");
				}
			}else if(strDeviceNo.startsWith("2") || strFtype.equals(Constants.F_BIOLAND_DEVICE)){
				if(deviceStr2 != null && (deviceStr2.length() == 15 || deviceStr2.length() == 8 || deviceStr2.length() == 10)) {
					ToastUtil.showMessage("您已绑定设备号");
				}else{
					if(strFtype.equals(Constants.F_BIOLAND_DEVICE)){
						// For the F_BIOLAND_DEVICE type the number is kept whole and a "0" is put
						// in front, the reverse of the other branches; for example a 9-character
						// number becomes 10 characters, a length slot 2 accepts in onClick.
						deviceId02.setText("0" + strDeviceNo);
						blnDevice2 = true;
						btnRegister2.setText("绑定");
					}else{
						deviceId02.setText(strDeviceNo.substring(1));
						blnDevice2 = true;
						btnRegister2.setText("绑定");
					}
				}
			}else{
				// Numbers with any other first character are used only when 13 characters long,
				// going into slot 3 without a check for an already bound slot; any other length is
				// ignored.
				if(strDeviceNo.length() == 13){
					deviceId03.setText(strDeviceNo);
					blnDevice3 = true;
					btnRegister3.setText("绑定");
				}
			}
			
			// Cleared here so a later view creation, or a fragment made with the no-argument
			// newInstance, does not apply the same number again.
			strDeviceNo = "";
			strFtype = "";
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initView runs each time the view is created, so the slots are rebuilt from the
		// preferences on every return to this screen.
		initView(view);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 获得ApplicationController
	 * @return
	 */
	@Override
	public ApplicationController getContext(){
		// Narrows the return type so postUpload and postDropDevices can read the signed-in user's
		// account; the cast needs the application context to be an ApplicationController.
		return (ApplicationController) getActivity().getApplicationContext();
	}

	@Override
	public void onClick(View v) {
		String strDeviceNum;
		switch (v.getId()) {
			case R.id.btnDeviceRegister01:
				if (blnDevice1 == true) {
					strDeviceNum = deviceId01.getText().toString();
					// Slot 1 accepts 10, 8 or 15 characters; any other length, an empty box
					// included, gets a toast and no request.
					if (strDeviceNum != null && (strDeviceNum.length() == 10 || strDeviceNum.length() == 8 || strDeviceNum.length() == 15)) {
						if(strDeviceNum.length() == 8){ // 目前已有设备为8位，需要重新换为15位
							if(strDeviceNum.startsWith("1409")){ // 判断是否已经已1409开头
								// An 8-character number is padded to 15 characters, for example
								// "14091234" becomes "140912340000000"; 8-character numbers
								// without that prefix are rejected.
								strDeviceNum = strDeviceNum + "0000000"; // 已1409开头的用户，默认后面补填7为0
								postUpload(strDeviceNum, 1);
							}else{
								MsgTools.toast(getActivity(), "请重新输入设备编号", 3000);
							}
						}else{
							postUpload(strDeviceNum, 1);
						}
					} else {
						MsgTools.toast(getActivity(), "请重新输入设备编号", 3000);
					}
				} else {
					postDropDevices(1);
				}
				break;
			case R.id.btnDeviceRegister02:
				if (blnDevice2 == true) {
					strDeviceNum = deviceId02.getText().toString();
					// Slot 2 accepts 10, 9 or 15 characters; a 9-character number gets a leading
					// "0" and is written back to the box before upload, for example "123456789"
					// becomes "0123456789".
					if (strDeviceNum != null && (strDeviceNum.length() == 10 || strDeviceNum.length() == 9 || strDeviceNum.length() == 15)) {
						if(strDeviceNum.length() == 9){
							strDeviceNum = "0" + strDeviceNum;
							deviceId02.setText(strDeviceNum);
							postUpload(strDeviceNum, 2);
						}else{
							postUpload(strDeviceNum, 2);
						}
					} else {
						MsgTools.toast(getActivity(), "请重新输入设备编号", 3000);
					}
				} else {
					postDropDevices(2);
				}
				break;
			case R.id.btnDeviceRegister03:
				if (blnDevice3 == true) {
					strDeviceNum = deviceId03.getText().toString();
					// Slot 3 accepts 15 or 13 characters, the 13-character form matching the
					// barcode length handled in onActivityResult.
					if (strDeviceNum != null && (strDeviceNum.length() == 15 || strDeviceNum.length() == 13)) {
						postUpload(strDeviceNum, 3);
					} else {
						MsgTools.toast(getActivity(), "请重新输入设备编号", 3000);
					}
					// Runs after the slot 3 input check whatever its outcome, so a missing-profile
					// prompt can appear beside the bind request; its return value is not used
					// here.
					judgeBaseData();
				} else {
					postDropDevices(3);
				}
				break;
			// Cancel buttons unbind their slot without checking the slot flag.
			case R.id.btnDeviceCancel01:
				postDropDevices(1);
				break;
			case R.id.btnDeviceCancel02:
				postDropDevices(2);
				break;
			case R.id.btnDeviceCancel03:
				postDropDevices(3);
				break;
			case R.id.btnDeviceSetting:
				Intent deviceIntent = new Intent(getActivity(), SingleFragmentActivity.class);
				deviceIntent.putExtra("action", "device_setting");
				getActivity().startActivity(deviceIntent);
				break;
			case R.id.btnDeviceScancode: // 点击二维码
				Intent openCameraIntent = new Intent(getActivity(), CaptureActivity.class);
				// 0x10 is the request code onActivityResult matches to pick up the scan result.
				startActivityForResult(openCameraIntent, 0x10);
				break;
		}
	}
	
	@Override 
	public void onActivityResult(int requestCode, int resultCode, Intent data) { 
	    super.onActivityResult(requestCode, resultCode, data); 
	    
	    //二维码扫描回调 
	    if (requestCode == 0x10) { 
	        try { 
	        	String ftype = "";
	        	// Any exception in this block, including one from a null data Intent or a failed
	        	// decode, is caught below and only printed, so the slots stay as they were.
	        	String deviceCode = data.getExtras().getString("result");
	        	
	        	if(deviceCode.contains("&ftype=")){
	        		// "&ftype=" is 7 characters long, so adding 7 takes everything after its last
	        		// occurrence as the type and the part before it as the code, for example
	        		// "ABC&ftype=X" gives code "ABC" and type "X"; codes carrying this marker are
	        		// not decoded.
	        		ftype = deviceCode.substring(deviceCode.lastIndexOf("&ftype=") + 7);
	        		deviceCode = deviceCode.substring(0,deviceCode.lastIndexOf("&ftype="));
	        	}else{
	        		// 13位为条形码，不需解码
	        		if (deviceCode.length() != 13) {
	        			// Codes without the marker and not 13 characters long go through
	        			// EncryptDES.decode before the length checks below.
	        			deviceCode = EncryptDES.decode(deviceCode);
	        		}
	        	}
	        
	        	// 16位编码
	            if (deviceCode.length() == 16) {
	            	if (deviceCode.startsWith("0")) {
						deviceId01.setText(deviceCode.substring(1));
						blnDevice1 = true; // 控制按钮点击显示
						btnRegister1.setText("绑定");
					} else if (deviceCode.startsWith("1")) {
						deviceId03.setText(deviceCode.substring(1));
						blnDevice3 = true;
						btnRegister3.setText("绑定");
					} else if (deviceCode.startsWith("2")) {
						deviceId02.setText(deviceCode.substring(1));
						blnDevice2 = true;
						btnRegister2.setText("绑定");
					}  else if (ftype.equals(Constants.F_BIOLAND_DEVICE)) {
						deviceId02.setText(deviceCode);
						blnDevice2 = true;
						btnRegister2.setText("绑定");
					}
	            // 13位条形码
	            } else if (deviceCode.length() == 13) {
					deviceId03.setText(deviceCode);
					blnDevice3 = true;
					btnRegister3.setText("绑定");
				} else if (deviceCode.length() == 11 && RegexUtils.checkMobile(deviceCode)){// 手机号二维码
					String myAccount = ApplicationController.getInstance().getUserBean().getFACCOUNT();
					
					if(myAccount.equals(deviceCode)){
						ToastUtil.showMessage("请扫描对方的二维码");
						return;
					}else{
						postLoadPatient(deviceCode, this.getActivity());
					}
				} else if(ftype.equals(Constants.F_BIOLAND_DEVICE)){
					// Any other length with the F_BIOLAND_DEVICE type gets the same "0" prefix as
					// in initView and goes to slot 2.
					deviceId02.setText("0" + deviceCode);
					blnDevice2 = true;
					btnRegister2.setText("绑定");
				} else {
					MsgTools.toast(this.getActivity(), "无法识别二维码", 6000);
				}
	        } catch (Exception e) { 
	        	 e.printStackTrace();
	        } 
	    } 
	} 
	
	/**
	 * 
	 * 功能描述:设备绑定
	 */
	private void postUpload(final String value, final int index) {
		// Each request makes a new client and stores it in the shared field, which the dismiss
		// listener uses to cancel; the dialog field likewise holds only the latest loading dialog.
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("faccount", getContext().getUserBean().getFACCOUNT());
		rp.put("fvalue", value);
		// ftype carries the slot index 1 to 3, the same numbering used for the "deviceNum"
		// preference keys.
		rp.put("ftype", index);
		asyncHttpClient.post(getActivity(), "https://www.health-portal.example/drp/patient/signEquipmentInfo", rp, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				dialog = new Dialog(getActivity(), R.style.mystyle);
				dialog.setContentView(R.layout.loading_dialog);
				TextView tv = (TextView) dialog.findViewById(R.id.tv_load);
				tv.setText(R.string.app_data_uploading);
				dialog.setCancelable(true);
				// Dismissing the cancelable loading dialog cancels the request; onFinish also
				// dismisses it, so cancelRequests runs once more after every request ends.
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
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
				dialog.dismiss();
			}

			@SuppressLint("NewApi")
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String content = new String(responseBody);
				Log.e("", "dev postUpload onSuccess content = " + content);
				// fid "1" means the bind was accepted; any other value shows fdesc, the server's
				// message, in a dialog and leaves the slot unchanged.
				String fid = JSONUtil.getString(content, "fid");
				String fdesc = JSONUtil.getString(content, "fdesc");

				if (fid.equals("1")) {
					// 将设备放入SharedPreferences中
					SharedPreferences sp = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
					SharedPreferences.Editor edit = sp.edit();
					// Stored under "deviceNum" plus the index so initView shows the slot as bound
					// next time; for slot 1 this is the padded 15-character value when an
					// 8-character number was typed.
					edit.putString("deviceNum" + index, value);
					edit.commit();

					new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT).setIcon(null).setMessage("设备注册成功").setTitle(R.string.prompt)
							.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									dialog.dismiss();
								}
							}).create().show();

					// Only slot 1 writes the value back to its box, because padding can make the
					// sent value differ from the typed text; slot 2 already wrote its padded value
					// in onClick and slot 3 sends the text unchanged.
					if (index == 1) {
						deviceId01.setText(value);
						btnRegister1.setText("取消绑定");
						blnDevice1 = false; // 取消绑定
					}else if (index == 2) {
						btnRegister2.setText("取消绑定");
						blnDevice2 = false; // 取消绑定
					} else if (index == 3) {
						btnRegister3.setText("取消绑定");
						blnDevice3 = false; // 取消绑定
					}
				}else{
					new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT).setIcon(null).setMessage(fdesc).setTitle(R.string.prompt)
							.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									dialog.dismiss();
								}
							}).create().show();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Unknown host and timeout get their own messages; HTTP errors and every other
				// failure share the generic request_error text.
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
	
	/**
	 * 
	 * 功能描述:取消设备绑定
	 */
	private void postDropDevices(final int index) {
		// The unbind request carries only the account and the slot index, so the server identifies
		// the device by its slot.
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("faccount", getContext().getUserBean().getFACCOUNT());
		rp.put("ftype", index);
		asyncHttpClient.post(getActivity(), "https://www.health-portal.example/drp/patient/removeEquipmentInfo", rp, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				dialog = new Dialog(getActivity(), R.style.mystyle);
				dialog.setContentView(R.layout.loading_dialog);
				TextView tv = (TextView) dialog.findViewById(R.id.tv_load);
				tv.setText(R.string.app_data_deleting);
				dialog.setCancelable(true);
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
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
				dialog.dismiss();
			}

			@SuppressLint("NewApi")
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String content = new String(responseBody);
				Log.e("", "dev postDropDevices onSuccess content = " + content);
				String fid = JSONUtil.getString(content, "fid");
				String fdesc = JSONUtil.getString(content, "fdesc");
				
				Log.e("", "dev postDropDevices onSuccess fid = " + fid);
				Log.e("", "dev postDropDevices onSuccess fdesc = " + fdesc);
				
				if (fid.equals("1")) {
					SharedPreferences sp = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
					SharedPreferences.Editor edit = sp.edit();
					edit.putString("deviceNum" + index, "");
					edit.commit();
					if (index == 1) {
						// Emptying the box also fires that slot's TextWatcher, which sets the same
						// flag and label as the next two lines.
						deviceId01.setText("");
						blnDevice1 = true;
						btnRegister1.setText("绑定");
					} else if (index == 2) {
						deviceId02.setText("");
						blnDevice2 = true;
						btnRegister2.setText("绑定");
					} else if (index == 3) {
						deviceId03.setText("");
						blnDevice3 = true;
						btnRegister3.setText("绑定");
					}

					new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT).setIcon(null).setMessage("取消绑定成功").setTitle(R.string.prompt)
							.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int whichButton) {
									dialog.dismiss();
								}
							}).create().show();
				} else {
					// A fid other than "1" shows the generic request_error text rather than fdesc,
					// unlike postUpload.
					MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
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
	
	/*
	 * 判断身高，体重，步长，腰围等数据
	 */
	private boolean judgeBaseData() {
		SharedPreferences sp = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		// A missing key defaults to "0", so absent, empty and "0" values are all reported as
		// missing.
		String fheight = sp.getString("fheight", "0");
		String fweight = sp.getString("fweight", "0");
		String step_length = sp.getString("step_length", "0");
		String fwc = sp.getString("fwc", "0");
		
		String strMsg = "";
		boolean blnReslt = true;
		
		
		if(StringUtils.isNullOrEmpty(fheight) || "0".equals(fheight)){
			strMsg = strMsg + "身高、";
		}
		if(StringUtils.isNullOrEmpty(fweight) || "0".equals(fweight)){
			strMsg = strMsg + "体重、";
		}
		if(StringUtils.isNullOrEmpty(step_length) || "0".equals(step_length)){
			strMsg = strMsg + "步长、";
		}
		if(StringUtils.isNullOrEmpty(fwc) || "0".equals(fwc)){
			strMsg = strMsg + "腰围、";
		}
		
		
		if(!"".equals(strMsg)){
			// Drops the trailing "、"; for example, missing height and waist give "身高、腰围".
			strMsg = strMsg.substring(0, strMsg.length() - 1);
			
			 new AlertDialog.Builder(getActivity())
			 .setTitle("信息不完整")
			 .setMessage("为了保证腕表的正常使用，请按\"确定\"前往个人中心填写您的" + strMsg)
			 .setPositiveButton("确定", new DialogInterface.OnClickListener() {
				 @Override
				 public void onClick(DialogInterface dialog, int which) {
					 Intent mIntent = new Intent(getActivity(), SingleFragmentActivity.class);
					 // The dialog only offers navigation; the bind request started in onClick has
					 // already been sent.
					 mIntent.putExtra("action", "personal_column1");
					 startActivity(mIntent);
				 }
			}).show();
			 
			 blnReslt = false;
		}
		
		// true only when all four values are present and not "0".
		return blnReslt;
	}
	
	
	/**
	 * 根据扫描到的手机号获取用户信息
	   	接口调用：POST      drp/user/getPatientRecord
		请求参数：
			faccount：二维码手机号
		    fmyaccount：本人手机号
		返回值参数：
			ftype：二维码类型（1：医生二维码；2：患者二维码；3：二维码有误）
			patient：患者实体（ftype=2的时候）
	 */
	private void postLoadPatient(final String faccount, Context context) {
		// This request shows no loading dialog; onStart and onFinish do nothing beyond the base
		// class.
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		
		// Both the scanned number and the user's own account are sent; onActivityResult has
		// already refused the user's own number.
		String myAccount = ApplicationController.getInstance().getUserBean().getFACCOUNT();
		
		rp.put("faccount", faccount);
		rp.put("fmyaccount", myAccount);
		
		asyncHttpClient.post(context, "https://www.health-portal.example/drp/user/getPatientRecord", rp, new AsyncHttpResponseHandler() {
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
					String ftype = JSONUtil.getString(content, "ftype");
					
					// 患者二维码
					if("2".equals(ftype)){
						JSONObject jObj = new JSONObject(content); 
						Gson gson = new Gson();
						
						// The Gson result is passed whole as an Intent extra, so PatientBean must
						// be Serializable or Parcelable for putExtra to accept it.
						PatientBean patientBean = gson.fromJson(jObj.getString("patient"), new TypeToken<PatientBean>(){}.getType());
						
						Intent intent = new Intent(getActivity(), ContactInformationActivity.class);
						intent.putExtra("mobile", patientBean.getFACCOUNT());
						
						intent.putExtra("display_name", patientBean.getFNAME());
						intent.putExtra("patientBean", patientBean);
						intent.putExtra("showAddBtn", "1");
						startActivity(intent);
					}else if("1".equals(ftype)){// 医生二维码
						Intent intent = new Intent(getActivity(), SingleFragmentActivity.class);
						intent.putExtra("mRecipients", faccount);
						intent.putExtra("action","doctor_info");
						startActivity(intent);
					}else if("3".equals(ftype)){//未知二维码
						ToastUtil.showMessage("无法识别二维码");
					}else{
						ToastUtil.showMessage("无法识别二维码");
					}
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showMessage(R.string.request_error);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Same error mapping as the other two requests, shown with ToastUtil instead of
				// MsgTools.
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
