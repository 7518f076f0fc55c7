/*
 * Shows a user's blood-pressure history as a horizontally scrolling line chart with three series,
 * plus an expandable list, loading the readings page by page from a remote service. onCreateView
 * wires the views and calls loadData(true). loadData checks connectivity and calls postLoad, which
 * posts the account, page index and page size. On success, postLoad filters the returned rows and
 * turns them into date labels and three integer series, then hands them to generateData.
 * generateData builds the chart for the first page and appends to its lines for later pages,
 * installing a viewport listener that calls loadData(false) when the user scrolls to the last
 * point. The isBiss flag, set by that listener and cleared in onFinish or when offline, stops the
 * listener from starting another request while one is running.
 */
package com.android.sqwsxms.fragment.monitor2;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sqwsxms.R;
import com.android.sqwsxms.adapter.XyAdapter;
import com.android.sqwsxms.bean.XyBean;
import com.android.sqwsxms.http.AsyncHttpClient;
import com.android.sqwsxms.http.AsyncHttpResponseHandler;
import com.android.sqwsxms.http.RequestParams;
import com.android.sqwsxms.sdk.NetworkUtils;
import com.android.sqwsxms.utils.RegexUtils;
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
 * Fragment that owns the chart, the list adapter and the paging state. Both factory methods attach
 * an empty Bundle and store the account only in a field.
 */
public class SqwsMonitorBloodPressureFragment_bak extends Fragment {
    private final static String TAG = "MonitorBloodPressure";
    /**
     * A single Toast reused by postLoad, so a new "no data" or "no more data" text replaces the
     * shown one instead of stacking a second toast.
     */
    private Toast mToast;
    private TextView tv_ftitle;

    /**
     * The account whose readings this instance loads, set by newInstance. A null value makes
     * postLoad use the logged-in user's FACCOUNT.
     */
    private String account;
    /**
     * Built once by the first-page branch of generateData and reused by the later-page branch,
     * which appends labels to axisX and keeps the fixed values of axisY.
     */
    private Axis axisY;
    private Axis axisX;

    public static SqwsMonitorBloodPressureFragment_bak newInstance() {
        SqwsMonitorBloodPressureFragment_bak fragment = new SqwsMonitorBloodPressureFragment_bak();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        fragment.account = null;
        return fragment;
    }

    /**
     * Same as the no-argument factory, but later requests are made for arg instead of the
     * logged-in user.
     */
    public static SqwsMonitorBloodPressureFragment_bak newInstance(String arg) {
        SqwsMonitorBloodPressureFragment_bak fragment = new SqwsMonitorBloodPressureFragment_bak();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        fragment.account = arg;
        return fragment;
    }

    /**
     * When true, the first page creates axisX and axisY. The later-page branch reads
     * axisX.getValues() without a null check, so it relies on them having been created.
     */
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;

    /**
     * Labels for the fixed Y axis. Each string is parsed with Integer.parseInt into the tick
     * position, so every entry must be a plain integer.
     */
    private String[] str_axis_y = {"40", "80", "120", "160", "200"};

    /**
     * Together with maxValue, this fixes the vertical range of every viewport generateData sets,
     * so scrolling and zooming never change the Y scale.
     */
    private int minValue = 40;//最小值
    private int maxValue = 200;//最大值

    /**
     * unit_length is the chart width in pixels given to one visible point. xAxisNum starts at 5
     * but is recomputed from the measured chart width on the first page, and then sets how many
     * points fit in the current viewport.
     */
    private int xAxisWidth = 6;
    private int xAxisNum = 5;
    private int unit_length = 120;

    private TextView tv_axis_1, tv_axis_2, tv_axis_3;
    private View v_axis_1, v_axis_2, v_axis_3;

    private AsyncHttpClient asyncHttpClient;
    private LinearLayout label_axis1, label_axis2, label_axis3;
    private Button btn_input_data;
    private LinearLayout btn_more;
    private LineChartView chart;

    /**
     * Busy flag for the scroll-triggered load. The viewport listener sets it before calling
     * loadData(false), and it is cleared in onFinish or when loadData finds no network, so the
     * listener can fire again.
     */
    private boolean isBiss;

