/*
 * Lets the user set a new password for the account saved under "account" in the "userInfo"
 * preferences. In normal mode the user fills in both password fields and taps the code button,
 * which checks them, posts a code request to forgetPassword and starts a 60-second countdown on
 * that button. The user then types the 6-character code and saves. When the activity is launched
 * with blnGetModifyPwd true, the code fields are hidden and the "frandom" extra from the intent is
 * sent instead. Saving runs the doSave checks, then postPassWordEdit posts to updatePassword
 * behind a loading dialog and, on success, stores the returned password and closes the screen. The
 * timer and HTTP client are kept in fields so onDestroy can cancel both.
 */
package com.android.sqwsxms.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.UserBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.JSONUtil;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.widget.MsgTools;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;

@SuppressLint("NewApi")
public class PassWordEditActivity extends android.support.v4.app.FragmentActivity{
	/**
	 * setRondom holds the typed verification code and getRondom is the button that requests one;
	 * both are hidden in modify mode.
	 */
	private EditText pwd1Tv,pwd2Tv,setRondom;
	private ImageButton backBtn;
	private Button btnSave;
	private Dialog dialog;
	SharedPreferences sp;
	private AsyncHttpClient asyncHttpClient;
	private Button getRondom;
	/**
	 * A new timer is created on each code request; it is kept in a field so the countdown task and
	 * onDestroy can cancel it.
	 */
	Timer timer;
	/**
	 * Seconds left on the code-request cooldown, reset to 60 on each request and shown on the
	 * button as it counts down.
	 */
	private int recLen = 60;
	/**
	 * True when the launcher passed blnGetModifyPwd, which turns off the code-request path and
	 * sends strFrandom instead of a typed code.
	 */
	private boolean blnGetModifyPwd = false;
	private String strFrandom;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    AppManager.getAppManager().addActivity(this);
	    blnGetModifyPwd = this.getIntent().getBooleanExtra("blnGetModifyPwd", false);
	    if(blnGetModifyPwd)
	    	strFrandom = this.getIntent().getStringExtra("frandom");
		setContentView(R.layout.password_edit_fragment);
	    backBtn = (ImageButton) findViewById(R.id.backBtn);
	    pwd1Tv = (EditText) findViewById(R.id.pwd1Tv);
	    pwd2Tv = (EditText) findViewById(R.id.pwd2Tv);
	    setRondom = (EditText) findViewById(R.id.setRondom);
	    getRondom = (Button) findViewById(R.id.getRondom);
	    if(blnGetModifyPwd){
	    	setRondom.setVisibility(View.GONE);
	    	getRondom.setVisibility(View.GONE);
	    }
	    getRondom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same checks as doSave run before a code is requested, so no code is
				// requested for a password that would fail validation.
				if (StringUtils.isEmpty(pwd1Tv.getText().toString())) {
					MsgTools.toast(PassWordEditActivity.this, "请填写新密码", 1500);
					return;
				}
				String strpwd1 = pwd1Tv.getText().toString();
				if(strpwd1.length()<6){
					MsgTools.toast(PassWordEditActivity.this, "密码不能少于6位", 1500);
					return;
				}
				
				if (StringUtils.isEmpty(pwd2Tv.getText().toString())) {
					MsgTools.toast(PassWordEditActivity.this, "请填写新密码", 1500);
					return;
				}
				if (!pwd1Tv.getText().toString().equals(pwd2Tv.getText().toString())) {
					MsgTools.toast(PassWordEditActivity.this, "两次密码不一致,请重新输入", 1500);
					return;
				}
				
