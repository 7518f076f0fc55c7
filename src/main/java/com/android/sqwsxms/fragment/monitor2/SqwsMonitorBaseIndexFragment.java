/*
 * Shows a scrollable line chart of four vital-sign series: three plotted directly against a 0–200
 * left axis, and a fourth rescaled onto that range with its own right axis labels. It fetches the
 * readings in pages from a remote endpoint. onCreateView wires the views and starts
 * loadData(true). Each successful page is filtered to fully numeric rows, which are turned into
 * date labels and float lists and handed to generateData. On the first load generateData builds
 * the chart; later it appends to the existing lines. A viewport listener asks for the next page
 * when the user scrolls to the last point, and the isBiss flag keeps that from starting
 * overlapping requests.
 */
package com.android.sqwsxms.fragment.monitor2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sqwsxms.R;
import com.android.sqwsxms.bean.BpIndexBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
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

public class SqwsMonitorBaseIndexFragment extends Fragment {
	private final static String TAG = "MonitorDataBaseIndex";
	/**
	 * The account this instance queries. It is also kept in the arguments so that it survives
	 * recreation.
	 */
	private String account;
	/**
	 * Set when the scroll listener starts a next-page request and cleared in the response
	 * handler's onFinish, so only one paging request runs at a time.
	 */
	private boolean isBiss;
	private AsyncHttpClient asyncHttpClient;
	private TextView tv_ftitle;
	private ScrollView scroll_monitor_data;
	private LineChartView chart1;
	private boolean hasAxes = true;
	private boolean hasAxesNames = true;
	private Axis axisX;
	private Axis axisY;
	private Axis axisYR;
	/**
	 * 左Y轴刻度
	 */
	private String[] str_axis_y = {"0", "20", "40", "60", "80", "100", "120",
			"140", "160", "180", "200"};
	/**
	 * 最小Y轴数值
	 */
	private int minValue = 0;
	/**
	 * X轴宽度
	 */
	private int xAxisWidth = 6;
	/**
	 * X轴默认显示个数
	 */
	private int xAxisNum = 5;
	/**
	 * 每个X轴单位宽度,单位像素
	 */
	private int unit_length = 120;
	/**
	 * Factor that stretches the fourth series onto the left axis after sub is added: 200/80 = 2.5.
	 */
	float scale = (float) 200 / 80;
	/**
	 * Offset added before scaling the fourth series, so a reading of 36 plots at (36 - 24) * 2.5 =
	 * 30 on the left scale.
	 */
	float sub = -24;
	/**
	 * Right axis labels; generateData places each at (label + sub) * scale, so 24 sits at 0 and 40
	 * sits at 40 on the left scale.
	 */
	private String[] str_axis_y2 = {"24", "28", "32", "36", "40"};
	/**
	 * 最小Y轴数值,双Y轴数据
	 */
	private int minValue2 = 20;

	/**
	 * 最大Y轴数值,双Y轴数据
	 */
	private int maxValue2 = 44;
	/**
	 * One Toast built in onCreateView and reused for the "no data" prompts, so repeated prompts
	 * update the same toast.
	 */
	private Toast mToast;
	private LinearLayout btn_more;
	/**
	 * Rows received so far for this fragment; a first-load response clears it before adding its
	 * page.
	 */
	private List<BpIndexBean> bpIndexList = new ArrayList<>();
	/**
	 * Next page to request; loadData increments it only after a page that has at least one row.
	 */
	private int pageIndex = 1;
	private int pageSize = 20;
	private LinearLayout label_axis1;
	private TextView tv_axis_1;
	private View v_axis_1;
	private LinearLayout label_axis2;
	private TextView tv_axis_2;
	private View v_axis_2;
	private LinearLayout label_axis3;
	private TextView tv_axis_3;
	private View v_axis_3;
	private LinearLayout label_axis4;
	private TextView tv_axis_4;
	private View v_axis_4;

