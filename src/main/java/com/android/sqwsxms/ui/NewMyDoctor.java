/*
 * Hosts the doctor home-page fragment in an activity with a title bar and a "more" button whose
 * drop-down menu offers a single QR scan entry. The scanned text comes back through
 * onActivityResult, where it is sorted by its length and by an optional "&ftype=" suffix. Device
 * codes open a device page. An 11-digit mobile number is sent to the server, and the server's
 * "ftype" reply chooses between a patient contact page and a doctor info page. The back key sends
 * the whole task to the background instead of finishing, and lifecycle calls for the home fragment
 * are forwarded by hand in onResume and onPause.
 */
package com.android.sqwsxms.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.PatientBean;
import com.android.sqwsxms.fragment.mydoctor.SqwsMainPageOfMyDoctorFragment;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.utils.EncryptDES;
import com.android.sqwsxms.sdk.JSONUtil;
import com.android.sqwsxms.utils.RegexUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yuntongxun.ecdemo.common.base.OverflowAdapter;
import com.yuntongxun.ecdemo.common.base.OverflowHelper;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;
import com.yuntongxun.ecdemo.ui.contact.ContactInformationActivity;
import com.zxing.activity.CaptureActivity;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

public class NewMyDoctor extends android.support.v4.app.FragmentActivity {
	/**
	 * Cached in onResume from the fragment manager's list, so it stays null until onResume has run
	 * after the fragment was added; getSqwsMainPageOfMyDoctorFragment returns it as is.
	 */
	private SqwsMainPageOfMyDoctorFragment sqwsMainPageOfMyDoctorFragment ;
	private FragmentManager mFragmentManager;
	private ImageView moreBtn;
	private TextView titleTv;
	private ImageButton backBtn;
	private OverflowHelper mOverflowHelper;
	/**
	 * Single-slot menu item array, filled when the more button is clicked and handed to the
	 * overflow helper each time the menu opens.
	 */
	private OverflowAdapter.OverflowItem[] mItems = new OverflowAdapter.OverflowItem[1];
	
	private AsyncHttpClient asyncHttpClient;

