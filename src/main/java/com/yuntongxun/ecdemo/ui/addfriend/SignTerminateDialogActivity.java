/*
 * Shows a dialog with a doctor's request to terminate a signed contract and posts the patient's
 * answer to the server. The text comes from the launching intent's name and message extras. Either
 * button disables both buttons, lowers the pending-notice count and sends a reply code: "1" for
 * accept, "2" for refuse. The server's JSON decides whether the doctor's contact is deleted, and
 * the activity closes once the request completes either way.
 */
package com.yuntongxun.ecdemo.ui.addfriend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.JSONUtil;
import com.android.sqwsxms.ui.ApplicationController;
import com.yuntongxun.ecdemo.common.utils.ToastUtil;
import com.yuntongxun.ecdemo.storage.ContactSqlManager;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;

/**
 * 同意 or 拒绝 医生申请解约
 */
public class SignTerminateDialogActivity extends Activity {
	/**
	 * A new client is created for each reply in replyTerminateContract.
	 */
	private AsyncHttpClient asyncHttpClient;

	private Button mOkButton;
	private Button mCancelButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_activity);
		init();
	}

	private void init() {
		Intent intent = getIntent();
		// These are final so the click listeners can capture them; a missing extra gives null,
		// which the text concatenation below shows as "null".
		final String account = intent.getStringExtra("account");
		final String fdoctor = intent.getStringExtra("fdoctor");
		String name = intent.getStringExtra("name");
		String message = intent.getStringExtra("message");
		TextView mTextView = (TextView) findViewById(R.id.showString);
		mOkButton = (Button) findViewById(R.id.okButton);
		mCancelButton = (Button) findViewById(R.id.cancelButton);
		mTextView.setText(name + message);
		mOkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabling both buttons stops a second reply being posted; the notice count is
				// lowered before the request, so it drops even if the request fails.
				mOkButton.setClickable(false);
				mCancelButton.setClickable(false);
				ContactSqlManager.minusRequestNoticeMyDoctorNum("1");
				replyTerminateContract(account, fdoctor, "1");
			}
		});
		mCancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mOkButton.setClickable(false);
				mCancelButton.setClickable(false);
				ContactSqlManager.minusRequestNoticeMyDoctorNum("1");
				replyTerminateContract(account, fdoctor, "2");
			}
		});
		// The cancel button acts as refuse and sends reply code "2".
		mCancelButton.setText("拒绝");
	}

	private void replyTerminateContract(String account, final String fdoctor, final String freply) {
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("fpatient", account);
		rp.put("fdoctor", fdoctor);
		// ftype is always "2" here, and freply carries the button's code.
		rp.put("ftype", "2");
		rp.put("freply", freply);
		asyncHttpClient.post(ApplicationController.getInstance(), "http://www.service.example/drp/doctor/replyTerminateContract", rp, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// The activity also finishes here, after the success or failure callback has run.
				finish();
			}

			@SuppressLint("NewApi")
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String content = new String(responseBody);

				String fid = JSONUtil.getString(content, "fid");
				String fdesc = JSONUtil.getString(content, "fdesc");
				// The contact is removed only on accept with server fid "1"; a refusal keeps it
				// even when fid is "1".
				if (!"2".equals(freply)) {
					if ("1".equals(fid)) {
						ContactSqlManager.deleteContact(fdoctor);
					}
				}
				ToastUtil.showMessage(fdesc);
				finish();
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// HTTP errors and unrecognised errors both show request_error.
				if (error instanceof UnknownHostException) {
					ToastUtil.showMessage(R.string.request_network_error);
				} else if (error instanceof HttpResponseException) {
					ToastUtil.showMessage(R.string.request_error);
				} else if (error instanceof SocketTimeoutException) {
					ToastUtil.showMessage(R.string.request_timeout);
				} else {
					ToastUtil.showMessage(R.string.request_error);
				}
				finish();
			}
		});

	}

}
