/*
 * Runs the phone-number screen where a user asks for an SMS code, registers with it, or logs in
 * with it as a password and then goes on to password editing. On creation it may read the last GPS
 * fix and listen for new ones, so the login request can carry coordinates. Each server call stores
 * a new AsyncHttpClient in a shared field and reports transport failures through the same
 * three-way toast mapping. A response that carries a user is written to the userInfo preferences,
 * its friend list replaces the local contact table, and the main tab screen opens before this
 * activity closes. A shared Timer and the recLen counter lock the get-code button for a 60-second
 * countdown. onDestroy cancels the timer, the latest client's requests and location listening.
 */
package com.android.sqwsxms.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import com.android.sqwsxms.R;
import com.android.sqwsxms.mvp.view.login.LoginActivity;
import com.android.sqwsxms.bean.FriendBean;
import com.android.sqwsxms.bean.UserBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.JSONUtil;
import com.android.sqwsxms.utils.RegexUtils;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.widget.MsgTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yuntongxun.ecdemo.storage.ContactSqlManager;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

/**
 * RegisterActivity 注册页面
 * 处理获取验证码、注册及验证码登录
 */
@SuppressLint("NewApi")
public class RegisterActivity extends FragmentActivity {
	
	/**
	 * Tag for the location and GPS-status log lines; the network log lines use an empty tag
	 * instead.
	 */
	private static final String TAG = "LOGIN";
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is added to AppManager, and every exit path below closes it through
        // AppManager.finishActivity rather than finish().
        AppManager.getAppManager().addActivity(RegisterActivity.this);
        setContentView(R.layout.sqws_register_fragment);
        
