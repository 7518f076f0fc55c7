package com.android.sqwsxms.fragment.monitor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.StepsBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.utils.RegexUtils;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.widget.MsgTools;
import com.android.sqwsxms.widget.chart.XLHRLineView;
import com.android.sqwsxms.widget.chart.XLHRNumberView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

/**
 * 运动（步数）趋势图
 */
public class SqwsMonitorSportMapFragment extends Fragment {

	private AsyncHttpClient asyncHttpClient;
	private Toast mToast;
	private XLHRLineView lineView;
	private XLHRNumberView numberView;

	private static String account;

	public static SqwsMonitorSportMapFragment newInstance(String faccount) {
		SqwsMonitorSportMapFragment fragment = new SqwsMonitorSportMapFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		account = faccount;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
		View view = inflater.inflate(R.layout.sqws_monitor_heart_rate_map, container, false);
		lineView = (XLHRLineView) view.findViewById(R.id.hr_line_view);
		numberView = (XLHRNumberView) view.findViewById(R.id.hr_number_view);
		lineView.setShowFullDate(true);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		postLoad();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && isAdded()) {
			postLoad();
		}
	}

	private void postLoad() {
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		if (account == null) {
			rp.put("faccount", getContext().getUserBean().getFACCOUNT());
		} else {
			rp.put("faccount", account);
		}
		rp.put("pageIndex", "1");
		rp.put("pageSize", "50");
		asyncHttpClient.get(getActivity(), "https://api.healthapp.example/drp/patient/queryDataStepList", rp,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String content = new String(responseBody);
						try {
							if (!"0".equals(content)) {
								List<StepsBean> stepsList = new Gson().fromJson(new JSONObject(content).getString("list"),
										new TypeToken<List<StepsBean>>() {}.getType());
								SimpleDateFormat targetFormat = new SimpleDateFormat("MM/dd");
								SimpleDateFormat sourceformat = new SimpleDateFormat("yyyy-MM-dd");
								ArrayList<String> bottomDataList = new ArrayList<String>();
								ArrayList<Integer> stepList = new ArrayList<Integer>();
								for (StepsBean stepsBean : stepsList) {
									if (!StringUtils.isEmpty(stepsBean.getFSTEP()) && RegexUtils.checkDigit(stepsBean.getFSTEP())) {
										stepList.add(Integer.parseInt(stepsBean.getFSTEP()));
										bottomDataList.add(targetFormat.format(sourceformat.parse(stepsBean.getFDATE())));
									}
								}
								ArrayList<ArrayList<Integer>> dataLists = new ArrayList<ArrayList<Integer>>();
								if (stepList.size() == 0) {
									mToast.setText("无数据");
									mToast.show();
								} else {
									dataLists.add(stepList);
								}
								lineView.setBottomTextList(bottomDataList);
								lineView.setDrawDotLine(true);
								lineView.setShowPopup(3);
								lineView.setDataList(dataLists);
								numberView.setBottomTextList(bottomDataList);
								numberView.setDataList(dataLists);
							} else {
								MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
							}
						} catch (Exception e) {
							e.printStackTrace();
							MsgTools.toast(getActivity(), getString(R.string.request_error), 3000);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
						if (!isAdded()) {
							return;
						}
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
		if (asyncHttpClient != null)
			asyncHttpClient.cancelRequests(getActivity(), true);
	}

	@Override
	public ApplicationController getContext() {
		return (ApplicationController) getActivity().getApplicationContext();
	}
}
