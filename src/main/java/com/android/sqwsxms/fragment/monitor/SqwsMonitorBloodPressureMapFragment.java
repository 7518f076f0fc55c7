/*
 * Shows a paged, horizontally scrolling chart of three numeric series taken from XyBean records,
 * drawn in both a LineView and a NumberView. When the view is created it first draws any list
 * cached in UserData for the account, then posts page 1 to the queryDataBpList endpoint. Each
 * successful response replaces or extends xyList, writes the whole list back to the cache and
 * redraws both charts. Scrolling to the right edge bumps pageIndex and appends the next page,
 * while a change of visibility resets pageIndex to 1 and a visible, attached fragment reloads from
 * scratch. The account comes from the arguments Bundle, or from the logged-in user held by
 * ApplicationController when none was given.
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
import com.android.sqwsxms.bean.XyBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.utils.RegexUtils;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.ui.UserData;
import com.android.sqwsxms.widget.MsgTools;
import com.android.sqwsxms.widget.ScrollViewCustom;
import com.android.sqwsxms.widget.chart.LineView;
import com.android.sqwsxms.widget.chart.NumberView;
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

/**
 * 血压
 *
 */
public class SqwsMonitorBloodPressureMapFragment extends Fragment {
	/**
	 * Created lazily on the first postLoad and reused by later calls; onDestroy cancels its
	 * requests.
	 */
	private AsyncHttpClient asyncHttpClient;
	private ScrollViewCustom horizontalScrollView;
	/**
	 * A single Toast created in onCreateView whose text is swapped before each show.
	 */
	private Toast mToast;
	private LineView lineView;
	private NumberView numberView;
	/**
	 * All records loaded so far across pages; it is rebuilt into chart series after each change
	 * and serialized whole into the cache.
	 */
	private List<XyBean> xyList = new ArrayList<>();
	
	/**
	 * True when a cached list was found, in which case onFailure shows no toast because the charts
	 * already hold data.
	 */
	private boolean isHaveLocalData = false;
	/**
	 * Page number sent to the server, counted from 1; it is reset to 1 in onCreateView and
	 * setUserVisibleHint and incremented at the right edge.
	 */
	private int pageIndex = 0;