	public static SqwsMonitorBaseIndexFragment newInstance() {
		SqwsMonitorBaseIndexFragment fragment = new SqwsMonitorBaseIndexFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		// Without a faccount argument loadData falls back to the logged-in user's account.
		return fragment;
	}

	/**
	 * The account goes into the arguments under "faccount", where onCreateView reads it back into
	 * the account field.
	 */
	public static SqwsMonitorBaseIndexFragment newInstance(String account) {
		SqwsMonitorBaseIndexFragment fragment = new SqwsMonitorBaseIndexFragment();
		Bundle bundle = new Bundle();
		bundle.putString("faccount", account);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.sqws_monitor_data_base_index_fragment, container,
				false);
		// The empty text is a placeholder; loadData sets the real prompt with setText before
		// calling show.
		mToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
		tv_ftitle = (TextView) view.findViewById(R.id.tv_ftitle);
		tv_ftitle.setText(getResources()
				.getString(R.string.monitor_index_5_1));
		scroll_monitor_data = (ScrollView) view
				.findViewById(R.id.scroll_monitor_data);
		label_axis1 = (LinearLayout) view.findViewById(R.id.label_axis1);
		label_axis2 = (LinearLayout) view.findViewById(R.id.label_axis2);
		label_axis3 = (LinearLayout) view.findViewById(R.id.label_axis3);
		label_axis4 = (LinearLayout) view.findViewById(R.id.label_axis4);
		// All four legend rows are shown, each given the same color resource as its chart line, in
		// the order the lines are added in generateData.
		label_axis1.setVisibility(View.VISIBLE);
		label_axis2.setVisibility(View.VISIBLE);
		label_axis3.setVisibility(View.VISIBLE);
		label_axis4.setVisibility(View.VISIBLE);
		tv_axis_1 = (TextView) view.findViewById(R.id.tv_axis_1);
		tv_axis_2 = (TextView) view.findViewById(R.id.tv_axis_2);
		tv_axis_3 = (TextView) view.findViewById(R.id.tv_axis_3);
		tv_axis_4 = (TextView) view.findViewById(R.id.tv_axis_4);
		tv_axis_1.setTextColor(getResources().getColor(
				R.color.monitor_axis_line_1));
		tv_axis_2.setTextColor(getResources().getColor(
				R.color.monitor_axis_line_2));
		tv_axis_3.setTextColor(getResources().getColor(
				R.color.monitor_axis_line_3));
		tv_axis_4.setTextColor(getResources().getColor(
				R.color.monitor_axis_line_8));
		tv_axis_1.setText(getString(R.string.label_monitor_unit_ssy));
		tv_axis_2.setText(getString(R.string.label_monitor_unit_szy));
		tv_axis_3.setText(getString(R.string.label_monitor_unit_xl));
		tv_axis_4.setText(getString(R.string.monitor_map_tw));
		v_axis_1 = view.findViewById(R.id.v_axis_1);
		v_axis_2 = view.findViewById(R.id.v_axis_2);
		v_axis_3 = view.findViewById(R.id.v_axis_3);
		v_axis_4 = view.findViewById(R.id.v_axis_4);
		v_axis_1.setBackgroundColor(getResources().getColor(
				R.color.monitor_axis_line_1));
		v_axis_2.setBackgroundColor(getResources().getColor(
				R.color.monitor_axis_line_2));
		v_axis_3.setBackgroundColor(getResources().getColor(
				R.color.monitor_axis_line_3));
		v_axis_4.setBackgroundColor(getResources().getColor(
				R.color.monitor_axis_line_8));

