/*
 * Shows the account's heart-rate history as a horizontally scrolling line chart plus a number
 * view, fetched from the server 50 records at a time. On view creation it first draws the cached
 * list from UserData, then requests page 1; reaching the right edge of the scroll view requests
 * the next page and appends it. xlList, pageIndex, isLoading and isHaveLocalData are shared
 * between the scroll listener, the HTTP callbacks and setLocalData. isLoading is set when a
 * request starts and cleared in onFinish, so edge scrolls during a request start no second one.
 */
package com.android.sqwsxms.fragment.monitor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.XlBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.utils.RegexUtils;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.ui.UserData;
import com.android.sqwsxms.widget.MsgTools;
import com.android.sqwsxms.widget.ScrollViewCustom;
import com.android.sqwsxms.widget.chart.XLHRLineView;
import com.android.sqwsxms.widget.chart.XLHRNumberView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

public class SqwsMonitorHeartRateMapFragment extends Fragment {

	private AsyncHttpClient asyncHttpClient;
	/**
	 * Every record loaded so far, in page order; a first load replaces it and a later page is
	 * appended to it.
	 */
	private List<XlBean> xlList = new ArrayList<XlBean>();
	private Toast mToast;

	private ScrollViewCustom horizontalScrollView;
	private XLHRLineView lineView;
	private XLHRNumberView numberView;

	private String account;