    /**
     * One-based number of the next page to request. postLoad increments it only after a non-empty
     * page arrives, so an empty or failed page is requested again on the next trigger.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Collects every page received. It is cleared when postLoad runs with is_first_flag true.
     */
    private List<XyBean> xyList = new ArrayList<XyBean>();
    private List<XyBean> xyBeanList;
    private XyAdapter xyAdapter;
    private PinnedHeaderExpandableListView dateCustomList;

    private boolean isPrepared;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, fills the three legend entries with the same colours generateData
        // gives the lines, configures the chart and list, and then starts the first load.
        View view = inflater.inflate(R.layout.sqws_monitor_data_fragment, container, false);
        mToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
        tv_ftitle = (TextView) view.findViewById(R.id.tv_ftitle);
        tv_ftitle.setText(getResources().getString(R.string.monitor_map_bloodpressure));
        label_axis1 = (LinearLayout) view.findViewById(R.id.label_axis1);
        label_axis2 = (LinearLayout) view.findViewById(R.id.label_axis2);
        label_axis3 = (LinearLayout) view.findViewById(R.id.label_axis3);

        label_axis1.setVisibility(View.VISIBLE);
        label_axis2.setVisibility(View.VISIBLE);
        label_axis3.setVisibility(View.VISIBLE);
        tv_axis_1 = (TextView) view.findViewById(R.id.tv_axis_1);
        tv_axis_2 = (TextView) view.findViewById(R.id.tv_axis_2);
        tv_axis_3 = (TextView) view.findViewById(R.id.tv_axis_3);
        // Legend colours must stay in step with generateData: colour 1 labels the fssy series,
        // colour 2 the fszy series and colour 3 the fxl series.
        tv_axis_1.setTextColor(getResources().getColor(R.color.monitor_axis_line_1));
        tv_axis_2.setTextColor(getResources().getColor(R.color.monitor_axis_line_2));
        tv_axis_3.setTextColor(getResources().getColor(R.color.monitor_axis_line_3));
        tv_axis_1.setText(getString(R.string.label_monitor_unit_ssy));
        tv_axis_2.setText(getString(R.string.label_monitor_unit_szy));
        tv_axis_3.setText(getString(R.string.label_monitor_unit_xl));
        v_axis_1 = view.findViewById(R.id.v_axis_1);
        v_axis_2 = view.findViewById(R.id.v_axis_2);
        v_axis_3 = view.findViewById(R.id.v_axis_3);
        v_axis_1.setBackgroundColor(getResources().getColor(R.color.monitor_axis_line_1));
        v_axis_2.setBackgroundColor(getResources().getColor(R.color.monitor_axis_line_2));
        v_axis_3.setBackgroundColor(getResources().getColor(R.color.monitor_axis_line_3));

        chart = (LineChartView) view.findViewById(R.id.chart);
        // Enable touch interaction
        chart.setInteractive(true);
        // Horizontal zoom only
        chart.setZoomType(ZoomType.HORIZONTAL);
        // Let the container scroll horizontally
        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        // Enable selection mode
        chart.setValueSelectionEnabled(true);

