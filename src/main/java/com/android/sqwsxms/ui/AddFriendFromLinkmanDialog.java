/*
 * Shows a confirm dialog that sends a friend request for the phone number passed in the "friend"
 * extra. Pressing send runs postUpload, which checks the number locally, posts the logged-in
 * account and the number to the server, and turns the reply into a toast. The reply's fid field
 * picks the message on success, and the exception type picks it on failure. Cancel closes the
 * activity, and any server answer also closes it. A network failure leaves it open, so the user
 * can press send again.
 */
package com.android.sqwsxms.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.JSONUtil;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.widget.MsgTools;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;

public class AddFriendFromLinkmanDialog extends Activity {

	private AsyncHttpClient asyncHttpClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sign_activity);
		init();
	};

	private void init() {
		final String friend = getIntent().getStringExtra("friend");

		TextView mTextView = (TextView) findViewById(R.id.showString);
		Button mOkButton = (Button) findViewById(R.id.okButton);
		Button mCancelButton = (Button) findViewById(R.id.cancelButton);

		mTextView.setText("是否发送添加好友请求？");
		mOkButton.setText("发送");

		mOkButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				postUpload(friend);
			}
		});

		mCancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	// 判断是否是数字
	public static boolean isNumeric(String str) {
		// The pattern must match the whole string, so "138a" fails. An empty string also matches,
		// which is why postUpload checks emptiness separately.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	private void postUpload(String account) {
		// A number is sent only if it is non-empty, all digits and exactly 11 characters long. For
		// example, "13800001111" passes, while "1380000111" (10 digits) gets the number_null toast
		// and no request is made.
		if (!StringUtils.isNullOrEmpty(account) && isNumeric(account)
				&& account.length() == 11) {
			asyncHttpClient = new AsyncHttpClient();
			RequestParams rp = new RequestParams();
			// The sender is the value stored under "account" in the "userInfo" preferences. If
			// nothing is stored there, an empty string is sent.
			rp.put("faccount", getSharedPreferences("userInfo", 0)
					.getString("account", ""));
			rp.put("friend", account);
			// Every request from this dialog carries the same fixed ftype "2".
			rp.put("ftype", "2");

			System.out.println(rp.toString());

			asyncHttpClient.post(AddFriendFromLinkmanDialog.this,
					"http://www.service.example/drp/admin/sendMessToAddFriend", rp,
					new AsyncHttpResponseHandler() {
						@Override
						public void onStart() {
							super.onStart();
						}

						public void onFinish() {
							super.onFinish();
						}

						@SuppressLint("NewApi")
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {
							// The body is decoded with the platform default charset before fid is
							// read from the JSON.
							String response = new String(responseBody);
							String fid = JSONUtil.getString(response, "fid");
							try {
								// The known codes are tested before the empty check, so "0", "2"
								// and "3" each get their own message. An empty fid means an
								// unusable reply, and every other non-empty value is treated as a
								// request that was sent.
								if ("0".equals(fid)) {
									MsgTools.toast(
											AddFriendFromLinkmanDialog.this,
											"此联系人暂未注册，",
											3000);
								} else if ("2".equals(fid)) {
									MsgTools.toast(
											AddFriendFromLinkmanDialog.this,
											"联系人不存在",
											3000);
								} else if ("3".equals(fid)) {
									MsgTools.toast(
											AddFriendFromLinkmanDialog.this,
											"已经是好友",
											3000);
								} else if (StringUtils.isNullOrEmpty(fid)) {
									MsgTools.toast(
											AddFriendFromLinkmanDialog.this,
											getString(R.string.request_error),
											3000);
								} else {
									MsgTools.toast(
											AddFriendFromLinkmanDialog.this,
											"添加好友成功，等待对方确认",
											3000);
								}
							} catch (Exception e) {
								MsgTools.toast(
										AddFriendFromLinkmanDialog.this,
										getString(R.string.request_error),
										3000);
							}
							// This runs after every successful HTTP reply, whatever fid said, so
							// the dialog does not stay open once the server has answered.
							AddFriendFromLinkmanDialog.this.finish();
						}

						public void onFailure(int statusCode, Header[] headers,
								byte[] responseBody, Throwable error) {
							// Failures only show a toast and do not finish the activity, so the
							// user can retry. Unknown host and timeout each get their own message,
							// while HTTP errors and everything else share request_error.
							if (error instanceof UnknownHostException) {
								MsgTools.toast(
										AddFriendFromLinkmanDialog.this,
										getString(R.string.request_network_error),
										3000);
							} else if (error instanceof HttpResponseException) {
								MsgTools.toast(
										AddFriendFromLinkmanDialog.this,
										getString(R.string.request_error),
										3000);
							} else if (error instanceof SocketTimeoutException) {
								MsgTools.toast(
										AddFriendFromLinkmanDialog.this,
										getString(R.string.request_timeout),
										3000);
							} else {
								MsgTools.toast(
										AddFriendFromLinkmanDialog.this,
										getString(R.string.request_error),
										3000);
							}
						}
					});
		} else {
			MsgTools.toast(this, getString(R.string.number_null),
					3000);
			return;
		}
	}
}
