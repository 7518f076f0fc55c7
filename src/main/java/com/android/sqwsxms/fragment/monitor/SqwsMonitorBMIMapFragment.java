/*
 * Charts a patient's body measurements over time. Each record that has both a weight and an fwc
 * value becomes one point, labelled with its date as month/day, in a line view and a number view
 * inside a horizontally scrolling container. On view creation the JSON list cached under "BMIMap"
 * is drawn first, then page 1 is fetched. Each fetched page is merged into bmiList and written
 * back to that cache, and all three series lists are rebuilt from the whole list. Scrolling to the
 * right edge fetches the next page and appends it, becoming visible again resets to page 1 and
 * replaces the list, and the segmented radio group only switches which series is handed to the
 * charts, with no new request.
 */
package com.android.sqwsxms.fragment.monitor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.BMIBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.ui.UserData;
import com.android.sqwsxms.widget.MsgTools;
import com.android.sqwsxms.widget.ScrollViewCustom;
import com.android.sqwsxms.widget.chart.BMILineView;
import com.android.sqwsxms.widget.chart.BMINumberView;
import com.android.sqwsxms.widget.radiogroup.SegmentedRadioGroup;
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

public class SqwsMonitorBMIMapFragment extends Fragment {

	private Toast mToast;
	SegmentedRadioGroup radioGroup;
	private ScrollViewCustom horizontalScrollView;
	private BMILineView lineView;
	private BMINumberView numberView;

	// 0为体重，1为fwc数据
	private int ftype = 0;
	/**
	 * Every record held so far across the loaded pages; the three series below are rebuilt from
	 * it, and it is the form written to the cache.
	 */
	private List<BMIBean> bmiList = new ArrayList<BMIBean>();
	/**
	 * What the charts receive: it is cleared before each rebuild and then holds at most one
	 * series, the one picked by ftype.
	 */
	ArrayList<ArrayList<Integer>> dataLists = new ArrayList<ArrayList<Integer>>();
	/**
	 * Rounded weights, integer fwc values and month/day labels, one entry each for every record
	 * that has both weight and fwc, appended in bmiList order so one index describes one record.
	 */
	ArrayList<Integer> data1List = new ArrayList<Integer>();
	ArrayList<Integer> data2List = new ArrayList<Integer>();
	ArrayList<String> bottomDataList = new ArrayList<String>();

	private AsyncHttpClient asyncHttpClient;
	/**
	 * Page number sent to the server; onCreateView and setUserVisibleHint set it to 1, and only
	 * reaching the right edge moves it forward.
	 */
	private int pageIndex = 0;
	/**
	 * Set when a cached list exists; it silences the failure toasts, because the cached chart is
	 * already on screen.
	 */
	private boolean isHaveLocalData = false;

	public SqwsMonitorBMIMapFragment() {
	}

	public static SqwsMonitorBMIMapFragment newInstance() {
		SqwsMonitorBMIMapFragment fragment = new SqwsMonitorBMIMapFragment();
		Bundle bundle = new Bundle();
		// No account argument makes postLoad send the logged-in user's own account.
		fragment.setArguments(bundle);
		return fragment;
	}

