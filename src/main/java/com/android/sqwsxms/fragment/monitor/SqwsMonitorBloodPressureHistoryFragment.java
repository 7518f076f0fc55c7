/*
 * Shows a blood pressure history list for one account, first from a cached JSON copy and then from
 * the server. setLocalData fills the shared xyList from UserData under a per-account key, and
 * postLoad asks the server for the records and replaces xyList with them. On success the new list
 * is cached again and rebound to the adapter. Failure toasts appear only when no cached list was
 * found. The account comes from the fragment arguments; without one, the logged-in user's account
 * from the application object is used.
 */
package com.android.sqwsxms.fragment.monitor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.sqwsxms.R;
import com.android.sqwsxms.adapter.XyAdapter;
import com.android.sqwsxms.bean.XyBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.ui.UserData;
import com.android.sqwsxms.widget.MsgTools;
import com.android.sqwsxms.widget.PinnedHeaderExpandableListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

public class SqwsMonitorBloodPressureHistoryFragment extends Fragment {

	/**
	 * Client from the latest postLoad call; kept so that onDestroy can cancel its requests.
	 */
	private AsyncHttpClient asyncHttpClient;
	private String account;
	private PinnedHeaderExpandableListView dateCustomList;
	private XyAdapter xyAdapter;
	/**
	 * One list instance, cleared and refilled both by the cache load and by a server response, and
	 * handed to the adapter each time.
	 */
	private List<XyBean> xyList = new ArrayList<XyBean>();
	/**
	 * Set by setLocalData when a cached list exists, and used to keep network error toasts off
	 * screen while cached rows are shown.
	 */
	private boolean isHaveLocalData = false;

	public SqwsMonitorBloodPressureHistoryFragment() {
	}

	public static SqwsMonitorBloodPressureHistoryFragment newInstance() {
		SqwsMonitorBloodPressureHistoryFragment fragment = new SqwsMonitorBloodPressureHistoryFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The account is stored in the arguments; the no-argument factory leaves it out, so requests
	 * fall back to the logged-in user.
	 */
	public static SqwsMonitorBloodPressureHistoryFragment newInstance(
			String account_) {
		SqwsMonitorBloodPressureHistoryFragment fragment = new SqwsMonitorBloodPressureHistoryFragment();
		Bundle args = new Bundle();
		args.putString("account", account_);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.sqws_monitor_blood_pressure_history, container, false);
		dateCustomList = (PinnedHeaderExpandableListView) view
				.findViewById(R.id.dateCustomList);
		// The adapter must exist before setLocalData runs below, because setLocalData pushes
		// cached rows straight into it.
		xyAdapter = new XyAdapter(this.getActivity(), dateCustomList);
		dateCustomList.setAdapter(xyAdapter);
		dateCustomList.setPinnedHeaderView(LayoutInflater.from(getActivity())
				.inflate(R.layout.blood_pressure_history_group_detail,
						dateCustomList, false));
		dateCustomList.setFastScrollEnabled(false);
		dateCustomList
				.setPinnedHeaderViewListener(new PinnedHeaderExpandableListView.PinnedHeaderViewListener() {
					@Override
					public void updatePinnedHeaderView(View headerView,
							int groupPos) {
						// Keeps the pinned header's content matched to whichever group is
						// currently at the top of the list.
						xyAdapter.updateGroupViewInfo(headerView, groupPos);
					}
				});
		// Read before setLocalData and postLoad, since both use account through historyKey and the
		// request parameters.
		if (getArguments() != null) {
			account = getArguments().getString("account");
		}
		// The cache is shown first, so the list has content while the request is still pending.
		setLocalData();
		postLoad(true);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The isAdded check stops a reload while the fragment is not attached to an activity,
		// since postLoad needs getActivity and the adapter.
		if (isVisibleToUser && isAdded()) {
			postLoad(true);
		}
	}

	private void setLocalData() {
		Gson gson = new Gson();
		String mData = UserData.getData(historyKey());
		// Reset on every call so the flag reflects only the cache as it is now.
		isHaveLocalData = false;
		if (mData != null) {
			isHaveLocalData = true;
			xyList.clear();
			xyList.addAll((List<XyBean>) gson.fromJson(mData,
					new TypeToken<List<XyBean>>() {
					}.getType()));
			xyAdapter.setDataForLoader(xyList, true);
			xyAdapter.expandAllGroup();
		}
	}

	/**
	 * Each account gets its own cache entry: account "a1" gives "BloodPressureHistory_a1", and a
	 * null account gives "BloodPressureHistory".
	 */
	private String historyKey() {
		return account == null ? "BloodPressureHistory"
				: "BloodPressureHistory_" + account;
	}

	private void postLoad(final boolean isFirstLoad) {
		// A new client is made on each call and replaces the field, so onDestroy cancels requests
		// only through the newest client.
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		if (account == null) {
			rp.put("faccount", getContext().getUserBean().getFACCOUNT());
		} else {
			rp.put("faccount", account);
		}
		// Only the first page of 50 records is asked for, and no later page is requested.
		rp.put("pageIndex", "1");
		rp.put("pageSize", "50");
		asyncHttpClient.post(getActivity(),
				"http://health-server.example/drp/patient/queryDataBpList", rp,
				new AsyncHttpResponseHandler() {
					// 请求开始时调用
					@Override
					public void onStart() {
						super.onStart();
					}

					// 请求结束后调用，无论成功或失败
					@Override
					public void onFinish() {
						super.onFinish();
					}

					// 请求失败时调用
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						if (!isHaveLocalData && isAdded()) {
							if (error instanceof UnknownHostException) {
								MsgTools.toast(getActivity(),
										getString(R.string.request_network_error),
										3000);
							}
							// 服务器响应的异常
							else if (error instanceof HttpResponseException) {
								MsgTools.toast(getActivity(),
										getString(R.string.request_error), 3000);
							}
							// 连接超时
							else if (error instanceof SocketTimeoutException) {
								MsgTools.toast(getActivity(),
										getString(R.string.request_timeout),
										3000);
							}
							// 其他
							else {
								MsgTools.toast(getActivity(),
										getString(R.string.request_error), 3000);
							}
						}
					}

					// 请求成功时调用
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String content = new String(responseBody);
						try {
							// A body of exactly "0" counts as an error. Any other body is parsed
							// as a JSON object whose "list" value is read as text and turned into
							// XyBean records by Gson.
							if (!"0".equals(content)) {
								JSONObject mJson = new JSONObject(content);
								Gson gson = new Gson();
								xyList.clear();
								xyList.addAll((List<XyBean>) gson
										.fromJson(mJson.getString("list"),
												new TypeToken<List<XyBean>>() {
												}.getType()));
								// The cache is written before the list is rebound, so the next
								// setLocalData shows this response.
								UserData.setData(historyKey(),
										gson.toJson(xyList));
								xyAdapter.setDataForLoader(xyList, isFirstLoad);
								xyAdapter.expandAllGroup();
							} else {
								if (isAdded()) {
									MsgTools.toast(getActivity(),
											getString(R.string.request_error),
											3000);
								}
							}
						} catch (Exception e) {
							// A body that is not JSON or has no "list" field ends here and shows
							// the generic error.
							e.printStackTrace();
							MsgTools.toast(getActivity(),
									getString(R.string.request_error), 3000);
						}
					}
				});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling on destroy keeps a late response from updating views of a destroyed fragment.
		if (asyncHttpClient != null) {
			asyncHttpClient.cancelRequests(getActivity(), true);
		}
	}

	@Override
	public ApplicationController getContext() {
		return (ApplicationController) getActivity()
				.getApplicationContext();
	}

}
