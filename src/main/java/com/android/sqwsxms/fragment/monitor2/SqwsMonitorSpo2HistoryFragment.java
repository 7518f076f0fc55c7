/*
 * Fetches one patient's SpO2 history records from the server and shows them in an expandable list
 * with a pinned group header. The account, type and an optional batch travel in the arguments
 * bundle and are read back in onCreateView. The batch is sent as fbatch next to the account and
 * type. Loading follows the continuous history fragment: the first fetch runs in onViewCreated,
 * and visibility hints reload the data once isPrepared is set. The parsed "list" array fills
 * xyList, which goes to the adapter with every group expanded.
 */
package com.android.sqwsxms.fragment.monitor2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.sqwsxms.R;
import com.android.sqwsxms.adapter.Spo2Adapter;
import com.android.sqwsxms.bean.Spo2Bean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.NetworkUtils;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.ui.ApplicationController;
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

public class SqwsMonitorSpo2HistoryFragment extends Fragment {
	private AsyncHttpClient asyncHttpClient;
	private List<Spo2Bean> xyList = new ArrayList<Spo2Bean>();
	private List<Spo2Bean> xyBeanList;
	private Spo2Adapter xyAdapter;
	private PinnedHeaderExpandableListView dateCustomList;
	private String account;
	private String type;
	/**
	 * Null when the two-argument factory was used; it is then still put into the request as
	 * fbatch.
	 */
	private String batch;
	private boolean isPrepared = false;

	public static SqwsMonitorSpo2HistoryFragment newInstance() {
		SqwsMonitorSpo2HistoryFragment fragment = new SqwsMonitorSpo2HistoryFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	public static SqwsMonitorSpo2HistoryFragment newInstance(String arg,String ftype) {
		SqwsMonitorSpo2HistoryFragment fragment = new SqwsMonitorSpo2HistoryFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		// Values are written after setArguments, yet they still reach onCreateView because the
		// fragment holds this same Bundle instance.
		bundle.putString("account", arg);
		bundle.putString("type", ftype);
		return fragment;
	}

	public static SqwsMonitorSpo2HistoryFragment newInstance(String arg,String ftype,String fbatch) {
		SqwsMonitorSpo2HistoryFragment fragment = new SqwsMonitorSpo2HistoryFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		bundle.putString("account", arg);
		bundle.putString("type", ftype);
		// This variant also restricts the query to one batch.
		bundle.putString("batch", fbatch);
		return fragment;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// Reading the bundle here rather than keeping fields set by the factory lets the values
		// come back when the framework recreates the fragment from its saved arguments.
		Bundle args = getArguments();
		if (args != null) {
			account = args.getString("account");
			type = args.getString("type");
			batch = args.getString("batch");
		}
		View view = inflater.inflate(
				R.layout.sqws_monitor_blood_pressure_history, container, false);
		dateCustomList = (PinnedHeaderExpandableListView) view.findViewById(R.id.dateCustomList);
		// Unlike the continuous adapter, this one is not given the account.
		xyAdapter = new Spo2Adapter(getActivity(), dateCustomList);
		dateCustomList.setAdapter(xyAdapter);
		dateCustomList.setPinnedHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.blood_pressure_history_group_detail, dateCustomList, false));
		dateCustomList.setFastScrollEnabled(false);
		dateCustomList.setPinnedHeaderViewListener(new PinnedHeaderExpandableListView.PinnedHeaderViewListener() {
			@Override
			public void updatePinnedHeaderView(View headerView, int groupPosition) {
				xyAdapter.updateGroupViewInfo(headerView, groupPosition);
			}
		});
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		loadData();
		// Set after the first load, so no earlier visibility hint can run before the list and
		// adapter exist.
		isPrepared = true;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// In a pager this refreshes the list each time the page becomes visible again.
		if (isPrepared && isVisibleToUser) {
			loadData();
		}
	}
	private void loadData(){
		//先去拿数据，当开启网络之后，自动加载，并且总是刷新
		if (NetworkUtils.isNetworkConnected(getActivity())){//开启之后获取网络数据
			postLoad(true);
		}
	}
	/**
	 * isFirstLoad is always true here, since loadData is the only caller; it is passed on to the
	 * adapter.
	 */
	private void postLoad( final boolean isFirstLoad) {
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		// Both null and empty accounts fall back to the logged-in user's account taken from the
		// application object.
		if(StringUtils.isNullOrEmpty(account)){
			rp.put("faccount",getContext().getUserBean().getFACCOUNT());
		}else{
			rp.put("faccount",account);
		}
		rp.put("ftype", type);
		rp.put("fbatch", batch);
		rp.put("pageIndex", "1");
		// Only the first page of up to 100 records is requested.
		rp.put("pageSize", "100");
		asyncHttpClient.post(getActivity(),"https://www.health-service.example/drp/patient/queryDataSpo2List",rp,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}
					@Override
					public void onFinish() {
						super.onFinish();
					}
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String content = new String(responseBody);
						try {
							// A plain "0" reply is treated as a failure. Any other reply must
							// parse as a JSON object with a "list" array, otherwise the exception
							// path shows the error toast.
							if(!"0".equals(content)){
								JSONObject mJson = new JSONObject(content);
								Gson gson = new Gson();
								// Cleared before refilling so the adapter shows only the latest
								// response.
								xyList.clear();
								xyList.addAll((List<Spo2Bean>) gson.fromJson(mJson.getString("list"),new TypeToken<List<Spo2Bean>>() {}.getType()));
								xyAdapter.setDataForLoader(xyList, isFirstLoad);
								xyAdapter.expandAllGroup();
							}else{
								// Guards against a reply that arrives after the fragment has been
								// detached, when getString cannot be used.
								if(isAdded()){
									MsgTools.toast(getActivity(),getString(R.string.request_error),3000);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							if(isAdded()){
								MsgTools.toast(getActivity(),getString(R.string.request_error),3000);
							}
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						if(isAdded()){
							// Unknown host gives the network message and a timeout gives the
							// timeout message; HTTP errors and anything else fall through to the
							// general request error.
							if(error instanceof UnknownHostException){
								MsgTools.toast(getActivity(),getString(R.string.request_network_error),3000);
							}else if(error instanceof HttpResponseException){
								MsgTools.toast(getActivity(),getString(R.string.request_error),3000);
							}else if(error instanceof SocketTimeoutException){
								MsgTools.toast(getActivity(),getString(R.string.request_timeout),3000);
							}else{
								MsgTools.toast(getActivity(),getString(R.string.request_error),3000);
							}
						}
					}
				});
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Null only if postLoad never ran, for example when there was no network.
		if (asyncHttpClient != null) {
			asyncHttpClient.cancelRequests(getActivity(), true);
		}
	}

	@Override
	public ApplicationController getContext() {
		// Casting to the application class gives postLoad access to getUserBean; this needs an
		// attached fragment, because getActivity is used.
		return (ApplicationController) getActivity().getApplicationContext();
	}
}
