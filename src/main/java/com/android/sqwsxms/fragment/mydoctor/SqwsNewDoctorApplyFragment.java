/*
 * A fragment that lists sign-termination requests for the logged-in account and lets the user
 * confirm the pending ones. On every resume it posts the account from the "userInfo" preferences
 * to the server, asking for page 1 with 20 entries. It shows a cancellable loading dialog while
 * the request runs, then replaces the list and hands it to the adapter. It then lowers a locally
 * stored counter to the number of entries with FTYPE "1" and FST "0". Tapping such an entry opens
 * SignTerminateDialogActivity. onViewCreated creates mAdapter before onResume starts the request,
 * so the callbacks can always reach it.
 */
package com.android.sqwsxms.fragment.mydoctor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.adapter.NewDoctorMsgApplyAdapter;
import com.android.sqwsxms.bean.SignTerminateBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.JSONUtil;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.widget.MsgTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yuntongxun.ecdemo.storage.ContactSqlManager;
import com.yuntongxun.ecdemo.ui.addfriend.SignTerminateDialogActivity;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class SqwsNewDoctorApplyFragment extends  Fragment {
	private ListView docListView;
	/**
	 * Owned by the fragment and handed to the adapter; each successful response clears it and
	 * refills it from the parsed "list".
	 */
	private ArrayList<SignTerminateBean> mSignMsgArray=new ArrayList<SignTerminateBean>();
	private NewDoctorMsgApplyAdapter  mAdapter;
	/**
	 * No arguments are needed; the bundle is empty.
	 */
	public static SqwsNewDoctorApplyFragment newInstance() {
		SqwsNewDoctorApplyFragment fragment = new SqwsNewDoctorApplyFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.e("TESTA", "SqwsNewFriendApplyFragment onCreate ");
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e("TESTA", "SqwsNewFriendApplyFragment onCreateView ");
		View view = inflater.inflate(R.layout.new_friend_apply_view, container,
				false);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the list reloads when the user returns from the confirmation
		// activity.
		querySignTerminateList();
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Log.e("TESTA", "SqwsNewFriendApplyFragment onViewCreated ");
		super.onViewCreated(view, savedInstanceState);
		docListView=(ListView) view.findViewById(R.id.new_friend_apply_listview);
		// Starts with null data until the first response arrives.
		mAdapter=new NewDoctorMsgApplyAdapter(getActivity(), null);
		docListView.setAdapter(mAdapter);

		docListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				SignTerminateBean signTerminate = (SignTerminateBean) mAdapter.getItem(position);
				// Only entries with FTYPE "1" and FST "0" open the confirmation screen; taps on
				// any other entry do nothing. The counter check in onSuccess uses the same
				// condition.
				if (!StringUtils.isNullOrEmpty(signTerminate.getFTYPE())&&signTerminate.getFTYPE().equals("1")){
					if("0".equals(signTerminate.getFST())) {
						showNotificationOfConform(signTerminate);
					}
				}
			}
		});
	}

	private void querySignTerminateList() {
		// A missing account is sent as an empty string.
		SharedPreferences mPref =  getActivity().getSharedPreferences("userInfo", 0);
		final AsyncHttpClient client = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		Log.e("zsp", " postGetNewFriendApplyfor "+mPref.getString("account",""));
		rp.put("faccount", mPref.getString("account",""));
		rp.put("ftype", "2");
		// Only the first page is fetched, so at most 20 entries are shown.
		rp.put("pageIndex", 1);
		rp.put("pageSize", 20);
		client.post(getActivity(), "https://api.health.example/drp/doctor/querySignTerminateList", rp,
                             new AsyncHttpResponseHandler() {
								 private Dialog dialog;

								 @Override
								 public void onStart() {
									 super.onStart();
									 // A new dialog is made for each request. Dismissing it,
									 // whether by back press (it is cancellable) or in onFinish,
									 // calls cancelRequests for this activity with interruption
									 // allowed.
									 dialog = new Dialog(getActivity(),
														 R.style.mystyle);
									 dialog.setContentView(R.layout.loading_dialog);
									 dialog.setCancelable(true);
									 dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

										 @Override
										 public void onDismiss(
												 DialogInterface dialog) {
											 client
													 .cancelRequests(getActivity(), true);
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
								 public void onSuccess(int statusCode, Header[] headers,
													   byte[] responseBody) {

									 String content = new String(responseBody);
									 try {
										 JSONObject jObj = new JSONObject(content);
										 // "page" is read only for logging.
										 String page = JSONUtil.getString(content, "page");
										 Log.e("zsp", "page = " + page);
										 Gson gson = new Gson();
										 // Clearing before addAll replaces the old entries instead
										 // of appending to them.
										 mSignMsgArray.clear();
										 List<SignTerminateBean> list=gson.fromJson(jObj.getString("list"),
																					new TypeToken<List<SignTerminateBean>>() {}.getType());
										 mSignMsgArray.addAll(list);
										 mAdapter.setDataForLoader(mSignMsgArray,true);
										 // Reconciles the stored count for "1" with the pending
										 // entries in this response. For example, stored 5 with 2
										 // pending gives 3, so minusRequestNoticeMyDoctorNum runs
										 // three times. If the stored count is at or below the
										 // pending number, the loop does not run.
										 int unreadnum1= ContactSqlManager.queryRequestNoticeMyDoctorNum("1");
										 int unreadnum2=0;
										 for(int i=0;i<list.size();i++){
											 SignTerminateBean bean=list.get(i);
											 if("1".equals(bean.getFTYPE())){
												 if("0".equals(bean.getFST())) {
													 unreadnum2++;
												 }

											 }
										 }
										 int unreadnum3=unreadnum1-unreadnum2;
										 for(;unreadnum3 > 0;unreadnum3--) {
											 ContactSqlManager.minusRequestNoticeMyDoctorNum("1");
										 }
									 } catch (Exception e) {
										 MsgTools.toast(getActivity(),
													    getString(R.string.request_error), 3000);
									 }
								 }

								 @Override
								 public void onFailure(int statusCode, Header[] headers,
													   byte[] responseBody, Throwable error) {
									 Log.e("", "zsp postGetOnlineDoctor onFailure ");
									 // UnknownHostException maps to the network message and
									 // SocketTimeoutException to the timeout message; HTTP errors
									 // and anything else get the generic message.
									 if (error instanceof UnknownHostException) {
										 MsgTools.toast(getActivity(),
													    getString(R.string.request_network_error), 3000);
									 } else if (error instanceof HttpResponseException) {
										 MsgTools.toast(getActivity(),
													    getString(R.string.request_error), 3000);
									 } else if (error instanceof SocketTimeoutException) {
										 MsgTools.toast(getActivity(),
													    getString(R.string.request_timeout), 3000);
									 } else {
										 MsgTools.toast(getActivity(),
													    getString(R.string.request_error), 3000);
									 }
								 }
							 });
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public ApplicationController getContext() {
		return (ApplicationController) getActivity()
				.getApplicationContext();
	}
	private void showNotificationOfConform(SignTerminateBean mContactsbean) {
		// The intent is built on the application context but started through the fragment.
		Context context = ApplicationController.getInstance();
		Intent notificationIntent = new Intent(
				context,
				SignTerminateDialogActivity.class);
		// The extras are the current user's account, the requester's FACCOUNT as "fdoctor", its
		// name, its FICON under "remark", and a fixed message text.
		notificationIntent.putExtra("account",
									ApplicationController.getInstance()
											.getUserBean().getFACCOUNT());
		notificationIntent
				.putExtra("fdoctor", mContactsbean.getFACCOUNT());
		notificationIntent.putExtra("name", mContactsbean.getFNAME());
		notificationIntent
				.putExtra("remark", mContactsbean.getFICON());
		notificationIntent.putExtra("message", "请求解除签约");
		startActivity(notificationIntent);
	}

}
