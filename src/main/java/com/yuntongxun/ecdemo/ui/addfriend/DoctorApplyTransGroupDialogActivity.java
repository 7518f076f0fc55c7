/*
 * Shows a dialog asking the user to accept or decline an invitation to a relatives group, then
 * posts the choice to the server. The account ids, the inviter's name and a remark come from
 * Intent extras. The OK button sends "1" and the cancel button sends "0" through postUpdateGroup,
 * and the activity closes at once without waiting for a reply. The asynchronous handler outlives
 * the activity, so its toasts use the application context. Only a server-confirmed acceptance
 * changes local state: it updates the contact store and sets a flag in the contactStatus
 * preferences.
 */
package com.yuntongxun.ecdemo.ui.addfriend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.widget.MsgTools;
import com.yuntongxun.ecdemo.storage.ContactSqlManager;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;

public class DoctorApplyTransGroupDialogActivity extends Activity {
	/**
	 * A new client is assigned here on every postUpdateGroup call, so each click gets its own
	 * client.
	 */
	private AsyncHttpClient asyncHttpClient;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_sign_activity);
		init();
	}
  private void init() {
	  Intent intent = getIntent();
	   final String account = intent.getStringExtra("account");
	   final String friend = intent.getStringExtra("friend");
	   intent.getStringExtra("groupid");
	   final String name = intent.getStringExtra("name");
	   final String voip = intent.getStringExtra("voip");
	   intent.getStringExtra("vtoken");
	   intent.getStringExtra("sid");
	   intent.getStringExtra("stoken");
	   String remark = intent.getStringExtra("remark");
	   ECContacts mContactsbean = new ECContacts(account);
	   mContactsbean.setNickname(name);
	   // A missing or empty remark is replaced by a fixed default image address, so the contact
	   // never carries an empty remark.
	   if (!StringUtils.isNullOrEmpty(remark)) {
	    mContactsbean.setRemark(remark);
	   } else {
		   mContactsbean.setRemark("http://www.service.example/drp/upload/default.png");
	   }
	   final ECContacts mContactsbean2 =mContactsbean;

	   TextView mTextView = (TextView) findViewById(R.id.showString);
	   Button mOkButton = (Button) findViewById(R.id.okButton);
	   Button mCancelButton = (Button) findViewById(R.id.cancelButton);
	   // The inviter's name comes before a fixed invitation text. A missing name extra shows as
	   // "null" because of Java string concatenation.
	   mTextView.setText(name+"邀请您加入亲友组，您的数据将同步给他。");

	   // 确定
	   mOkButton.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		     // finish() runs right after the request is queued. The dialog is gone before any
		     // response arrives, and the user learns the outcome only from a toast.
		     postUpdateGroup(account, friend, "1",mContactsbean2, voip);
		     finish();
		    }
		   });
	   // 取消
	   mCancelButton.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	postUpdateGroup(account, friend, "0",mContactsbean2, voip);
		     finish();
		    }
		   });
	  }
  /**
   * Sends the decision as the form fields ffriend, faccount and conform, where result is "1" for
   * accept and "0" for decline.
   */
  private void postUpdateGroup(final String account,final String friend,final String result,final ECContacts mContact,final String voip) {
	  asyncHttpClient = new AsyncHttpClient();
	   RequestParams rp = new RequestParams();
	rp.put("ffriend", friend);
	   rp.put("conform", result);
	   rp.put("faccount", account);
	   asyncHttpClient.post(ApplicationController.getInstance(),"https://www.service.example/drp/doctor/patientAgreeTransGroup",rp,new AsyncHttpResponseHandler() {
		   @Override
		   public void onStart() {
		    super.onStart();
		   }

		   @Override
		   public void onFinish() {
		    super.onFinish();
		   }

		   @Override
		   public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
		    String content = new String(responseBody);
		    String fid = JSONUtil.getString(content, "fid");
		    String fdesc = JSONUtil.getString(content, "fdesc");
		    // fid "1" means the server took the reply and "0" means it refused it. Any other value
		    // gets the generic request_error toast.
		    if ("1".equals(fid)) {
		     // Local state changes only for an accepted reply. A confirmed decline just shows the
		     // server's fdesc text.
		     if ("1".equals(result)) {
		     // Sets the friend's local contact to group value 23, then stores true under flag in
		     // contactStatus. commit() writes it synchronously.
		     ContactSqlManager.updateContact(friend, 23);
		    	SharedPreferences sp = ApplicationController.getInstance().getSharedPreferences("contactStatus",Context.MODE_PRIVATE);
					SharedPreferences.Editor edit = sp.edit();
					edit.putBoolean("flag", true);
					edit.commit();
		     }
		     MsgTools.toast(ApplicationController.getInstance(), fdesc, 3000);
		    } else if("0".equals(fid)){
		     MsgTools.toast(ApplicationController.getInstance(),"加入亲友组失败", 3000);
		    }else {
		     MsgTools.toast(ApplicationController.getInstance(),getString(R.string.request_error), 3000);
		    }
		   }

		   @Override
		   public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
		    // Maps the transport error to a message: unknown host gives the network-error text, a
		    // timeout gives the timeout text, and HTTP status errors or anything else give the
		    // generic request error.
		    if (error instanceof UnknownHostException) {
		     MsgTools.toast(ApplicationController.getInstance(),getString(R.string.request_network_error), 3000);
		    } else if (error instanceof HttpResponseException) {
		     MsgTools.toast(ApplicationController.getInstance(),getString(R.string.request_error), 3000);
		    } else if (error instanceof SocketTimeoutException) {
		     MsgTools.toast(ApplicationController.getInstance(),getString(R.string.request_timeout), 3000);
		    } else {
		     MsgTools.toast(ApplicationController.getInstance(),getString(R.string.request_error), 3000);
		    }
		   }
		  });
	 }

}
