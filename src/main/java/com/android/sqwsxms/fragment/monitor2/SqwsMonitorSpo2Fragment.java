/*
 * Shows a paged series of Spo2Bean readings as two scrollable line charts. chart1 carries the
 * FXYBHD and FXL values on a 40 to 200 scale, and chart2 carries the FTW values on a 20 to 44
 * scale. onCreateView sets up the views and calls loadData(true). postLoad posts the account,
 * ftype, batch and page number, parses the JSON list, filters and formats each row, and hands
 * parallel lists to generateData, which either builds both charts or appends to them. Viewport
 * listeners on both charts request the next page when the right edge reaches the last point, and
 * isBiss keeps requests from overlapping.
 */
package com.android.sqwsxms.fragment.monitor2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.Spo2Bean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.NetworkUtils;
import com.android.sqwsxms.utils.RegexUtils;
import com.android.sqwsxms.sdk.StringUtils;
import com.android.sqwsxms.ui.ApplicationController;
import com.android.sqwsxms.ui.SingleFragmentActivity;
import com.android.sqwsxms.widget.MsgTools;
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

public class SqwsMonitorSpo2Fragment extends Fragment {
	private TextView tv_ftitle;
	private TextView tv_score;
	private LinearLayout btnHistory;
	private ScrollView scroll_monitor_data;
	private TextView tv_record_time;
	private TextView tv_lowest_spo2_value;
	private TextView tv_drops_over_9;
	private TextView tv_avg_spo2;
	private TextView tv_high_hr;
	private TextView tv_lowest_hr;
	private TextView tv_avg_hr;
	private LineChartView chart1;
	private LineChartView chart2;
	private Toast mToast;

	/**
	 * Read by generateData on a first load to decide whether the axes are built at all.
	 */
	private boolean hasAxes = true;
	private boolean hasAxesNames = true;
	/**
	 * Tick labels for chart1's Y axis; generateData parses each with Integer.parseInt to get both
	 * the tick position and its text, so every entry must be an integer string.
	 */
	private String[] str_axis_y = new String[] {
		"40", "80", "120", "160", "200" 
	};
	
	/**
	 * Vertical range pinned on every chart1 viewport; it spans the str_axis_y ticks exactly.
	 */
	private int minValue=40;
	private int maxValue=200;
	private int xAxisWidth=6;//X轴最小宽度
	/**
	 * On a first load this is replaced by the chart width divided by unit_length, capped at 7; it
	 * then sets how many x positions the viewport shows.
	 */
	private int xAxisNum=5;//可见X轴Label数量
	private int unit_length=120;
	
	private String[] str_axis_y2 = new String[] {
		"28", "32", "36", "40" 
	};
	
	/**
	 * Vertical range for chart2, a little wider than its 28 to 40 ticks, so points just outside
	 * the tick range stay visible.
	 */
	private int minValue2=20;
	private int maxValue2=44;
	
	/**
	 * A viewport listener sets this true before asking for the next page, and onFinish or an
	 * offline loadData sets it back to false, so a scroll that keeps touching the last point
	 * starts at most one request at a time.
	 */
	private boolean isBiss;//是否正在请求数据
	/**
	 * Built on the first load and reused when later pages are appended; chart2 shares the same
	 * axisX object as chart1, so both charts show the same date labels.
	 */
	private Axis axisX;
	private Axis axisY;
	private Axis axisY2;
	
	/**
	 * Collects every parsed row across pages and is cleared on a first load; the charts are fed
	 * from per-page lists instead.
	 */
	private List<Spo2Bean> spo2List = new ArrayList<Spo2Bean>();
	
	private AsyncHttpClient asyncHttpClient;
	