	public static SqwsMonitorBMIMapFragment newInstance(String account1) {
		SqwsMonitorBMIMapFragment fragment = new SqwsMonitorBMIMapFragment();
		Bundle bundle = new Bundle();
		bundle.putString("account", account1);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// One reusable toast whose text is replaced before each show.
		mToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
		View view = inflater.inflate(R.layout.sqws_monitor_bmi_map, container,
				false);
		radioGroup = (SegmentedRadioGroup) view
				.findViewById(R.id.bmi_radio_group);
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == R.id.button_0) {
							ftype = 0;
							chooseTab();
						} else if (checkedId == R.id.button_1) {
							ftype = 1;
							chooseTab();
						}
					}
				});
		// Starting page for the first request, which onViewCreated makes.
		pageIndex = 1;
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
		horizontalScrollView = (ScrollViewCustom) view
				.findViewById(R.id.horizontalScrollView);
		lineView = (BMILineView) view.findViewById(R.id.line_view);
		numberView = (BMINumberView) view.findViewById(R.id.number_view);
		horizontalScrollView
				.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Scroll-stop detection starts only when the finger lifts; returning false
						// leaves the event to the scroll view so scrolling itself still works.
						if (event.getAction() == MotionEvent.ACTION_UP) {
							horizontalScrollView.startScrollerTask();
						}
						return false;
					}
				});
		horizontalScrollView
				.setOnScrollStopListner(new ScrollViewCustom.OnScrollStopListner() {
					@Override
					public void onScrollToRightEdge() {
						// The right edge means the user has scrolled past the last loaded points,
						// so the next page is requested with isFirstLoad false and is appended
						// rather than replacing the list.
						pageIndex++;
						postLoad(false);
					}

					@Override
					public void onScrollToMiddle() {
					}

					@Override
					public void onScrollToLeftEdge() {
					}

					@Override
					public void onScrollStoped() {
					}
				});
		// Cached data is drawn before the request so the chart shows something while the request
		// is pending; this call must come after the view lookups above because it writes to those
		// views.
		setLocalData();
		postLoad(true);

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Any visibility change resets paging; the request is made only while the fragment is
		// attached, since postLoad needs its activity.
		pageIndex = 1;
		if (isVisibleToUser && isAdded()) {
			postLoad(true);
		}
	}

	/**
	 * Hands the series already built to both charts without any request; if the selected series is
	 * empty, the charts get an empty dataLists.
	 */
	private void chooseTab() {
		if (ftype == 0) {
			dataLists.clear();
			if (data1List.size() != 0) {
				dataLists.add(data1List);
			}
			lineView.setBottomTextList(bottomDataList);
			lineView.setDataList(dataLists);
			numberView.setBottomTextList(bottomDataList);
			numberView.setDataList(dataLists);
		} else {
			dataLists.clear();
			if (data2List.size() != 0) {
				dataLists.add(data2List);
			}
			lineView.setBottomTextList(bottomDataList);
			lineView.setDataList(dataLists);
			numberView.setBottomTextList(bottomDataList);
			numberView.setDataList(dataLists);
		}
	}

	private void setLocalData() {
		Gson gson = new Gson();
		// Null means nothing has been cached yet, which leaves isHaveLocalData false so that
		// network failures are reported.
		String mData = UserData.getData("BMIMap");
		isHaveLocalData = false;
		if (mData != null) {
			isHaveLocalData = true;
			bmiList.clear();
			List<BMIBean> tmpLst = gson.fromJson(mData,
					new TypeToken<List<BMIBean>>() {
					}.getType());
			if (tmpLst.size() <= 0)
				return;
			bmiList.addAll(tmpLst);
			SimpleDateFormat targetFormat = new SimpleDateFormat("MM/dd");
			SimpleDateFormat sourceformat = new SimpleDateFormat("yyyy-MM-dd");
			horizontalScrollView.setVisibility(View.VISIBLE);
			bottomDataList.clear();
			data1List.clear();
			data2List.clear();
			for (BMIBean bmiBean : bmiList) {
				// A record missing either weight or fwc is left out of all three lists, not just
				// one of them.
				if (!StringUtils.isEmpty(bmiBean.getFweight())&&!StringUtils.isEmpty(bmiBean.getFwc())){
					try {
						bottomDataList.add(targetFormat.format(sourceformat
								.parse(bmiBean.getFdate())));
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// Weight arrives as text and is rounded half up, so 72.5 charts as 73 and 72.4
					// as 72; the fwc text must already be a whole number for parseInt.
					float weight = Float.parseFloat(bmiBean.getFweight());
					data1List.add(Math.round(weight));
					data2List.add(Integer.parseInt(bmiBean.getFwc()));
				}
					
			}
			if (bmiList.size() == 0) {
				mToast.setText("无数据");
				mToast.show();
			} else {
				dataLists.clear();
				if (ftype == 0) {
					dataLists.add(data1List);
				} else {
					dataLists.add(data2List);
				}
			}
			lineView.setBottomTextList(bottomDataList);
			lineView.setDrawDotLine(true);
			lineView.setShowPopup(3);
			lineView.setDataList(dataLists);
			numberView.setBottomTextList(bottomDataList);
			numberView.setDataList(dataLists);
		}
	}

	private void postLoad(final boolean isFirstLoad) {
		// The client is created once and reused, so that onDestroy has a single client on which to
		// cancel this fragment's requests.
		if (asyncHttpClient == null)
			asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		rp.put("faccount", this.getContext().getUserBean().getFACCOUNT());
		rp.put("pageIndex", String.valueOf(pageIndex));
		// Each page holds up to 50 records, and pageIndex selects which page.
		rp.put("pageSize", "50");
		// Arguments are null when the fragment was built with the bare constructor instead of
		// newInstance, and that case also falls back to the logged-in account.
		String argAccount = getArguments() == null ? null : getArguments().getString("account");
		if (argAccount == null) {
			rp.put("faccount", this.getContext().getUserBean().getFACCOUNT());
		} else {
			rp.put("faccount", argAccount);
		}
		asyncHttpClient.post(getActivity(),
				"https://api.example/drp/patient/queryDataBmiList", rp,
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
						// The body is decoded with the platform default charset; a body of exactly
						// "0" counts as a failed query and only raises the error toast.
						String content = new String(responseBody);
						try {
							if (!"0".equals(content)) {
								JSONObject mJson = new JSONObject(content);
								Gson gson = new Gson();
								// A first load replaces the whole list, while a later page is
								// appended after what is already held.
								if (isFirstLoad) {
									bmiList.clear();
								}
								List<BMIBean> tmpLst = gson.fromJson(
										mJson.getString("list"),
										new TypeToken<List<BMIBean>>() {
										}.getType());
								// An empty page returns before the cache or the charts are
								// touched, so the chart last drawn stays as it was.
								if (tmpLst.size() <= 0)
									return;
								bmiList.addAll(tmpLst);
								// The whole merged list is cached, not just this page, so the next
								// setLocalData redraws every page loaded so far.
								UserData.setData("BMIMap",
										gson.toJson(bmiList));
								SimpleDateFormat targetFormat = new SimpleDateFormat(
										"MM/dd");
								SimpleDateFormat sourceformat = new SimpleDateFormat(
										"yyyy-MM-dd");
								horizontalScrollView
										.setVisibility(View.VISIBLE);
								bottomDataList.clear();
								data1List.clear();
								data2List.clear();
								for (BMIBean bmiBean : bmiList) {
									if (!StringUtils.isEmpty(bmiBean.getFweight())&&!StringUtils.isEmpty(bmiBean.getFwc())){
										// Unlike setLocalData, a date that fails to parse here
										// throws out of the loop into the catch below, which shows
										// the error toast.
										bottomDataList.add(targetFormat
												.format(sourceformat.parse(bmiBean
														.getFdate())));
										float weight = Float.parseFloat(bmiBean
												.getFweight());
										data1List.add(Math.round(weight));
										data2List.add(Integer
												.parseInt(bmiBean.getFwc()));
									}
										
								}
								if (bmiList.size() == 0) {
									mToast.setText("无数据");
									mToast.show();
								} else {
									dataLists.clear();
									if (ftype == 0) {
										dataLists.add(data1List);
									} else {
										dataLists.add(data2List);
									}
								}
								lineView.setBottomTextList(bottomDataList);
								lineView.setDrawDotLine(true);
								lineView.setShowPopup(3);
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
									getString(R.string.request_error), 3000);
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// Failures stay silent while cached data exists. Otherwise the cause picks
						// the message: an unknown host gives the network message, a timeout gives
						// the timeout message, and anything else, HTTP errors included, gives the
						// generic request error.
						if (!isHaveLocalData) {
							if (error instanceof UnknownHostException) {
								MsgTools.toast(
										getActivity(),
										getString(R.string.request_network_error),
										3000);
							} else if (error instanceof HttpResponseException) {
								MsgTools.toast(getActivity(),
										getString(R.string.request_error), 3000);
							} else if (error instanceof SocketTimeoutException) {
								MsgTools.toast(getActivity(),
										getString(R.string.request_timeout),
										3000);
							} else {
								MsgTools.toast(getActivity(),
										getString(R.string.request_error), 3000);
							}
						}
					}

				});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling here keeps late responses from writing to the views of a destroyed fragment.
		if (asyncHttpClient != null)
			asyncHttpClient.cancelRequests(getActivity(), true);
	}

	@Override
	public ApplicationController getContext() {
		return (ApplicationController) getActivity().getApplicationContext();
	}
}
