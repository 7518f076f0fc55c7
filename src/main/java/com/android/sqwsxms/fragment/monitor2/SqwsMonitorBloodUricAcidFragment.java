/*
 * Shows blood uric acid readings as a horizontally scrollable line chart above a grouped history
 * list, for the account passed in the arguments or, when none is given, for the signed-in user.
 * Both view creation and each visibility change reset paging to page 1 and call loadData. loadData
 * sends a paged POST through postLoad only when the network is connected. The success handler
 * parses the "list" array, hands page 1 to the list adapter, and turns every entry that has a
 * value into a date label and a float for generateData. generateData either builds the chart or
 * appends to it, then installs a viewport listener that requests the next page when the user
 * scrolls to the last point. The isBiss flag lets only one such request run at a time.
 */
package com.android.sqwsxms.fragment.monitor2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sqwsxms.R;
import com.android.sqwsxms.adapter.BloodUricAcidAdapter;
import com.android.sqwsxms.bean.BloodUrciAcidBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.NetworkUtils;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.ui.SingleFragmentActivity;
import com.android.sqwsxms.widget.MsgTools;
import com.android.sqwsxms.widget.PinnedHeaderExpandableListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.formatter.LineChartValueFormatter;
import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.ViewportChangeListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

/**
 * 血尿酸监测页面
 *
 */
public class SqwsMonitorBloodUricAcidFragment extends Fragment {
	/**
	 * Guardian's target account from the "faccount" argument; when null, postLoad requests the
	 * signed-in user's account instead.
	 */
	private String account;
	/**
	 * 异步请求
	 */
	private AsyncHttpClient asyncHttpClient;

	private static final String TAG = "MonitorBloodUricAcid";
	private boolean hasAxes = true;
	private boolean hasAxesNames = true;

	private LineChartView chart;
	private Axis axisX, axisY;
	/**
	 * Fixed Y-axis labels; each is parsed as an int and placed at that value, inside the 100 to
	 * 700 range every viewport uses.
	 */
	private String[] str_axis_y = { "200", "300", "400", "500", "600" };
	/**
	 * Y range forced onto every viewport in generateData, so readings outside 100..700 are drawn
	 * off-screen.
	 */
	private int minValue = 100;
	private int maxValue = 700;
	private int xAxisWidth = 6;
	/**
	 * Number of points visible across the chart; recomputed on the first load and reused to place
	 * the window when later pages are appended.
	 */
	private int xAxisNum = 5;
	/**
	 * Pixels per point used to derive xAxisNum; for example, a 720 px chart gives 720/120 = 6
	 * points.
	 */
	private int unit_length = 120;
	private ScrollView scroll_monitor_data;
	private TextView tv_ftitle;
	private LinearLayout btn_input_data,btn_more;

	private Toast mToast;
	/**
	 * Set true when a viewport listener starts a page load. It is cleared in onFinish, or at once
	 * when offline, so holding the chart at its right edge does not fire repeated requests.
	 */
	private boolean isBiss;
	//历史记录列表
	private BloodUricAcidAdapter bfAdapter;
	private PinnedHeaderExpandableListView dateCustomList;