        //获取定位服务
        locationManager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);

        //未授予定位权限时不取位置
        Location location = null;
        // Without ACCESS_FINE_LOCATION no location listener is registered and location stays null,
        // so the coordinates keep their 0.0 defaults and a code login sends 0.0 for both.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
        //监听GPS状态（Android 12 起 GpsStatus 接口已不可用）
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
            // Registered only below Android 12; onDestroy uses the same version check when
            // removing it.
            locationManager.addGpsStatusListener(listener);
        }
		
		//获取记录最近的一次的位置信息
		location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

		//绑定监听
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, locationListener);
        }

		// getLastKnownLocation returns null when GPS has no cached fix, and then the coordinates
		// stay 0.0 until locationListener receives an update, which is requested every 1000 ms or
		// 1 m of movement.
		if(location!=null){
			mLatitude=location.getLatitude();//获取纬度
			mLongitude=location.getLongitude();//获取经度
			Log.e(TAG, "onCreate mLongitude = "+mLongitude+"   mLatitude = "+mLatitude );
		}
        
        // 初始化组件
        checked = (CheckBox)findViewById(R.id.checked);
        // Shows the user agreement that fillXieyi loads at the end of onCreate.
        html = (WebView)findViewById(R.id.yonghuxieyi);
        backBtn = (ImageButton)findViewById(R.id.backBtn);
        phoneTv = (EditText)findViewById(R.id.phoneTv);
        phoneTv.setHint("输入手机号");
        setRondom = (EditText)findViewById(R.id.setRondom);
        getRondom = (Button)findViewById(R.id.getRondom);
        // The get-code button checks only the trimmed phone's format before requesting the SMS
        // code; the agreement checkbox is not consulted on this path.
        getRondom.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String account = phoneTv.getText().toString().trim();
				if (!RegexUtils.checkPhone(account)) {
					MsgTools.toast(RegisterActivity.this, "请填写正确的手机号", 1500);
					return;
				}
				postRondom(account);
			}
		});
        btnPwd = (Button)findViewById(R.id.btnPwd);
        btnPwd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String account = phoneTv.getText().toString().trim();
				String password = setRondom.getText().toString().trim();
				// Only emptiness is checked here; the phone format and code length are left for
				// the server to judge.
				if ("".equals(account) || "".equals(password)) {
					MsgTools.toast(RegisterActivity.this, "请填写正确的手机号及验证码", 1500);
				} else {
					// The code is sent as the password along with the current coordinates, and
					// gotoPasswordEdit is true, so a successful login also opens the password edit
					// screen.
					postLogin(account, password, mLatitude, mLongitude, true);
				}
			}
		});
        backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AppManager.getAppManager().finishActivity(RegisterActivity.this);
			}
		});
        
        // 注册按钮
        btnLogin = (Button)findViewById(R.id.btnLogin);
        // Same empty check as the code-login button, after which doRegister applies the stricter
        // checks.
        btnLogin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String account = phoneTv.getText().toString().trim();
				String password = setRondom.getText().toString().trim();
				if ("".equals(account) || "".equals(password)) {
					MsgTools.toast(RegisterActivity.this, "请填写正确的手机号及验证码", 1500);
				} else {
					doRegister();
				}
			}
		});
        
        // Called last, after every view has been looked up, because fillXieyi writes into html.
        fillXieyi();
        
    }


	/**
	 * Reads the whole agreement asset into one string and loads it into the WebView; an
	 * IOException while opening it only prints a stack trace and leaves the view blank.
	 */
	private void fillXieyi() {
    	InputStream inputStream;
		try {
			inputStream = getAssets().open("yonghuxieyi.html");
			// The \A delimiter matches only the start of input, so next() returns the entire
			// stream as a single token.
			Scanner in = new Scanner(inputStream).useDelimiter("\\A");
			try {
				// The page is loaded as UTF-8 HTML with no base URL and no history URL.
				html.loadDataWithBaseURL(null, in.next(), "text/html", "utf-8", null);
			} finally {
				// Closing the Scanner also closes the asset stream it wraps.
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Checks run in a fixed order and stop at the first failure with its own toast: agreement
	 * ticked, phone non-empty, phone format, phone exactly 11 characters, code exactly 6
	 * characters.
	 */
	private void doRegister() {
		if (!checked.isChecked()) {
			MsgTools.toast(RegisterActivity.this, "请阅读并同意用户协议", 1500);
			return;
		}
		if (StringUtils.isEmpty(phoneTv.getText().toString())) {
			MsgTools.toast(RegisterActivity.this, "请填写手机号", 1500);
			return;
		}
		if (!RegexUtils.checkPhone(phoneTv.getText().toString())) {
			MsgTools.toast(RegisterActivity.this, "请填写正确的手机号", 1500);
			return;
		}
		// Lengths come from the untrimmed text, so an 11-digit number with a trailing space (12
		// characters) is rejected here if it gets past checkPhone, even though the button handler
		// trimmed it.
		if (phoneTv.getText().toString().length() != 11) {
			MsgTools.toast(RegisterActivity.this, "手机号输入错误", 1500);
			return;
		}
		// A code such as "12345" (5 characters) or "1234567" (7) stops here with the code-length
		// toast.
		if (setRondom.getText().toString().length() != 6) {
			MsgTools.toast(RegisterActivity.this, "未输入验证码或者验证码长度有误", 1500);
			return;
		}
		// Registration sends an empty password; the SMS code travels as frandom.
		postRegister(phoneTv.getText().toString(), "", setRondom.getText().toString());
	}

	private void doRondom() {
		if (StringUtils.isEmpty(phoneTv.getText().toString())) {
			MsgTools.toast(RegisterActivity.this, "请填写手机号", 1500);
			return;
		}
		if (!RegexUtils.checkPhone(phoneTv.getText().toString())) {
			MsgTools.toast(RegisterActivity.this, "请填写正确的手机号", 1500);
			return;
		}
		if(accountIsExist) {
			getPwd(phoneTv.getText().toString());
		}else {
			postRondom(phoneTv.getText().toString());			
		}
	}

	private void postCheckExist(final String faccount) {
		
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("faccount", faccount);
		rp.put("ftype", "2");
		asyncHttpClient.post(RegisterActivity.this, "https://www.backend.example/drp/user/checkExist", rp, new AsyncHttpResponseHandler(){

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
				String fid = JSONUtil.getString(content, "fid");
				String fdesc = JSONUtil.getString(content, "fdesc");
				
				Log.e("", "test-- postCheckExist username = "+faccount+" onSuccess");
				
				recLen = 60;
				doRondom();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				Log.e("", "test-- postCheckExist username = "+faccount+" onFailure");
				if (error instanceof UnknownHostException) {
            		MsgTools.toast(RegisterActivity.this, getString(R.string.request_network_error), 3000);
                } else if (error instanceof HttpResponseException) {
                	MsgTools.toast(RegisterActivity.this, getString(R.string.request_error), 3000);
                } else if (error instanceof SocketTimeoutException) {
                	MsgTools.toast(RegisterActivity.this, getString(R.string.request_timeout), 3000);
                } else {
                	MsgTools.toast(RegisterActivity.this, getString(R.string.request_error), 3000);
                }
			}
		});
	}

	/**
	 * Posts the account, code and coordinates to the login endpoint. flatitude and flangitude are
	 * the field values at click time, 0.0 when no fix has arrived. A user response is stored, the
	 * contacts are replaced, the main screen opens and this one closes.
	 */
	private void postLogin(final String username, String password, Double flatitude, Double flangitude, final boolean gotoPasswordEdit) {
		
		// Each request replaces the shared client field, so later cancellations in onDestroy and
		// in the dismiss listener go through the most recently created client.
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("faccount", username);
		rp.put("fpass", password);
		rp.put("flatitude", flatitude);
		rp.put("flangitude", flangitude);
		rp.put("ftype", "2");
		Log.e("", "test-- postLogin faccount = "+username);
		
		
		asyncHttpClient.post(RegisterActivity.this, "https://www.backend.example/drp/user/login", rp, new AsyncHttpResponseHandler(){

			@Override
			public void onStart() {
				super.onStart();
				// A new loading dialog is built for each request and kept in the shared dialog
				// field, which onFinish dismisses.
				dialog = new Dialog(RegisterActivity.this, R.style.mystyle);
				dialog.setContentView(R.layout.loading_dialog);
				dialog.setCancelable(true);
				// Because the dialog is cancelable, pressing back while it shows dismisses it, and
				// this listener then cancels the pending requests for this context. The listener
				// also runs when onFinish dismisses the dialog after the response.
				dialog.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						asyncHttpClient.cancelRequests(RegisterActivity.this, true);
					}
				});
				dialog.show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				dialog.dismiss();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Decoded with the platform default charset, which on Android is UTF-8.
				String content = new String(responseBody);
				try {
					String fid = JSONUtil.getString(content, "fid");
					String fdesc = JSONUtil.getString(content, "fdesc");
					
					// fid "0" and "2" are the failure codes, shown with the server's fdesc; every
					// other fid is treated as a successful login and must carry a user object.
					if(fid.equals("0") || fid.equals("2")) {
						MsgTools.toast(RegisterActivity.this, fdesc, 3000);
					}else {
						UserBean userbean = JSONUtil.getObject(content, "user", UserBean.class);
						Log.e("", "test-- postLogin onSuccess getFACCOUNT = "+userbean.getFACCOUNT());
						Log.e("", "test-- postLogin onSuccess fscore = "+userbean.getFSCORE());
						Log.e("", "test-- postLogin onSuccess fmoney = "+userbean.getFMONEY());
						// The profile goes into the private userInfo preferences with
						// haveBeenLogOut reset to false; commit() writes synchronously before the
						// screens change.
						SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
						Editor edit = sp.edit();
						edit.putBoolean("haveBeenLogOut", false);
						edit.putString("account", userbean.getFACCOUNT());
						edit.putString("deviceToken", userbean.getFTOKEN());
						edit.putString("ftype", userbean.getFTYPE());
						edit.putString("icon", userbean.getFICON());
						edit.putString("latitude", userbean.getLATITUDE());
						edit.putString("location", userbean.getFADD_GPS());
						edit.putString("longitude", userbean.getLONGITUDE());
						edit.putString("motto", userbean.getFMOTTO());
						edit.putString("name", userbean.getFNAME());
						edit.putString("nickname", userbean.getFNICKNAME());
						edit.putString("password", userbean.getFPASS());
						edit.putString("pushable", userbean.getFPUSHABLE());
						edit.putString("fheight", userbean.getFHEIGHT());
						edit.putString("fweight", userbean.getFWEIGHT());
						edit.putString("fsex", userbean.getFSEX());
						edit.putString("fwc", userbean.getFWC());
						edit.putString("fscore", userbean.getFSCORE());
						edit.putString("fmoney", userbean.getFMONEY());
						edit.putString("fsid", userbean.getFSID());
						edit.putString("fstoken", userbean.getFSTOKEN());
						edit.putString("fvoip", userbean.getFVOIP());
						edit.putString("fvtoken", userbean.getFVTOKEN());
						edit.putString("fcid", userbean.getFCID());
						edit.commit();
						
						// A missing friendList key makes getString throw JSONException, which
						// lands in the catch below.
						JSONObject mJson = new JSONObject(content);
						Gson gson = new Gson();
						List<FriendBean> friendList = new ArrayList<FriendBean>();
						// friendList is held as a JSON string and converted by Gson through a
						// TypeToken so the list keeps FriendBean as its element type.
						friendList.addAll((List<FriendBean>)gson.fromJson(mJson.getString("friendList"), new TypeToken<List<FriendBean>>(){}.getType()));
						
						ArrayList<ECContacts> arraylist = new ArrayList<ECContacts>();
						for (int i = 0; i < friendList.size(); i++) {
							FriendBean mFriendBean = friendList.get(i);
							ECContacts bean = new ECContacts(mFriendBean.getFaccount());
							// A non-numeric FTYPE makes Integer.parseInt throw
							// NumberFormatException, which falls into the catch below after the
							// preferences have already been committed.
							bean.setType(Integer.parseInt(mFriendBean.getFTYPE()));
							bean.setNickname(mFriendBean.getFname());
							// The icon URL is kept in the contact's remark field, and friends
							// without an icon get the server's default image URL instead.
							if(!StringUtils.isNullOrEmpty(mFriendBean.getFicon())) {
								bean.setRemark(mFriendBean.getFicon());
							}else {
								bean.setRemark("http://www.backend.example/drp/upload/default.png");
							}
							arraylist.add(bean);
						}
						// 清空最新的通讯录
						ContactSqlManager.deleteAllContact();
						// The contact table is cleared first, so an empty friend list leaves it
						// empty.
						if(arraylist.size()!=0){
							// 将通讯录信息插入本地通讯录
							ContactSqlManager.insertContacts(arraylist);
						}
						
						// The source extra holds the string "LoginActivity", so the tab host sees
						// the login screen's name as the source rather than this class.
						Intent mIntent = new Intent(RegisterActivity.this, NewMainTabHost.class);
						mIntent.putExtra("source", LoginActivity.class.getSimpleName());
						startActivity(mIntent);
						
						// Started after the tab host, so the password edit screen lands on top of
						// it.
						if(gotoPasswordEdit) {
							Intent pwdIntent = new Intent(RegisterActivity.this, PassWordEditActivity.class);
							startActivity(pwdIntent);
						}
						// This screen closes only on a user response; every failure path leaves it
						// open for another attempt.
						AppManager.getAppManager().finishActivity(RegisterActivity.this);
					}
					
				} catch (Exception e) {
					// Any exception from parsing, preference writing or contact storage ends here
					// with the generic request-error toast.
					e.printStackTrace();
					MsgTools.toast(RegisterActivity.this, getString(R.string.request_error), 3000);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
				// Failures map to three messages: UnknownHostException gives the network-error
				// text, SocketTimeoutException gives the timeout text, and HTTP errors and
				// anything else give the generic error text.
				if (error instanceof UnknownHostException) {
            		MsgTools.toast(RegisterActivity.this, getString(R.string.request_network_error), 3000);
                } else if (error instanceof HttpResponseException) {
                	MsgTools.toast(RegisterActivity.this, getString(R.string.request_error), 3000);
                } else if (error instanceof SocketTimeoutException) {
                	MsgTools.toast(RegisterActivity.this, getString(R.string.request_timeout), 3000);
                } else {
                	MsgTools.toast(RegisterActivity.this, getString(R.string.request_error), 3000);
                }
			}
		});
	}

	/**
	 * Asks the server to send a registration SMS code (fregister 1). Unless the server reports the
	 * account already exists, it locks the get-code button for a 60-second countdown.
	 */
	private void postRondom(final String faccount) {
		
		Log.e("", "test-- postRondom username = "+faccount);
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("faccount", faccount);
		rp.put("ftype", "2");
		rp.put("fregister", "1");
		asyncHttpClient.post(RegisterActivity.this, "https://www.backend.example/drp/user/sendRegisterMessage", rp, new AsyncHttpResponseHandler(){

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
				Log.e("", "test-- postRondom username = "+faccount+" onSuccess");
				Log.e("", "test-- postRondom content = "+content);
				
				// recLen is reset before parsing, so each successful send restarts the count from
				// 60 even while an earlier countdown is running.
				recLen = 60;
				try {
					// A body that is not JSON or has no fid throws here and lands in the catch
					// that shows request_error.
					String fid = new JSONObject(content).getString("fid");
					// fid "2" means the account is already registered: the button stays usable and
					// no countdown starts.
					if("2".equals(fid)){
						MsgTools.toast(RegisterActivity.this, "该用户已存在，请直接登录", 3000);						
					}else{
						getRondom.setClickable(false);
						// Cancelling the previous timer keeps two tasks from decrementing the
						// shared recLen at once, which would make the count fall by 2 each second.
						if (timer != null)
							timer.cancel();
		        		timer=new Timer();
		    			TimerTask task = new TimerTask(){  
		    	            // TimerTask runs on the Timer's own background thread, so the counter
		    	            // and button-text changes are posted to the UI thread.
		    	            public void run(){  
		    	                runOnUiThread(new Runnable() {       // UI thread  
		    	                    @Override  
		    	                    public void run() {  
		    		        			// Starting from 60, the first tick shows "(59)" one second
		    		        			// after scheduling. The sixtieth tick reaches 0, shows
		    		        			// "(0)" and then restores the button text in the same run.
		    		        			recLen--;  
		    	                    	getRondom.setText("("+recLen+")");  
		    	                        // At zero both the Timer and this task are cancelled and
		    	                        // the button becomes clickable again.
		    	                        if(recLen <= 0){   
		    	                            timer.cancel();  
		    	                            cancel();  
		    	                            getRondom.setText("获取验证码");  
		    	                            getRondom.setClickable(true);
		    	                        }  
		    	                    }  
		    	                });  
		    	            }   
		    	        };  
		    	        // The first run comes after 1000 ms and the rest every 1000 ms, so the
		    	        // lock lasts about 60 seconds.
		    	        timer.schedule(task, 1000, 1000);
						
						MsgTools.toast(RegisterActivity.this, "成功发送获取验证请求", 3000);
					}
				} catch (Exception e3) {
				    MsgTools.toast(RegisterActivity.this, getString(R.string.request_error), 3000);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
				Log.e("", "test-- postRondom username = "+faccount+" onFailure");
				if (error instanceof UnknownHostException) {
            		MsgTools.toast(RegisterActivity.this, getString(R.string.request_network_error), 3000);
                } else if (error instanceof HttpResponseException) {
                	MsgTools.toast(RegisterActivity.this, getString(R.string.request_error), 3000);
                } else if (error instanceof SocketTimeoutException) {
                	MsgTools.toast(RegisterActivity.this, getString(R.string.request_timeout), 3000);
                } else {
                	MsgTools.toast(RegisterActivity.this, getString(R.string.request_error), 3000);
                }
			}
			
		});
	}

    /**
     * Registers the account with the SMS code as frandom. Any non-empty fdesc is shown whatever
     * fid is, and only fid "1" goes on to store the user and open the main screen.
     */
    private void postRegister(final String username,  String password, String random) {
		
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("faccount", username);
		rp.put("fpass", password);
		rp.put("ftype", "2");
		rp.put("frandom", random);
		asyncHttpClient.post(RegisterActivity.this, "https://www.backend.example/drp/user/register", rp, new AsyncHttpResponseHandler(){

			@Override
			public void onStart() {
				super.onStart();
				dialog = new Dialog(RegisterActivity.this, R.style.mystyle);
				dialog.setContentView(R.layout.loading_dialog);
				dialog.setCancelable(true);
				dialog.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						asyncHttpClient.cancelRequests(RegisterActivity.this, true);
					}
				});
				dialog.show();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				dialog.dismiss();
			}
		
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String content = new String(responseBody);
				try {
					Log.e("", "test-- postRegister username = "+username+" onSuccess");
					Log.e("", "test-- postRegister content = "+content);
					String fid = JSONUtil.getString(content, "fid");
					String fdesc = JSONUtil.getString(content, "fdesc");
					// Shown before the fid check, so the server's message appears on both success
					// and refusal.
					if(!StringUtils.isNullOrEmpty(fdesc)) {						
						MsgTools.toast(RegisterActivity.this, fdesc, 3000);						
					}
					// Any other fid leaves the user on this screen with only the fdesc toast, if
					// there was one.
					if(fid.equals("1")) {
						UserBean userbean = JSONUtil.getObject(content, "user", UserBean.class);
						Log.e("", "test-- postLogin postRegister getFACCOUNT = "+userbean.getFACCOUNT());
						SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
						Editor edit = sp.edit();
						edit.putBoolean("haveBeenLogOut", false);
						edit.putString("account", userbean.getFACCOUNT());
						edit.putString("deviceToken", userbean.getFTOKEN());
						edit.putString("ftype", userbean.getFTYPE());
						edit.putString("icon", userbean.getFICON());
						edit.putString("latitude", userbean.getLATITUDE());
						edit.putString("location", userbean.getFADD_GPS());
						edit.putString("longitude", userbean.getLONGITUDE());
						edit.putString("motto", userbean.getFMOTTO());
						edit.putString("name", userbean.getFNAME());
						edit.putString("nickname", userbean.getFNICKNAME());
						edit.putString("password", userbean.getFPASS());
						edit.putString("pushable", userbean.getFPUSHABLE());
						edit.putString("fheight", userbean.getFHEIGHT());
						edit.putString("fweight", userbean.getFWEIGHT());
						edit.putString("fsex", userbean.getFSEX());
						edit.putString("fwc", userbean.getFWC());
						edit.putString("fscore", userbean.getFSCORE());
						edit.putString("fmoney", userbean.getFMONEY());
						edit.putString("fsid", userbean.getFSID());
						edit.putString("fstoken", userbean.getFSTOKEN());
						edit.putString("fvoip", userbean.getFVOIP());
						edit.putString("fvtoken", userbean.getFVTOKEN());
						// Writes the same preference keys as postLogin except fcid.
						edit.commit();

						JSONObject mJson = new JSONObject(content);
						Gson gson = new Gson();
						List<FriendBean> friendList = new ArrayList<FriendBean>();
						friendList.addAll((List<FriendBean>)gson.fromJson(mJson.getString("friendList"), new TypeToken<List<FriendBean>>(){}.getType()));
						
						ArrayList<ECContacts> arraylist = new ArrayList<ECContacts>();
						for (int i = 0; i < friendList.size(); i++) {
							FriendBean mFriendBean = friendList.get(i);
							ECContacts bean = new ECContacts(mFriendBean.getFaccount());
							bean.setType(Integer.parseInt(mFriendBean.getFTYPE()));
							bean.setNickname(mFriendBean.getFname());
							if(!StringUtils.isNullOrEmpty(mFriendBean.getFicon())) {
								bean.setRemark(mFriendBean.getFicon());
							}else {
								bean.setRemark("http://www.backend.example/drp/upload/default.png");
							}
							arraylist.add(bean);
						}
						// 清空最新的通讯录
						ContactSqlManager.deleteAllContact();
						// As in postLogin, the contact table is cleared before inserting, so an
						// empty friend list leaves it empty.
						if(arraylist.size()!=0){
							// 将通讯录信息插入本地通讯录
							ContactSqlManager.insertContacts(arraylist);
						}
						
						// Unlike code login, registration never opens the password edit screen.
						Intent mIntent = new Intent(RegisterActivity.this, NewMainTabHost.class);
						mIntent.putExtra("source", LoginActivity.class.getSimpleName());
						startActivity(mIntent);
						AppManager.getAppManager().finishActivity(RegisterActivity.this);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
					MsgTools.toast(RegisterActivity.this, getString(R.string.request_error), 3000);
				}
				
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				if (error instanceof UnknownHostException) {
            		MsgTools.toast(RegisterActivity.this, getString(R.string.request_network_error), 3000);
                } else if (error instanceof HttpResponseException) {
                	MsgTools.toast(RegisterActivity.this, getString(R.string.request_error), 3000);
                } else if (error instanceof SocketTimeoutException) {
                	MsgTools.toast(RegisterActivity.this, getString(R.string.request_timeout), 3000);
                } else {
                	MsgTools.toast(RegisterActivity.this, getString(R.string.request_error), 3000);
                }
			}
		});
	}

	/**
	 * Posts a forgot-password request for the account and, on any success response, starts the
	 * 60-second countdown on the get-code button without reading the response body. An empty
	 * account returns before any request is made.
	 */
	protected void getPwd(String faccount) {
		if("".equals(faccount)){
			return;
		}
		
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("faccount", faccount);
		rp.put("ftype", "2");
		rp.put("forg",Constants.HOSPITAL_ORG_CODE);
		
		Log.e("", "test-- getPwd faccount = "+faccount);
		asyncHttpClient.post(RegisterActivity.this, "https://www.backend.example/drp/user/forgetPassword", rp, new AsyncHttpResponseHandler(){
			
			@Override
			public void onStart() {
				super.onStart();
				dialog = new Dialog(RegisterActivity.this, R.style.mystyle);
				dialog.setContentView(R.layout.loading_dialog);
				dialog.setCancelable(true);
				dialog.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						asyncHttpClient.cancelRequests(RegisterActivity.this, true);
					}
				});
				dialog.show();
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				dialog.dismiss();
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Shares recLen and the timer field with postRondom, so the button shows the same
				// "(n)" countdown and unlocks at zero in the same way.
				recLen = 60;
        		getRondom.setClickable(false);
        		timer=new Timer();
    			TimerTask task = new TimerTask(){  
    	            public void run(){  
    	                runOnUiThread(new Runnable() {       // UI thread  
    	                    @Override  
    	                    public void run() {  
    		        			recLen--;  
    	                    	getRondom.setText("("+recLen+")");  
    	                        if(recLen <= 0){   
    	                            timer.cancel();  
    	                            cancel();  
    	                            getRondom.setText("获取验证码");  
    	                            getRondom.setClickable(true);
    	                        }  
    	                    }  
    	                });  
    	            }   
    	        };  
    	        // The first tick comes after 1000 ms and the rest every 1000 ms.
    	        timer.schedule(task, 1000, 1000);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
				if (error instanceof UnknownHostException) {
            		MsgTools.toast(RegisterActivity.this, getString(R.string.request_network_error), 3000);
                } else if (error instanceof HttpResponseException) {
                	MsgTools.toast(RegisterActivity.this, getString(R.string.request_error), 3000);
                } else if (error instanceof SocketTimeoutException) {
                	MsgTools.toast(RegisterActivity.this, getString(R.string.request_timeout), 3000);
                } else {
                	MsgTools.toast(RegisterActivity.this, getString(R.string.request_error), 3000);
                }
			}
		});
	}

	/**
	 * Cancels pending requests on the latest client and stops the countdown so its tasks no longer
	 * touch the button. It then unregisters the location listener and, below Android 12, the GPS
	 * status listener.
	 */
	@Override
    protected void onDestroy() {
        super.onDestroy();
        if (asyncHttpClient != null)
            asyncHttpClient.cancelRequests(RegisterActivity.this, true);
        if (timer != null)
            timer.cancel();
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.S) {
                locationManager.removeGpsStatusListener(listener);
            }
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen through AppManager and then still passes the event on to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishActivity(RegisterActivity.this);
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Closes the screen through AppManager when tapped.
     */
    private ImageButton backBtn;
    
    private WebView html;
    
    private CheckBox checked;
    // 手机号
    private EditText phoneTv;
    // 验证码
    private EditText setRondom;
    // 获取验证码按钮
    private Button getRondom;
    
    // 验证码登录并修改密码
    private Button btnPwd;
    // 注册
    private Button btnLogin;
    
    private boolean accountIsExist;
    
    /**
     * Shared by every request method and replaced on each call; onDestroy and the dialog dismiss
     * listeners cancel through it.
     */
    private AsyncHttpClient asyncHttpClient;
    
    /**
     * Holds the loading dialog of the latest login, register or forgot-password request.
     */
    private Dialog dialog;
    
