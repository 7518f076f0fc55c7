/*
 * Shows heart-rate readings for one account as a two-line chart (heart rate plus a percentage
 * series) above a pinned-header expandable list. onCreateView wires the views and starts
 * loadData(true), and setUserVisibleHint reloads page 1 whenever the fragment becomes visible
 * after its views exist. postLoad posts the account and paging fields, parses the "list" array
 * with Gson, turns it into axis labels and two float series, and passes them to generateData. On
 * the first page generateData builds the chart from scratch; on later pages it appends after the
 * existing points. A viewport listener requests the next page when the chart is scrolled to its
 * last x value, and isBiss keeps a second scroll-triggered request from starting while one is
 * pending.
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
import com.android.sqwsxms.adapter.XlAdapter;
import com.android.sqwsxms.bean.XlBean;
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
 * 描述：检测数据-心率
 */
public class SqwsMonitorHeartRateFragment extends Fragment {
    private static final String TAG = "MonitorBloodPressure";
    /**
     * Account whose data is shown, read from the "faccount" argument; when null, postLoad sends
     * the logged-in user's account instead, and the button intents forward it only when non-empty.
     */
    private String account;

    /**
     * One Toast instance reused for the "no data" messages, so each message just swaps its text.
     */
    private Toast mToast;
    /**
     * Holds the client of the latest request so onDestroy can cancel its requests.
     */
    private AsyncHttpClient asyncHttpClient;
    private TextView tv_ftitle;
    private ScrollView scroll_monitor_data;
    private LinearLayout label_axis1;
    private LinearLayout label_axis2;
    private TextView tv_axis_1;
    private TextView tv_axis_2;
    private View v_axis_1;
    private View v_axis_2;
    private LineChartView chart;
    private LinearLayout btn_input_data;
    private LinearLayout btn_more;

    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    /**
     * Fixed y-axis tick labels; generateData parses each with Integer.parseInt, so every entry
     * must be an integer string.
     */
    private String[] str_axis_y = {"40", "80", "120", "160", "200"};
    /**
     * Fixed vertical viewport range, 20 to 200, applied whatever the data is; readings outside it
     * fall outside the visible area.
     */
    private int minValue = 20;
    private int maxValue = 200;
    private int xAxisWidth = 6;
    /**
     * Number of x slots visible at once; generateData recomputes it as measured chart width /
     * unit_length, capped at 7.
     */
    private int xAxisNum = 5;
    /**
     * Pixel width of one x slot used in that division.
     */
    private int unit_length = 120;

    /**
     * 1-based page to request next; reset to 1 on create and on every visibility change, and
     * advanced only after a non-empty page.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * All beans loaded so far; cleared when a first-load response arrives and extended by every
     * non-empty page.
     */
    private List<XlBean> xtyList = new ArrayList<>();

    /**
     * 构造函数
     *
     * @return
     */
    public static SqwsMonitorHeartRateFragment newInstance() {
        // Empty arguments leave account null, so requests use the logged-in user's account.
        SqwsMonitorHeartRateFragment fragment = new SqwsMonitorHeartRateFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 构造函数
     *
     * @param arg 用户账号
     * @return
     */
    public static SqwsMonitorHeartRateFragment newInstance(String arg) {
        // Storing the account in the arguments Bundle lets it survive the framework re-creating
        // the fragment.
        SqwsMonitorHeartRateFragment fragment = new SqwsMonitorHeartRateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("faccount", arg);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Public no-argument constructor that the framework needs to re-instantiate the fragment.
     */
    public SqwsMonitorHeartRateFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sqws_monitor_data_fragment, container, false);
        if (getArguments() != null) {
            account = getArguments().getString("faccount");
        }
        mToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);

        scroll_monitor_data = (ScrollView) view.findViewById(R.id.scroll_monitor_data);

        tv_ftitle = (TextView) view.findViewById(R.id.tv_ftitle);
        tv_ftitle.setText(getResources().getString(R.string.monitor_map_heartrate));

