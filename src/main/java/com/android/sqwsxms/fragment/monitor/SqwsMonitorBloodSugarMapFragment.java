/*
 * Shows a patient's blood sugar readings as a scrollable line chart with a matching number strip,
 * one reading type at a time, chosen with a five-button segmented group. When the view is created
 * it first draws any list cached in UserData, then posts a paged request for the same account.
 * Each successful reply is merged into xtyList, written back to the cache and sorted into five
 * parallel sets of lists keyed by reading type. chooseTab then hands the set for the current ftype
 * to both chart views. Scrolling to the right edge fetches and appends the next page, while
 * becoming visible again restarts from page one.
 */
package com.android.sqwsxms.fragment.monitor;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.XtyBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.ui.UserData;
import com.android.sqwsxms.widget.MsgTools;
import com.android.sqwsxms.widget.ScrollViewCustom;
import com.android.sqwsxms.widget.chart.BSLineView;
import com.android.sqwsxms.widget.chart.BSNumberView;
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

/***
 * 血糖曲线
 *
 */
public class SqwsMonitorBloodSugarMapFragment extends Fragment {

	private Toast mToast;
	/**
	 * Reading type currently shown, one of "0" to "4". chooseTab also accepts "00" to "04", but
	 * the radio listener only ever sets single digits, and the first tab is the default.
	 */
	private String ftype = "0";
	private ScrollViewCustom horizontalScrollView;
	private BSLineView lineView;
	private BSNumberView numberView;
	
	SegmentedRadioGroup radioGroup;
	/**
	 * Every reading loaded so far, from the cache or from all pages fetched since the last first
	 * load. The per-type lists below are rebuilt in full from this list each time, never patched.
	 */
	private List<XtyBean> xtyList = new ArrayList<XtyBean>();
	
	private AsyncHttpClient asyncHttpClient;
	/**
	 * Chart values per reading type, each reading times 100 rounded to an int, so 5.67 becomes
	 * 567. The suffix 0 to 4 matches the ftype code.
	 */
	ArrayList<Integer> dataList_0 = new ArrayList<Integer>();
	ArrayList<Integer> dataList_1 = new ArrayList<Integer>();
	ArrayList<Integer> dataList_2 = new ArrayList<Integer>();
	ArrayList<Integer> dataList_3 = new ArrayList<Integer>();
	ArrayList<Integer> dataList_4 = new ArrayList<Integer>();
	/**
	 * Unscaled readings per type, kept at the same positions as the scaled int lists and passed to
	 * the line view next to them.
	 */
	ArrayList<Float> original0_dataList = new ArrayList<Float>();
	ArrayList<Float> original1_dataList = new ArrayList<Float>();
	ArrayList<Float> original2_dataList = new ArrayList<Float>();
	ArrayList<Float> original3_dataList = new ArrayList<Float>();
	ArrayList<Float> original4_dataList = new ArrayList<Float>();
	/**
	 * Axis labels per type in MM/dd form, one for each reading whose date parsed as yyyy-MM-dd.
	 */
	ArrayList<String> bottomDataList_0 = new ArrayList<String>();
	ArrayList<String> bottomDataList_1 = new ArrayList<String>();
	ArrayList<String> bottomDataList_2 = new ArrayList<String>();
	ArrayList<String> bottomDataList_3 = new ArrayList<String>();
	ArrayList<String> bottomDataList_4 = new ArrayList<String>();
	/**
	 * Outer lists given to both chart views. chooseTab refills them in place with at most one
	 * series, so they are empty when the selected type has no readings.
	 */
	ArrayList<ArrayList<Integer>> dataLists = new ArrayList<ArrayList<Integer>>();
	ArrayList<ArrayList<Float>> original_dataLists = new ArrayList<ArrayList<Float>>();
	