	/**
	 * Page number sent with the next request, starting at 1; it advances only after a page that
	 * returned rows, so an empty page is asked for again with the same index next time.
	 */
	private int pageIndex=1;
	private int pageSize=50;
	/**
	 * Static, so every instance reads whatever the most recent newInstance call stored; a null
	 * account makes postLoad send the logged-in user's account instead.
	 */
	private static String account;
	private static String batch;
	/**
	 * The value "23" picks the monitor_index_5_3 title; the value is also sent with each request
	 * and passed to the history screen.
	 */
	private String ftype="0";
	
    public static SqwsMonitorSpo2Fragment newInstance() {
    	SqwsMonitorSpo2Fragment fragment = new SqwsMonitorSpo2Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        // Clears the shared account so requests use the logged-in user; batch keeps whatever value
        // an earlier call left in it.
        account = null;
        return fragment;
    }
    
    public static SqwsMonitorSpo2Fragment newInstance(String faccount, String ftype) {
    	SqwsMonitorSpo2Fragment fragment = new SqwsMonitorSpo2Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        account = faccount;
        fragment.ftype = ftype;
        return fragment;
    }
    
    public static SqwsMonitorSpo2Fragment newInstance(String faccount, String ftype, String fbatch) {
    	SqwsMonitorSpo2Fragment fragment = new SqwsMonitorSpo2Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        account = faccount;
        fragment.ftype = ftype;
        batch = fbatch;
        return fragment;
    }
    
    public static SqwsMonitorSpo2Fragment newInstance(String mode) {
    	SqwsMonitorSpo2Fragment fragment = new SqwsMonitorSpo2Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        // The single argument is stored in the shared account field, so it is sent as faccount.
        account = mode;
        return fragment;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sqws_monitor_data_spo2_fragment, container, false);
		// One reusable Toast; postLoad changes its text and shows it when a page comes back empty.
		mToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
		tv_ftitle = (TextView) view.findViewById(R.id.tv_ftitle);
		if(ftype.equals("23")){
			tv_ftitle.setText(getResources().getString(R.string.monitor_index_5_3));
		}else{
			tv_ftitle.setText(getResources().getString(R.string.monitor_index_5_2));
		}
		scroll_monitor_data = (ScrollView) view.findViewById(R.id.scroll_monitor_data);
		tv_record_time = (TextView) view.findViewById(R.id.tv_record_time);
		tv_lowest_spo2_value = (TextView) view.findViewById(R.id.tv_lowest_spo2_value);
		tv_drops_over_9 = (TextView) view.findViewById(R.id.tv_drops_over_9);
		tv_avg_spo2 = (TextView) view.findViewById(R.id.tv_avg_spo2);
		tv_high_hr = (TextView) view.findViewById(R.id.tv_high_hr);
		tv_lowest_hr = (TextView) view.findViewById(R.id.tv_lowest_hr);
		tv_avg_hr = (TextView) view.findViewById(R.id.tv_avg_hr);
		tv_score = (TextView) view.findViewById(R.id.tv_score);
		chart1 = (LineChartView) view.findViewById(R.id.chart1);
		chart2 = (LineChartView) view.findViewById(R.id.chart2);
		// Both charts zoom only horizontally and are set up to sit in a horizontally scrolling
		// container; value selection is what lets a tapped point show its label, since the lines
		// use setHasLabelsOnlyForSelected.
		chart1.setInteractive(true);
		chart1.setZoomType(ZoomType.HORIZONTAL);
		chart1.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
		chart1.setValueSelectionEnabled(true);
		chart2.setInteractive(true);
		chart2.setZoomType(ZoomType.HORIZONTAL);
		chart2.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
		chart2.setValueSelectionEnabled(true);
		
		// Starts the first page request while the view is still being built; chart data is
		// attached only later, in the response callback.
		loadData(true);
		