				// The request is fired before the countdown starts, and the countdown runs whether
				// or not the request succeeds; making the button unclickable blocks a second
				// request until the countdown ends.
				doRondom();
				recLen = 60;
				getRondom.setClickable(false);
				timer = new Timer();
				TimerTask task = new TimerTask() {
					public void run() {
						runOnUiThread(new Runnable() {
							// UI thread
							@Override
							public void run() {
								// This runs on the UI thread once a second after a one-second
								// delay. The first tick shows "(59)"; after the sixtieth tick
								// recLen is 0, so the timer stops and the button label and
								// clickability are restored.
								recLen--;
								getRondom.setText("(" + recLen + ")");
								if (recLen <= 0) {
									timer.cancel();
									// Inside this Runnable, cancel() resolves to the enclosing
									// TimerTask's cancel, stopping the task as well as the timer.
									cancel();
									getRondom.setText("获取验证码");
									getRondom.setClickable(true);
								}
							}
						});
					}
				};
				timer.schedule(task, 1000, 1000);
			}
	    });
	    btnSave = (Button) findViewById(R.id.btnSave);
	    btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doSave();
			}
	    });
	    backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 AppManager.getAppManager().finishActivity(PassWordEditActivity.this);
			}
	    });
	    sp = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}
	/**
	 * Checks the form in order: the first password is non-empty and at least 6 characters, the
	 * second is non-empty and equal to the first, and in normal mode the code is exactly 6
	 * characters. Each failure shows a toast and returns without sending a request.
	 */
	private void doSave() {
		if (StringUtils.isEmpty(pwd1Tv.getText().toString())) {
			MsgTools.toast(PassWordEditActivity.this, "请填写新密码", 1500);
			return;
		}
		String strpwd1 = pwd1Tv.getText().toString();
		if(strpwd1.length()<6){
			MsgTools.toast(PassWordEditActivity.this, "密码不能少于6位", 1500);
			return;
		}
		if (StringUtils.isEmpty(pwd2Tv.getText().toString())) {
			MsgTools.toast(PassWordEditActivity.this, "请填写新密码", 1500);
			return;
		}
		if (!pwd1Tv.getText().toString().equals(pwd2Tv.getText().toString())) {
			MsgTools.toast(PassWordEditActivity.this, "两次密码不一致,请重新输入", 1500);
			return;
		}
		if(!blnGetModifyPwd){
			if(setRondom.getText().toString().length()!=6){
				MsgTools.toast(PassWordEditActivity.this, "未输入验证码或者验证码长度有误", 1500);
				return;
			}
		}
		// The account comes from stored preferences, with an empty string if none is stored. In
		// modify mode postPassWordEdit ignores the typed-code argument.
		postPassWordEdit(sp.getString("account", ""), pwd2Tv.getText().toString(), setRondom.getText().toString());
	}
	private void doRondom() {
		postRondom(sp.getString("account", ""));
	}
	/**
	 * Asks the server to send a verification code for the account, sending ftype 2 and the org
	 * code with it. On success the response body is logged, not parsed, and only a toast is shown.
	 */
	private void postRondom(final String username) {
		Log.e("", "test-- postRondom username = " + username);
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("faccount", username);
		rp.put("ftype", "2");
		rp.put("forg", Constants.HOSPITAL_ORG_CODE);
		asyncHttpClient.post(this, "https://health.example/drp/user/forgetPassword", rp, new AsyncHttpResponseHandler() {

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
				Log.e("", "test-- postRondom username = " + username +" onSuccess");
				Log.e("", "test-- postRondom content = " + content);
				MsgTools.toast(PassWordEditActivity.this, "成功发送获取验证请求", 3000);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.e("", "test-- postRondom username = " + username +" onFailure");
				// Failures map to three messages: an unknown host gives the network error, a
				// socket timeout gives the timeout message, and HTTP errors and everything else
				// give the generic request error.
				if (error instanceof UnknownHostException) {
					MsgTools.toast(PassWordEditActivity.this, getString(R.string.request_network_error), 3000);
				} else if (error instanceof HttpResponseException) {
					MsgTools.toast(PassWordEditActivity.this, getString(R.string.request_error), 3000);
				} else if (error instanceof SocketTimeoutException) {
					MsgTools.toast(PassWordEditActivity.this, getString(R.string.request_timeout), 3000);
				} else {
					MsgTools.toast(PassWordEditActivity.this, getString(R.string.request_error), 3000);
				}
			}
		});
	}
	/**
	 * Posts the new password with the code, replacing asyncHttpClient so that onDestroy cancels
	 * this request.
	 */
	private void postPassWordEdit(final String faccount, String password, String random) {
		
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("faccount", faccount);
		rp.put("fpass", password);
		rp.put("ftype", "2");
		if(blnGetModifyPwd)
			rp.put("frandom", strFrandom);
		else
			rp.put("frandom", random);
		
		asyncHttpClient.post(this, "https://health.example/drp/user/updatePassword", rp, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				// The loading dialog is cancellable. Dismissing it, whether the user does so or
				// onFinish does, cancels the requests tied to this activity through the dismiss
				// listener.
				dialog = new Dialog(PassWordEditActivity.this, R.style.mystyle);
				dialog.setContentView(R.layout.loading_dialog);
				TextView tv_title = (TextView) dialog.findViewById(R.id.tv_load);
				tv_title.setText(R.string.app_data_dealing);
				dialog.setCancelable(true);
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						asyncHttpClient.cancelRequests(PassWordEditActivity.this, true);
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
					Log.e("", "test-- postPassWordEdit username = " + faccount +" onSuccess");
					String fid = JSONUtil.getString(content, "fid");
					String fdesc = JSONUtil.getString(content, "fdesc");
					MsgTools.toast(PassWordEditActivity.this, fdesc, 3000);
					// fdesc is shown whatever the outcome. Only fid "1" stores the returned user's
					// FPASS under "password" and closes the screen. Any exception thrown while
					// reading the reply is caught and shown as the generic error.
					if (fid.equals("1")) {
						UserBean userbean = (UserBean) JSONUtil.getObject(content, "user", UserBean.class);
						Log.e("", "test-- postLogin postPassWordEdit getFACCOUNT = " + userbean.getFACCOUNT());
						//存储信息在本地
						SharedPreferences.Editor edit = sp.edit();
						edit.putString("password", userbean.getFPASS());
						edit.commit();
						AppManager.getAppManager().finishActivity(PassWordEditActivity.this);
					}
				} catch (Exception e) {
					e.printStackTrace();
					MsgTools.toast(PassWordEditActivity.this, getString(R.string.request_error), 3000);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if (error instanceof UnknownHostException) {
					MsgTools.toast(PassWordEditActivity.this, getString(R.string.request_network_error), 3000);
				} else if (error instanceof HttpResponseException) {
					MsgTools.toast(PassWordEditActivity.this, getString(R.string.request_error), 3000);
				} else if (error instanceof SocketTimeoutException) {
					MsgTools.toast(PassWordEditActivity.this, getString(R.string.request_timeout), 3000);
				} else {
					MsgTools.toast(PassWordEditActivity.this, getString(R.string.request_error), 3000);
				}
			}
		});
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown and any pending request so neither keeps running once the screen is
		// destroyed.
		if (timer != null) {
			timer.cancel();
		}
		if (asyncHttpClient != null) {
			asyncHttpClient.cancelRequests(this, true);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity through AppManager and still passes the event on to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			 AppManager.getAppManager().finishActivity(PassWordEditActivity.this);
		}
		return super.onKeyDown(keyCode, event);
	}
}