	/**
	 * Page number sent by postLoad. onCreateView and setUserVisibleHint reset it to 1, and each
	 * right-edge scroll adds one before loading.
	 */
	private int pageIndex = 0;
	//传入account时按该account请求数据，而不取userbean中的
	public static SqwsMonitorBloodSugarMapFragment newInstance(){
		// No account argument, so setLocalData and postLoad fall back to the signed-in user's
		// account and the plain BloodSugarMap cache key.
		SqwsMonitorBloodSugarMapFragment fragment = new SqwsMonitorBloodSugarMapFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}	
	/**
	 * Stores faccount under "account". That switches the request's faccount and the cache key to
	 * BloodSugarMap_ plus this account, so each viewed patient keeps a separate cache.
	 */
	public static SqwsMonitorBloodSugarMapFragment newInstance(String faccount){
		Log.e("fs", "monitor patient SqwsMonitorBloodSugarMapFragment newInstance  0");
		SqwsMonitorBloodSugarMapFragment fragment = new SqwsMonitorBloodSugarMapFragment();
		Bundle args = new Bundle();
		args.putString("account", faccount);
		fragment.setArguments(args);
		return fragment;
	}	

	/**
	 * Inflates the chart layout and maps each radio button to its ftype. A tab change only redraws
	 * from readings already sorted and sends no request. pageIndex is set to 1 so a re-created
	 * view pages from the start.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);

		View view = inflater.inflate(R.layout.sqws_monitor_blood_sugar_map,
				container, false);

		radioGroup = (SegmentedRadioGroup) view.findViewById(R.id.radio_group);
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == R.id.button_0) {
							ftype = "0";
							chooseTab();
						} else if (checkedId == R.id.button_1) {
							ftype = "1";
							chooseTab();
						} else if (checkedId == R.id.button_2) {
							ftype = "2";
							chooseTab();
						} else if (checkedId == R.id.button_3) {
							ftype = "3";
							chooseTab();
						} else if (checkedId == R.id.button_4) {
							ftype = "4";
							chooseTab();
						}
					}
				});
		
		pageIndex = 1;

		return view;
	}

	/**
	 * Order matters here. The scroll and chart views must be found before setLocalData, because it
	 * and chooseTab write to them. The cached draw comes before postLoad(true), so the stored
	 * chart shows while the request is pending.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		horizontalScrollView = (ScrollViewCustom) view
				.findViewById(R.id.horizontalScrollView);
		lineView = (BSLineView) view
				.findViewById(R.id.line_view);
		numberView = (BSNumberView) view.findViewById(R.id.number_view);
		
		horizontalScrollView.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// Starts the scroll view's stop detection when the finger lifts. Returning false
				// leaves the touch to the scroll view, so normal scrolling still happens.
				if(event.getAction()==MotionEvent.ACTION_UP){
					horizontalScrollView.startScrollerTask();
				}
				
				
				return false;
			}
			
		});
		
		horizontalScrollView.setOnScrollStopListner(new ScrollViewCustom.OnScrollStopListner(){         
		    @Override
		    public void onScrollStoped() {
		    	
		    }             
		    @Override
		    public void onScrollToLeftEdge() {  
		    }             
		    // Loads the next page as an append. Because isFirstLoad is false, xtyList is kept and
		    // the new rows join the earlier pages before all buckets are rebuilt.
		    @Override
		    public void onScrollToRightEdge() {    
		        pageIndex++;
				postLoad(false);
		    }
			@Override
			public void onScrollToMiddle() {
				
			}             
		});
		
		setLocalData();
		postLoad(true);   
	}
	
	/**
	 * Runs on every visibility change, so pageIndex goes back to 1 each time. The reload is only
	 * sent while the fragment is added and visible, and it replaces xtyList with page one.
	 */
	@Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        pageIndex = 1;
        if (isVisibleToUser && isAdded()) {
        	postLoad(true);   
        }
    }

	/**
	 * Picks the bucket matching ftype and pushes its labels, scaled values and unscaled values to
	 * lineView and numberView, with dotted lines and popup mode 3 on the line view. An ftype
	 * outside the five codes leaves the views as they were. It must run after onViewCreated has
	 * found the views.
	 */
	private void chooseTab() {
	    if (ftype.equals("0") || ftype.equals("00")) {
	    	dataLists.clear();
	    	original_dataLists.clear();
	    	// A type with no readings adds nothing, so the views get an empty outer list rather
	    	// than one empty series.
	    	if(dataList_0.size() != 0){
	    		dataLists.add(dataList_0);
	    		original_dataLists.add(original0_dataList);
	    	}
	    	lineView.setBottomTextList(bottomDataList_0);
	    	lineView.setDrawDotLine(true);
			lineView.setShowPopup(3);
			lineView.setOriginalDataList(original_dataLists);
		    lineView.setDataList(dataLists);
		    numberView.setBottomTextList(bottomDataList_0);
			numberView.setDataList(dataLists);
	    } else if (ftype.equals("1") || ftype.equals("01")) {
	    	dataLists.clear();
	    	original_dataLists.clear();
	    	if(dataList_1.size() != 0){
	    		dataLists.add(dataList_1);
	    		original_dataLists.add(original1_dataList);
	    	}
	    	lineView.setBottomTextList(bottomDataList_1);
	    	lineView.setDrawDotLine(true);
			lineView.setShowPopup(3);
			lineView.setOriginalDataList(original_dataLists);
		    lineView.setDataList(dataLists);
		    numberView.setBottomTextList(bottomDataList_1);
			numberView.setDataList(dataLists);
	    } else if (ftype.equals("2") || ftype.equals("02")) {
	    	dataLists.clear();
	    	original_dataLists.clear();
	    	if(dataList_2.size() != 0){
	    		dataLists.add(dataList_2);
	    		original_dataLists.add(original2_dataList);
	    	}
	    	lineView.setBottomTextList(bottomDataList_2);
	    	lineView.setDrawDotLine(true);
			lineView.setShowPopup(3);
			lineView.setOriginalDataList(original_dataLists);
		    lineView.setDataList(dataLists);
		    numberView.setBottomTextList(bottomDataList_2);
			numberView.setDataList(dataLists);
	    } else if (ftype.equals("3") || ftype.equals("03")) {
	    	dataLists.clear();
	    	original_dataLists.clear();
	    	if(dataList_3.size() != 0){
	    		dataLists.add(dataList_3);
	    		original_dataLists.add(original3_dataList);
	    	}
	    	lineView.setBottomTextList(bottomDataList_3);
	    	lineView.setDrawDotLine(true);
			lineView.setShowPopup(3);
			lineView.setOriginalDataList(original_dataLists);
		    lineView.setDataList(dataLists);
		    numberView.setBottomTextList(bottomDataList_3);
			numberView.setDataList(dataLists);
	    } else if (ftype.equals("4") || ftype.equals("04")) {
	    	dataLists.clear();
	    	original_dataLists.clear();
	    	if(dataList_4.size() != 0){
	    		dataLists.add(dataList_4);
	    		original_dataLists.add(original4_dataList);
	    	}
	    	lineView.setBottomTextList(bottomDataList_4);
	    	lineView.setDrawDotLine(true);
			lineView.setShowPopup(3);
			lineView.setOriginalDataList(original_dataLists);
		    lineView.setDataList(dataLists);
		    numberView.setBottomTextList(bottomDataList_4);
			numberView.setDataList(dataLists);
	    } 
	   
	}
	
	
	/**
	 * Set when the cache held a list. postLoad's failure handler then shows no message, because a
	 * cached chart is already drawn.
	 */
	private boolean isHaveLocalData = false;
	/**
	 * Reads the cached JSON for this account (null when nothing was saved yet) and rebuilds all
	 * fifteen per-type lists from it the same way onSuccess does. It then draws the current tab.
	 */
	private void setLocalData() {
		Gson gson = new Gson();
		String argAccount = getArguments() != null ? getArguments().getString("account") : null;
		String json = UserData.getData(argAccount == null ? "BloodSugarMap" : "BloodSugarMap_" + argAccount);
		isHaveLocalData = false;
		if(json != null){
			isHaveLocalData = true;	
			xtyList.clear();
			xtyList.addAll((List<XtyBean>) gson.fromJson(json, new TypeToken<List<XtyBean>>() {}.getType()));

			SimpleDateFormat targetFormat = new SimpleDateFormat("MM/dd");
			SimpleDateFormat sourceformat = new SimpleDateFormat( "yyyy-MM-dd");
			
			horizontalScrollView.setVisibility(View.VISIBLE);

			dataList_0.clear();
			dataList_1.clear();
			dataList_2.clear();
			dataList_3.clear();
			dataList_4.clear();
			original0_dataList.clear();
			original1_dataList.clear();
			original2_dataList.clear();
			original3_dataList.clear();
			original4_dataList.clear();
			bottomDataList_0.clear();
			bottomDataList_1.clear();
			bottomDataList_2.clear();
			bottomDataList_3.clear();
			bottomDataList_4.clear();
			
			for (XtyBean xyBean : xtyList) {
				// Readings with an empty value are skipped, so they get neither a chart point nor
				// a label.
				if (!StringUtils.isEmpty(xyBean.getFvalue())) {
					//保留两位小数
					float fvalue = Float.parseFloat(xyBean.getFvalue());
					// Scales to hundredths for the int chart values: 6.5 gives 650, and 7.126
					// gives 712.6, which rounds to 713.
					int fvalueint = Math.round(fvalue*100);
					// Types other than "0" to "4", with or without a leading zero, are dropped and
					// get no point in any bucket.
					if (xyBean.getFtype().equals("0") || xyBean.getFtype().equals("00")) {
						dataList_0.add(fvalueint);
						original0_dataList.add(fvalue);
						// A date that fails to parse is only logged here. The value is already in
						// both value lists, but its label is left out of this type's label list.
						try {
							bottomDataList_0.add(targetFormat.format(sourceformat.parse(xyBean.getFdate()))
							);
						} catch (ParseException e) {
							e.printStackTrace();
						}
					} else if (xyBean.getFtype().equals("1") || xyBean.getFtype().equals("01")) {
						dataList_1.add(fvalueint);
						original1_dataList.add(fvalue);
						try {
							bottomDataList_1.add(targetFormat.format(sourceformat.parse(xyBean.getFdate())));
						} catch (ParseException e) {
							e.printStackTrace();
						}
					} else if (xyBean.getFtype().equals("2") || xyBean.getFtype().equals("02")) {
						dataList_2.add(fvalueint);
						original2_dataList.add(fvalue);
						try {
							bottomDataList_2.add(targetFormat.format(sourceformat.parse(xyBean.getFdate())));
						} catch (ParseException e) {
							e.printStackTrace();
						}
					} else if (xyBean.getFtype().equals("3") || xyBean.getFtype().equals("03")) {
						dataList_3.add(fvalueint);
						original3_dataList.add(fvalue);
						try {
							bottomDataList_3.add(targetFormat.format(sourceformat.parse(xyBean.getFdate())));
						} catch (ParseException e) {
							e.printStackTrace();
						}
					} else if (xyBean.getFtype().equals("4") || xyBean.getFtype().equals("04")) {
						dataList_4.add(fvalueint);
						original4_dataList.add(fvalue);
						try {
							bottomDataList_4.add(targetFormat.format(sourceformat.parse(xyBean.getFdate())));
						} catch (ParseException e) {
							e.printStackTrace();
						}
					} 
				}
			}
			// Draws from the cache once, before any network reply arrives.
			chooseTab();
			
		}		
	}
    //網絡數據
	private void postLoad(final boolean isFirstLoad) {
		// Posts faccount, pageIndex and a page size of 50. The account comes from the "account"
		// argument when present, otherwise from the signed-in user through getContext. isFirstLoad
		// true replaces xtyList with the reply, and false appends to it.
		Log.e("fs", "monitor patient SqwsMonitorBloodSugarMapFragment postLoad  0");
		// Created once and reused for every page, and this is the client onDestroy cancels.
		if (asyncHttpClient == null) asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		System.out.println(getContext().getUserBean().getFACCOUNT());
		String URL = "https://api.example/drp/patient/queryDataGluList";
		System.out.println(URL);
		String argAccount = getArguments() != null ? getArguments().getString("account") : null;
		if (argAccount == null) {
			rp.put("faccount", getContext().getUserBean().getFACCOUNT());
		}else{
			rp.put("faccount", argAccount);
		}
		
		rp.put("pageIndex", String.valueOf(pageIndex));
		rp.put("pageSize", "50");
		
		
		
		asyncHttpClient.post(getActivity(), URL, rp, new AsyncHttpResponseHandler() {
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
				// A plain body of "0" is treated as an error. Any other body must be a JSON object
				// whose "list" field holds the readings array.
				String content = new String(responseBody);
				try {
					if (!"0".equals(content)) {
						JSONObject mJson = new JSONObject(content);
						Gson gson = new Gson();

						// A first load replaces the rows, so becoming visible again does not stack
						// page one on top of older pages.
						if (isFirstLoad) {
							xtyList.clear();
						}
						
						xtyList.addAll((List<XtyBean>) gson.fromJson(mJson.getString("list"),
								new TypeToken<List<XtyBean>>() {}.getType()));
						
						// Caches the whole merged list, not just this page, under the key
						// setLocalData reads. The next start therefore redraws every page fetched
						// so far.
						UserData.setData(argAccount == null ? "BloodSugarMap" : "BloodSugarMap_" + argAccount, gson.toJson(xtyList));

						SimpleDateFormat targetFormat = new SimpleDateFormat("MM/dd");
						SimpleDateFormat sourceformat = new SimpleDateFormat( "yyyy-MM-dd");
						
			            horizontalScrollView.setVisibility(View.VISIBLE);
						dataList_0.clear();
						dataList_1.clear();
						dataList_2.clear();
						dataList_3.clear();
						dataList_4.clear();
						original0_dataList.clear();
						original1_dataList.clear();
						original2_dataList.clear();
						original3_dataList.clear();
						original4_dataList.clear();
						bottomDataList_0.clear();
						bottomDataList_1.clear();
						bottomDataList_2.clear();
						bottomDataList_3.clear();
						bottomDataList_4.clear();
						
						for (XtyBean xyBean : xtyList) {
							if (!StringUtils.isEmpty(xyBean.getFvalue())) {
								//保留两位小数
								float fvalue = Float.parseFloat(xyBean.getFvalue());
								int fvalueint = Math.round(fvalue*100);
								if (xyBean.getFtype().equals("0") || xyBean.getFtype().equals("00")) {
									dataList_0.add(fvalueint);
									original0_dataList.add(fvalue);
									// Unlike setLocalData, a bad date here throws to the catch
									// below. That shows request_error and skips chooseTab, leaving
									// the buckets only partly rebuilt and the chart not redrawn.
									bottomDataList_0.add(targetFormat.format(sourceformat.parse(xyBean.getFdate())));
								} else if (xyBean.getFtype().equals("1")|| xyBean.getFtype().equals("01")) {
									dataList_1.add(fvalueint);
									original1_dataList.add(fvalue);
									bottomDataList_1.add(targetFormat.format(sourceformat.parse(xyBean.getFdate())));
								} else if (xyBean.getFtype().equals("2")|| xyBean.getFtype().equals("02")) {
									dataList_2.add(fvalueint);
									original2_dataList.add(fvalue);
									bottomDataList_2.add(targetFormat.format(sourceformat.parse(xyBean.getFdate())));
								} else if (xyBean.getFtype().equals("3")|| xyBean.getFtype().equals("03")) {
									dataList_3.add(fvalueint);
									original3_dataList.add(fvalue);
									bottomDataList_3.add(targetFormat.format(sourceformat.parse(xyBean.getFdate())));
								} else if (xyBean.getFtype().equals("4")|| xyBean.getFtype().equals("04")) {
									dataList_4.add(fvalueint);
									original4_dataList.add(fvalue);
									bottomDataList_4.add(targetFormat.format(sourceformat.parse(xyBean.getFdate())));
								}
							}
						}

						chooseTab();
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
				// A failed refresh shows nothing while a cached chart is on screen. Otherwise an
				// unresolved host and a timeout each get their own message, and HTTP status errors
				// share the generic one with every other cause.
				if (!isHaveLocalData) {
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
			}
		});
	}

	/**
	 * Cancels the pending requests started for this activity, with interruption of running ones
	 * allowed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		if (asyncHttpClient != null)
			asyncHttpClient.cancelRequests(getActivity(), true);
	}
	
	/**
	 * Narrows getContext to the application object, which supplies the signed-in user's account to
	 * postLoad. The fragment must be attached, because getActivity is used.
	 */
	@Override
	public ApplicationController getContext() {
		return ((ApplicationController) getActivity().getApplicationContext());
	}
}