	/**
	 * Next page to request. Reset to 1 on view creation and on every visibility change, and
	 * advanced only after a non-empty page arrives.
	 */
	private int pageIndex = 1;
	private int pageSize = 20; // 分页加载每页20条数据
	private List<BloodUrciAcidBean> bloodFatBeanList;// 接收解析到的数据
	/**
	 * Accumulates every parsed entry across pages; cleared when a first-load response arrives.
	 */
	private List<BloodUrciAcidBean> xtyList = new ArrayList<BloodUrciAcidBean>();
	/**
	 * Becomes true only once the views exist, so setUserVisibleHint calls that come before
	 * onCreateView do not try to load.
	 */
	private boolean isPrepared = false;
	/**
	 * No "faccount" argument, so the fragment shows the signed-in user's own data.
	 */
	public static SqwsMonitorBloodUricAcidFragment newInstance() {
		SqwsMonitorBloodUricAcidFragment fragment = new SqwsMonitorBloodUricAcidFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	/*
	 * 监护人
	 */
	public static SqwsMonitorBloodUricAcidFragment newInstance(String faccount) {
		SqwsMonitorBloodUricAcidFragment fragment = new SqwsMonitorBloodUricAcidFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		bundle.putString("faccount", faccount);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Read here rather than in onCreate, so account is set before loadData runs further down.
		account = getArguments() != null ? getArguments().getString("faccount") : null;
		View view = inflater.inflate(R.layout.sqws_monitor_data_fragment, container, false);
		mToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
		scroll_monitor_data = (ScrollView) view.findViewById(R.id.scroll_monitor_data);
		tv_ftitle = (TextView) view.findViewById(R.id.tv_ftitle);
		tv_ftitle.setText(getResources().getString(R.string.monitor_map_blooduricacid));

		chart = (LineChartView) view.findViewById(R.id.chart);
		// Horizontal zoom and container scrolling let the chart take horizontal drags for panning
		// through points while the surrounding ScrollView still scrolls vertically.
		chart.setInteractive(true);
		chart.setZoomType(ZoomType.HORIZONTAL);
		chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
		chart.setValueSelectionEnabled(true);

		btn_input_data = (LinearLayout) view.findViewById(R.id.btnInput);
		btn_input_data.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		btn_more = (LinearLayout) view.findViewById(R.id.btnMore);
		btn_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SingleFragmentActivity.class);
				// The account is forwarded only when present, so the history screen falls back the
				// same way postLoad does.
				if (!StringUtils.isNullOrEmpty(account)) {
					intent.putExtra("faccount", account);
				}
				intent.putExtra("action", "history_blood_uric_acid");
				startActivity(intent);
			}
		});
		
		if (!StringUtils.isNullOrEmpty(account)) {
			btn_input_data.setVisibility(View.INVISIBLE);
		}
		
		//默认不显示实施录入
		btn_input_data.setVisibility(View.INVISIBLE);
		
		// 历史数据
		dateCustomList = (PinnedHeaderExpandableListView) view.findViewById(R.id.dateCustomList);
		bfAdapter = new BloodUricAcidAdapter(getActivity(), dateCustomList);
		dateCustomList.setAdapter(bfAdapter);
		
		// The pinned header reuses the group row layout; the listener below refills it from the
		// adapter for whichever group is at the top.
		dateCustomList.setPinnedHeaderView(LayoutInflater.from(getActivity()).inflate(
				R.layout.blood_pressure_history_group_detail, dateCustomList, false));
		dateCustomList.setFastScrollEnabled(false);
		dateCustomList.setPinnedHeaderViewListener(new PinnedHeaderExpandableListView.PinnedHeaderViewListener() {
			@Override
			public void updatePinnedHeaderView(View headerView, int groupPosition) {
				bfAdapter.updateGroupViewInfo(headerView, groupPosition);
			}
		});
		
		// Set before the first load, so any later visibility change also reloads from page 1.
		isPrepared = true;
		pageIndex=1;
		loadData(true);//加载数据
		
		// Chart height is one third of the screen height; for example, 1920 px gives 640 px.
		WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		int height = wm.getDefaultDisplay().getHeight();
		ViewGroup.LayoutParams params = chart.getLayoutParams();
		params.height=height/3;
		chart.setLayoutParams(params);
		scroll_monitor_data.smoothScrollBy(0, 20);
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Reset happens before the check, so even a hide or an early call rewinds paging.
		pageIndex=1;
		if (isPrepared && isVisibleToUser) {
			loadData(true);// 加载数据
		}
	}
	
	/**
     * 产生数据
     */
    private void generateData(boolean firstLoad,ArrayList<String> bottomDataList,ArrayList<Float> data1List) {
    	if(firstLoad){
            List<Line> lines = new ArrayList<Line>();
            List<AxisValue> axisValues = new ArrayList<AxisValue>();
            List<PointValue> values = new ArrayList<PointValue>();
            
            for (int j = 0; j < bottomDataList.size(); j++) {
                // On the first load x equals the position in the page; for example, 3 readings
                // land at x = 0, 1 and 2.
                int newIndex = j*1;
                //使data从左至右依次显示出来
                Log.i(TAG, "generateData: newIndex=" + newIndex);

                values.add(new PointValue(newIndex, data1List.get(j)));
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }
            
            Line line = new Line(values);
            line.setColor(getContext().getResources().getColor(R.color.monitor_axis_line_6));
            line.setShape(ValueShape.CIRCLE);
            line.setCubic(false);
            line.setFilled(false);
            line.setHasLabels(false);
            // Value labels appear only for the tapped point and are formatted with one decimal.
            line.setHasLabelsOnlyForSelected(true);
            line.setHasLines(true);
            line.setHasPoints(true);
            line.setStrokeWidth(1);
            line.setPointRadius(3);
            LineChartValueFormatter chartValueFormatter = new SimpleLineChartValueFormatter(1);//格式化
            line.setFormatter(chartValueFormatter);
            
            lines.add(line);
			LineChartData data = new LineChartData(lines);
            if (hasAxes) {
                axisX = new Axis();  //X轴
                axisX.setHasLines(true);
                axisX.setAutoGenerated(true);
                axisY = new Axis().setHasLines(true);  //Y轴
                if (hasAxesNames) {
                    axisX.setName("umol/L");
                }
                axisY.setMaxLabelChars(6);
                //Y轴Label数据
                List<AxisValue> valuesY = new ArrayList<AxisValue>();
                // Each Y label string becomes both the axis value and its text.
                for(int i=0; i<str_axis_y.length; i++){ 
                   AxisValue valueY = new AxisValue(Integer.parseInt(str_axis_y[i]));
                   String label = str_axis_y[i];
                   valueY.setLabel(label);
                   valuesY.add(valueY);
                }
                axisY.setValues(valuesY); 
                
                axisX.setValues(axisValues);
                axisX.setMaxLabelChars(4);
                axisX.setTextSize(11);
                
                data.setAxisXBottom(axisX);
                data.setAxisYLeft(axisY);
            } else {
                data.setAxisXBottom(null);
                data.setAxisYLeft(null);
            }
            data.setBaseValue(Float.NEGATIVE_INFINITY);
            chart.setLineChartData(data);

            // A width smaller than unit_length, including an unmeasured chart, gives xAxisNum 0.
            // Wider charts are capped at seven points.
            int width = chart.getMeasuredWidth(); 
            xAxisNum = width/unit_length;
			if(xAxisNum > 7) xAxisNum = 7; //最多显示7条数据
            
			// With fewer points than the window holds, both viewports become 0..xAxisNum-1,
			// leaving empty slots on the right; for example, 3 points with xAxisNum 6 give x 0..5.
			// Otherwise the maximum keeps the data's x extent and the current viewport shows the
			// first xAxisNum points.
			if(data1List.size()<xAxisNum){
	            Viewport v = new Viewport(chart.getMaximumViewport());
	            v.left = 0; //X轴起始坐标
	            v.right = xAxisNum-1; //X轴结束坐标
	            v.bottom = minValue; //Y轴起始坐标
	            v.top = maxValue; //Y轴结束坐标
	            chart.setMaximumViewport(v);
	            chart.setCurrentViewport(v);
            }else{
	            Viewport v = new Viewport(chart.getMaximumViewport());
	            v.bottom = minValue; //Y轴起始坐标
	            v.top = maxValue; //Y轴结束坐标
	            chart.setMaximumViewport(v);
	            
	            v.left = 0; //X轴起始坐标
	            v.right = xAxisNum-1; //X轴结束坐标
	            chart.setCurrentViewport(v);
            }
        
            
            Line line_temp = chart.getLineChartData().getLines().get(0);//某条线
            List<PointValue> values_all = line_temp.getValues();
            // If no point survived, such as when every entry lacked a value, no paging listener is
            // installed.
            if (values_all.isEmpty()) {
                return;
            }
            // The listener compares the visible right edge for exact equality with the last
            // point's x, so it fires only when the user pans fully to the end.
            final float lastXValue = values_all.get(values_all.size()-1).getX();
			
            // 滑动到最右端时加载下一页
            chart.setViewportChangeListener(new ViewportChangeListener() {
				
				@Override
				public void onViewportChanged(Viewport newViewport) {
					if(!isBiss && newViewport.right == lastXValue ){
						isBiss = true;
						loadData(false);
					}
				}
			});
            return;
    	}
    	
    	Line line = chart.getLineChartData().getLines().get(0);//某条线
        List<PointValue> values = line.getValues();
        // New points continue from the existing count; with 20 points already drawn, a new page of
        // 20 lands at x 20..39.
        int startIndex = values.size();//记住添加前的点数
		List<AxisValue> axisValues = axisX.getValues();
        for (int j = 0; j < bottomDataList.size(); j++) {
            int newIndex = startIndex+j;
            //使data从左至右依次显示出来
            Log.i(TAG, "generateData: newIndex=" + newIndex);

            values.add(new PointValue(newIndex, data1List.get(j)));
            axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
        }
        line.setValues(values);

        List<Line> lines = new ArrayList<Line>();
        lines.add(line);
		LineChartData data = new LineChartData(lines);
		axisX.setValues(axisValues);
		axisX.setMaxLabelChars(4);
        axisX.setTextSize(11);
        data.setAxisXBottom(axisX);
		data.setAxisYLeft(axisY);
		data.setBaseValue(Float.NEGATIVE_INFINITY);
        chart.setLineChartData(data);
        
        Viewport v = new Viewport(chart.getMaximumViewport());
	    v.bottom = minValue; //Y轴起始坐标
	    v.top = maxValue; 
        chart.setMaximumViewport(v);
        // The window ends on the first new point; with startIndex 20 and xAxisNum 6 it spans x
        // 15..20.
        v.left = startIndex-xAxisNum+1; //X轴起始坐标
        v.right = startIndex; //X轴结束坐标
        chart.setCurrentViewport(v);
        
        Line line_temp = chart.getLineChartData().getLines().get(0);//某条线
        final List<PointValue> values_temp = line_temp.getValues();
        // The listener is replaced so the trigger moves to the new last point, and the following
        // page loads only when that point is reached.
        final float firstXValue =  values_temp.get(values_temp.size()-1).getX();
        
        
        chart.setViewportChangeListener(new ViewportChangeListener() {
			
			@Override
			public void onViewportChanged(Viewport newViewport) {
				if(!isBiss && newViewport.right == firstXValue ){
					isBiss = true;
					loadData(false);
				}
			}
		});
        
    }

	private void loadData(final boolean firstLoad){
		if (NetworkUtils.isNetworkConnected(getActivity())) {
			postLoad(firstLoad);
		} else {
			// Offline, no request is made, so isBiss is cleared here to let a later edge scroll
			// try again.
			isBiss = false;
		}
	};

	private void postLoad(final boolean isFirstLoad){
		// A new client is made for each call and kept in the field, so onDestroy can cancel the
		// request.
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		if (account == null){
			rp.put("faccount",ApplicationController.getInstance().getUserBean().getFACCOUNT());
		} else {
			rp.put("faccount",account);
		}
		rp.put("pageIndex", String.valueOf(pageIndex));
		rp.put("pageSize", pageSize);

		asyncHttpClient.post(getActivity(),
				"https://api.clinic.example/drp/patient/queryDataBUAList",rp,
				new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
						// Runs after both success and failure, releasing the isBiss gate for the
						// next page request.
						isBiss = false;
						super.onFinish();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                            byte[] responseBody) {
                        String content = new String(responseBody);
                        try {
                            // A body of exactly "0" is treated as a request error rather than
                            // parsed.
                            if (!"0".equals(content)) {
		                    	JSONObject mJson = new JSONObject(content);
		                    	Gson gson = new Gson();
		                    	if(isFirstLoad){
		                    		xtyList.clear();
		                    	}
		                    	List<BloodUrciAcidBean> list_temp = new ArrayList<BloodUrciAcidBean>();
		                    	list_temp = gson.fromJson(mJson.getString("list"),
		    							new TypeToken<List<BloodUrciAcidBean>>() {
		    							}.getType());
		                    	
		                        // An empty page shows a toast and leaves pageIndex unchanged, so a
		                        // later scroll asks for the same page again.
		                        if (list_temp.size() == 0) {
		                            if(pageIndex == 1) { 
		                                mToast.setText("无数据");
		                            } else {
		                                mToast.setText("没有更多数据");
		                            }
		                            mToast.show();
		                        } else {
		                        	// Only page 1 feeds the history list and makes the chart
		                        	// visible; later pages only extend the chart.
		                        	if(pageIndex == 1) {
		                        		chart.setVisibility(View.VISIBLE);
		                        		bfAdapter.setDataForLoader(list_temp, isFirstLoad);// 设置数据
		                        		bfAdapter.expandAllGroup();// 展开所有数据
		                        		setListViewHeightBasedOnChildren(dateCustomList);
		                        	}
	                                pageIndex += 1; // 请求下页，页码当前页码加1
	                                
		                        	xtyList.addAll(list_temp);
		                        	
		                        	SimpleDateFormat targetFormat = new SimpleDateFormat("MM/dd");
		                			SimpleDateFormat targetYearFormat = new SimpleDateFormat("yy/MM/dd");
		                			SimpleDateFormat targetFormat_temp = new SimpleDateFormat("yyyy/MM/dd");
		                            SimpleDateFormat sourceformat = new SimpleDateFormat("yyyy-MM-dd");
		                
		                			ArrayList<String> bottomDataList = new ArrayList<String>();
		                			ArrayList<Float> data1List = new ArrayList<Float>();
		                			String yearLast = "";
		                        	// Seeded from the first entry's year, taken as the first four
		                        	// characters of the yyyy-MM-dd FDATE.
		                        	if(list_temp.size()>0 && !StringUtils.isNullOrEmpty(list_temp.get(0).getFDATE())){
		                    			yearLast = list_temp.get(0).getFDATE().substring(0, 4);
		                    		}
		                			for(int i=0;i<list_temp.size();i++){
		                				BloodUrciAcidBean xtyBean = list_temp.get(i);
		                				// Entries without a value are skipped entirely, which
		                				// keeps the label and value lists the same length.
		                				if(StringUtils.isEmpty(xtyBean.getFVALUE())) continue;
		                				
		                				String yearCurrent = xtyBean.getFDATE().substring(0, 4);
		                				// The first entry and any entry whose year differs from
		                				// the previous kept entry get a yy/MM/dd label; the rest
		                				// get MM/dd. A run that crosses a year boundary therefore
		                				// reads yy/MM/dd, MM/dd, ..., then yy/MM/dd again at the
		                				// change.
		                				if(yearLast.equals(yearCurrent) && i!=0){
		                					bottomDataList.add(targetFormat.format(sourceformat.parse(xtyBean.getFDATE())));//MM/dd
		                				}else{
		                					bottomDataList.add(targetYearFormat.format(sourceformat.parse(xtyBean.getFDATE())));//yy/MM/dd
		                				}
		                				yearLast = yearCurrent;
		                				
		                				data1List.add((float) Float.parseFloat(!StringUtils.isEmpty(xtyBean.getFVALUE())?xtyBean.getFVALUE():"0"));
		                				
		                			}
		                			generateData(isFirstLoad,bottomDataList,data1List);//产生数据 isFirstLoad参数说明 是否首次加载数据
		                
		                        }
		                  	}else{
		                		showToast(R.string.request_error);
		                	}
                        } catch (Exception e) {
                            // Any failure while parsing lands here, such as a missing "list" key,
                            // an unparsable date or a non-numeric value, and the user sees the
                            // generic error.
                            e.printStackTrace();
                            showToast(R.string.request_error);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable e) {
						// Maps the failure to a message: unknown host means no network, socket
						// timeout means timeout, and anything else gets the generic request error.
						if (e instanceof UnknownHostException) {
							showToast(R.string.request_network_error);
						} else if (e instanceof HttpResponseException) {
							showToast(R.string.request_error);
						} else if (e instanceof SocketTimeoutException) {
							showToast(R.string.request_timeout);
						} else {
							showToast(R.string.request_error);
						}
                    }
                });
	}

	public void showToast(int id) {
		// Responses can arrive after the fragment is detached, and getString needs an attached
		// fragment.
		if (isAdded()) {
			MsgTools.toast(getActivity(), getString(id), 3000);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (asyncHttpClient != null) {
			// Cancels any in-flight page request so its callbacks do not reach a destroyed
			// fragment.
			asyncHttpClient.cancelRequests(getActivity(), true);
		}
	}
	
	/**
	 * Sizes the list to its full content so it expands inside the ScrollView instead of scrolling
	 * on its own. Each row is measured with unspecified constraints and the dividers are added;
	 * for example, 5 rows of 100 px with 2 px dividers give 500 + 2*4 = 508 px.
	 */
	public void setListViewHeightBasedOnChildren(PinnedHeaderExpandableListView listView) {    
	    ListAdapter listAdapter = dateCustomList.getAdapter();     
	    if (listAdapter == null) {  
	        return;  
	    }     
	    int totalHeight = 0;     
	    int len = listAdapter.getCount();
	    for (int i = 0; i < len; i++) {
	        View listItem = listAdapter.getView(i, null, dateCustomList);     
	        listItem.measure(0, 0);      		
	        totalHeight += listItem.getMeasuredHeight();  
	    }     
	    ViewGroup.LayoutParams params = dateCustomList.getLayoutParams();     
	    params.height = totalHeight+ (dateCustomList.getDividerHeight() * (listAdapter.getCount() - 1));     
	    dateCustomList.setLayoutParams(params); 
	}     
	
}