		// 折线图
		chart1 = (LineChartView) view.findViewById(R.id.chart1);
		// Horizontal zoom and container scroll let the user drag along the time axis; the listener
		// set in generateData relies on that scrolling to trigger paging.
		chart1.setInteractive(true);
		chart1.setZoomType(ZoomType.HORIZONTAL);
		chart1.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
		chart1.setValueSelectionEnabled(true);
		btn_more = (LinearLayout) view.findViewById(R.id.btnMore);
		// The account is read when the button is clicked, so the value set from the arguments
		// below is the one passed on; with no account the extra is left out.
		btn_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						SingleFragmentActivity.class);
				if (!StringUtils.isNullOrEmpty(account)) {
					intent.putExtra("faccount", account);
				}
				intent.putExtra("action", "history_base_index");
				startActivity(intent);
			}
		});
		// This must run before loadData, which sends the logged-in user's account when account is
		// still null.
		if (getArguments() != null) {
			account = getArguments().getString("faccount");
		}
		// Restarts paging whenever the view is recreated, so the first request always asks for
		// page 1.
		pageIndex = 1;
		loadData(true);
		// The chart height is set to two fifths of the display height, e.g. 1920 px gives 768 px.
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		int height = wm.getDefaultDisplay().getHeight();
		ViewGroup.LayoutParams params = chart1.getLayoutParams();
		params.height = height * 2 / 5;
		chart1.setLayoutParams(params);
		return view;
	}

	/**
	 * Takes parallel lists of equal length, one date label and four values per row. With
	 * isFirstLoad it builds the chart from scratch. Otherwise it appends the rows after the points
	 * already on the chart, continuing their x positions. Callers reach it only from loadData's
	 * success path.
	 */
	private void generateData(boolean isFirstLoad,
			ArrayList<String> bottomDataList, ArrayList<Float> data1List1,
			ArrayList<Float> data1List2, ArrayList<Float> data1List3,
			ArrayList<Float> data1List4) {
		if (isFirstLoad == true) {
			List<Line> lines = new ArrayList<Line>();
			List<AxisValue> axisValues = new ArrayList<AxisValue>();
			List<PointValue> values1 = new ArrayList<PointValue>();
			List<PointValue> values2 = new ArrayList<PointValue>();
			List<PointValue> values3 = new ArrayList<PointValue>();
			List<PointValue> values4 = new ArrayList<PointValue>();
			// Each row j becomes x = j on all four lines and on the bottom axis, so the point
			// index and the axis label index stay aligned.
			for (int j = 0; j < bottomDataList.size(); j++) {
				values1.add(new PointValue(j * 1, data1List1.get(j)));
				values2.add(new PointValue(j * 1, data1List2.get(j)));
				values3.add(new PointValue(j * 1, data1List3.get(j)));
				// The fourth series is plotted at its shifted, scaled position so it lines up with
				// the right axis labels. For example, 37.5 becomes (37.5 - 24) * 2.5 = 33.75.
				PointValue pointValue = new PointValue(
						j * 1, (data1List4.get(j) + sub) * scale);
				// The label keeps the raw reading, so the selected-point label shows the real
				// value rather than the scaled one.
				pointValue.setLabel(data1List4.get(j) + "");
				values4.add(pointValue);
				axisValues.add(new AxisValue(j * 1, bottomDataList.get(j)
						.toCharArray()));
			}
			// 数值格式化一位小数
			LineChartValueFormatter chartValueFormatter = new SimpleLineChartValueFormatter(
					1);
			// The four lines share one style and differ only in color; the order they are added in
			// fixes the indexes 0 to 3 that the append branch reads back.
			Line line = new Line(values1);
			line.setColor(getContext().getResources().getColor(
					R.color.monitor_axis_line_1));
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

			Line line2 = new Line(values2);
			line2.setColor(getContext().getResources().getColor(
					R.color.monitor_axis_line_2));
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
			lines.add(line2);

			Line line3 = new Line(values3);
			line3.setColor(getContext().getResources().getColor(
					R.color.monitor_axis_line_3));
			line3.setShape(ValueShape.CIRCLE);
			line3.setCubic(false);
			line3.setFilled(false);
			line3.setHasLabels(false);
			line3.setHasLabelsOnlyForSelected(true);
			line3.setHasLines(true);
			line3.setHasPoints(true);
			line3.setStrokeWidth(1);
			line3.setPointRadius(3);
			line3.setFormatter(chartValueFormatter);
			lines.add(line3);

			Line line4 = new Line(values4);
			line4.setColor(getContext().getResources().getColor(
					R.color.monitor_axis_line_8));
			line4.setShape(ValueShape.CIRCLE);
			line4.setCubic(false);
			line4.setFilled(false);
			line4.setHasLabels(false);
			line4.setHasLabelsOnlyForSelected(true);
			line4.setHasLines(true);
			line4.setHasPoints(true);
			line4.setStrokeWidth(1);
			line4.setPointRadius(3);
			line4.setFormatter(chartValueFormatter);
			lines.add(line4);

			// The axes are kept in fields because the append branch reuses axisY and axisYR and
			// extends axisX's value list.
			LineChartData data = new LineChartData(lines);
			if (hasAxes) {
				// x轴
				axisX = new Axis();
				axisX.setHasLines(true);
				// 左边Y轴
				axisY = new Axis().setHasLines(true);
				axisY.setHasTiltedLabels(true);
				// 右边Y轴
				axisYR = new Axis().setHasLines(true).setTextColor(
						getContext().getResources().getColor(
								R.color.monitor_axis_line_8));

				axisY.setMaxLabelChars(6);
				axisYR.setMaxLabelChars(6);

				List<AxisValue> yAxisValues = new ArrayList<AxisValue>();
				// The left axis gets fixed ticks from str_axis_y, 0 to 200 in steps of 20, rather
				// than ticks computed from the data.
				for (int i = 0; i < str_axis_y.length; i++) {
					AxisValue value = new AxisValue(
							Integer.parseInt(str_axis_y[i]));
					value.setLabel(str_axis_y[i]);
					yAxisValues.add(value);
				}
				axisY.setValues(yAxisValues);

				List<AxisValue> yAxisValues2 = new ArrayList<AxisValue>();
				for (int i = 0; i < str_axis_y2.length; i++) {
					AxisValue value = new AxisValue(
							Integer.parseInt(str_axis_y2[i]));
					value.setLabel(str_axis_y2[i]);
					// The label keeps the original number while the tick moves to its rescaled
					// position, e.g. label 32 sits at (32 - 24) * 2.5 = 20.
					value.setValue((Integer.parseInt(str_axis_y2[i]) + sub)
							* scale);
					yAxisValues2.add(value);
				}
				axisYR.setValues(yAxisValues2);

				axisX.setValues(axisValues);
				axisX.setMaxLabelChars(4);
				axisX.setTextSize(11);

				data.setAxisXBottom(axisX);
				data.setAxisYLeft(axisY);
				data.setAxisYRight(axisYR);
			} else {
				data.setAxisXBottom(null);
				data.setAxisYLeft(null);
				data.setAxisYRight(null);
			}

			// 描绘的底部
			data.setBaseValue(Float.NEGATIVE_INFINITY);
			chart1.setLineChartData(data);
			// 只有默认显示X轴个数，chart1才会有滑动效果
			int width = chart1.getMeasuredWidth();
			// The number of visible points is how many 120 px slots fit in the chart width, capped
			// at 7; for example, 720 px gives 6.
			xAxisNum = width / unit_length;
			if (xAxisNum > 7) {
				xAxisNum = 7;
			}
			// With fewer points than slots, the maximum viewport is widened to xAxisNum slots so
			// the points keep their spacing. Otherwise only the bottom is pinned to minValue and
			// the current window shows the first xAxisNum points, leaving the rest reachable by
			// scrolling.
			if (data1List1.size() < xAxisNum) {
				Viewport v = new Viewport(chart1.getMaximumViewport());
				v.left = 0;
				v.right = xAxisNum - 1;
				v.bottom = minValue;
				chart1.setMaximumViewport(v);
				chart1.setCurrentViewport(v);
			} else {
				// 设置视图窗口,只设置了Y轴的最小值
				Viewport v = new Viewport(chart1.getMaximumViewport());
				v.bottom = minValue;
				chart1.setMaximumViewport(v);
				// X轴较特殊,根据需要动态显示
				// 当X轴宽度小于数据长度时chart1就会有滑动效果了
				v.left = 0;
				v.right = xAxisNum - 1;
				chart1.setCurrentViewport(v);
			}

			Line line_temp = (Line) chart1.getLineChartData().getLines().get(0);
			List<PointValue> values = line_temp.getValues();
			final float firstXValue = values.get(values.size() - 1).getX();
			// 滑到最后一个点时加载下一页
			chart1.setViewportChangeListener(new ViewportChangeListener() {
				@Override
				public void onViewportChanged(Viewport newViewport) {
					// Scrolling to the last point starts one request for the next page; isBiss
					// stays true until that request finishes.
					if (!isBiss) {
						if (newViewport.right == firstXValue) {
							isBiss = true;
							loadData(false);
						}
					}
				}
			});
		} else {
			// The lines are read back by index in the order the first-load branch added them, and
			// their existing point lists are extended in place.
			Line line_szy = (Line) chart1.getLineChartData().getLines().get(0);
			List<PointValue> values_szy = line_szy.getValues();

			Line line_ssy = (Line) chart1.getLineChartData().getLines().get(1);
			List<PointValue> values_ssy = line_ssy.getValues();

			Line line_xl = (Line) chart1.getLineChartData().getLines().get(2);
			List<PointValue> values_xl = line_xl.getValues();

			Line line_tw = (Line) chart1.getLineChartData().getLines().get(3);
			List<PointValue> values_tw = line_tw.getValues();
			// currentNum is the count of points already plotted, so new points continue at x =
			// currentNum, currentNum + 1, and so on.
			int currentNum = values_szy.size();
			List<AxisValue> axisValues = axisX.getValues();

			// The new axis labels are added to axisX's own value list, keeping label positions
			// equal to point x positions.
			for (int j = 0; j < bottomDataList.size(); j++) {
				values_szy.add(new PointValue(currentNum + j, data1List1.get(j)));
				values_ssy.add(new PointValue(currentNum + j, data1List2.get(j)));
				values_xl.add(new PointValue(currentNum + j, data1List3.get(j)));
				PointValue pointValue = new PointValue(
						currentNum + j, (data1List4.get(j) + sub) * scale);
				pointValue.setLabel(data1List4.get(j) + "");
				values_tw.add(pointValue);
				axisValues.add(new AxisValue(currentNum + j, bottomDataList
						.get(j).toCharArray()));
			}
			List<Line> lines = new ArrayList<Line>();

			line_szy.setValues(values_szy);
			lines.add(line_szy);

			line_ssy.setValues(values_ssy);
			lines.add(line_ssy);

			line_xl.setValues(values_xl);
			lines.add(line_xl);

			line_tw.setValues(values_tw);
			lines.add(line_tw);

			// A fresh LineChartData wraps the same Line objects and axes, and is set on the chart
			// again so it picks up the grown lists.
			LineChartData data = new LineChartData(lines);

			axisX.setValues(axisValues);
			axisX.setMaxLabelChars(4);
			axisX.setTextSize(11);

			data.setAxisXBottom(axisX);
			data.setAxisYLeft(axisY);
			data.setAxisYRight(axisYR);
			// 描绘的底部
			data.setBaseValue(Float.NEGATIVE_INFINITY);
			chart1.setLineChartData(data);
			// 设置视图窗口
			Viewport v = new Viewport(chart1.getMaximumViewport());
			v.bottom = minValue;
			chart1.setMaximumViewport(v);
			// X轴较特殊,根据需要动态显示
			// 当X轴宽度小于数据长度时chart1就会有滑动效果了
			v.left = currentNum - xAxisNum + 1;
			// The window ends at the first new point. For example, with 20 old points and xAxisNum
			// 5 it shows x = 16 to 20, so the user sees the old and new data meet.
			v.right = currentNum;
			chart1.setCurrentViewport(v);
			Line line_temp = (Line) chart1.getLineChartData().getLines().get(0);
			List<PointValue> values_temp = line_temp.getValues();
			final float firstXValue = values_temp.get(values_temp.size() - 1)
					.getX();
			// The listener is replaced so it watches the new last point; without this it would
			// keep comparing against the old end.
			chart1.setViewportChangeListener(new ViewportChangeListener() {
				@Override
				public void onViewportChanged(Viewport newViewport) {
					if (!isBiss) {
						if (newViewport.right == firstXValue) {
							isBiss = true;
							loadData(false);
						}
					}
				}
			});
			// moveTo centers on the window just set, so the visible area follows the appended
			// data.
			chart1.moveTo(chart1.getCurrentViewport().centerX(), chart1.getCurrentViewport().centerY());
		}
	}

	/**
	 * Posts one page request. On success it filters and converts the rows and passes them to
	 * generateData with the same isFirstLoad flag. Each call creates a new client; the shared
	 * pageIndex and isBiss fields link consecutive calls.
	 */
	private void loadData(final boolean isFirstLoad) {
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		// When no account was supplied, the logged-in user's account is sent instead.
		if (account == null) {
			rp.put("faccount", ApplicationController.getInstance()
					.getUserBean().getFACCOUNT());
		} else {
			rp.put("faccount", account);
		}
		rp.put("pageIndex", String.valueOf(pageIndex));
		rp.put("pageSize", pageSize);
		asyncHttpClient.post(getActivity(),
				"https://health-portal.example/drp/patient/queryDataJcslList",
				rp, new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFinish() {
						// onFinish clears isBiss whether the request succeeded or failed, so
						// scrolling can trigger paging again.
						isBiss = false;
						super.onFinish();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] response) {
						String content = new String(response);
						try {
							// A body of exactly "0" is treated as an error reply and only shows a
							// toast.
							if ("0".equals(content)) {
								showToast(R.string.request_error);
							} else {
								JSONObject mJson = new JSONObject(content);
								Gson gson = new Gson();
								// On a first load, rows kept from an earlier load are dropped
								// before this page is added.
								if (isFirstLoad)
									bpIndexList.clear();
								List<BpIndexBean> list = new ArrayList<BpIndexBean>();
								list = gson.fromJson(mJson.getString("list"),
										new TypeToken<List<BpIndexBean>>() {
										}.getType());
								// An empty page leaves pageIndex unchanged. Page 1 shows one
								// prompt and a later page shows another.
								if (list.size() == 0) {
									if (pageIndex == 1) {
										mToast.setText(getString(R.string.label_prompt_info_6));
									} else {
										mToast.setText(getString(R.string.label_prompt_info_7));
									}
									mToast.show();
								} else {
									// pageIndex moves forward only once a page has rows, so the
									// next request asks for the following page.
									if (pageIndex == 1) {
										chart1.setVisibility(View.VISIBLE);
									}
									pageIndex++;
									bpIndexList.addAll(list);
									SimpleDateFormat tagetFormat = new SimpleDateFormat(
											"MM/dd");
									SimpleDateFormat tagetYearFormat = new SimpleDateFormat(
											"yy/MM/dd");
									SimpleDateFormat tagetYearFormat2 = new SimpleDateFormat(
											"yyyy/MM/dd");
									SimpleDateFormat sourceformat = new SimpleDateFormat(
											"yyyy-MM-dd");
									ArrayList<String> bottomDataList = new ArrayList<String>();
									ArrayList<String> bottom2DataList = new ArrayList<String>();
									ArrayList<Float> data1List1 = new ArrayList<Float>();
									ArrayList<Float> data1List2 = new ArrayList<Float>();
									ArrayList<Float> data1List3 = new ArrayList<Float>();
									ArrayList<Float> data1List4 = new ArrayList<Float>();
									String tempYear = "";
									// tempYear starts as the first row's four-character year
									// prefix of FDATE, e.g. "yyyy" from a "yyyy-MM-dd" string.
									if (list.size() > 0) {
										if (!StringUtils
												.isNullOrEmpty(list.get(0)
														.getFDATE())) {
											tempYear = list.get(0).getFDATE()
													.substring(0, 4);
										}
									}
									for (int i = 0; i < list.size(); i++) {
										BpIndexBean spo2Bean = list.get(i);
										// Only rows whose four values are all non-empty and pass
										// RegexUtils.checkNumber are charted; other rows are
										// skipped and produce no point or label.
										if (!StringUtils.isEmpty(spo2Bean
												.getFSSY())
												&& !StringUtils.isEmpty(spo2Bean
														.getFSZY())
												&& !StringUtils.isEmpty(spo2Bean
														.getFTW())
												&& !StringUtils.isEmpty(spo2Bean
														.getFXL())
												&& RegexUtils
														.checkNumber(spo2Bean
																.getFSSY())
												&& RegexUtils
														.checkNumber(spo2Bean
																.getFSZY())
												&& RegexUtils
														.checkNumber(spo2Bean
																.getFTW())
												&& RegexUtils
														.checkNumber(spo2Bean
																.getFXL())) {
											// The first row, and any row whose year differs from
											// the last charted row, is labelled yy/MM/dd; other
											// rows are labelled MM/dd.
											String currentYear = spo2Bean
													.getFDATE().substring(0, 4);
											// 跨年或第一条数据时显示年份
											if (tempYear.equals(currentYear)
													&& i != 0) {
												bottomDataList
														.add(tagetFormat
																.format(sourceformat
																		.parse(spo2Bean
																				.getFDATE())));
											} else {
												bottomDataList
														.add(tagetYearFormat
																.format(sourceformat
																		.parse(spo2Bean
																				.getFDATE())));
											}

											data1List1.add(Float
													.parseFloat(!StringUtils
															.isEmpty(spo2Bean
																	.getFSSY()) ? spo2Bean
															.getFSSY()
															: "0"));
											data1List2.add(Float
													.parseFloat(!StringUtils
															.isEmpty(spo2Bean
																	.getFSZY()) ? spo2Bean
															.getFSZY()
															: "0"));
											data1List3.add(Float
													.parseFloat(!StringUtils
															.isEmpty(spo2Bean
																	.getFXL()) ? spo2Bean
															.getFXL() : "0"));
											data1List4.add(Float
													.parseFloat(!StringUtils
															.isEmpty(spo2Bean
																	.getFTW()) ? spo2Bean
															.getFTW() : "0"));
											// tempYear is advanced only for charted rows, so the
											// year comparison is always against the previous point
											// on the axis.
											tempYear = currentYear;
										}
									}
									// 图表添加数据
									if (isFirstLoad && bottomDataList.isEmpty()) {
										// When a first-load page has rows but none can be charted,
										// the next page is requested, since pageIndex was already
										// advanced. This continues until a page yields chart data
										// or comes back empty.
										loadData(true);
									} else {
										generateData(isFirstLoad, bottomDataList,
												data1List1, data1List2, data1List3,
												data1List4);
									}
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							showToast(R.string.request_error);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// A host lookup failure and a timeout each get their own message; an HTTP
						// status error and any other failure share the generic error message.
						if (error instanceof UnknownHostException) {
							showToast(R.string.request_network_error);
						} else if (error instanceof HttpResponseException) {
							showToast(R.string.request_error);
						} else if (error instanceof SocketTimeoutException) {
							showToast(R.string.request_timeout);
						} else {
							showToast(R.string.request_error);
						}
					}
				});
	}

	/**
	 * The isAdded check makes getString and the toast run only while the fragment is attached to
	 * an activity, since responses can arrive after it has been detached.
	 */
	public void showToast(int id) {
		if (isAdded())
			MsgTools.toast(getActivity(), getString(id), 3000);
	}
}
