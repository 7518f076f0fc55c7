/*
 * Shows a list of online doctors, filtered by a five-way category control and fetched from a
 * server. onViewCreated wires up the list adapter, the item-click navigation, the category
 * listener and pull-to-refresh, and each of these reloads through postGetOnlineDoctor. That method
 * posts the saved account, the category number and fixed paging values. Its response handler shows
 * a loading dialog while the request runs, refills the shared mDocArray from the response's "list"
 * and hands it to the adapter. A tap on a doctor opens SingleFragmentActivity with that doctor and
 * an action string chosen from its FOP_TYPE and FGROUP fields.
 */
package com.android.sqwsxms.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;

import com.android.sqwsxms.R;
import com.android.sqwsxms.adapter.OnlineDoctorAdapter;
import com.android.sqwsxms.bean.MyDoctorBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.JSONUtil;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.ui.Constants;
import com.android.sqwsxms.ui.ScrollListView;
import com.android.sqwsxms.ui.SingleFragmentActivity;
import com.android.sqwsxms.widget.MsgTools;
import com.android.sqwsxms.widget.radiogroup.SegmentedRadioGroup;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class SqwsOnlineDoctorFragment extends Fragment {

	private ScrollListView docListView;
	private SegmentedRadioGroup radioGroup;

	/**
	 * Category number from 1 to 5, sent as "currentRadio". The radio listener sets it before each
	 * reload, and it starts at 1.
	 */
	protected int currentRadio;
	private OnlineDoctorAdapter mAdapter;
	/**
	 * Reused across requests: each successful response clears it and refills it, then passes it to
	 * the adapter again.
	 */
	private ArrayList<MyDoctorBean> mDocArray = new ArrayList<MyDoctorBean>();
	private Dialog dialog;
	/**
	 * Replaced on every request, so the dialog's dismiss listener cancels requests through
	 * whichever client was created last.
	 */
	private AsyncHttpClient asyncHttpClient;
		
	public static SqwsOnlineDoctorFragment newInstance() {
		SqwsOnlineDoctorFragment fragment = new SqwsOnlineDoctorFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.e("TESTA", "SqwsOnlineDoctorFragment onCreate ");
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.e("TESTA", "SqwsOnlineDoctorFragment onCreateView ");
		View rootView = inflater.inflate(R.layout.consult_doctor_online_view, container, false);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Log.e("TESTA", "SqwsOnlineDoctorFragment onViewCreated ");
		super.onViewCreated(view, savedInstanceState);
		docListView = (ScrollListView) view.findViewById(R.id.online_doctor_listview);
		// The adapter starts with no data; the first successful response fills it.
		mAdapter = new OnlineDoctorAdapter(getActivity(), null);
		docListView.setAdapter(mAdapter);
		docListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Click positions include header views, so the adapter index is position minus the
				// header count. With one header, position 3 maps to item 2. Taps on a header
				// return early.
				int headviewcount = docListView.getHeaderViewsCount();

				if (position < headviewcount) {
					return;
				}

				final MyDoctorBean docBean = (MyDoctorBean) mAdapter.getItem(position - headviewcount);
				// FOP_TYPE is matched as a substring, so "14" counts for both "1" and "4". Only a
				// "1" gives "sign_doctor_info"; every other case gives "doctor_info". The
				// open-chatting flag is set to "1" unless FOP_TYPE has neither "1" nor "4" and
				// FGROUP is not "1". For example, FOP_TYPE "2,4" with FGROUP "0" gives
				// "doctor_info" with the flag set.
				if (docBean.getFOP_TYPE() != null && docBean.getFOP_TYPE().contains("1")) {
	
				    Intent it = new Intent(getActivity(), SingleFragmentActivity.class);
				    docBean.setOpenChattingNum("1");
				    it.putExtra("myDoctorBean", docBean);
				    it.putExtra("action", "sign_doctor_info");
				    startActivity(it);
					
				} else {

					if ("1".equals(docBean.getFGROUP())) {
						
					    Intent it = new Intent(getActivity(), SingleFragmentActivity.class);
					    docBean.setOpenChattingNum("1");
					    it.putExtra("myDoctorBean", docBean);
					    it.putExtra("action", "doctor_info");
					    startActivity(it);

					} else {
						
						if (docBean.getFOP_TYPE() != null && docBean.getFOP_TYPE().contains("4")) {
							Intent it = new Intent(getActivity(), SingleFragmentActivity.class);
						    docBean.setOpenChattingNum("1");
						    it.putExtra("myDoctorBean", docBean);
						    it.putExtra("action", "doctor_info");
						    startActivity(it);
						} else {
							// Only this branch leaves the doctor's open-chatting value as it came
							// from the server.
							Intent it = new Intent(getActivity(), SingleFragmentActivity.class);
						    it.putExtra("myDoctorBean", docBean);
						    it.putExtra("action", "doctor_info");
						    startActivity(it);
						}
					}
				}
			}

		});

		radioGroup = (SegmentedRadioGroup) view.findViewById(R.id.online_doctor_category);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps the five segment buttons to 1 through 5. Any other id keeps the previous
				// value, and the list is re-requested either way.
				if (checkedId == R.id.button_0) {
					currentRadio = 1;
				} else if (checkedId == R.id.button_1) {
					currentRadio = 2;
				} else if (checkedId == R.id.button_2) {
					currentRadio = 3;
				} else if (checkedId == R.id.button_3) {
					currentRadio = 4;
				} else if (checkedId == R.id.button_4) {
					currentRadio = 5;
				}
				postGetOnlineDoctor();
			}
		});
		// Assigning the field directly does not fire the listener, so the first load is started by
		// hand on the next line.
		currentRadio = 1;
		postGetOnlineDoctor();
		
		docListView.setonRefreshListener(new ScrollListView.OnRefreshListener() {
			@Override
			public void onRefresh() {

				// Waits about one second off the main thread, then reloads on the main thread. The
				// refresh header is closed as soon as the request starts, not when the response
				// arrives.
				new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {

						try {
							Thread.sleep(1000);
						} catch (Exception e) {
							e.printStackTrace();
						}

						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// The fragment may be detached during the wait. postGetOnlineDoctor needs
						// getActivity() for its preferences, so the reload is skipped.
						if (getActivity() == null) {
							return;
						}
						postGetOnlineDoctor();
						docListView.onRefreshComplete();
					}

				}.execute(new Void[] { null, null, null });
			}
		});
	}

	/**
	 * Always asks for page 1 with a page size of 50, so this list shows only the first page. An
	 * account that was never saved is sent as an empty string.
	 */
	private void postGetOnlineDoctor() {
		SharedPreferences sp = getActivity().getSharedPreferences("userInfo", Activity.MODE_PRIVATE);

		asyncHttpClient = new AsyncHttpClient();

		RequestParams rp = new RequestParams();

		Log.e("zsp", " postGetOnlineDoctor");
		
		rp.put("faccount", sp.getString("account", ""));
		rp.put("fonline", 1);
		rp.put("pageIndex", 1);
		rp.put("pageSize", 50);
		rp.put("currentRadio", currentRadio);

		rp.put("forg", Constants.HOSPITAL_ORG_CODE);

		asyncHttpClient.post(getActivity(), "https://www.health-service.example/drp/patient/queryDoctorList2", rp,
				new AsyncHttpResponseHandler() {
			
			@Override
			public void onStart() {
				super.onStart();
				// Each request builds its own cancellable loading dialog. When it is dismissed, by
				// back press or by onFinish, all requests this client made for the activity are
				// cancelled.
				dialog = new Dialog(getActivity(), R.style.mystyle);
				dialog.setContentView(R.layout.loading_dialog);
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

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if (getActivity() == null) {
					return;
				}
				// Decodes the body with the platform default charset.
				String content = new String(responseBody);

				try {

					JSONObject jObj = new JSONObject(content);

					// The "page" value is only logged; paging always stays on page 1.
					String page = JSONUtil.getString(content, "page");

					Log.e("zsp", "page = " + page);

					Gson gson = new Gson();
					// The array is cleared before "list" is read. A missing or malformed list
					// leaves mDocArray empty, shows the error toast, and skips setDataForLoader.
					mDocArray.clear();
					mDocArray.addAll((List<MyDoctorBean>) gson.fromJson(jObj.getString("list"),
							new TypeToken<List<MyDoctorBean>>() {
							}.getType()));
					mAdapter.setDataForLoader(mDocArray, true);

				} catch (Exception e) {
					MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				Log.e("", "zsp postGetOnlineDoctor onFailure ");
				if (getActivity() == null) {
					return;
				}
				// Maps the failure type to a message: unknown host shows the network error,
				// timeout shows the timeout message, and HTTP status errors and anything else show
				// the general request error.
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

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public ApplicationController getContext() {
		return (ApplicationController) getActivity().getApplicationContext();
	}

}