        label_axis1 = (LinearLayout) view.findViewById(R.id.label_axis1);
        label_axis2 = (LinearLayout) view.findViewById(R.id.label_axis2);
        label_axis1.setVisibility(View.VISIBLE);
        label_axis2.setVisibility(View.VISIBLE);
        tv_axis_1 = (TextView) view.findViewById(R.id.tv_axis_1);
        tv_axis_2 = (TextView) view.findViewById(R.id.tv_axis_2);
        tv_axis_1.setTextColor(getResources().getColor(R.color.monitor_axis_line_3));
        tv_axis_2.setTextColor(getResources().getColor(R.color.monitor_axis_line_9));
        tv_axis_1.setText(getString(R.string.label_monitor_unit_xl));
        tv_axis_2.setText(getString(R.string.label_monitor_unit_zdxlbfb));
        v_axis_1 = (View) view.findViewById(R.id.v_axis_1);
        v_axis_2 = (View) view.findViewById(R.id.v_axis_2);
        v_axis_1.setBackgroundColor(getResources().getColor(R.color.monitor_axis_line_3));
        v_axis_2.setBackgroundColor(getResources().getColor(R.color.monitor_axis_line_9));

        chart = (LineChartView) view.findViewById(R.id.chart);
        chart.setInteractive(true);
        chart.setZoomType(ZoomType.HORIZONTAL);
        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart.setValueSelectionEnabled(true);

