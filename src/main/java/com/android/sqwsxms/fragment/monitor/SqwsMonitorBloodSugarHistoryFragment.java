/*
 * Shows XtyBean records in a pinned-header expandable list that XtyAdapter groups and renders.
 * onCreateView builds the list, shows any cached records and then posts page 1 of
 * queryDataGluList. Each success replaces xtyList, hands it to the adapter and expands every group
 * again. The "BloodSugarHistory" cache is read and written only when no account argument was
 * given, so it holds the logged-in user's records only.
 */
package com.android.sqwsxms.fragment.monitor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.sqwsxms.R;
import com.android.sqwsxms.adapter.XtyAdapter;
import com.android.sqwsxms.bean.XtyBean;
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

/**
 * 血糖情况
 *
 */
public class SqwsMonitorBloodSugarHistoryFragment extends Fragment {
	/**
	 * Read from the arguments in onCreateView; null means the logged-in user and also switches the
	 * cache on.
	 */
	private String account;
	/**
	 * A new client replaces this one on every postLoad, and onDestroy cancels through whichever
	 * one is current.
	 */
	private AsyncHttpClient asyncHttpClient;
	private PinnedHeaderExpandableListView dateCustomList;
	private XtyAdapter xtyAdapter;
	private List<XtyBean> xtyList = new ArrayList<>();
	
	/**
	 * True when cached records were shown, which silences onFailure.
	 */
	private boolean isHaveLocalData = false;
	
	/**
	 * With no account argument, requests use the logged-in user and the cache is used.
	 */
	public static SqwsMonitorBloodSugarHistoryFragment newInstance() {
		SqwsMonitorBloodSugarHistoryFragment fragment = new SqwsMonitorBloodSugarHistoryFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	public static SqwsMonitorBloodSugarHistoryFragment newInstance(String fAccount) {
		SqwsMonitorBloodSugarHistoryFragment fragment = new SqwsMonitorBloodSugarHistoryFragment();
		Bundle bundle = new Bundle();
		bundle.putString("account", fAccount);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		account = getArguments() != null ? getArguments().getString("account") : null;
		View view = inflater.inflate(R.layout.sqws_monitor_blood_sugar_history, container, false);
		this.dateCustomList = (PinnedHeaderExpandableListView) view.findViewById(R.id.dateCustomList);

		this.xtyAdapter = new XtyAdapter(getActivity(), this.dateCustomList);
		this.dateCustomList.setAdapter(xtyAdapter);
		
		// Groups are expanded once the adapter is attached and again after every data change, so
		// all records are shown expanded.
		xtyAdapter.expandAllGroup();
		this.dateCustomList.setPinnedHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.blood_sugar_history_group_detail, this.dateCustomList, false));
		this.dateCustomList.setFastScrollEnabled(false);
		// While scrolling, the adapter fills the single pinned header view for the group currently
		// at the top.
		this.dateCustomList.setPinnedHeaderViewListener(new PinnedHeaderExpandableListView.PinnedHeaderViewListener() {
			@Override
			public void updatePinnedHeaderView(View headerView, int groupPosition) {
				xtyAdapter.updateGroupViewInfo(headerView, groupPosition);
			}
		});
		
		// Cached records are shown before the request and decide whether later failures are
		// reported.
		this.setLocalData();
		this.postLoad(true);
		
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Only reloads when visible and attached; unlike onCreateView it skips the cache step.
		if (isVisibleToUser && this.isAdded()) {
			this.postLoad(true);
		}
	}
	
	private void setLocalData() {
		Gson gson = new Gson();
		String mData = UserData.getData("BloodSugarHistory");
		isHaveLocalData = false;
		// The cache applies only to the logged-in user's list; with an account argument it is
		// ignored and isHaveLocalData stays false.
		if(mData != null && account == null) {
			isHaveLocalData = true;
			this.xtyList.clear();
			this.xtyList.addAll((List<XtyBean>) gson.fromJson(mData, new TypeToken<List<XtyBean>>() {}.getType()));
			xtyAdapter.setDataForLoader(this.xtyList, true);
			xtyAdapter.expandAllGroup();
		}
	}

	/**
	 * Always requests page 1 with size 50 and replaces xtyList with the result; isFirstLoad is
	 * only passed on to the adapter.
	 */
	private void postLoad(final boolean isFirstLoad) {
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		System.out.println(this.getContext().getUserBean().getFACCOUNT());
		System.out.println("http://api.health.example/drp/patient/queryDataGluList");
		if(account == null) {
			rp.put("faccount", this.getContext().getUserBean().getFACCOUNT());
		} else {
			rp.put("faccount", account);
		}
		rp.put("pageIndex", "1");
		rp.put("pageSize", "50");
		this.asyncHttpClient.post(getActivity(), "http://api.health.example/drp/patient/queryDataGluList", rp, new AsyncHttpResponseHandler() {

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
					// A body of exactly "0" counts as a failure.
					if (!"0".equals(content)) {
						JSONObject mJson = new JSONObject(content);
						Gson gson = new Gson();
						xtyList.clear();
						xtyList.addAll((List<XtyBean>) gson.fromJson(mJson.getString("list"), new TypeToken<List<XtyBean>>() {}.getType()));
						// Only the logged-in user's list is cached, matching the read in
						// setLocalData.
						if (account == null) {
							UserData.setData("BloodSugarHistory", gson.toJson(xtyList));
						}
						xtyAdapter.setDataForLoader(xtyList, isFirstLoad);
						xtyAdapter.expandAllGroup();
					} else {
						MsgTools.toast(getActivity(), getString(R.string.request_error),
								3000);
					}
				} catch (Exception e) {
					e.printStackTrace();
					MsgTools.toast(getActivity(), getString(R.string.request_error),
							3000);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Failures are reported only when nothing cached is shown, with the message chosen
				// by exception type as in the other monitor charts.
				if(!isHaveLocalData) {
					if (error instanceof UnknownHostException) {
						MsgTools.toast(getActivity(), getString(R.string.request_network_error),
								3000);
					} else if (error instanceof HttpResponseException) {
						MsgTools.toast(getActivity(), getString(R.string.request_error),
								3000);
					} else if (error instanceof SocketTimeoutException) {
						MsgTools.toast(getActivity(), getString(R.string.request_timeout),
								3000);
					} else {
						MsgTools.toast(getActivity(), getString(R.string.request_error),
								3000);
					}
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the current client's requests for this activity and allows running ones to be
		// interrupted.
		if (this.asyncHttpClient != null) {
			this.asyncHttpClient.cancelRequests(getActivity(), true);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public ApplicationController getContext() {
		return (ApplicationController) getActivity().getApplicationContext();
	}
}