	/**
	 * Calls controlPlusSubMenu first so the open menu is dismissed, then acts on the position;
	 * position 0, the only item, launches the scanner through the parent activity with request
	 * code 12.
	 */
	private final AdapterView.OnItemClickListener mOverflowItemCliclListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			controlPlusSubMenu();
			switch (position) {
			case 0:
				Intent openCameraIntent = new Intent(NewMyDoctor.this,
						CaptureActivity.class);
				getParent().startActivityForResult(openCameraIntent, 12);
				break;
			}
		}
	};
	
	@Override  
    public boolean dispatchKeyEvent(KeyEvent event) {  
        // Back-key events are handled here and never passed to super, so the default back handling
        // never runs; only ACTION_DOWN moves the task to the back, so one press acts once, and the
        // ACTION_UP is swallowed as well.
        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){  
        	if (event.getAction() == KeyEvent.ACTION_DOWN) {
        		doTaskToBackEvent();
        	}
        	return false;
        }
        return super.dispatchKeyEvent(event);  
   }
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.my_doctor_content_frame);
		 // Registers this activity with the app-wide activity tracker.
		 AppManager.getAppManager().addActivity(this);
		 mOverflowHelper = new OverflowHelper(this);
		 
		 titleTv = (TextView) findViewById(R.id.btn_middle);
		 titleTv.setText(getString(R.string.app_name));
		 
		 moreBtn = (ImageView) findViewById(R.id.btn_plus);
		 moreBtn.setVisibility(View.VISIBLE);
		 moreBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The item is rebuilt on each click so mItems[0] is set before
					// controlPlusSubMenu hands the array to the helper.
					mItems[0] = new OverflowAdapter.OverflowItem("扫一扫");
					
					controlPlusSubMenu();
				}
		});
		 
		 addFragmentContent(SqwsMainPageOfMyDoctorFragment.newInstance());
	}
	
	/**
	 * Toggles the drop-down: it dismisses the menu if it is showing, otherwise it reloads items
	 * and listener and anchors the menu under the plus button; it does nothing when no helper
	 * exists.
	 */
	private void controlPlusSubMenu() {
		if (mOverflowHelper == null) {
			return ;
		}
		if (mOverflowHelper.isOverflowShowing()) {
			mOverflowHelper.dismiss();
		} else {
			mOverflowHelper.setOverflowItems(mItems);
			mOverflowHelper.setOnOverflowItemClickListener(mOverflowItemCliclListener);
			mOverflowHelper.showAsDropDown(findViewById(R.id.btn_plus));
		}
	}
	
	/**
	 * Lazily fetches the support fragment manager, replaces whatever is in the container with the
	 * given fragment and records the transaction on the back stack.
	 */
	private void addFragmentContent(Fragment fragment) {
	    if(mFragmentManager == null) {
	    	mFragmentManager = getSupportFragmentManager();
	    }
	    
	    FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
	    
	    fragmentTransaction.replace(R.id.container, fragment);
	    
	    //设置回退键返回上一层
	    fragmentTransaction.addToBackStack(null);
	    fragmentTransaction.commit();
	}

	private void removeFragment() {
	    if(mFragmentManager == null) {
	    	mFragmentManager = getSupportFragmentManager();
	    }
	    mFragmentManager.popBackStack();
	}
	
	@Override
	public void onDestroy() {
	  super.onDestroy();
	}
	@Override
	public void onResume() {
			// Scans the manager's fragments, caches the home fragment for the getter and calls its
			// onResume directly, before the activity's own onResume.
			if (mFragmentManager != null) {
				List<Fragment> list = mFragmentManager.getFragments();
				for (Fragment f : list) {
					if (f instanceof SqwsMainPageOfMyDoctorFragment) {
						sqwsMainPageOfMyDoctorFragment = (SqwsMainPageOfMyDoctorFragment)f;
						f.onResume();
					}
				}
			}
		super.onResume();
	}
	
	@Override
	public void onPause() {
		if (mFragmentManager != null) {
			List<Fragment> list = mFragmentManager.getFragments();
			for (Fragment f : list) {
				if (f instanceof SqwsMainPageOfMyDoctorFragment) {
					f.onPause();
				}
			}
		}
	  super.onPause();
	}

	/**
	 * Makes each attached home fragment show its red dot marker.
	 */
	public void initView() {
		List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
		for (Fragment f : fragmentList) {
			if (f instanceof SqwsMainPageOfMyDoctorFragment) {
				SqwsMainPageOfMyDoctorFragment myDoctorFragment = (SqwsMainPageOfMyDoctorFragment) f;
				myDoctorFragment.showRedPoint();
			}
		}
	}

	public void doTaskToBackEvent() {
		moveTaskToBack(true);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked, so any OK result carrying a "result" string is parsed here.
		if (resultCode == Activity.RESULT_OK) {
			Bundle bundle = data.getExtras();

			String mobile = bundle.getString("result");
			// decode
			try {
				String ftype = "";
				// lastIndexOf plus 7 skips the seven characters of "&ftype=":
				// "1234567890123&ftype=5" gives ftype "5" and mobile "1234567890123".
				if (mobile.contains("&ftype=")) {
					ftype = mobile.substring(mobile.lastIndexOf("&ftype=") + 7);
					mobile = mobile.substring(0, mobile.lastIndexOf("&ftype="));
				} else if(mobile.length() !=13){
					mobile = EncryptDES.decode(mobile);
				}
					
				// A length of 13 or 16, or the matching device type, counts as a device number and
				// opens the device column screen with the number and the type.
				if (mobile.length() == 13 || mobile.length() == 16 || ftype.equals(Constants.F_BIOLAND_DEVICE)) {
					Intent in = new Intent(this, SingleFragmentActivity.class);
					in.putExtra("action", "personal_column5");
					in.putExtra("deviceNo", mobile);
					in.putExtra("ftype", ftype);
					startActivity(in);
				} else {
					// An 11-character valid mobile number is looked up on the server unless it
					// equals the logged-in account; anything else is reported as unrecognized.
					if (mobile.length() == 11 && RegexUtils.checkMobile(mobile)) {
						String myAccount = ApplicationController.getInstance().getUserBean().getFACCOUNT();

						if (myAccount.equals(mobile)) {
							// 如果扫描自己的二维码
							ToastUtil.showMessage("请扫描对方的二维码");
							return;
						}

						postLoadFriendInfo(mobile);
					} else {
						ToastUtil.showMessage("无法识别二维码");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.showMessage("无法识别二维码");
			}
		}
	}
	public SqwsMainPageOfMyDoctorFragment getSqwsMainPageOfMyDoctorFragment() {
		return sqwsMainPageOfMyDoctorFragment;
	}
	
	/**
	 * Posts the scanned number as faccount and the user's own account as fmyaccount; a new client
	 * is created for each call and kept in the field.
	 */
	private void postLoadFriendInfo(final String friendId) {
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		String myAccount = ApplicationController.getInstance().getUserBean().getFACCOUNT();
		
		rp.put("faccount", friendId);
		rp.put("fmyaccount", myAccount);
		asyncHttpClient.post(this, "http://www.clinic.example/drp/user/getPatientRecord", rp, new AsyncHttpResponseHandler() {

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
					Log.e("", "zsp postLoad onSuccess");
					JSONObject jObj = new JSONObject(content);
					Gson gson = new Gson();
					
					// The reply's ftype picks the screen. "2" parses the "patient" object into a
					// PatientBean and opens the contact page with its add button shown. "1" opens
					// the doctor info page for the scanned number. Any other value shows the
					// unrecognized toast.
					String ftype = JSONUtil.getString(content, "ftype");
					if ("2".equals(ftype)) {
						PatientBean patientBean = gson.fromJson(jObj.getString("patient"), new TypeToken<PatientBean>() {}.getType());
						Intent intent = new Intent(NewMyDoctor.this, ContactInformationActivity.class);
						intent.putExtra("mobile", patientBean.getFACCOUNT());
						intent.putExtra("display_name", patientBean.getFNAME());
						intent.putExtra("patientBean", patientBean);
						intent.putExtra("showAddBtn", "1");
						startActivity(intent);
					}else if("1".equals(ftype)){
						// 打开详情页面
						Intent intent = new Intent(NewMyDoctor.this, SingleFragmentActivity.class);
						intent.putExtra("mRecipients", friendId);
						intent.putExtra("action", "doctor_info");
						startActivity(intent);
					}else if("3".equals(ftype)){
						ToastUtil.showMessage("无法识别二维码");
					}else{
						ToastUtil.showMessage("无法识别二维码");
					}
					
				} catch (Exception e) {
					// Unparsable JSON or a missing "patient" field ends here with the generic
					// request-error toast.
					e.printStackTrace();
					ToastUtil.showMessage(R.string.request_error);
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.e("", "zsp postLoad onFailure  = ");
				// Maps the failure to a message: an unknown host gives the network error, a
				// timeout gives the timeout message, and HTTP status errors and everything else
				// give the generic request error.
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