		btnHistory = (LinearLayout) view.findViewById(R.id.btnHistory);
		btnHistory.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(SqwsMonitorSpo2Fragment.this.getActivity(), SingleFragmentActivity.class);
				// faccount is added only when an account is set, so the history screen gets no
				// account extra for the logged-in-user case.
				if(!StringUtils.isNullOrEmpty(account)){
					mIntent.putExtra("faccount", account);
				}
				mIntent.putExtra("ftype", ftype);
				mIntent.putExtra("fbatch", batch);
				mIntent.putExtra("action", "history_spo2");
				startActivity(mIntent);
			}
		});

	    return view;
	}
	
	/**
	 * Sends a request only when the network is connected; otherwise it clears isBiss at once so a
	 * later scroll can retry, because no onFinish will run.
	 */
	private void loadData(boolean isFirstLoad){
		if(NetworkUtils.isNetworkConnected(getActivity())){
			postLoad(isFirstLoad);
		}else{
			isBiss = false;
		}
	}
	
	private void postLoad(final boolean isFirstLoad){
		// A new client is created on every call, including each paging request.
		asyncHttpClient =new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		// A null account means the request is made for the logged-in user's account from
		// ApplicationController.
		if(account==null){
			rp.put("faccount", ApplicationController.getInstance().getUserBean().getFACCOUNT());
		}else{
			rp.put("faccount", account);
		}
		rp.put("ftype", ftype);
		rp.put("fbatch", batch);
		rp.put("pageIndex", String.valueOf(pageIndex));
		rp.put("pageSize", pageSize);
		asyncHttpClient.post(getActivity(), "https://health-data.example/drp/patient/queryDataSpo2List", rp,  new AsyncHttpResponseHandler(){
            @Override
            public void onStart() {
                super.onStart();
            }
            
            @Override
			public void onFinish() {
            	// Runs after both success and failure, re-enabling the viewport listeners' paging.
            	isBiss = false;
				super.onFinish();
			}
            
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String content = new String(responseBody);
				try {
					// A body of exactly "0" counts as a failure; any other body must be a JSON
					// object with a "list" array, and a parse error falls to the catch and shows
					// the same request_error toast.
					if (!"0".equals(content)) {
						JSONObject mJson = new JSONObject(content);
						Gson gson = new Gson();
						if(isFirstLoad){
							spo2List.clear();
						}
						List<Spo2Bean> list = new ArrayList<Spo2Bean>();
						list = gson.fromJson(mJson.getString("list"), new TypeToken<List<Spo2Bean>>() {}.getType());
						// An empty page shows label_prompt_info_6 on the first page and
						// label_prompt_info_7 on later ones; pageIndex stays the same and the
						// charts are left unchanged.
						if(list.size()==0){
							if(pageIndex==1){
								mToast.setText(getString(R.string.label_prompt_info_6));
							}else{
								mToast.setText(getString(R.string.label_prompt_info_7));
							}
							mToast.show();
						}else{
							// The charts are made visible with the first non-empty page.
							if(pageIndex==1){
								chart1.setVisibility(View.VISIBLE);
								chart2.setVisibility(View.VISIBLE);
							}
							pageIndex++;
							spo2List.addAll(list);
							SimpleDateFormat targetFormat=new SimpleDateFormat("MM/dd");
							SimpleDateFormat targetYearFormat=new SimpleDateFormat("yy/MM/dd");
							SimpleDateFormat targetYearFormat2=new SimpleDateFormat("yyyy/MM/dd");
							SimpleDateFormat sourceformat=new SimpleDateFormat("yyyy-MM-dd");
							ArrayList<String> bottomDataList=new ArrayList<String>();
							ArrayList<String> dataTempList=new ArrayList<String>();
							ArrayList<Float> szyList=new ArrayList<Float>();
							ArrayList<Float> ssyList=new ArrayList<Float>();
							ArrayList<Float> twList=new ArrayList<Float>();
							
							// FDATE is read as yyyy-MM-dd and its first four characters are taken
							// as the year. The first row always gets the yy/MM/dd label because of
							// the i!=0 test. Later rows get MM/dd while their year matches the
							// previous kept row, and yy/MM/dd again when the year changes.
							String yearLast="";
							if(list.size()>0&&!StringUtils.isNullOrEmpty(list.get(0).getFDATE())){
								yearLast = list.get(0).getFDATE().substring(0, 4);
							}
							for(int i=0;i<list.size();i++){
								Spo2Bean spo2Bean = list.get(i);
								// A row is kept only when FXYBHD, FTW and FXL are all non-empty
								// and pass RegexUtils.checkNumber; a skipped row adds no label and
								// no value, so the four lists keep the same length and stay
								// index-aligned.
								if (!StringUtils.isEmpty(spo2Bean.getFXYBHD()) 
										&& !StringUtils.isEmpty(spo2Bean.getFTW()) 
										&& !StringUtils.isEmpty(spo2Bean.getFXL())
										&& RegexUtils.checkNumber(spo2Bean.getFXYBHD()) 
										&& RegexUtils.checkNumber(spo2Bean.getFTW())  
										&& RegexUtils.checkNumber(spo2Bean.getFXL()) ) {
									String yearCurrent=spo2Bean.getFDATE().substring(0, 4);
									if(yearLast.equals(yearCurrent)&&i!=0){
										bottomDataList.add(targetFormat.format(sourceformat.parse(spo2Bean.getFDATE())));//得到的date是字符串类型
									}else{
										bottomDataList.add(targetYearFormat.format(sourceformat.parse(spo2Bean.getFDATE())));
									}
									yearLast=yearCurrent;
									// szyList takes FXYBHD, ssyList takes FXL and twList takes
									// FTW; generateData draws the first two on chart1 and the last
									// on chart2.
									szyList.add(Float.parseFloat(!StringUtils.isEmpty(spo2Bean.getFXYBHD())?spo2Bean.getFXYBHD():"0"));
									ssyList.add(Float.parseFloat(!StringUtils.isEmpty(spo2Bean.getFXL())?spo2Bean.getFXL():"0"));
									twList.add(Float.parseFloat(!StringUtils.isEmpty(spo2Bean.getFTW())?spo2Bean.getFTW():"0"));
								}
							}
							// The list lengths count only the kept rows, not every row received.
							generateData(isFirstLoad, bottomDataList, szyList, ssyList, twList);
						}
					}else {
						showToast(R.string.request_error);
					}
				}catch (Exception e) {
					e.printStackTrace();
					showToast(R.string.request_error);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
				// An unknown host maps to the network-error text and a socket timeout to the
				// timeout text; every other failure, including HTTP status errors, shows
				// request_error.
				if(e instanceof UnknownHostException){
					showToast(R.string.request_network_error);
				}else if(e instanceof HttpResponseException){
					showToast(R.string.request_error);
				}else if(e instanceof SocketTimeoutException){
					showToast(R.string.request_timeout);
				}else{
					showToast(R.string.request_error);
				}
			}
			
		});
	}
	
	/**
	 * Builds both charts on a first load, or appends the new points after the existing ones for
	 * later pages; either way it registers new viewport listeners keyed to the new last x value,
	 * so reaching that point fetches the next page.
	 */
	private void generateData(final boolean isFirstLoad, final ArrayList<String> bottomDataList, ArrayList<Float> szyList,ArrayList<Float> ssyList,ArrayList<Float> twList) {

		if(!isFirstLoad){
			final Line line_szy = chart1.getLineChartData().getLines().get(0);
			List<PointValue> values_szy = line_szy.getValues();
			Line line_ssy = chart1.getLineChartData().getLines().get(1);
			List<PointValue> values_ssy = line_ssy.getValues();
			// sizex is the number of points already drawn, so new points continue at x = sizex,
			// sizex+1 and so on; after a first page of 50 kept rows, for example, the next page
			// starts at x = 50.
			int sizex =values_szy.size();
			List<AxisValue> axisValues = axisX.getValues();
			for (int k = 0; k<bottomDataList.size(); k++) {
				int kkx = sizex+k;
				values_szy.add(new PointValue(kkx, szyList.get(k)));
				values_ssy.add(new PointValue(kkx, ssyList.get(k)));
				axisValues.add(new AxisValue(kkx, bottomDataList.get(k).toCharArray()));
			}
			List<Line> lines = new ArrayList<Line>();
			line_szy.setValues(values_szy);
			lines.add(line_szy);
			line_ssy.setValues(values_ssy);
			lines.add(line_ssy);
			
			LineChartData data = new LineChartData(lines);
			axisX.setValues(axisValues);
			data.setAxisXBottom(axisX);
			data.setAxisYLeft(axisY);
			data.setBaseValue(Float.NEGATIVE_INFINITY);
			chart1.setLineChartData(data);
			
			// The maximum viewport is copied and only its vertical range is pinned, so the
			// horizontal extent still covers all points, old and new.
			Viewport v = new Viewport(chart1.getMaximumViewport());
			v.bottom = minValue;
			v.top = maxValue;
			
			chart1.setMaximumViewport(v);
			
			// The visible window covers xAxisNum positions and ends at the first new point; with
			// sizex 50 and xAxisNum 5 it spans x 46 to 50.
			v.left = sizex-xAxisNum+1;
			v.right = sizex;
			chart1.setCurrentViewport(v);
			
			final Line line_temp2 = chart1.getLineChartData().getLines().get(0);
			List<PointValue> values_temp2 = line_temp2.getValues();
			// The trigger x is the last point after appending; setting a new listener replaces the
			// old one, so the previous page's end no longer fires.
			final float firstXValue = values_temp2.get(values_temp2.size()-1).getX();
			
			chart1.setViewportChangeListener(new ViewportChangeListener() {

				@Override
				public void onViewportChanged(Viewport viewport) {
					if(!isBiss&&viewport.right==firstXValue){
						isBiss = true;
						loadData(false);
					}
					
				}
			});
			// Centers the chart on the window just computed, so the new points come into view
			// beside the last old ones.
			chart1.moveTo(v.centerX(), v.centerY());
			
			
			Line line_tw = chart2.getLineChartData().getLines().get(0);
			List<PointValue> values_tw = line_tw.getValues();
			for (int k = 0; k<bottomDataList.size(); k++) {
				int kkx = sizex+k;
				values_tw.add(new PointValue(kkx, twList.get(k)));
			}
			List<Line> lines2 = new ArrayList<Line>();
			line_tw.setValues(values_tw);
			lines2.add(line_tw);
			
			LineChartData data2 = new LineChartData(lines2);
			// Reuses axisX, which already holds the appended date labels from the chart1 step
			// above.
			data2.setAxisXBottom(axisX);
			data2.setAxisYLeft(axisY2);
			data2.setBaseValue(Float.NEGATIVE_INFINITY);
			chart2.setLineChartData(data2);
			Viewport v2 = new Viewport(chart2.getMaximumViewport());
			v2.bottom = minValue2;
			v2.top = maxValue2;
			chart2.setMaximumViewport(v2);

			v2.left = sizex-xAxisNum+1;
			v2.right = sizex;

			chart2.setCurrentViewport(v2);
			
			chart2.setViewportChangeListener(new ViewportChangeListener() {

				@Override
				public void onViewportChanged(Viewport viewport) {
					// chart2's listener compares against chart1's last x, which matches chart2's
					// because both charts received the same number of points.
					if(!isBiss&&viewport.right==firstXValue){
						isBiss = true;
						loadData(false);
					}
				}
			});
			chart2.moveTo(v2.centerX(), v2.centerY());
			// Stops here so the first-load path below does not rebuild the charts from scratch.
			return;
		}
		
		List<Line> lines = new ArrayList<Line>();
		List<AxisValue> axisValues = new ArrayList<AxisValue>();
		
		List<Line> lines2 = new ArrayList<Line>();
		
		List<PointValue> values1 = new ArrayList<PointValue>();
		List<PointValue> values2 = new ArrayList<PointValue>();
		List<PointValue> values3 = new ArrayList<PointValue>();
		// With a factor of 1, each kept row k sits at x = k, which lines up with the sizex offsets
		// used when appending.
		int factor=1;
		for (int k = 0; k<bottomDataList.size(); k++) {
			int kkx = k*factor;
			values1.add(new PointValue(kkx, szyList.get(k)));
			values2.add(new PointValue(kkx, ssyList.get(k)));
			values3.add(new PointValue(kkx, twList.get(k)));
			axisValues.add(new AxisValue(kkx, bottomDataList.get(k).toCharArray()));
		}
		
		// Selected-point labels show one decimal digit; the same formatter is shared by all three
		// lines.
		LineChartValueFormatter chartValueFormatter = new SimpleLineChartValueFormatter(1);
		
		// chart1's two lines both use monitor_axis_line_7, while chart2's single line uses
		// monitor_axis_line_8.
		Line line = new Line(values1);
		line.setColor(getContext().getResources().getColor(R.color.monitor_axis_line_7));
		line.setShape(ValueShape.CIRCLE);
		line.setCubic(false);
		line.setFilled(false);
		line.setHasLabels(false);
		line.setHasLabelsOnlyForSelected(true);
		line.setHasLines(true);
		line.setHasPoints(true);
		line.setStrokeWidth(1);
		line.setPointRadius(3);
		line.setFormatter(chartValueFormatter);
		lines.add(line);
		
		Line line1 = new Line(values2);
		line1.setColor(getContext().getResources().getColor(R.color.monitor_axis_line_7));
		line1.setShape(ValueShape.CIRCLE);
		line1.setCubic(false);
		line1.setFilled(false);
		line1.setHasLabels(false);
		line1.setHasLabelsOnlyForSelected(true);
		line1.setHasLines(true);
		line1.setHasPoints(true);
		line1.setStrokeWidth(1);
		line1.setPointRadius(3);
		line1.setFormatter(chartValueFormatter);
		lines.add(line1);
		
		
		Line line2 = new Line(values3);
		line2.setColor(getContext().getResources().getColor(R.color.monitor_axis_line_8));
		line2.setShape(ValueShape.CIRCLE);
		line2.setCubic(false);
		line2.setFilled(false);
		line2.setHasLabels(false);
		line2.setHasLabelsOnlyForSelected(true);
		line2.setHasLines(true);
		line2.setHasPoints(true);
		line2.setStrokeWidth(1);
		line2.setPointRadius(3);
		line2.setFormatter(chartValueFormatter);
		lines2.add(line2);
		
		LineChartData data = new LineChartData(lines);
		LineChartData data2 = new LineChartData(lines2);

		if (hasAxes) {
			this.axisX = new Axis();
			this.axisX.setHasLines(true);
			this.axisY = new Axis().setHasLines(true);
			this.axisY2 = new Axis().setHasLines(true);
			boolean hasAxesNames = this.hasAxesNames;
			this.axisY.setMaxLabelChars(6);
			this.axisY2.setMaxLabelChars(6);
			List<AxisValue> valuesY = new ArrayList<AxisValue>();
			for (int i = 0; i < this.str_axis_y.length; ++i) {
				// Each label string gives both the tick position and its text.
				AxisValue valueY = new AxisValue(Integer.parseInt(this.str_axis_y[i]));
				String label = this.str_axis_y[i];
				valueY.setLabel(label);
				valuesY.add(valueY);
			}
			this.axisY.setValues(valuesY);
			
			List<AxisValue> valuesY2 = new ArrayList<AxisValue>();
			for (int i = 0; i < this.str_axis_y2.length; ++i) {
				AxisValue valueY2 = new AxisValue(Integer.parseInt(this.str_axis_y2[i]));
				String label = this.str_axis_y2[i];
				valueY2.setLabel(label);
				valuesY2.add(valueY2);
			}
			this.axisY2.setValues(valuesY2);
			
			this.axisX.setValues(axisValues);
			data.setAxisXBottom(this.axisX);
			data.setAxisYLeft(this.axisY);
			
			data2.setAxisXBottom(this.axisX);
			data2.setAxisYLeft(this.axisY2);
		} else {
			data.setAxisXBottom(null);
			data.setAxisYLeft(null);
			
			data2.setAxisXBottom(null);
			data2.setAxisYLeft(null);
		}
		data.setBaseValue(Float.NEGATIVE_INFINITY);
		chart1.setLineChartData(data);
		
		data2.setBaseValue(Float.NEGATIVE_INFINITY);
		chart2.setLineChartData(data2);
		
		// The measured width is only set once layout has run. A width of 720 gives xAxisNum 6, and
		// the cap keeps it at 7 on wide screens. A width below 120 gives 0 and a window from 0 to
		// -1.
		int width = chart1.getMeasuredWidth();
		xAxisNum=width/unit_length;
		if(xAxisNum>7){
			xAxisNum = 7;
		}
        //可见X轴刻度数量最多为7
        if(szyList.size() < xAxisNum){
            Viewport v = new Viewport(chart1.getMaximumViewport());
            v.left = 0;
            v.right= xAxisNum-1;
            v.bottom = minValue;
            v.top = maxValue;
            chart1.setMaximumViewport(v);
            chart1.setCurrentViewport(v);
        }else{
            Viewport v = new Viewport(chart1.getMaximumViewport());
            v.bottom = minValue;
            v.top = maxValue;
            chart1.setMaximumViewport(v);

            v.left = 0;
            v.right= xAxisNum-1;

            chart1.setCurrentViewport(v);
        }
        
        if(twList.size() < xAxisNum){
            Viewport v2 = new Viewport(chart2.getMaximumViewport());
            v2.left = 0;
            v2.right= xAxisNum-1;
            v2.bottom = minValue2;
            v2.top = maxValue2;
            chart2.setMaximumViewport(v2);
            chart2.setCurrentViewport(v2);
        }else{
            Viewport v2 = new Viewport(chart2.getMaximumViewport());
            v2.bottom = minValue2;
            v2.top = maxValue2;
            chart2.setMaximumViewport(v2);

            v2.left = 0;
            v2.right= xAxisNum-1;

            chart2.setCurrentViewport(v2);
        }
        
        // Each chart's listener fires when the right edge equals its own last point's x. If every
        // received row was filtered out, the line is empty and get(size-1) throws, which the catch
        // in onSuccess turns into the request_error toast.
        final Line line_temp = chart1.getLineChartData().getLines().get(0);
		List<PointValue> values = line_temp.getValues();
		final float firstXValue = values.get(values.size()-1).getX();
		chart1.setViewportChangeListener(new ViewportChangeListener() {

			@Override
			public void onViewportChanged(Viewport viewport) {
				if(!isBiss&&viewport.right==firstXValue){
					isBiss = true;
					loadData(false);
				}
			}
		});
		
		Line line_temp2 = chart2.getLineChartData().getLines().get(0);
		List<PointValue> values2_2 = line_temp2.getValues();
		final float firstXValue2 = values2_2.get(values2_2.size()-1).getX();
		chart2.setViewportChangeListener(new ViewportChangeListener() {

			@Override
			public void onViewportChanged(Viewport viewport) {
				if(!isBiss&&viewport.right==firstXValue2){
					isBiss = true;
					loadData(false);
				}
			}
		});
	}
	
	public void showToast(int pID) {
		// isAdded guards getString and getActivity, which need an attached fragment, because a
		// response can arrive after the fragment is detached.
		if (isAdded()) {
			MsgTools.toast(getActivity(), getString(pID), 3000);
		}
	}

}
