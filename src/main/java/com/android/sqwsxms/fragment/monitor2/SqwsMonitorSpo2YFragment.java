/*
 * Shows a paged SpO2 history for one account as a three-line chart with summary texts.
 * onCreateView sets up the views and calls loadData(true), which posts a page request. The success
 * handler fills the summary texts on page 1, turns each usable row into an x label and three float
 * series, and passes them to generateData. On the first page generateData builds the chart; on
 * later pages it appends after the existing points. A viewport listener calls loadData(false) when
 * the view reaches the last x, and isBiss keeps a second request from starting until onFinish
 * clears it.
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
import com.android.sqwsxms.bean.Spo2Bean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.JSONUtil;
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
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;
import org.json.JSONObject;

public class SqwsMonitorSpo2YFragment extends Fragment {
	/**
	 * Null (the no-argument factory) makes postLoad fall back to the logged-in user's account.
	 */
	private String account;
	private LineChartView chart1;
	private TextView tv_record_time;
	private TextView tv_lowest_spo2_value;
	private TextView tv_drops_over_9;
	private TextView tv_avg_spo2;
	private TextView tv_high_hr;
	private TextView tv_lowest_hr;
	private TextView tv_avg_hr;
	private TextView tv_score;

	private Axis axisX;
	private Axis axisY;// 默认是只有一个Y
	private Axis axisYR;
	// 坐标轴
	private boolean hasAxes = true;
	private boolean hasAxesNames = true;

	// 左侧Y轴刻度
	private String[] str_axis_y = { "0", "20", "40", "60", "80", "100", "120",
			"140", "160", "180", "200" };
	/**
	 * Right-axis tick labels for the third series; each is placed at (label + sub) * scale on the
	 * left scale, so 24 sits at 0, 32 at 20 and 40 at 40.
	 */
	private String[] str_axis_y_r = { "24", "28", "32", "36", "40" };// VALUE=2.5*(YL-24)
	// 2.5*(28-24)
	float scale = 2.5f;
	/**
	 * Added before multiplying by scale, so a reading of 36.5 is drawn at (36.5 - 24) * 2.5 =
	 * 31.25.
	 */
	float sub = -24f;
	/**
	 * Bottom edge forced onto every viewport that generateData sets.
	 */
	private int minValue = 0;
	/**
	 * x轴默认显示的点个数
	 */
	private int xAxisWidth = 6;
	/**
	 * Points visible at once; recomputed on first load as chart width / unit_length, capped at 7.
	 */
	private int xAxisNum = 5;
	/**
	 * x轴单位长度
	 */
	private int unit_length = 120;

	private String[] str_axis_y2 = { "28", "32", "36", "40" };
	private int minValue2 = 20;
	private int maxValue2 = 44;

	private ScrollView scroll_monitor_data;

	/**
	 * Accumulates every fetched page; cleared only when a first-load response arrives.
	 */
	private List<Spo2Bean> spo2List = new ArrayList<Spo2Bean>();
	/**
	 * 1-based page sent to the server; incremented only after a non-empty page, so an empty reply
	 * leaves it unchanged.
	 */
	private int pageIndex = 1;

	private AsyncHttpClient asyncHttpClient;
	private int pageSize = 50;
	/**
	 * True while a scroll-triggered request is pending; the viewport listeners set it and onFinish
	 * or the offline branch clears it, so while it is set, reaching the edge again starts nothing.
	 */
	private boolean isBiss;

	/**
	 * Sent to the server and also picks the display: "1" gives date x labels and a fixed
	 * record-time text, "23" changes the title and history button text, other values use FTIME
	 * labels.
	 */
	private String ftype = "0";

	private TextView tv_ftitle;

	/**
	 * One toast reused for the empty-page prompts, so a new prompt replaces the text of the
	 * previous one.
	 */
	private Toast mToast;
	private TextView tvHistory;

	/**
	 * Empty arguments, so account and batch read back as null in onCreateView.
	 */
	public static SqwsMonitorSpo2YFragment newInstance() {

		SqwsMonitorSpo2YFragment fragment = new SqwsMonitorSpo2YFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * ftype goes on the instance field, not into the bundle; batch stays null.
	 */
	public static SqwsMonitorSpo2YFragment newInstance(String faccount,
			String ftype) {

		SqwsMonitorSpo2YFragment fragment = new SqwsMonitorSpo2YFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		bundle.putString("account", faccount);
		fragment.ftype = ftype;
		return fragment;
	}
	
	/**
	 * Like the two-argument factory, plus the "batch" key that onCreateView reads.
	 */
	public static SqwsMonitorSpo2YFragment newInstance(String faccount,
			String ftype, String fbatch) {

		SqwsMonitorSpo2YFragment fragment = new SqwsMonitorSpo2YFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		bundle.putString("account", faccount);
		fragment.ftype = ftype;
		bundle.putString("batch", fbatch);
		return fragment;
	}

	/**
	 * ftype keeps its default "0".
	 */
	public static SqwsMonitorSpo2YFragment newInstance(String faccount) {

		SqwsMonitorSpo2YFragment fragment = new SqwsMonitorSpo2YFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		bundle.putString("account", faccount);
		return fragment;
	}
	
	/**
	 * Only the three-argument factory sets it.
	 */
	private String batch;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sqws_monitor_data_spo2y_fragment,
				container, false);
		// Arguments are read here, so account and batch are set before loadData below sends them.
		account = getArguments().getString("account");
		batch = getArguments().getString("batch");
		mToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
		tv_ftitle = (TextView) view.findViewById(R.id.tv_ftitle);
		tvHistory = (TextView) view.findViewById(R.id.tvHistory);
		if (ftype.equals("23")) {
			tv_ftitle.setText(getResources().getString(
					R.string.monitor_index_5_3));
			tvHistory.setText(getResources().getString(
					R.string.button_monitor_data));
		} else {
			tv_ftitle.setText(getResources().getString(
					R.string.monitor_index_5_2));
		}

		scroll_monitor_data = (ScrollView) view
				.findViewById(R.id.scroll_monitor_data);
		tv_record_time = (TextView) view.findViewById(R.id.tv_record_time);
		tv_lowest_spo2_value = (TextView) view
				.findViewById(R.id.tv_lowest_spo2_value);
		tv_drops_over_9 = (TextView) view.findViewById(R.id.tv_drops_over_9);
		tv_avg_spo2 = (TextView) view.findViewById(R.id.tv_avg_spo2);
		tv_high_hr = (TextView) view.findViewById(R.id.tv_high_hr);
		tv_lowest_hr = (TextView) view.findViewById(R.id.tv_lowest_hr);
		tv_avg_hr = (TextView) view.findViewById(R.id.tv_avg_hr);
		tv_score = (TextView) view.findViewById(R.id.tv_score);
		chart1 = (LineChartView) view.findViewById(R.id.chart1);

		chart1.setInteractive(true);
		// Set the type of zoom enabled for the CharityChartView.
		// 线图的放大类型，可水平，可垂直，可斜对角
		chart1.setZoomType(ZoomType.HORIZONTAL);
		// Set the container's scrolling type.
		// 设置容器的滚动类型
		chart1.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
		// Configure and enable pointer proximity touch events.
		// 点触发
		chart1.setValueSelectionEnabled(true);

		// Requests page 1; the response arrives asynchronously, so generateData runs after the
		// chart's height is set below.
		loadData(true);

		// 对chart的大小适配
		WindowManager wm = (WindowManager) this.getContext().getSystemService(
				Context.WINDOW_SERVICE);

		// Chart height is 2/5 of the display height, e.g. 1920 px gives 768 px.
		int height = wm.getDefaultDisplay().getHeight();
		android.view.ViewGroup.LayoutParams params = chart1.getLayoutParams();
		params.height = height * 2 / 5;
		chart1.setLayoutParams(params);

		btnHistory = (LinearLayout) view.findViewById(R.id.btnHistory);
		btnHistory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						SingleFragmentActivity.class);
				// faccount is passed only when there is an account, while ftype and fbatch are
				// always passed, fbatch possibly null.
				if (!StringUtils.isNullOrEmpty(account)) {
					intent.putExtra("faccount", account);
				}
				intent.putExtra("ftype", ftype);
				intent.putExtra("fbatch", batch);
				intent.putExtra("action", "history_spo2");
				startActivity(intent);
			}
		});

		return view;
	}

	private void loadData(boolean isFirstLoad) {
		boolean networkConnected = NetworkUtils
				.isNetworkConnected(getActivity());
		if (networkConnected) {
			postLoad(isFirstLoad);

		} else {

			// Offline: no request is made, and isBiss is cleared so a later scroll to the edge can
			// try again.
			isBiss = false;
		}
	}

	/**
	 * SpO2数据集合
	 * 
	 */
	private void postLoad(final boolean isFirstLoad) {
		// A new client is created for every page request.
		asyncHttpClient = new AsyncHttpClient();
		RequestParams rp = new RequestParams();
		if (account == null) {
			rp.put("faccount",ApplicationController.getInstance().getUserBean().getFACCOUNT());
		} else {
			rp.put("faccount", account);
		}
		rp.put("ftype", ftype);
		rp.put("fbatch", batch);
		rp.put("pageIndex", String.valueOf(pageIndex)); // 当前页号
		rp.put("pageSize", pageSize);
		asyncHttpClient.post(getActivity(), "https://www.monitor-service.example/drp/patient/queryDataSpo2List",
				rp, new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFinish() {
						// Runs after success or failure, letting the viewport listener request the
						// next page again.
						isBiss = false;
						super.onFinish();
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String content = new String(responseBody);

						try {

							// A body of exactly "0" shows the error toast; any other body must be
							// JSON with a "list" array, otherwise the catch shows the same toast.
							if (!"0".equals(content)) {

								JSONObject mJson = new JSONObject(content);
								Gson gson = new Gson();

								// Clearing only on first load lets later pages add to the list.
								if (isFirstLoad) {
									spo2List.clear();
								}

								List<Spo2Bean> list = new ArrayList<Spo2Bean>();
								list = gson.fromJson(mJson.getString("list"),
										new TypeToken<List<Spo2Bean>>() {
										}.getType());
								// An empty page shows one prompt on page 1 and another on later
								// pages; pageIndex and the chart are left as they are.
								if (list.size() == 0) {

									if (pageIndex == 1) {
										mToast.setText(getString(R.string.label_prompt_info_6));
									} else {
										mToast.setText(getString(R.string.label_prompt_info_7));
									}
									mToast.show();

								} else {

									// Summary values come from the response's "index" object and
									// are shown only with the first page.
									if (pageIndex == 1) {

										chart1.setVisibility(View.VISIBLE);

										Spo2Bean obj = (Spo2Bean) JSONUtil.getObject(
												content, "index",
												Spo2Bean.class);
										if (!StringUtils.isNullOrEmpty(obj)) {
											// With ftype "1" a fixed string is shown; otherwise
											// FMIN followed by a unit string.
											if ("1".equals(ftype)) {
												tv_record_time
														.setText(getString(R.string.label_monitor_spo2_prompt_1));
											} else {
												tv_record_time
														.setText((obj.getFMIN())
																+ getString(R.string.device_label_28));
											}
											// 血氧结果数据
											tv_lowest_spo2_value
													.setText(StringUtils
															.isNullOrEmpty(obj
																	.getMINSPO2()) ? ""
															: obj.getMINSPO2()
																	+ "%");
											tv_drops_over_9
													.setText(StringUtils
															.isNullOrEmpty(obj
																	.getFXYSJ()) ? ""
															: obj.getFXYSJ()
																	+ getString(R.string.medicine_unit_label_8));
											tv_avg_spo2
													.setText(StringUtils
															.isNullOrEmpty(obj
																	.getAVGSPO2()) ? ""
															: obj.getAVGSPO2()
																	+ "%");
											// These three values go into the text views as
											// received, with no unit and no empty check.
											tv_high_hr.setText(obj.getMAXXL());

											tv_lowest_hr.setText(obj.getMINXL());
											tv_avg_hr.setText(obj.getAVGXL());
											tv_score.setText("");
										}
									}

									// Advanced before the rows are converted, so the next request
									// asks for the following page even if conversion below throws.
									pageIndex = pageIndex + 1;
									spo2List.addAll(list);

									SimpleDateFormat targetFormat = new SimpleDateFormat(
											"MM/dd");
									SimpleDateFormat targetYearFormat = new SimpleDateFormat(
											"yy/MM/dd");
									SimpleDateFormat targetFormat2 = new SimpleDateFormat(
											"yyyy/MM/dd");
									SimpleDateFormat sourceformat = new SimpleDateFormat(
											"yyyy-MM-dd");
									ArrayList<String> bottomDataList = new ArrayList<String>();
									ArrayList<String> topDataList = new ArrayList<String>();
									ArrayList<Float> data1List = new ArrayList<Float>();
									ArrayList<Float> data2List = new ArrayList<Float>();
									ArrayList<Float> data3List = new ArrayList<Float>();
									String yearLast = "";
									// Seeds yearLast with the first four characters of the page's
									// first FDATE.
									if (list.size() > 0
											&& !StringUtils.isNullOrEmpty(list
													.get(0).getFDATE())) {
										yearLast = ((Spo2Bean) list.get(0))
												.getFDATE().substring(0, 4);
									}

									// Rows with an empty or non-numeric FXYBHD, FTW or FXL are
									// skipped entirely, so the four lists stay equal in length and
									// aligned by index.
									for (int i = 0; i < list.size(); i++) {
										Spo2Bean obj = list.get(i);
										if (!StringUtils.isEmpty(obj
												.getFXYBHD())
												&& !StringUtils.isEmpty(obj
														.getFTW())
												&& !StringUtils.isEmpty(obj
														.getFXL())
												&& RegexUtils
														.checkNumber(obj
																.getFXYBHD())
												&& RegexUtils.checkNumber(obj
														.getFTW())
												&& RegexUtils.checkNumber(obj
														.getFXL())) {// 过滤空值

											String yearCurrent = ((Spo2Bean) obj)
													.getFDATE().substring(0, 4);
											// Date labels: position 0 of the page and any row
											// whose year differs from the previous kept row get
											// yy/MM/dd, the rest MM/dd; i counts all rows, skipped
											// ones included.
											if ("1".equals(ftype)) {
												// 日期跨年
												if (yearLast
														.equals(yearCurrent)
														&& i != 0) {
													bottomDataList
															.add(targetFormat
																	.format(sourceformat
																			.parse(obj
																					.getFDATE())));
												} else {
													bottomDataList
															.add(targetYearFormat
																	.format(sourceformat
																			.parse(obj
																					.getFDATE())));
												}
											} else {
												// Otherwise the label is the first five characters
												// of FTIME.
												bottomDataList
														.add(((Spo2Bean) obj)
																.getFTIME()
																.substring(0, 5));
											}

											data1List
													.add(Float.parseFloat(StringUtils
															.isEmpty(obj
																	.getFXYBHD()) ? "0"
															: obj.getFXYBHD()));
											data2List.add(Float
													.parseFloat(StringUtils
															.isEmpty(obj
																	.getFXL()) ? "0"
															: obj.getFXL()));
											data3List.add(Float
													.parseFloat(StringUtils
															.isEmpty(obj
																	.getFTW()) ? "0"
															: obj.getFTW()));

											// Updated only for kept rows, so a skipped row does
											// not affect the next year comparison.
											yearLast = yearCurrent;
										}
									}

									// isFirstLoad, not pageIndex, decides whether generateData
									// rebuilds the chart or appends to it.
									generateData(isFirstLoad, bottomDataList,
											data1List, data2List, data3List);
								}

							} else {
								showToast(R.string.request_error);
							}
						} catch (Exception e) {
							e.printStackTrace();
							showToast(R.string.request_error);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						/**
						 * java.net.SocketTimeoutException 超时
						 * java.net.UnknownHostException 网络连接问题
						 * org.apache.http.client.HttpResponseException 其它异常
						 */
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
	 * Builds or extends the chart from equal-length lists where index j of each list is one point;
	 * bottomDataList supplies the x labels, data1List and data1List2 are drawn as given on the
	 * left scale, and data1List3 is shifted and scaled. The first load replaces all chart data and
	 * the viewport; later loads append after the current points and scroll to them. Both paths
	 * install a listener that requests the next page when the view reaches the last x.
	 */
	private void generateData(boolean isFirstLoad,
			ArrayList<String> bottomDataList, final ArrayList<Float> data1List,
			ArrayList<Float> data1List2, ArrayList<Float> data1List3) {
		if (isFirstLoad) {
			List<Line> lines = new ArrayList<Line>();
			List<AxisValue> axisValues = new ArrayList<AxisValue>();
			List<PointValue> values1 = new ArrayList<PointValue>();// 血氧值
			List<PointValue> values2 = new ArrayList<PointValue>();// 心率
			List<PointValue> values3 = new ArrayList<PointValue>();
			// x positions are the indices 0..n-1, matching the x-axis values added at the same j.
			for (int j = 0; j < bottomDataList.size(); j++) {
				int newIndex=j*1;
				values1.add(new PointValue(newIndex, (float) data1List.get(j)));
				values2.add(new PointValue(newIndex, (float) data1List2.get(j)));
				// The third series is moved onto the left axis range by (v + sub) * scale, while
				// its label keeps the unscaled reading.
				PointValue obj=new PointValue(newIndex,
						(float) ((data1List3.get(j) + sub) * scale));
				obj.setLabel(data1List3.get(j).toString());
				values3.add(obj);
				axisValues
						.add(new AxisValue((j)*1, bottomDataList
								.get(j).toCharArray()));
			}
		
			// Shared by all three lines; formats selected values with one decimal digit.
			LineChartValueFormatter chartValueFormatter = new SimpleLineChartValueFormatter(
					1);

			Line line = new Line(values1);
			line.setColor(this.getContext().getResources()
					.getColor(R.color.monitor_axis_line_7));
			line.setShape(ValueShape.CIRCLE);
			line.setCubic(false);
			line.setFilled(false);
			line.setHasLabels(false);
			// Labels appear only for the selected point, matching setValueSelectionEnabled in
			// onCreateView.
			line.setHasLabelsOnlyForSelected(true);
			line.setHasLines(true);
			line.setHasPoints(true);
			line.setStrokeWidth(1);
			line.setPointRadius(3);

			line.setFormatter(chartValueFormatter);
			lines.add(line);

			Line line2 = new Line(values2);
			line2.setColor(this.getContext().getResources()
					.getColor(R.color.monitor_axis_line_3));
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
			line3.setColor(this.getContext().getResources()
					.getColor(R.color.monitor_axis_line_8));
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

			LineChartData data = new LineChartData(lines);

			if (hasAxes) {
				axisX = new Axis();
				axisX.setHasLines(true);
				axisY = new Axis().setHasLines(true);
				// The right axis takes the third line's colour, marking its ticks as that series'
				// scale.
				axisYR = new Axis().setHasLines(true).setTextColor(this
						.getContext().getResources()
						.getColor(R.color.monitor_axis_line_8));
				if (hasAxesNames) {// 是否显示坐标轴名称
				}
				// limit the max labels chars count for the Y axis
				this.axisY.setMaxLabelChars(6);
				this.axisYR.setMaxLabelChars(6);

				List<AxisValue> valuesY = new ArrayList<AxisValue>();
				List<AxisValue> valuesYR = new ArrayList<AxisValue>();
				// Left ticks sit at their own values, 0 to 200 in steps of 20.
				for (int i = 0; i < str_axis_y.length; i++) {
					AxisValue valueY = new AxisValue(
							Integer.parseInt(str_axis_y[i]));
					String label = str_axis_y[i];
					valueY.setLabel(label);
					valuesY.add(valueY);
				}
				for (int i = 0; i < str_axis_y_r.length; i++) {
					AxisValue valueYR = new AxisValue(
							Integer.parseInt(str_axis_y_r[i]));
					String labelR = str_axis_y_r[i];
					valueYR.setLabel(labelR);
					// Each right tick is created at its label value, then moved to the scaled
					// position, e.g. 28 goes to (28 - 24) * 2.5 = 10, where a reading of 28 is
					// drawn.
					valueYR.setValue((Integer.parseInt(str_axis_y_r[i]) + sub)
							* scale);
					valuesYR.add(valueYR);
				}
				axisY.setValues(valuesY);// 设置y轴显示的数据
				axisYR.setValues(valuesYR);// 设置y轴显示的数据

				this.axisX.setValues(axisValues);
				this.axisX.setTextColor(ChartUtils.COLOR_ORANGE);
				this.axisX.setMaxLabelChars(4);
				this.axisX.setTextSize(11);

				data.setAxisXBottom(this.axisX);
				data.setAxisYLeft(this.axisY);
				data.setAxisYRight(this.axisYR);

			} else {
				data.setAxisXBottom(null);
				data.setAxisYLeft(null);
				data.setAxisYRight(null);
			}
			data.setBaseValue(Float.NEGATIVE_INFINITY);
			// 将内容显示到控件上
			chart1.setLineChartData(data);

			// Measured width over 120 px per point, capped at 7: a 720 px chart shows 6 points, a
			// 1080 px chart 7.
			int width = chart1.getMeasuredWidth();
			xAxisNum = width / unit_length;
			if (xAxisNum > 7) {
				xAxisNum = 7;
			}
			// 默认显示xAxisNum个数据
			if (data1List.size() < xAxisNum) {
				// With fewer points than fit, the maximum viewport is widened to xAxisNum slots
				// and the current window equals it, so the points keep their spacing.
				Viewport v = new Viewport(chart1.getMaximumViewport());
				v.left = 0;
				v.right = xAxisNum - 1;
				v.bottom = minValue;
				this.chart1.setMaximumViewport(v);
				this.chart1.setCurrentViewport(v);
			} else {
				// Otherwise the maximum viewport keeps the data's extent with its bottom at
				// minValue, and the current window shows the first xAxisNum points.
				Viewport v = new Viewport(chart1.getMaximumViewport());
				v.bottom = minValue;
				this.chart1.setMaximumViewport(v);
				v.left = 0;
				v.right = xAxisNum - 1;
				this.chart1.setCurrentViewport(v);
			}

			Line line_temp = (Line) chart1.getLineChartData().getLines().get(0);
			// 得到最后一个值的X值，也就是x轴最大值对应的x数据
			List<PointValue> values = line_temp.getValues();

			final float firstXValue = values.get(values.size() - 1).getX();
			// 这里开始寻找X最大值点,根据该准则滑动到最底部查找新值
			// add new values to old ones when scrolled to max on x axis
			chart1.setViewportChangeListener(new ViewportChangeListener() {

				@Override
				public void onViewportChanged(Viewport viewport) {
					// isBiss is set before loadData, so viewport changes during the request do not
					// start another one.
					if (!isBiss) {
						if (viewport.right == firstXValue) {
							isBiss = true;
							loadData(false);
						}
					}

				}
			});

		} else {
			// The append path finds the three lines by index, in the order the first load added
			// them.
			Line line_szy = (Line) chart1.getLineChartData().getLines().get(0);
			List<PointValue> values_szy = line_szy.getValues();

			Line line_ssy = (Line) chart1.getLineChartData().getLines().get(1);
			List<PointValue> values_ssy = line_ssy.getValues();

			Line line_xl = (Line) chart1.getLineChartData().getLines().get(2);
			List<PointValue> values_xl = line_xl.getValues();

			// New points continue from the current point count, e.g. with 50 points drawn, new x
			// values start at 50.
			int startIndex = values_szy.size();

			// The x axis's existing values are extended in place, so old labels stay at their
			// positions.
			List<AxisValue> axisValues = this.axisX.getValues();
			for (int j = 0; j < bottomDataList.size(); j++) {
				int newIndex=startIndex+j;
				values_szy.add(new PointValue(newIndex, (float) data1List
						.get(j)));
				values_ssy.add(new PointValue(newIndex,
						(float) data1List2.get(j)));
				PointValue obj=new PointValue(newIndex,
						(float) ((data1List3.get(j) + sub) * scale));
				obj.setLabel(data1List3.get(j).toString());
				values_xl.add(obj);
				axisValues.add(new AxisValue(newIndex,
						bottomDataList.get(j).toCharArray()));
			}

			List<Line> lines = new ArrayList<Line>();
			line_szy.setValues(values_szy);
			lines.add(line_szy);
			line_ssy.setValues(values_ssy);
			lines.add(line_ssy);
			line_xl.setValues(values_xl);
			lines.add(line_xl);

			LineChartData data = new LineChartData(lines);

			this.axisX.setValues(axisValues);
			this.axisX.setMaxLabelChars(4);
			this.axisX.setTextSize(11);

			data.setAxisXBottom(this.axisX);
			data.setAxisYLeft(this.axisY);
			data.setAxisYRight(this.axisYR);
			data.setBaseValue(Float.NEGATIVE_INFINITY);
			// 将内容显示到控件上
			chart1.setLineChartData(data);

			Viewport v = new Viewport(chart1.getMaximumViewport());
			v.bottom = minValue;
			this.chart1.setMaximumViewport(v);
			// The window ends at startIndex, the first new point, with xAxisNum - 1 old points to
			// its left: with 50 old points and 6 visible it spans 45 to 50.
			v.left = startIndex - xAxisNum + 1;
			v.right = startIndex;
			this.chart1.setCurrentViewport(v);
			Line line_temp2 = (Line) chart1.getLineChartData().getLines().get(0);
			// 得到最后一个值的X值，也就是x轴最大值对应的x数据
			List<PointValue> values_temp2 = line_temp2.getValues();
			// Recomputed for the grown data, so the next page loads only when the new last x is
			// reached.
			final float firstXValue2 = values_temp2.get(values_temp2.size() - 1).getX();

			// 这里开始寻找X最大值点,根据该准则滑动到最底部查找新值
			// add new values to old ones when scrolled to max on x axis
			chart1.setViewportChangeListener(new ViewportChangeListener() {

				@Override
				public void onViewportChanged(Viewport viewport) {
					if (!isBiss) {
						if (viewport.right == firstXValue2) {
							isBiss = true;
							loadData(false);
						}
					}

				}
			});
			// Centres the chart on the window just set.
			chart1.moveTo(v.centerX(), v.centerY());
		}
	}
	private LinearLayout btnHistory;
	/**
	 * isAdded guards getString, which needs an attached fragment, because request callbacks can
	 * arrive after the fragment is detached.
	 */
	public void showToast(int resId) {
		if (isAdded()) {
			MsgTools.toast(getActivity(), getString(resId),
					3000);
		}
	}
}