        btn_input_data = (LinearLayout) view.findViewById(R.id.btnInput);
        btn_input_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SingleFragmentActivity.class);
                if (!StringUtils.isNullOrEmpty(account)) {
                    intent.putExtra("faccount", account);
                }
                intent.putExtra("action", "input_heart_rate");
                startActivity(intent);
            }
        });
        btn_more = (LinearLayout) view.findViewById(R.id.btnMore);
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SingleFragmentActivity.class);
                if (!StringUtils.isNullOrEmpty(account)) {
                    intent.putExtra("faccount", account);
                }
                intent.putExtra("action", "history_heart_rate");
                startActivity(intent);
            }
        });
        if (!StringUtils.isNullOrEmpty(account)) {
            btn_input_data.setVisibility(View.INVISIBLE);
        }

        dateCustomList = (PinnedHeaderExpandableListView) view.findViewById(R.id.dateCustomList);
        bfAdapter = new XlAdapter(getActivity(), dateCustomList);
        dateCustomList.setAdapter(bfAdapter);
        dateCustomList.setPinnedHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.blood_pressure_history_group_detail,
                dateCustomList, false));
        dateCustomList.setFastScrollEnabled(false);
        dateCustomList.setPinnedHeaderViewListener(new PinnedHeaderExpandableListView.PinnedHeaderViewListener() {
            @Override
            public void updatePinnedHeaderView(View header, int groupPosition) {
                bfAdapter.updateGroupViewInfo(header, groupPosition);
            }
        });

        // isPrepared must be set before any visibility-triggered load, because loadData's response
        // path touches chart, bfAdapter and dateCustomList, which exist only from here on.
        isPrepared = true;
        pageIndex = 1;
        loadData(true);

        // Both buttons end up hidden here whatever the account, after the earlier account check.
        btn_input_data.setVisibility(View.INVISIBLE);
        btn_more.setVisibility(View.INVISIBLE);

        // Chart height becomes a third of the display height, e.g. 1920 px tall gives 640 px.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams params = chart.getLayoutParams();
        params.height = height / 3;
        chart.setLayoutParams(params);

        scroll_monitor_data.smoothScrollBy(0, 20);

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        pageIndex = 1;
        if (isPrepared && isVisibleToUser) {
            loadData(true);
        }
    }

    /**
     * Kept across calls because the append path of generateData reuses them; a first call with
     * hasAxes true must run before any append, since the append path reads axisX.getValues().
     */
    private Axis axisX;
    private Axis axisY;
    private List<XlBean> bloodFatBeanList;
    private XlAdapter bfAdapter;
    private PinnedHeaderExpandableListView dateCustomList;

    /**
     * With init true, builds both lines from scratch at x = 0..n-1; with init false, appends the
     * new points after the existing ones. The three lists are indexed together, so they must have
     * the same length.
     */
    private void generateData(boolean init, ArrayList<String> list_axisX, ArrayList<Float> datalist_h, ArrayList<Float> data_bfb) {
        if (init) {
            List<Line> lines = new ArrayList<Line>();
            List<AxisValue> axisValues = new ArrayList<AxisValue>();
            List<PointValue> values = new ArrayList<PointValue>();
            List<PointValue> values_bfb = new ArrayList<PointValue>();

            int newIndex;
            for (int j = 0; j < list_axisX.size(); j++) {
                // x is simply the position in the list, so one point per slot.
                newIndex = j * 1;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                values.add(new PointValue(newIndex, datalist_h.get(j)));
                values_bfb.add(new PointValue(newIndex, data_bfb.get(j)));
                // Each label sits at the same x as its two points.
                axisValues.add(new AxisValue(newIndex, list_axisX.get(j).toCharArray()));
            }

            Line line = new Line(values);
            line.setColor(getContext().getResources().getColor(R.color.monitor_axis_line_3));
            line.setShape(ValueShape.CIRCLE);
            line.setCubic(false);
            line.setFilled(false);
            line.setHasLabels(false);// 是否有数据标注
            // Labels appear only on the selected point, which works together with
            // setValueSelectionEnabled in onCreateView.
            line.setHasLabelsOnlyForSelected(true);// 点尽情选中的时候才显示数据
            line.setHasLines(true);// 是否显示线，false则为散点图
            line.setHasPoints(true);// 是否显示圆点
            line.setStrokeWidth(1);
            line.setPointRadius(3);
            lines.add(line);

            Line line_bfb = new Line(values_bfb);
            line_bfb.setColor(getContext().getResources().getColor(R.color.monitor_axis_line_9));
            line_bfb.setShape(ValueShape.CIRCLE);
            line_bfb.setCubic(false);
            line_bfb.setFilled(false);
            line_bfb.setHasLabels(false);// 是否有数据标注
            line_bfb.setHasLabelsOnlyForSelected(true);// 点尽情选中的时候才显示数据
            line_bfb.setHasLines(true);// 是否显示线，false则为散点图
            line_bfb.setHasPoints(true);// 是否显示圆点
            line_bfb.setStrokeWidth(1);
            line_bfb.setPointRadius(3);
            lines.add(line_bfb);

            LineChartData data = new LineChartData(lines);

            if (hasAxes) {
                axisX = new Axis();
                axisX.setHasLines(true);
                axisX.setAutoGenerated(true);

                axisY = new Axis().setHasLines(true);
                boolean hasAxesNames = this.hasAxesNames;
                axisY.setMaxLabelChars(6);

                List<AxisValue> values3 = new ArrayList<AxisValue>();
                for (int i = 0; i < str_axis_y.length; ++i) {
                    // Each tick is placed at the numeric value of its own label, e.g. "120" sits
                    // at y = 120.
                    AxisValue value3 = new AxisValue(Integer.parseInt(str_axis_y[i]));
                    String str = str_axis_y[i];
                    value3.setLabel(str);
                    values3.add(value3);
                }
                axisY.setValues(values3);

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

            // Example: a chart 720 px wide gives 720 / 120 = 6 slots, and 1080 px gives 9, capped
            // to 7; an unmeasured width of 0 gives 0.
            int width = chart.getMeasuredWidth();
            xAxisNum = width / unit_length;
            if (xAxisNum > 7) {
                xAxisNum = 7;
            }
            // With fewer points than slots, both viewports span 0..xAxisNum-1, so 3 points on a
            // 6-slot chart sit at x 0..2 of a 0..5 range instead of being stretched across it.
            if (datalist_h.size() < xAxisNum) {
                Viewport v = new Viewport(chart.getMaximumViewport());
                v.left = 0;
                v.right = xAxisNum - 1;
                v.bottom = minValue;
                v.top = maxValue;
                chart.setMaximumViewport(v);
                chart.setCurrentViewport(v);
            } else {
                // The maximum viewport keeps the data's horizontal extent with y fixed to 20..200,
                // and is set before left/right are narrowed, so the current window shows only the
                // first xAxisNum slots and the rest is reached by scrolling.
                Viewport v = new Viewport(chart.getMaximumViewport());
                v.bottom = minValue;
                v.top = maxValue;
                chart.setMaximumViewport(v);
                v.left = 0;
                v.right = xAxisNum - 1;
                chart.setCurrentViewport(v);
            }

            // 载入更多数据的监听
            Line line_temp = (Line) chart.getLineChartData().getLines().get(0);
            List<PointValue> values_all = line_temp.getValues();
            // x of the last heart-rate point, or xAxisNum-1 when there are none. The listener
            // compares viewport.right to it exactly, so the next page is requested only when the
            // chart is scrolled fully to the right edge, and isBiss blocks repeats until onFinish
            // clears it.
            final float lastXValue = values_all.isEmpty() ? xAxisNum - 1 : values_all.get(values_all.size() - 1).getX();
            chart.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    if (!isBiss && viewport.right == lastXValue) {  //当还未加载数据，并且试图滑动到最大轴的时候就进行加载
                        isBiss = true;
                        loadData(false);
                    }
                }
            });
        } else {
            // Append path: reuses the existing point lists and axis values, and new x values
            // continue from the current count, e.g. 20 existing points give new points at 20..39.
            Line line = (Line) chart.getLineChartData().getLines().get(0);
            List<PointValue> values = line.getValues();

            Line line_bfb = (Line) chart.getLineChartData().getLines().get(1);
            List<PointValue> values_bfb = line_bfb.getValues();

            int startIndex = values.size();
            int newIndex;
            List<AxisValue> axisValues = axisX.getValues();
            for (int j = 0; j < list_axisX.size(); j++) {
                newIndex = startIndex + j;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                values.add(new PointValue(newIndex, datalist_h.get(j)));
                values_bfb.add(new PointValue(newIndex, data_bfb.get(j)));
                axisValues.add(new AxisValue(newIndex, list_axisX.get(j).toCharArray()));
            }

            line.setValues(values);
            line_bfb.setValues(values_bfb);

            List<Line> lines = new ArrayList<Line>();
            lines.add(line);
            lines.add(line_bfb);

            LineChartData data = new LineChartData(lines);
            axisX.setValues(axisValues);
            axisX.setMaxLabelChars(4);
            axisX.setTextSize(11);

            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
            data.setBaseValue(Float.NEGATIVE_INFINITY);
            chart.setLineChartData(data);

            Viewport v = new Viewport(chart.getMaximumViewport());
            v.bottom = minValue;
            v.top = maxValue;
            chart.setMaximumViewport(v);
            // The window ends at startIndex, the first new point, e.g. startIndex 20 and xAxisNum
            // 6 give 15..20, so the user stays where the old data ended.
            v.left = startIndex - xAxisNum + 1;
            v.right = startIndex;
            chart.setCurrentViewport(v);

            // 载入更多数据的监听
            Line line_temp = (Line) chart.getLineChartData().getLines().get(0);
            List<PointValue> values_temp = line_temp.getValues();
            // Despite its name this is the last x after the append, and replacing the listener
            // moves the load trigger to the new right edge.
            final float firstXValue = values_temp.get(values_temp.size() - 1).getX();
            chart.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    if (!isBiss && viewport.right == firstXValue) {  //当还未加载数据，并且试图滑动到最大轴的时候就进行加载
                        isBiss = true;
                        loadData(false);
                    }
                }
            });

        }
    }

    /**
     * True while a scroll-triggered page request is pending; cleared in onFinish and when no
     * network is available.
     */
    private boolean isBiss;
    private boolean isPrepared = false;

    /**
     * 加载数据
     */
    private void loadData(boolean isFirstLoad) {
        // When offline, no request is made and no message is shown, but isBiss is cleared so a
        // later scroll can retry.
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            postLoad(isFirstLoad);
        } else {
            isBiss = false;
        }
    }

    private void postLoad(final boolean isFirstLoad) {
        // A new client each call replaces the field, so onDestroy cancels only the most recent
        // client's requests.
        asyncHttpClient = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        if (account == null) {
            rp.put("faccount", ApplicationController.getInstance().getUserBean().getFACCOUNT());
        } else {
            rp.put("faccount", account);
        }
        rp.put("pageIndex", String.valueOf(pageIndex));
        rp.put("pageSize", pageSize);
        asyncHttpClient.post(getActivity(), "https://www.health-portal.example/drp/patient/queryDataHrList", rp, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                // Runs after success or failure, re-arming the scroll trigger whatever the
                // outcome.
                isBiss = false;
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String content = new String(responseBody);
                try {
                    // A body of exactly "0" is treated as a server error; any other body must be a
                    // JSON object with a "list" key, or the exception goes to the catch below.
                    if (!"0".equals(content)) {
                        JSONObject mJson = new JSONObject(content);
                        Gson gson = new Gson();
                        if (isFirstLoad) {
                            xtyList.clear();
                        }
                        List<XlBean> list_temp = new ArrayList<>();
                        list_temp = gson.fromJson(mJson.getString("list"), new TypeToken<List<XlBean>>() {
                        }.getType());
                        // An empty page only shows a message: pageIndex stays put and the chart is
                        // not touched.
                        if (list_temp.size() == 0) {
                            if (pageIndex == 1) {
                                mToast.setText("无数据");
                            } else {
                                mToast.setText("没有更多数据");
                            }
                            mToast.show();
                        } else {
                            // Only page 1 fills the list adapter and resizes the list; later pages
                            // only extend the chart.
                            if (pageIndex == 1) {
                                chart.setVisibility(View.VISIBLE);

                                bfAdapter.setDataForLoader(list_temp, isFirstLoad);
                                bfAdapter.expandAllGroup();

                                // Gives the list its full content height so it scrolls with the
                                // outer ScrollView rather than on its own.
                                setListViewHeightBasedOnChildren(dateCustomList);
                            }

                            pageIndex++;
                            xtyList.addAll(list_temp);

                            // The first kept entry, and any entry whose year differs from the
                            // previous kept entry, is labelled yy/MM/dd; all others get the
                            // shorter MM/dd.
                            final SimpleDateFormat targetFormat = new SimpleDateFormat("MM/dd");
                            final SimpleDateFormat targetYearFormat = new SimpleDateFormat("yy/MM/dd");

                            SimpleDateFormat targetFormat2 = new SimpleDateFormat("yyyy/MM/dd");
                            SimpleDateFormat sourceformat = new SimpleDateFormat("yyyy-MM-dd");

                            ArrayList<String> list_axisX = new ArrayList<>();
                            ArrayList<Float> datalist_h = new ArrayList<>();
                            ArrayList<Float> data_bfb = new ArrayList<>();

                            String yearLast = "";
                            String yearCurrent = "";
                            // The year is the first four characters of FDATE, which the parse
                            // below expects in yyyy-MM-dd form.
                            if (list_temp.size() > 0 && !StringUtils.isNullOrEmpty(list_temp.get(0).getFDATE())) {
                                yearLast = list_temp.get(0).getFDATE().substring(0, 4);
                            }
                            for (int i = 0; i < list_temp.size(); i++) {
                                XlBean xtyBean = list_temp.get(i);
                                // Entries without a heart rate are dropped from all three lists,
                                // keeping them the same length, and they do not update yearLast.
                                if (StringUtils.isEmpty(xtyBean.getFXL())) {
                                    continue;
                                }
                                yearCurrent = xtyBean.getFDATE().substring(0, 4);
                                // i != 0 forces a year on the first label only when entry 0 itself
                                // is kept; if entry 0 was skipped, the next entry in the same year
                                // gets MM/dd.
                                if (yearLast.equals(yearCurrent) && i != 0) {
                                    list_axisX.add(targetFormat.format(sourceformat.parse(xtyBean.getFDATE())));
                                } else {
                                    list_axisX.add(targetYearFormat.format(sourceformat.parse(xtyBean.getFDATE())));
                                }
                                datalist_h.add(Float.parseFloat(!StringUtils.isEmpty(xtyBean.getFXL()) ? xtyBean.getFXL() : "0"));
                                // A missing percentage is plotted as 0. A non-numeric value throws
                                // into the catch, after pageIndex and xtyList have already been
                                // updated for this page.
                                data_bfb.add(Float.parseFloat(!StringUtils.isEmpty(xtyBean.getFZDXLBFB()) ? xtyBean.getFZDXLBFB() : "0"));
                                yearLast = yearCurrent;
                            }

                            // First loads rebuild the chart and later pages append to it, matching
                            // generateData's init flag.
                            generateData(isFirstLoad, list_axisX, datalist_h, data_bfb);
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
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Maps the failure type to a message: unknown host means no network, a timeout
                // gets its own text, and everything else is a generic request error.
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

    public void showToast(int resId) {
        // getString needs an attached fragment, so late callbacks after detaching are dropped
        // silently.
        if (isAdded()) {
            MsgTools.toast(getActivity(), getString(resId), 3000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The second argument lets requests already in progress be interrupted as well.
        if (asyncHttpClient != null) {
            asyncHttpClient.cancelRequests(getActivity(), true);
        }
    }

    /**
     * Sums the measured heights of every adapter item plus the dividers between them, e.g. 3 items
     * of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px. It works on the dateCustomList
     * field rather than on its parameter.
     */
    public void setListViewHeightBasedOnChildren(PinnedHeaderExpandableListView listView) {
        // 获取listview的adapter
        ListAdapter listAdapter = dateCustomList.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // 固定列表高度
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, dateCustomList);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = dateCustomList.getLayoutParams();
        params.height = totalHeight + (dateCustomList.getDividerHeight() * (listAdapter.getCount() - 1));
        // getDividerHeight()获取子项间分隔符的高度
        // params.height设置ListView完全显示需要的高度
        dateCustomList.setLayoutParams(params);
    }
}
