/*
 * Lets the user find another account by a typed phone number or a scanned QR code, and opens the
 * matching profile screen. Typed numbers from the add button and scan results returned to
 * onActivityResult both go through postLoadFriendInfo. That method posts the number with the
 * current user's account and routes on the reply's ftype: a patient opens
 * ContactInformationActivity, a doctor opens SingleFragmentActivity with the doctor_info action,
 * and other values show a toast whose wording depends on fflag. Scanned text of 13 or 16
 * characters, after decoding where needed, opens a device column screen instead. The contacts
 * button opens a contact list only while READ_CONTACTS is held, and postUpload sends a friend
 * request for an 11-digit number and reports the reply's fid.
 */
package com.yuntongxun.ecdemo.ui.addfriend;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.MyDoctorBean;
import com.android.sqwsxms.bean.PatientBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.utils.EncryptDES;
import com.android.sqwsxms.sdk.JSONUtil;
import com.android.sqwsxms.utils.RegexUtils;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.ui.AppManager;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.ui.SingleFragmentActivity;
import com.android.sqwsxms.widget.MsgTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yuntongxun.ecdemo.common.utils.PermissionUtils;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;
import com.yuntongxun.ecdemo.ui.ECSuperActivity;
import com.yuntongxun.ecdemo.ui.contact.ContactInformationActivity;
import com.zxing.activity.CaptureActivity;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: AddFriendActivity
 * @Description: 搜索添加好友
 */
public class AddFriendActivity extends ECSuperActivity implements View.OnClickListener {
	private static final String TAG = "ECDemo.AddFriendActivity";
    /**
     * 直接输入
     */
    private EditText mEditText;
    /**
     * 添加按钮
     */
	private ImageView mBtnAdd;
	
    private View btnScan;
    private View btnLinkman;
    /**
     * Each request method replaces this client, so the loading dialog's dismiss listener cancels
     * this activity's requests through whichever client was stored last.
     */
    private AsyncHttpClient asyncHttpClient;
    /**
     * dialog加载对话框
     */
    private Dialog dialog;
    private ImageView btnSearch;
    