        // Both buttons open SingleFragmentActivity, which picks the screen to show from the
        // "action" extra: data entry here and the full history in btn_more.
        btn_input_data = (Button) view.findViewById(R.id.btnInput);
        btn_input_data.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  Intent intent = new Intent(getActivity(), SingleFragmentActivity.class);
                                                  intent.putExtra("action", "input_blood_pressure");
                                                  startActivity(intent);
                                              }
                                          }
        );
        btn_more = (LinearLayout) view.findViewById(R.id.btnMore);
        btn_more.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(getActivity(), SingleFragmentActivity.class);
                                            intent.putExtra("action", "history_blood_pressure");
                                            startActivity(intent);
                                        }
                                    }
        );

        dateCustomList = (PinnedHeaderExpandableListView) view.findViewById(R.id.dateCustomList);
        // The adapter receives only the first page of rows (see postLoad). Later pages extend the
        // chart but not this list.
        xyAdapter = new XyAdapter(getActivity(), dateCustomList);
        dateCustomList.setAdapter(xyAdapter);
        // 设置悬浮头部VIEW
        dateCustomList.setPinnedHeaderView(LayoutInflater.from(getActivity())
                .inflate(R.layout.blood_pressure_history_group_detail,
                        dateCustomList, false));

        dateCustomList.setFastScrollEnabled(false);

        // Keeps the pinned header in step with the group under it by letting the adapter fill the
        // header view for groupPosition.
        dateCustomList.setPinnedHeaderViewListener(new PinnedHeaderExpandableListView.PinnedHeaderViewListener() {
            @Override
            public void updatePinnedHeaderView(View v, int groupPosition) {
                xyAdapter.updateGroupViewInfo(v, groupPosition);
            }


        });
        isPrepared = true;
        // Resetting to page 1 makes the load below a fresh first page, so postLoad clears xyList
        // and generateData rebuilds the chart from x = 0.
        pageIndex = 1;
        // 初始化加载数据
        loadData(true);
        return view;
    }

    /**
     * Turns one page of labels and values into chart lines. The four lists are parallel and
     * indexed together, so they must have the same size. data1List holds fszy, data2List holds
     * fssy and data3List holds fxl.
     */
    private void generateData(boolean is_first_flag, ArrayList<String> bottomDataList, ArrayList<Integer> data1List, ArrayList<Integer> data2List, ArrayList<Integer> data3List) {

        if (is_first_flag) {
            List<Line> lines = new ArrayList<Line>();
            List<AxisValue> axisValues = new ArrayList<AxisValue>();
            List<PointValue> values_szy = new ArrayList<PointValue>();
            List<PointValue> values_ssy = new ArrayList<PointValue>();
            List<PointValue> values_xl = new ArrayList<PointValue>();

            // First page: point j gets x = j, so ten rows become x = 0 to 9, and each x also gets
            // that row's date label on the bottom axis.
            for (int j = 0; j < bottomDataList.size(); j++) {
                int step = 1;
                int newIndex = j * step;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                values_szy.add(new PointValue(newIndex, data1List.get(j)));
                values_ssy.add(new PointValue(newIndex, data2List.get(j)));
                values_xl.add(new PointValue(newIndex, data3List.get(j)));
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }
            // The three lines are added in the order fszy, fssy, fxl. The later-page branch reads
            // them back by index 0, 1 and 2, so this order must not change.
            Line line = new Line(values_szy);
            line.setColor(getContext().getResources().getColor(R.color.monitor_axis_line_2));
            line.setShape(ValueShape.CIRCLE);
            line.setCubic(false);
            line.setFilled(false);
            line.setHasLabels(false);
            // Point labels stay hidden until the user selects a point, which works with the value
            // selection mode enabled in onCreateView.
            line.setHasLabelsOnlyForSelected(true);
            line.setHasLines(true);
            line.setHasPoints(true);
            line.setPointRadius(3);//设置坐标点大小
            lines.add(line);

            Line line1 = new Line(values_ssy);
            line1.setColor(getContext().getResources().getColor(R.color.monitor_axis_line_1));
            line1.setShape(ValueShape.CIRCLE);
            line1.setCubic(false);
            line1.setFilled(false);
            line1.setHasLabels(false);
            line1.setHasLabelsOnlyForSelected(true);
            line1.setHasLines(true);
            line1.setHasPoints(true);
            line1.setPointRadius(3);//设置坐标点大小
            lines.add(line1);

            Line line3 = new Line(values_xl);
            line3.setColor(getContext().getResources().getColor(R.color.monitor_axis_line_3));
            line3.setShape(ValueShape.CIRCLE);
            line3.setCubic(false);
            line3.setFilled(false);
            line3.setHasLabels(false);
            line3.setHasLabelsOnlyForSelected(true);
            line3.setHasLines(true);
            line3.setHasPoints(true);
            line3.setPointRadius(3);
            lines.add(line3);

            LineChartData data = new LineChartData(lines);

            if (hasAxes) {
                axisX = new Axis();
                axisX.setHasLines(true);
                axisY = new Axis().setHasLines(true);
                axisY.setMaxLabelChars(6);

                List<AxisValue> axisYValues = new ArrayList<AxisValue>();
                // Places one Y tick at each value in str_axis_y, labelled with the same text, for
                // example a tick at 120 labelled "120".
                for (int i = 0; i < str_axis_y.length; i++) {
                    AxisValue axisYValue = new AxisValue(Integer.parseInt(str_axis_y[i]));
                    String str_axis_i = str_axis_y[i];
                    axisYValue.setLabel(str_axis_i);
                    axisYValues.add(axisYValue);
                }
                axisY.setValues(axisYValues);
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
            // xAxisNum is how many points fit at unit_length pixels each, capped at 7. A 720-pixel
            // chart gives 6, and a 1080-pixel chart gives 9, which is capped to 7.
            int width = chart.getMeasuredWidth();
            xAxisNum = width / unit_length;
            if (xAxisNum > 7) {
                xAxisNum = 7;
            }
            // With fewer rows than xAxisNum, the maximum viewport is widened to xAxisNum slots so
            // the points keep the same spacing and there is nothing to scroll.
            if (data1List.size() < xAxisNum) {
                // lines.size没有横向滑动距离
                Viewport v = new Viewport(chart.getMaximumViewport());
                v.left = 0;
                v.right = xAxisNum - 1;
                v.bottom = minValue;
                v.top = maxValue;
                chart.setMaximumViewport(v);
                chart.setCurrentViewport(v);
            } else {
                // With enough rows, the maximum viewport keeps the horizontal extent the chart
                // computed from the data, so the user can scroll across all points. The current
                // viewport then shows the first xAxisNum of them, for example x = 0 to 5 when
                // xAxisNum is 6.
                Viewport v = new Viewport(chart.getMaximumViewport());
                v.bottom = minValue;
                v.top = maxValue;
                chart.setMaximumViewport(v);
                v.left = 0;
                v.right = xAxisNum - 1;
                chart.setCurrentViewport(v);
            }

            // Reads back the x of the last point of the first line (n - 1 for n points). The
            // listener below compares the viewport's right edge with exactly this value.
            Line line_temp = (Line) chart.getLineChartData().getLines().get(0);
            List<PointValue> values = line_temp.getValues();
            final float firstXValue = values.get(values.size() - 1).getX();
            // Load the next page once the viewport reaches the last point
            chart.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    if (!isBiss && viewport.right == firstXValue) {
                        isBiss = true;
                        loadData(false);
                    }
                }
            });
        } else {
            // A page that yields no labels leaves the chart unchanged.
            if (bottomDataList.isEmpty()) {
                return;
            }
            // values is taken from the data currently shown, before setLineChartData replaces it
            // below, so it still ends at the previous last x. That x drives both the numbering of
            // the new points and the new viewport.
            Line line_temp = (Line) chart.getLineChartData().getLines().get(0);
            List<PointValue> values = line_temp.getValues();

            List<Line> lines = new ArrayList<Line>();
            List<AxisValue> axisValues = new ArrayList<AxisValue>(axisX.getValues());
            List<PointValue> values_szy = new ArrayList<PointValue>(values);
            List<PointValue> values_ssy = new ArrayList<PointValue>(chart.getLineChartData().getLines().get(1).getValues());
            List<PointValue> values_xl = new ArrayList<PointValue>(chart.getLineChartData().getLines().get(2).getValues());

            for (int j = 0; j < bottomDataList.size(); j++) {
                int step = 1;
                // New points continue after the x of the last point of the chart's current first
                // line. For example, if that line ends at x = 19, this page starts at x = 20.
                int newIndex = (int) values.get(values.size() - 1).getX() + 1 + j * step;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                values_szy.add(new PointValue(newIndex, data1List.get(j)));
                values_ssy.add(new PointValue(newIndex, data2List.get(j)));
                values_xl.add(new PointValue(newIndex, data3List.get(j)));
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }
            Line line = new Line(values_szy);
            line.setColor(getContext().getResources().getColor(R.color.monitor_axis_line_2));
            line.setShape(ValueShape.CIRCLE);
            line.setCubic(false);
            line.setFilled(false);
            line.setHasLabels(false);
            line.setHasLabelsOnlyForSelected(true);
            line.setHasLines(true);
            line.setHasPoints(true);
            line.setPointRadius(3);//设置坐标点大小
            lines.add(line);

            Line line1 = new Line(values_ssy);
            line1.setColor(getContext().getResources().getColor(R.color.monitor_axis_line_1));
            line1.setShape(ValueShape.CIRCLE);
            line1.setCubic(false);
            line1.setFilled(false);
            line1.setHasLabels(false);
            line1.setHasLabelsOnlyForSelected(true);
            line1.setHasLines(true);
            line1.setHasPoints(true);
            line1.setPointRadius(3);//设置坐标点大小
            lines.add(line1);

            Line line3 = new Line(values_xl);
            line3.setColor(getContext().getResources().getColor(R.color.monitor_axis_line_3));
            line3.setShape(ValueShape.CIRCLE);
            line3.setCubic(false);
            line3.setFilled(false);
            line3.setHasLabels(false);
            line3.setHasLabelsOnlyForSelected(true);
            line3.setHasLines(true);
            line3.setHasPoints(true);
            line3.setPointRadius(3);
            lines.add(line3);

            LineChartData data = new LineChartData(lines);
            axisX.setValues(axisValues);
            axisX.setMaxLabelChars(4);
            axisX.setTextSize(11);
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
            data.setBaseValue(Float.NEGATIVE_INFINITY);
            // The earlier points stay, and this page's points follow them.
            chart.setLineChartData(data);
            Viewport v = new Viewport(chart.getMaximumViewport());

            v.bottom = minValue;
            v.top = maxValue;
            chart.setMaximumViewport(v);
            // The viewport moves to the new points. If the previous last x was 19, startIndex is
            // 20, and with xAxisNum 6 the view spans x = 21 to 26.
            int startIndex = (int) values.get(values.size() - 1).getX() + 1;
            v.left = startIndex + 1;
            v.right = xAxisNum + startIndex;
            chart.setCurrentViewport(v);

            // Re-arms the load trigger at the new last point. For example, after appending 20
            // points to x = 0 to 19, the next page loads when the right edge reaches 39.
            Line line_temp2 = (Line) chart.getLineChartData().getLines().get(0);
            List<PointValue> values_temp2 = line_temp2.getValues();
            final float firstXValue = values_temp2.get(values_temp2.size() - 1).getX();
            chart.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    if (!isBiss && viewport.right == firstXValue) {
                        isBiss = true;
                        loadData(false);
                    }

                }
            });
            // Scrolls the chart so its centre matches the centre of the viewport just set.
            chart.moveTo(v.centerX(), v.centerY());
        }
    }

    /**
     * With no network nothing is requested, and isBiss is cleared so that scrolling to the last
     * point again can retry. clear is passed on as the first-page flag.
     */
    private void loadData(final boolean clear) {
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            postLoad(clear);
        } else {
            isBiss = false;
        }
    }

    private void postLoad(final boolean is_first_flag) {
        // A new client is created for each request. The account is the one given to newInstance,
        // or the logged-in user's FACCOUNT when none was given.
        asyncHttpClient = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        if (account == null) {
            rp.put("faccount", ApplicationController.getInstance().getUserBean().getFACCOUNT());
        } else {
            rp.put("faccount", account);
        }
        rp.put("pageIndex", String.valueOf(pageIndex));
        rp.put("pageSize", pageSize);
        asyncHttpClient.post(getActivity(), "https://www.health-service.example/drp/patient/queryDataBpList", rp, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            // Runs after success or failure, so the scroll trigger is released whatever the
            // outcome.
            @Override
            public void onFinish() {
                isBiss = false;
                super.onFinish();
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // A body of exactly "0" is treated as an error. Any other body must be a JSON
                // object whose "list" field holds an array of XyBean records, and any parsing
                // failure falls through to the catch below.
                String content = new String(bytes);
                try {
                    if (!"0".equals(content)) {
                        JSONObject mJson = new JSONObject(content);
                        Gson gson = new Gson();
                        if (is_first_flag) {
                            xyList.clear();
                        }
                        List<XyBean> list = new ArrayList<>();
                        list = gson.fromJson(mJson.getString("list"), new TypeToken<List<XyBean>>() {
                        }.getType());
                        // An empty page shows "无数据" (no data) when it is the first page and
                        // "没有更多数据" (no more data) otherwise. pageIndex stays unchanged.
                        if (list.size() == 0) {
                            if (pageIndex == 1) {
                                mToast.setText("无数据");
                            } else {
                                mToast.setText("没有更多数据");
                            }
                            mToast.show();
                        } else {

                            // Only page 1 fills and expands the list, and it also makes the chart
                            // visible.
                            if (pageIndex == 1) {
                                chart.setVisibility(View.VISIBLE);
                                xyAdapter.setDataForLoader(list, is_first_flag);
                                xyAdapter.expandAllGroup();
                            }
                            pageIndex = pageIndex + 1;
                            xyList.addAll(list);

                            //时间轴格式处理
                            SimpleDateFormat targetFormat = new SimpleDateFormat("MM/dd");
                            SimpleDateFormat targetYearFormat = new SimpleDateFormat("yy/MM/dd");
                            SimpleDateFormat targetFullYearFormat = new SimpleDateFormat("yyyy/MM/dd");
                            SimpleDateFormat sourceformat = new SimpleDateFormat("yyyy-MM-dd");

                            //绘制图表上封装数据
                            XyBean xyBean;
                            ArrayList<String> bottomDataList = new ArrayList<String>();
                            ArrayList<String> xDataList = new ArrayList<String>();
                            ArrayList<Integer> data1List = new ArrayList<Integer>();
                            ArrayList<Integer> data2List = new ArrayList<Integer>();
                            ArrayList<Integer> data3List = new ArrayList<Integer>();
                            String yearCurrent = "";
                            String yearLast = "";
                            // yearLast starts at the year of the first row, taken from the first
                            // four characters of fdate, which is expected in yyyy-MM-dd form as
                            // sourceformat parses it.
                            if (list.size() > 0 && !StringUtils.isNullOrEmpty(list.get(0).getFdate())) {
                                yearLast = list.get(0).getFdate().substring(0, 4);
                            }

                            for (int i1 = 0; i1 < list.size(); i1++) {
                                xyBean = list.get(i1);
                                // 去除无效的数据
                                if (StringUtils.isEmpty(xyBean.getFssy()) || StringUtils.isEmpty(xyBean.getFszy()) || StringUtils.isEmpty(xyBean.getFxl())) {
                                    continue;
                                } else if (!RegexUtils.checkDigit(xyBean.getFssy()) || !RegexUtils.checkDigit(xyBean.getFszy()) || !RegexUtils.checkDigit(xyBean.getFxl())) {
                                    continue;
                                }
                                //获取日期
                                String fdate = xyBean.getFdate();
                                //只显示 日月，其他年月日显示
                                yearCurrent = fdate.substring(0, 4);
                                // The label carries the year (yy/MM/dd) on the first row and
                                // whenever the year differs from the previous kept row, and is
                                // MM/dd otherwise. For example, 2023-12-30, 2023-12-31, 2024-01-02
                                // and 2024-01-05 become 23/12/30, 12/31, 24/01/02 and 01/05.
                                if (yearLast.equals(yearCurrent) && i1 != 0) {
                                    bottomDataList.add(targetFormat.format(sourceformat.parse(xyBean.getFdate())));
                                } else {
                                    bottomDataList.add(targetYearFormat.format(sourceformat.parse(xyBean.getFdate())));
                                }
                                data1List.add(Integer.parseInt(!StringUtils.isEmpty(xyBean.getFszy()) ? xyBean.getFszy() : "0"));
                                data2List.add(Integer.parseInt(!StringUtils.isEmpty(xyBean.getFssy()) ? xyBean.getFssy() : "0"));
                                data3List.add(Integer.parseInt(!StringUtils.isEmpty(xyBean.getFxl()) ? xyBean.getFxl() : "0"));
                                yearLast = yearCurrent;
                            }
                            // is_first_flag tells generateData whether to build a new chart or
                            // append to the existing one.
                            generateData(is_first_flag, bottomDataList, data1List, data2List, data3List);
                        }
                    } else {
                        showToast(R.string.request_error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.request_error);
                }
            }

            // Maps the failure cause to a message: unknown host gives a network error, a timeout
            // gives a timeout message, and an HTTP error or anything else gives the generic error.
            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (throwable instanceof UnknownHostException) {
                    showToast(R.string.request_network_error);
                } else if (throwable instanceof HttpResponseException) {
                    showToast(R.string.request_error);
                } else if (throwable instanceof SocketTimeoutException) {
                    showToast(R.string.request_timeout);
                } else {
                    showToast(R.string.request_error);
                }
            }
        });
    }

    public void showToast(int stringResource) {
        // Asynchronous callbacks can arrive after the fragment has been detached, and getString
        // needs an attached fragment, so the toast is skipped then.
        if (isAdded()) {
            MsgTools.toast(getActivity(), getString(stringResource), 3 * 1000);
        }
    }
}