/*验证码倒计时*/
    Timer timer;
    /**
     * Seconds left in the get-code countdown, shared by postRondom and getPwd and set to 60 before
     * each countdown.
     */
    private int recLen = 60; 
    
    /**
     * Boxed Doubles passed as request parameters by postLogin; they stay 0.0 until a fix is read.
     */
    private Double mLatitude = 0.0,mLongitude = 0.0;
    
    //监听GPS状态
    LocationManager locationManager;
    /**
     * Only logs GPS engine events; the satellite count is printed and not stored.
     */
    GpsStatus.Listener listener = new GpsStatus.Listener() {
        @Override
        public void onGpsStatusChanged(int event) {
            switch (event) {
                case GpsStatus.GPS_EVENT_FIRST_FIX:
                    Log.i(TAG, "第一次定位");
                    break;
                // For satellite updates the current status is fetched again and its satellites are
                // counted.
                case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                    Log.i(TAG, "卫星状态改变");
                    //获取当前状态
                    GpsStatus gpsStatus = locationManager.getGpsStatus(null);
                    //获取卫星颗数的默认最大值
                    int maxSatellites = gpsStatus.getMaxSatellites();
                    //创建一个迭代器保存所有卫星
                    Iterator<GpsSatellite> iters = gpsStatus.getSatellites().iterator();
                    int count = 0;
                    // The loop ends at the end of the satellite list or once count has passed
                    // maxSatellites.
                    while (iters.hasNext() && count <= maxSatellites) {
                        count++;
                        GpsSatellite satellite = iters.next();
                    }
                    System.out.println("搜索到：" + count + "颗卫星");
                    break;
                case GpsStatus.GPS_EVENT_STARTED:
                    Log.i(TAG, "定位启动");
                    break;
                case GpsStatus.GPS_EVENT_STOPPED:
                    Log.i(TAG, "定位结束");
                    break;
            }
        }
    };
    
    
    //创建位置监听器
    private LocationListener locationListener = new LocationListener() {

        //位置发生改变后调用
        public void onLocationChanged(Location location) {
            // Each fix overwrites both coordinates, so the next code login sends the newest
            // position.
            mLongitude=location.getLongitude();//获取经度
            mLatitude =location.getLatitude();
            Log.e(TAG, "onLocationChanged mLongitude = "+mLongitude+"   mLatitude = "+mLatitude );
        }

        //provider 被用户关闭后调用
        public void onProviderDisabled(String provider) {
        }

        //provider 被用户开启后调用
        public void onProviderEnabled(String provider) {
        }

        // provider 状态变化时调用
        public void onStatusChanged(String provider, int status, Bundle extras) {

            // Provider status changes are only logged and do not change the stored coordinates.
            switch (status) {            
            case LocationProvider.AVAILABLE:                
                Log.e(TAG, "当前GPS状态为可见状态");
                break;
            case LocationProvider.OUT_OF_SERVICE:
                Log.e(TAG, "当前GPS状态为服务区外状态");
                break;
            case LocationProvider.TEMPORARILY_UNAVAILABLE:
                Log.e(TAG, "当前GPS状态为暂停服务状态");
                break;
            }

        }
    };
    
    
}