    /**
     * Given to PermissionUtils when the contacts permission is requested; its grant handler takes
     * no action, so the contact list opens only on a later tap of the contacts button.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
        
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.addfriend_activity;
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this); 
		initView();
		// The top bar is given this activity as its click listener, which is why onClick handles
		// R.id.btn_left as the back button.
		getTopBarView().setTopBarToStatus(1,R.drawable.topbar_back_bt, -1,
				R.string.main_plus_addfriend, this);
	}

	private void initView() {
		mEditText = (EditText) findViewById(R.id.edittext);
		mBtnAdd = (ImageView) findViewById(R.id.btnAdd);
		btnScan = findViewById(R.id.btnScan);
		btnLinkman = findViewById(R.id.btn_linkman);
		// btnSearch looks up the same R.id.btnAdd view as mBtnAdd, so the click listener and the
		// enabling in onResume and postLoadFriendInfo all act on that one button.
		btnSearch =  (ImageView) findViewById(R.id.btnAdd);
		btnSearch.setOnClickListener(this);
		btnScan.setOnClickListener(this);
		btnLinkman.setOnClickListener(this);
        // myAccount must be set before any click or scan result arrives, because onClick and
        // onActivityResult both compare input against it.
        myAccount = ApplicationController.getInstance().getUserBean().getFACCOUNT();
	}
	@Override
	protected void onResume() {
		super.onResume();
		btnSearch.setEnabled(true);
	}
	private String myAccount;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:			
			hideSoftKeyboard();
			finish();
			break;
		case R.id.btnAdd:
			final String content = mEditText.getText().toString();
		    // The own-account check runs first, and only text that differs from myAccount is then
		    // tested for being empty.
		    if(myAccount.equals(content)){
		    	MsgTools.toast(this, "请输入对方手机号码", 3000);
		    	return;
		    }else{
			    if(StringUtils.isNullOrEmpty(content)){
			    	MsgTools.toast(this, "请输入手机号码", 3000);
				    return;
			    }
		    }
		    // Typed lookups pass fflag "1", so a reply with no patient or doctor is reported as an
		    // unregistered number rather than an unreadable QR code.
		    postLoadFriendInfo(content,"1");
			break;
		case R.id.btnScan:
			// 二维码扫描
			Intent openCameraIntent = new Intent(AddFriendActivity.this,
					CaptureActivity.class);
			// onActivityResult does not check request code 0 and treats any RESULT_OK return as a
			// scan result.
			startActivityForResult(openCameraIntent, 0);
			break;
		case R.id.btn_linkman:
			if (!PermissionUtils.checkHasPermission(this,
					Manifest.permission.READ_CONTACTS)) {
                // When the permission is missing, this tap only asks for it; the list is opened on
                // the next tap after it is granted.
                PermissionUtils.requestMultiPermissions(AddFriendActivity.this,
                        mPermissionGrant, PermissionUtils.requestPermissions_Contacts);
			} else {
				Intent linkmanIntent = new Intent(this, SingleFragmentActivity.class);
				linkmanIntent.putExtra("action", "linkman_listview");
				startActivity(linkmanIntent);
			}
			break;
			
		default:
			break;
		}

	}
	 /**
	  * The * quantifier also matches the empty string, so callers must check emptiness and length
	  * separately: "12345" and "" both return true, while "12a45" returns false.
	  */
	 public static boolean isNumeric(String str) {
		  Pattern pattern = Pattern.compile("[0-9]*");
		  return pattern.matcher(str).matches();
		  } 
	/**
	 * 上传数据
	 */
	private void postUpload(final String inputText) {
		// Only an 11-character all-digit string is sent: "12345678901" passes, while "1234567890"
		// (10 digits) or "1234567890a" falls to the number_null toast in the else branch.
		if (!StringUtils.isNullOrEmpty(inputText)  && isNumeric(inputText) && inputText.length() == 11) {
			asyncHttpClient = new AsyncHttpClient();
			RequestParams rp = new RequestParams();
			rp.put("faccount", getContext().getUserBean().getFACCOUNT());
			rp.put("friend", inputText);
			rp.put("ftype", "2");
			System.out.println(rp.toString());
			asyncHttpClient.post(AddFriendActivity.this,
					"http://server.example/drp/admin/sendMessToAddFriend", rp,
					new AsyncHttpResponseHandler() {
							@Override
						public void onStart() {
						    super.onStart();
							// The loading dialog is built and shown when the request starts and is
							// dismissed in onFinish, whatever the outcome.
							dialog = new Dialog(AddFriendActivity.this,
									R.style.mystyle);
							dialog.setContentView(R.layout.loading_dialog);
							TextView tv_load = (TextView) dialog
									.findViewById(R.id.tv_load);
							tv_load.setText(R.string.app_data_dealing);
							dialog.setCancelable(true);
							// Any dismissal, whether the user backs out of the cancelable dialog
							// or onFinish closes it, cancels this activity's outstanding requests.
							dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
										@Override
										public void onDismiss(DialogInterface dialog) {
											asyncHttpClient.cancelRequests(
													AddFriendActivity.this, true);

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
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							String content = new String(responseBody);
							// The specific codes "0", "2" and "3" are tested before the empty
							// check, a missing or empty fid gives the generic error, and any other
							// value counts as success.
							String fid = JSONUtil.getString(content, "fid");
							try {
								if ("0".equals(fid)) {
									// 发送失败
									MsgTools.toast(
											AddFriendActivity.this,
											"发送失败", 3000);
								} else if ("2".equals(fid)) {
									// 联系人不存在
									MsgTools.toast(
											AddFriendActivity.this,
											"联系人不存在", 3000);
								} else if ("3".equals(fid)) {
									// 已经是好友
									MsgTools.toast(
											AddFriendActivity.this,
											"已经是好友", 3000);
								} else if (StringUtils.isNullOrEmpty(fid)) {
									MsgTools.toast(
											AddFriendActivity.this,
											getString(R.string.request_error), 3000);
								} else {
									// 提示信息
									new AlertDialog.Builder(AddFriendActivity.this,3)
											.setIcon(null)
											.setMessage(
													"添加好友成功，等待对方确认")
											.setTitle(R.string.prompt)
											.setPositiveButton(
													R.string.alert_dialog_ok,
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(
																DialogInterface dialog,
																int whichButton) {
															// Clears the typed number once the user acknowledges
															// the success message.
															mEditText.setText("");
															dialog.dismiss();
														}
													}).create().show();
								}
							} catch (Exception e) {
								MsgTools
										.toast(
												AddFriendActivity.this,
												getString(R.string.request_error),
												3000);
							}

						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							// Unknown host maps to the network-error text, socket timeout to the
							// timeout text, and HTTP errors and everything else to the generic
							// request error.
							if (error instanceof UnknownHostException) {
								MsgTools.toast(
										AddFriendActivity.this,
										getString(R.string.request_network_error),
										3000);
							} else if (error instanceof HttpResponseException) {
								MsgTools.toast(
										AddFriendActivity.this,
										getString(R.string.request_error),
										3000);
							} else if (error instanceof SocketTimeoutException) {
								MsgTools.toast(
										AddFriendActivity.this,
										getString(R.string.request_timeout),
										3000);
							} else {
								MsgTools.toast(
										AddFriendActivity.this,
										getString(R.string.request_error),
										3000);
							}
						}
					});
		} else {
			MsgTools.toast(AddFriendActivity.this,
					getString(R.string.number_null), 3000);
		}
	}
	/**
	 * input is the number to look up, and fflag is "1" for typed input or "2" for a scan; fflag
	 * only selects the toast text when neither a patient nor a doctor is returned.
	 */
	private void postLoadFriendInfo(final String input,final String fflag) {
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		// This local value is read again from ApplicationController and shadows the field of the
		// same name.
		String myAccount = ApplicationController.getInstance().getUserBean().getFACCOUNT();
		// faccount carries the searched number and fmyaccount the logged-in user's account.
		rp.put("faccount", input);
		rp.put("fmyaccount", myAccount);
		asyncHttpClient.post(AddFriendActivity.this,
				"http://server.example/drp/user/getPatientRecord", rp,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {		
						super.onStart();
					}
						@Override
					public void onFinish() {
						super.onFinish();
						// Re-enables the search button after every request, success or failure.
						btnSearch.setEnabled(true);			
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String content = new String(responseBody);
						try {
							Log.e("", "zsp postLoad onSuccess");
							try {
								JSONObject jObj = new JSONObject(content);
								Gson gson = new Gson();
								// ftype picks the branch: "2" parses the patient object, "1"
								// parses the doctor object, and "3" or any other value only shows
								// a toast.
								String ftype = JSONUtil.getString(content, "ftype");
								if ("2".equals(ftype)) {
									PatientBean patientBean = gson.fromJson(
											jObj.getString("patient"),
											new TypeToken<PatientBean>() {}.getType());
									Intent intent = new Intent(AddFriendActivity.this,
											ContactInformationActivity.class);											
									intent.putExtra("mobile", patientBean.getFACCOUNT());
									intent.putExtra("display_name",patientBean.getFNAME());
									intent.putExtra("patientBean", patientBean);
									intent.putExtra("showAddBtn", "1");
									startActivity(intent);
								}else if ("1".equals(ftype)) {
									MyDoctorBean myDoctorBean = gson.fromJson(
											jObj.getString("doctor"),
											new TypeToken<MyDoctorBean>() {
											}.getType());
									Intent intent = new Intent(
											AddFriendActivity.this,
											SingleFragmentActivity.class);
									// The doctor screen receives the searched number as
									// mRecipients alongside the parsed doctor bean.
									intent.putExtra("mRecipients", input);
									intent.putExtra("action", "doctor_info");
									intent.putExtra("myDoctorBean", myDoctorBean);
									startActivity(intent);
								}else if ("3".equals(ftype)){
									if("1".equals(fflag)){
										ToastUtil.showMessage("该号码尚未注册和家康");
									}else{
										ToastUtil.showMessage("无法识别二维码");
									}
								}else if("1".equals(fflag)){
									ToastUtil.showMessage("该号码尚未注册和家康");
								}else{
									ToastUtil.showMessage("无法识别二维码");
								}
								
							} catch (Exception e) {
								// JSON errors end here, such as a body that is not an object or a
								// missing patient or doctor key, and the user sees the generic
								// request error.
								MsgTools
										.toast(
												AddFriendActivity.this,
												getString(R.string.request_error),
												3000);
							}
						} catch (Exception e) {
							e.printStackTrace();
							MsgTools
									.toast(AddFriendActivity.this,
											getString(R.string.request_error),
											3000);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.e("", "zsp postLoad onFailure  = ");
						if (error instanceof UnknownHostException) {
							MsgTools.toast(AddFriendActivity.this,
									getString(R.string.request_network_error),
									3000);
						} else if (error instanceof HttpResponseException) {
							MsgTools.toast(AddFriendActivity.this,
									getString(R.string.request_error), 3000);
						} else if (error instanceof SocketTimeoutException) {
							MsgTools.toast(AddFriendActivity.this,
									getString(R.string.request_timeout), 3000);
						} else {
							MsgTools.toast(AddFriendActivity.this,
									getString(R.string.request_error), 3000);
						}
					}
				});
	}
	
	
	
	
	