	public static SqwsMonitorHeartRateMapFragment newInstance() {
		SqwsMonitorHeartRateMapFragment fragment = new SqwsMonitorHeartRateMapFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	/**
	 * The account is put into the bundle after setArguments, which still works because the
	 * fragment keeps this same Bundle instance.
	 */
	public static SqwsMonitorHeartRateMapFragment newInstance(String faccount) {
		SqwsMonitorHeartRateMapFragment fragment = new SqwsMonitorHeartRateMapFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		bundle.putString("faccount", faccount);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// One reusable Toast, so repeated "no data" messages replace its text instead of queueing
		// new toasts.
		mToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
		View view = inflater.inflate(R.layout.sqws_monitor_heart_rate_map,
				container, false);
		pageIndex = 1;
		// A null account means the logged-in user's account is sent in postLoad and the cache key
		// has no suffix.
		account = getArguments() != null ? getArguments().getString("faccount") : null;
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		horizontalScrollView = (ScrollViewCustom) view
				.findViewById(R.id.hr_horizontalScrollView);
		lineView = (XLHRLineView) view.findViewById(R.id.hr_line_view);
		numberView = (XLHRNumberView) view.findViewById(R.id.hr_number_view);
		
		lineView.setShowFullDate(true);

		horizontalScrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Starting the scroller task on finger lift lets the scroll view detect when
				// scrolling stops; returning false leaves normal touch scrolling intact.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					horizontalScrollView.startScrollerTask();
				}
				return false;
			}
		});
		horizontalScrollView
				.setOnScrollStopListner(new ScrollViewCustom.OnScrollStopListner() {
					@Override
					public void onScrollStoped() {
					}

					@Override
					public void onScrollToLeftEdge() {
					}

					@Override
					public void onScrollToMiddle() {
					}

					@Override
					public void onScrollToRightEdge() {
						// The page number is advanced before the request; if that page comes back
						// empty, onSuccess steps it back so the next edge scroll asks for the same
						// page again.
						if (isLoading)
							return;
						pageIndex++;
						postLoad(false);
					}
				});
		// Local data goes first so isHaveLocalData is set before any failure callback of the
		// network load checks it.
		setLocalData();
		postLoad(true);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each visibility change restarts at page 1, and when the fragment is attached it reloads
		// with isFirsLoad true, replacing the list.
		pageIndex = 1;
		if (isVisibleToUser && isAdded()) {
			postLoad(true);
		}
	}
	
	private int pageIndex;
	private boolean isLoading;

	/**
	 * Sends the account, pageIndex and a fixed page size of 50; isFirsLoad decides whether the
	 * reply replaces xlList or is appended to it.
	 */
	private void postLoad(final boolean isFirsLoad) {
		isLoading = true;
		if (asyncHttpClient == null)
			asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		if(account == null){
			// Falls back to the logged-in user's account through the ApplicationController
			// returned by getContext.
			rp.put("faccount", getContext().getUserBean().getFACCOUNT());
		}else{
			rp.put("faccount", account);
		}
		rp.put("pageIndex", String.valueOf(pageIndex));
		rp.put("pageSize", "50");

		asyncHttpClient.post(getActivity(),
				"https://www.health-service.example/drp/patient/queryDataHrList", rp,
				new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFinish() {
						super.onFinish();
						isLoading = false;
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String content = new String(responseBody);
						try {
							// A body of exactly "0" is treated as a failed request and shows
							// request_error.
							if (!"0".equals(content)) {
								JSONObject mJson = new JSONObject(content);
								Gson gson = new Gson();
								if (isFirsLoad) {
									xlList.clear();
								}
								List<XlBean> pageList = gson
										.fromJson(
												mJson.getString("list"),
												new TypeToken<List<XlBean>>() {
												}.getType());
								if (!isFirsLoad && pageList.isEmpty()) {
									// Example: pageIndex 3 returns an empty list, so pageIndex
									// drops back to 2 and the next right-edge scroll requests 3
									// again.
									pageIndex--;
								}
								xlList.addAll(pageList);

								// The whole accumulated list is cached, not just this page, so
								// setLocalData can redraw every page loaded so far.
								UserData.setData("HeartRateMap" + (account == null ? "" : account),
										gson.toJson(xlList));

								/* 显示到LineView */
								SimpleDateFormat targetFormat = new SimpleDateFormat(
										"MM/dd");
								SimpleDateFormat targetYearFormat = new SimpleDateFormat(
										"yyyy/MM/dd");
								SimpleDateFormat sourceformat = new SimpleDateFormat(
										"yyyy-MM-dd");

								horizontalScrollView.setVisibility(View.VISIBLE);

								ArrayList<String> bottomDataList = new ArrayList<String>();
								ArrayList<ArrayList<Integer>> dataLists = new ArrayList<ArrayList<Integer>>();

								ArrayList<Integer> data2List = new ArrayList<Integer>();
								ArrayList<Integer> data3List = new ArrayList<Integer>();
								XlBean xlBean;
								String yearCurrent;
								String yearLast = "";
								// Seeds the year comparison with the first record's four-digit
								// year, taken from a yyyy-MM-dd FDATE.
								if (xlList.size() > 0
										&& !StringUtils.isNullOrEmpty(xlList
												.get(0).getFDATE())) {
									yearLast = xlList.get(0).getFDATE()
											.substring(0, 4);
								}
								for (int i = 0; i < xlList.size(); i++) {
									xlBean = xlList.get(i);
									/**不显示小数点**/
									if (!StringUtils.isEmpty(xlBean.getFXL()) && RegexUtils.checkDigit(xlBean.getFXL())) {

										yearCurrent = xlBean.getFDATE()
												.substring(0, 4);
										// Label rule: the record at index 0 and any record whose
										// year differs from the previous plotted one get
										// yyyy/MM/dd, the rest MM/dd; e.g. years Y, Y, Y+1 give a
										// full, a short, then a full label.
										if (yearLast.equals(yearCurrent)
												&& i != 0) {
											bottomDataList
													.add(targetFormat
															.format(sourceformat
																	.parse(xlBean
																			.getFDATE())));
										} else {
											bottomDataList
													.add(targetYearFormat
															.format(sourceformat
																	.parse(xlBean
																			.getFDATE())));
										}
										data2List.add(Integer
												.parseInt(!StringUtils
														.isEmpty(xlBean
																.getFXL()) ? xlBean
														.getFXL()
														: "0"));
										// An empty FZDXLBFB becomes 0; a non-numeric one makes
										// parseInt throw, which the catch below turns into the
										// request_error toast, so this response is not drawn.
										data3List.add(Integer
												.parseInt(!StringUtils
														.isEmpty(xlBean
																.getFZDXLBFB()) ? xlBean
														.getFZDXLBFB()
														: "0"));
										yearLast = yearCurrent;
									}
								}

								// With no records, dataLists stays empty and the views are given
								// empty lists after the "no data" toast.
								if (xlList.size() == 0) {
									mToast.setText("无数据");
									mToast.show();
								} else {
									dataLists.add(data2List);
									dataLists.add(data3List);
								}

								// Both views get the same label list and the same two series,
								// heart rate first and FZDXLBFB second.
								lineView.setBottomTextList(bottomDataList);
								lineView.setDrawDotLine(true);// 是否显示虚线
								lineView.setShowPopup(3);// 设置显示第几条封面开关
								lineView.setDataList(dataLists);

								numberView.setBottomTextList(bottomDataList);
								numberView.setDataList(dataLists);

							} else {
								MsgTools.toast(getActivity(),
										getString(R.string.request_error),
										3000);
							}
						} catch (Exception e) {
							e.printStackTrace();
							MsgTools.toast(getActivity(),
									getString(R.string.request_error),
									3000);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// When cached data was found, failures stay silent and the cached chart
						// remains; otherwise the message depends on the error type: unknown host,
						// HTTP error, timeout, or anything else.
						if (!isHaveLocalData)
							if (error instanceof UnknownHostException) {
								MsgTools.toast(getActivity(),
										getString(R.string.request_network_error),
										3000);
							} else if (error instanceof HttpResponseException) {
								MsgTools.toast(getActivity(),
										getString(R.string.request_error),
										3000);
							} else if (error instanceof SocketTimeoutException) {
								MsgTools.toast(getActivity(),
										getString(R.string.request_timeout),
										3000);
							} else {
								MsgTools.toast(getActivity(),
										getString(R.string.request_error),
										3000);
							}
					}
				});
	}

	private boolean isHaveLocalData = false;

	/**
	 * Redraws the chart from the cached JSON list before any network reply. Unlike onSuccess it
	 * also requires FXYBHD to be numeric, uses the raw FDATE as label when it cannot be parsed,
	 * and plots 0 for a non-numeric FZDXLBFB.
	 */
	private void setLocalData() {
		Gson gson = new Gson();
		String mData = UserData.getData("HeartRateMap" + (account == null ? "" : account));
		// Reset on each call so the failure handler only stays silent when a cache entry exists
		// right now.
		isHaveLocalData = false;
		if (mData != null) {
			isHaveLocalData = true;
			xlList.clear();
			// Replaces xlList with the cached records, so a later page load that is not a first
			// load appends to them.
			xlList.addAll((List<XlBean>) gson.fromJson(mData,
					new TypeToken<List<XlBean>>() {
					}.getType()));

			/* 显示到LineView */
			SimpleDateFormat targetFormat = new SimpleDateFormat("MM/dd");
			SimpleDateFormat targetYearFormat = new SimpleDateFormat(
					"yyyy/MM/dd");
			SimpleDateFormat sourceformat = new SimpleDateFormat("yyyy-MM-dd");

			horizontalScrollView.setVisibility(View.VISIBLE);

			ArrayList<String> bottomDataList = new ArrayList<String>();
			ArrayList<ArrayList<Integer>> dataLists = new ArrayList<ArrayList<Integer>>();

			ArrayList<Integer> data2List = new ArrayList<Integer>();
			ArrayList<Integer> data3List = new ArrayList<Integer>();
			XlBean xlBean;
			String yearCurrent;
			String yearLast = "";
			if (xlList.size() > 0
					&& !StringUtils.isNullOrEmpty(xlList.get(0).getFDATE())) {
				yearLast = xlList.get(0).getFDATE().substring(0, 4);
			}
			for (int i = 0; i < xlList.size(); i++) {
				xlBean = xlList.get(i);
				
				/**不显示小数点**/
				if (!StringUtils.isEmpty(xlBean.getFXL()) &&
					!StringUtils.isEmpty(xlBean.getFXYBHD()) && 
					!StringUtils.isEmpty(xlBean.getFXL()) && 
					RegexUtils.checkDigit(xlBean.getFXL()) && 
					RegexUtils.checkDigit(xlBean.getFXYBHD()) && 
					RegexUtils.checkDigit(xlBean.getFXL())) {

					yearCurrent = xlBean.getFDATE().substring(0, 4);
					if (yearLast.equals(yearCurrent) && i != 0) {
						try {
							bottomDataList.add(targetFormat
									.format(sourceformat.parse(xlBean
											.getFDATE())));
						} catch (ParseException e) {
							e.printStackTrace();
							bottomDataList.add(xlBean.getFDATE());
						}
					} else {
						try {
							bottomDataList.add(targetYearFormat
									.format(sourceformat.parse(xlBean
											.getFDATE())));
						} catch (ParseException e) {
							e.printStackTrace();
							bottomDataList.add(xlBean.getFDATE());
						}
					}
					data2List.add(Integer.parseInt(!StringUtils.isEmpty(xlBean
							.getFXL()) ? xlBean.getFXL() : "0"));
					data3List.add(!StringUtils.isEmpty(xlBean.getFZDXLBFB())
							&& RegexUtils.checkDigit(xlBean.getFZDXLBFB()) ? Integer
							.parseInt(xlBean.getFZDXLBFB()) : 0);
					yearLast = yearCurrent;
				}
			}

			if (xlList.size() == 0) {
				mToast.setText("无数据");
				mToast.show();
			} else {
				dataLists.add(data2List);
				dataLists.add(data3List);
			}

			lineView.setBottomTextList(bottomDataList);
			lineView.setDrawDotLine(true);// 是否显示虚线
			lineView.setShowPopup(3);// 设置显示第几条封面开关
			lineView.setDataList(dataLists);

			numberView.setBottomTextList(bottomDataList);
			numberView.setDataList(dataLists);

		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels pending requests tied to this activity, so their callbacks are not left running
		// after the fragment is destroyed.
		if (asyncHttpClient != null)
			asyncHttpClient.cancelRequests(getActivity(), true);
	}

	@Override
	public ApplicationController getContext() {
		return (ApplicationController) getActivity().getApplicationContext();
	}
}