	/**
	 * The arguments Bundle is empty, so getAccount returns null and requests use the logged-in
	 * user's account.
	 */
	public static SqwsMonitorBloodPressureMapFragment newInstance() {
		SqwsMonitorBloodPressureMapFragment fragment = new SqwsMonitorBloodPressureMapFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * fAccount is stored under "account"; it chooses both the faccount sent to the server and the
	 * suffix of the cache key.
	 */
	public static SqwsMonitorBloodPressureMapFragment newInstance(String fAccount) {
		SqwsMonitorBloodPressureMapFragment fragment = new SqwsMonitorBloodPressureMapFragment();
		Bundle bundle = new Bundle();
		bundle.putString("account", fAccount);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
		View view = inflater.inflate(R.layout.sqws_monitor_blood_pressure_map, container, false);
		// Paging starts again from the first page whenever the view is recreated.
		this.pageIndex = 1;
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		horizontalScrollView = (ScrollViewCustom) view.findViewById(R.id.horizontalScrollView);

		lineView = (LineView) view.findViewById(R.id.line_view);
		numberView = (NumberView) view.findViewById(R.id.number_view);
		lineView.setShowFullDate(true);

		// On finger lift this starts the scroll view's scroller task, which reports to the stop
		// listener below; returning false lets the scroll view still handle the touch itself.
		horizontalScrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					horizontalScrollView.startScrollerTask();
				}
				return false;
			}
		});

		horizontalScrollView.setOnScrollStopListner(new ScrollViewCustom.OnScrollStopListner() {
			@Override
			public void onScrollStoped() {
			}

			@Override
			public void onScrollToLeftEdge() {
			}

			@Override
			public void onScrollToRightEdge() {
				// The next page is appended rather than replacing the list (isFirstLoad false);
				// for example, after page 1 returned 50 records, this requests page 2 and xyList
				// can grow to 100.
				pageIndex++;
				postLoad(false);
			}

			@Override
			public void onScrollToMiddle() {
			}
		});
		
		// The cache is drawn before the request so the chart is filled while waiting, and this
		// call also sets isHaveLocalData, which onFailure reads.
		this.setLocalData();
		this.postLoad(true);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Any visibility change resets paging; the reload runs only when visible and attached,
		// because postLoad dereferences getActivity().
		this.pageIndex = 1;
		if (isVisibleToUser && this.isAdded()) {
			this.postLoad(true);
		}
	}
	
	/**
	 * Restores xyList from the JSON cached under the per-account key and redraws both charts from
	 * it; with no cache entry nothing is drawn and isHaveLocalData stays false. The series
	 * building mirrors postLoad's onSuccess, except that a date which fails to parse only skips
	 * that record.
	 */
	private void setLocalData() {
		Gson gson = new Gson();
		String account = getAccount();
		String mData = UserData.getData(account == null ? "BloodPressureMap" : "BloodPressureMap_" + account);
		isHaveLocalData = false;
		if(mData != null) {
			isHaveLocalData = true;
			this.xyList.clear();
			this.xyList.addAll((List<XyBean>) gson.fromJson(mData, new TypeToken<List<XyBean>>() {}.getType()));
			
			SimpleDateFormat targetFormat = new SimpleDateFormat("MM/dd");
			SimpleDateFormat targetYearFormat = new SimpleDateFormat("yyyy/MM/dd");
			SimpleDateFormat sourceformat = new SimpleDateFormat("yyyy-MM-dd");
			horizontalScrollView.setVisibility(View.VISIBLE);

			ArrayList<String> bottomDataList = new ArrayList<String>();
			ArrayList<ArrayList<Integer>> dataLists = new ArrayList<ArrayList<Integer>>();
			ArrayList<Integer> data1List = new ArrayList<Integer>();
			ArrayList<Integer> data2List = new ArrayList<Integer>();
			ArrayList<Integer> data3List = new ArrayList<Integer>();
			String yearLast = "";
			// The year of the first record seeds the comparison used to decide which labels need a
			// year.
			if(this.xyList.size() > 0 && !StringUtils.isNullOrEmpty(this.xyList.get(0).getFdate())) {
				yearLast = this.xyList.get(0).getFdate().substring(0, 4);
			}
			
			for (int i = 0; i < this.xyList.size(); i++) {
				XyBean xyBean = this.xyList.get(i);
				// A record is charted only when all three values are non-empty and pass
				// RegexUtils.checkDigit; others are dropped with no gap, so labels and the three
				// series stay the same length.
				if (!(StringUtils.isEmpty(xyBean.getFssy()) || StringUtils.isEmpty(xyBean.getFszy()) || StringUtils.isEmpty(xyBean.getFxl()))) {
					if(!(RegexUtils.checkDigit(xyBean.getFssy()) && RegexUtils.checkDigit(xyBean.getFszy()) && RegexUtils.checkDigit(xyBean.getFxl()))) {
						continue;
					}
					String yearCurrent = xyBean.getFdate().substring(0, 4);
					// The first record and any record whose year differs from the last charted one
					// get a yyyy/MM/dd label, the rest just MM/dd. Example: 2023-12-30,
					// 2024-01-02, 2024-01-05 become 2023/12/30, 2024/01/02, 01/05.
					if(yearLast.equals(yearCurrent) && i != 0) {
						try {
							bottomDataList.add(targetFormat.format(sourceformat.parse(xyBean.getFdate())));
						} catch (ParseException e) {
							e.printStackTrace();
							continue;
						}
					} else {
						try {
							bottomDataList.add(targetYearFormat.format(sourceformat.parse(xyBean.getFdate())));
						} catch (ParseException e) {
							e.printStackTrace();
							continue;
						}
					}
					
					// In dataLists, index 0 holds Fszy, index 1 Fssy and index 2 Fxl.
					data1List.add(Integer.parseInt(StringUtils.isEmpty(xyBean.getFszy()) ? "0" : xyBean.getFszy()));
					data2List.add(Integer.parseInt(StringUtils.isEmpty(xyBean.getFssy()) ? "0" : xyBean.getFssy()));
					data3List.add(Integer.parseInt(StringUtils.isEmpty(xyBean.getFxl()) ? "0" : xyBean.getFxl()));
					
					yearLast = yearCurrent;
				}
			}
			
			// An empty list gives the charts no series at all plus a toast; a non-empty list whose
			// records were all dropped still gets three empty series.
			if(this.xyList.size() == 0) {
				mToast.setText("无数据");
				mToast.show();
			} else {
				dataLists.add(data1List);
				dataLists.add(data2List);
				dataLists.add(data3List);
			}
			
			this.lineView.setBottomTextList(bottomDataList);
			this.lineView.setDrawDotLine(true);
			this.lineView.setShowPopup(3); // 设置popup的位置
			this.lineView.setDataList(dataLists);

			this.numberView.setBottomTextList(bottomDataList);
			this.numberView.setDataList(dataLists);
		}
	}

	/**
	 * Posts one page request for the account and, on success, merges that page into xyList and
	 * redraws. isFirstLoad true clears the list first so the page replaces earlier ones, while
	 * false appends. The callback captures isFirstLoad and the account read at call time.
	 */
	private void postLoad(final boolean isFirstLoad) {
		if (asyncHttpClient == null) {
			asyncHttpClient = new AsyncHttpClient();
		}
		RequestParams rp = new RequestParams();
		final String account = getAccount();
		// Without an account argument, the logged-in user's account from ApplicationController is
		// sent.
		if(account == null) {
			rp.put("faccount", this.getContext().getUserBean().getFACCOUNT());
		} else {
			rp.put("faccount", account);
		}
		rp.put("pageIndex", String.valueOf(this.pageIndex));
		rp.put("pageSize", "50");
		this.asyncHttpClient.post(getActivity(), "http://api.health.example/drp/patient/queryDataBpList", rp, new AsyncHttpResponseHandler() {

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
					// A body of exactly "0" is treated as a failure and only shows the error
					// toast.
					if (!"0".equals(content)) {

						JSONObject mJson = new JSONObject(content);
						Gson gson = new Gson();
						
						if(isFirstLoad) {
							xyList.clear();
						}
						
						xyList.addAll((List<XyBean>) gson.fromJson(mJson.getString("list"), new TypeToken<List<XyBean>>() {}.getType()));
						// The cache holds the whole accumulated list, not just this page, so
						// setLocalData restores every page loaded so far.
						UserData.setData(account == null ? "BloodPressureMap" : "BloodPressureMap_" + account, gson.toJson(xyList));
						
						SimpleDateFormat targetFormat = new SimpleDateFormat("MM/dd");
						SimpleDateFormat targetYearFormat = new SimpleDateFormat("yyyy/MM/dd");
						SimpleDateFormat sourceformat = new SimpleDateFormat("yyyy-MM-dd");
						horizontalScrollView.setVisibility(View.VISIBLE);

						ArrayList<String> bottomDataList = new ArrayList<String>();
						ArrayList<ArrayList<Integer>> dataLists = new ArrayList<ArrayList<Integer>>();
						ArrayList<Integer> data1List = new ArrayList<Integer>();
						ArrayList<Integer> data2List = new ArrayList<Integer>();
						ArrayList<Integer> data3List = new ArrayList<Integer>();
						String yearLast = "";
						if(xyList.size() > 0 && !StringUtils.isNullOrEmpty(xyList.get(0).getFdate())) {
							yearLast = xyList.get(0).getFdate().substring(0, 4);
						}
						
						for (int i = 0; i < xyList.size(); i++) {
							XyBean xyBean = xyList.get(i);
							if (!(StringUtils.isEmpty(xyBean.getFssy()) || StringUtils.isEmpty(xyBean.getFszy()) || StringUtils.isEmpty(xyBean.getFxl()))) {
								if(!(RegexUtils.checkDigit(xyBean.getFssy()) && RegexUtils.checkDigit(xyBean.getFszy()) && RegexUtils.checkDigit(xyBean.getFxl()))) {
									continue;
								}
								String yearCurrent = xyBean.getFdate().substring(0, 4);
								if(yearLast.equals(yearCurrent) && i != 0) {
									// Unlike setLocalData, a ParseException here reaches the outer
									// catch, which abandons the redraw and shows the error toast
									// after xyList and the cache were already updated.
									bottomDataList.add(targetFormat.format(sourceformat.parse(xyBean.getFdate())));
								} else {
									bottomDataList.add(targetYearFormat.format(sourceformat.parse(xyBean.getFdate())));
								}
								
								data1List.add(Integer.parseInt(StringUtils.isEmpty(xyBean.getFszy()) ? "0" : xyBean.getFszy()));
								data2List.add(Integer.parseInt(StringUtils.isEmpty(xyBean.getFssy()) ? "0" : xyBean.getFssy()));
								data3List.add(Integer.parseInt(StringUtils.isEmpty(xyBean.getFxl()) ? "0" : xyBean.getFxl()));
								
								yearLast = yearCurrent;
							}
						}
						
						if(xyList.size() == 0) {
							mToast.setText("无数据");
							mToast.show();
						} else {
							dataLists.add(data1List);
							dataLists.add(data2List);
							dataLists.add(data3List);
						}

						lineView.setBottomTextList(bottomDataList);
						lineView.setDrawDotLine(true);
						lineView.setShowPopup(3); // 设置popup的位置
						lineView.setDataList(dataLists);

						numberView.setBottomTextList(bottomDataList);
						numberView.setDataList(dataLists);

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
				// Errors are reported only when no cached chart was found. An unknown host maps to
				// the network-error message and a timeout to the timeout message; every other
				// error gets the generic request error.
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
		// Cancels the client's pending requests for this activity; passing true allows running
		// ones to be interrupted.
		if (this.asyncHttpClient != null) {
			this.asyncHttpClient.cancelRequests(getActivity(), true);
		}
	}

	/**
	 * Returns the account argument, or null when there are no arguments or no account in them.
	 */
	private String getAccount() {
		return getArguments() != null ? getArguments().getString("account") : null;
	}

	/**
	 * Narrows getContext to the ApplicationController application object, which supplies the
	 * logged-in user; the fragment must be attached, since getActivity() is dereferenced.
	 */
	@Override
	public ApplicationController getContext() {
		return (ApplicationController) getActivity().getApplicationContext();
	}
}