	public ApplicationController getContext() {
        // Casts the application context, so the application object must be an
        // ApplicationController.
        return (ApplicationController) getApplicationContext();
    }

    // 二维码扫描返回结果处理
  	@Override
  	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  		super.onActivityResult(requestCode, resultCode, data);
  		// A cancelled scan returns no RESULT_OK and is ignored.
  		if (resultCode == Activity.RESULT_OK) {
  			Bundle bundle = data.getExtras();
  			String input = bundle.getString("result");
  			try{
  				// A 13-character result is used as scanned; any other length goes through
  				// EncryptDES.decode first, and a decode exception ends in the catch's
  				// unrecognised-QR toast.
  				if(input.length()!=13){
  	  			  input =  EncryptDES.decode(input);
  	  			}
  				// After any decoding, 13 or 16 characters are treated as a device number and open
  				// the personal_column5 screen, skipping the phone-number path.
  				if(input.length()==16||input.length()==13){
            		Intent columnIntent = new Intent(this,SingleFragmentActivity.class);
            		columnIntent.putExtra("action", "personal_column5");
            		columnIntent.putExtra("deviceNo", input);
            		startActivity(columnIntent);
            		return;
            	}
  	    		// Only an 11-character string accepted by RegexUtils.checkMobile is looked up,
  	    		// with fflag "2"; scanning one's own code is refused first.
  	    		if(input.length()==11&&RegexUtils.checkMobile(input)){
  	    			if(myAccount.equals(input)){
  	    				ToastUtil.showMessage("请扫描对方的二维码");
  	  	    			return;
  	  	    		}
  	    			postLoadFriendInfo(input,"2");
  	    		}else{
  	    			ToastUtil.showMessage("无法识别二维码");
  	    		}
  			}catch(Exception e){
  				e.printStackTrace();
  				ToastUtil.showMessage("无法识别二维码");
  			}
  			
  	}
  	}
  	@Override
  	public void onRequestPermissionsResult(int requestCode, String[] permissions,
  			int[] grantResults) {
  		// Only forwards to the superclass; PermissionUtils is not called here.
  		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  	}
}
