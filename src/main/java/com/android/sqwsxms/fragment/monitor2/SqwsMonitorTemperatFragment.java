/*
 * Shows one account's body-temperature history for a chosen measurement site as a horizontally
 * scrolling line chart above a pinned-header expandable list, loading it page by page from a
 * server. The segmented buttons set ftype and reset pageIndex, then loadData asks postLoad to POST
 * the account, page and site. The response handler fills the list adapter from page 1 only, turns
 * each page into date labels and values, and passes them to generateData, which either builds the
 * chart or appends to it. When the visible chart area reaches the last point, the next page is
 * requested. The isBiss flag keeps such scroll-triggered requests from stacking until onFinish
 * clears it.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sqwsxms.R;
import com.android.sqwsxms.adapter.TwjAdapter;
import com.android.sqwsxms.bean.XtyBean;
import com.android.sqwsxms.bean.XyBean;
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

import info.hoang8f.android.segmented.SegmentedGroup;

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

public class SqwsMonitorTemperatFragment extends Fragment {

    /**
     * Log tag used only by generateData.
     */
    private final static String TAG = "MonitorBloodSugar";
    /**
     * Read from the "faccount" argument; when null, postLoad sends the logged-in user's account
     * instead, and when non-empty the input button is hidden.
     */
    private String account;

    private TextView tv_ftitle;
    private SegmentedGroup radio_group;
    private RadioButton button_0;//腕部
    private RadioButton button_1;//腋下
    private RadioButton button_2;//耳内
    private RadioButton button_3;//其他
    private RadioButton button_4;
    private LineChartView chart;
    private ScrollView scroll_monitor_data;
    private LinearLayout btn_more;
    private LinearLayout btn_input_data;

    private AsyncHttpClient asyncHttpClient;
    private Toast mToast;

    /**
     * Set when a viewport change starts a paging request and cleared in onFinish or when there is
     * no network, so repeated viewport callbacks at the chart's end start at most one request at a
     * time.
     */
    private boolean isBiss;
    /**
     * When false, generateData removes both axes from a first-load chart.
     */
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    private Axis axisX;//X轴
    private Axis axisY;//Y轴
    /**
     * Each entry is parsed to an int and used as both the position and the label of a left-axis
     * tick, so "36" becomes a tick at 36 labelled "36".
     */
    private String[] str_axis_y = {"28", "32", "36", "40"};

    /**
     * Fixed vertical range of both viewports, 24 to 42, which keeps every tick in str_axis_y
     * inside the visible area.
     */
    private int minValue = 24;
    private int maxValue = 42;

    private int xAxisWidth = 6;
    /**
     * Recomputed on each first load as the chart's measured width divided by unit_length, capped
     * at 7.
     */
    private int xAxisNum = 5;       //当前X轴显示数量
    /**
     * Pixels per data point, used to work out how many points fit across the chart.
     */
    private int unit_length = 120;  //规定每个数据之间间隔

    /**
     * 1-based page sent to the server; it rises by one after each non-empty page and returns to 1
     * on a site change or a visibility change.
     */
    private int pageIndex = 1;
    private int pageSize = 20;     //页面数据数量

    private PinnedHeaderExpandableListView dateCustomList;
    private TwjAdapter xtyAdapter;
    /**
     * Every bean loaded since the last first load, in arrival order; cleared when a first-load
     * response arrives.
     */
    private List<XtyBean> xtyList = new ArrayList<XtyBean>();
    private List<XyBean> xyBeanList;
    /**
     * Becomes true once onCreateView has built the views, so setUserVisibleHint does not load into
     * views that do not exist yet.
     */
    private boolean isPrepared = false;

    /**
     * Sent as the "ftype" request parameter and changed only by the segmented buttons.
     */
    private String ftype = "0";//0-腕部,1-腋下,2-耳内,3-其他

    /**
     * Passes empty arguments, so account stays null and requests use the logged-in user's account.
     */
    public static SqwsMonitorTemperatFragment newInstance() {
        SqwsMonitorTemperatFragment newFragment = new SqwsMonitorTemperatFragment();
        Bundle bundle = new Bundle();
        newFragment.setArguments(bundle);
        return newFragment;
    }

    /**
     * Stores the account under "faccount"; onCreateView reads it and hides the input button for
     * it.
     */
    public static SqwsMonitorTemperatFragment newInstance(String myaccount) {
        SqwsMonitorTemperatFragment newFragment = new SqwsMonitorTemperatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("faccount", myaccount);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    /**
     * Builds the views, wires the buttons, chart and list, marks the fragment prepared and starts
     * the first load; the chart height is set after the load call starts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sqws_monitor_data_fragment, container, false);
        if (getArguments() != null) account = getArguments().getString("faccount");
        // One Toast is kept and only its text changes, so repeated messages replace each other
        // instead of queueing.
        mToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
        scroll_monitor_data = (ScrollView) rootView.findViewById(R.id.scroll_monitor_data);
        tv_ftitle = (TextView) rootView.findViewById(R.id.tv_ftitle);
        tv_ftitle.setText(getResources().getString(R.string.label_monitor_body_temperature));

        radio_group = (SegmentedGroup) rootView.findViewById(R.id.radio_group);
        radio_group.setVisibility(View.VISIBLE);
        button_0 = (RadioButton) rootView.findViewById(R.id.button_0);
        button_1 = (RadioButton) rootView.findViewById(R.id.button_1);
        button_2 = (RadioButton) rootView.findViewById(R.id.button_2);
        button_3 = (RadioButton) rootView.findViewById(R.id.button_3);
        button_4 = (RadioButton) rootView.findViewById(R.id.button_4);
        // Only four sites exist, so the fifth segment is hidden.
        button_4.setVisibility(View.GONE);

        button_0.setText("腕部");
        button_1.setText("腋下");
        button_2.setText("耳内");
        button_3.setText("其他");

        // Each site sets its ftype code, restarts at page 1 and reloads as a first load, which
        // rebuilds the chart and replaces the list contents.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.button_0) {
                    ftype = "0";
                    pageIndex = 1;
                    loadData(true);
                } else if (checkedId == R.id.button_1) {
                    ftype = "1";
                    pageIndex = 1;
                    loadData(true);
                } else if (checkedId == R.id.button_2) {
                    ftype = "2";
                    pageIndex = 1;
                    loadData(true);
                } else if (checkedId == R.id.button_3) {
                    ftype = "3";
                    pageIndex = 1;
                    loadData(true);
                }
            }
        });

        chart = (LineChartView) rootView.findViewById(R.id.chart);
        // Horizontal zoom and horizontal container scrolling let sideways drags move the chart
        // even though it sits inside a ScrollView.
        chart.setInteractive(true);
        chart.setZoomType(ZoomType.HORIZONTAL);
        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart.setValueSelectionEnabled(true);

        btn_input_data = (LinearLayout) rootView.findViewById(R.id.btnInput);
        btn_input_data.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SingleFragmentActivity.class);
                // The account is forwarded only when one was given; otherwise the opened screen
                // receives no "faccount" extra.
                if (!StringUtils.isNullOrEmpty(account))
                    intent.putExtra("faccount", account);
                intent.putExtra("action", "input_temperature");
                startActivity(intent);
            }
        });

        btn_more = (LinearLayout) rootView.findViewById(R.id.btnMore);
        btn_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent cloudClinicIntent = new Intent(getActivity(), SingleFragmentActivity.class);
                if (!StringUtils.isNullOrEmpty(account))
                    cloudClinicIntent.putExtra("faccount", account);
                cloudClinicIntent.putExtra("action", "history_temperature");
                startActivity(cloudClinicIntent);

            }
        });

        // When another account is being viewed, the input button is hidden; INVISIBLE keeps its
        // space in the layout.
        if (!StringUtils.isNullOrEmpty(account)) {
            btn_input_data.setVisibility(View.INVISIBLE);
        }

        dateCustomList = (PinnedHeaderExpandableListView) rootView.findViewById(R.id.dateCustomList);
        xtyAdapter = new TwjAdapter(getActivity(), dateCustomList);
        dateCustomList.setAdapter(xtyAdapter);

        // The pinned header reuses the group row layout, and the listener below fills it with the
        // data of the group at the current position.
        dateCustomList.setPinnedHeaderView(LayoutInflater.from(getActivity())
                .inflate(R.layout.blood_pressure_history_group_detail, dateCustomList, false));
        dateCustomList.setFastScrollEnabled(false); // 快速滚动

        dateCustomList.setPinnedHeaderViewListener(new PinnedHeaderExpandableListView.PinnedHeaderViewListener() {

            @Override
            public void updatePinnedHeaderView(View pinnedHeaderView, int position) {
                xtyAdapter.updateGroupViewInfo(pinnedHeaderView, position);
            }
        });

        // Must be set before loading so that later visibility changes also trigger loads.
        isPrepared = true;
        loadData(true);

        int wxedge = 20;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams params = chart.getLayoutParams();
        // The chart takes a third of the screen height, so a 1920-pixel-tall display gives a
        // 640-pixel chart.
        params.height = height / 3;
        chart.setLayoutParams(params);

        // Scrolls the page down by wxedge pixels, 20, after layout.
        scroll_monitor_data.smoothScrollBy(0, wxedge);


        return rootView;
    }

    /**
     * 在这里实现Fragment数据的缓加载.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The page is reset on every visibility change, hidden or shown, but a reload happens only
        // once the views exist and the fragment is visible.
        pageIndex = 1;
        if (isPrepared && isVisibleToUser) {
            loadData(true);
        }
    }

    /**
     * 生成曲线数据.
     */
    private void generateData(boolean isFirstLoad, ArrayList<String> bottomDataList, ArrayList<Float> data1List) {

        // bottomDataList and data1List are parallel: index j holds one point's label and value,
        // and data1List must be at least as long as bottomDataList.
        if (isFirstLoad) {
            List<Line> lines = new ArrayList<Line>();
            List<AxisValue> axisValues = new ArrayList<AxisValue>();
            List<PointValue> values;

            values = new ArrayList<PointValue>();
            for (int j = 0; j < bottomDataList.size(); j++) {
                // On a first load the x coordinate is simply the index, so n points occupy x = 0
                // to n-1.
                int newIndex = j * 1;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                values.add(new PointValue(newIndex, data1List.get(j)));
                // Each label sits at the same x as its point.
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));//setValue(那一项,对应的字符)
            }

            //In most cased you can call data model methods in builder-pattern-like manner.
            Line line = new Line(values);
            line.setColor(getContext().getResources().getColor(R.color.monitor_axis_line_8));
            line.setShape(ValueShape.CIRCLE);
            line.setCubic(false);
            line.setFilled(true);
            line.setHasLabels(false);//显示每个点的数据true
            // With value selection enabled on the chart, a value label appears only for the tapped
            // point.
            line.setHasLabelsOnlyForSelected(true);
            line.setHasLines(true);
            line.setHasPoints(true);
            line.setStrokeWidth(1);
            line.setPointRadius(3);

            // The formatter shows values with one decimal digit, for example 36.5.
            LineChartValueFormatter chartValueFormatter = new SimpleLineChartValueFormatter(1);
            line.setFormatter(chartValueFormatter);

            lines.add(line);
            LineChartData data = new LineChartData(lines);

            // The Y axis gets fixed ticks from str_axis_y, while the X axis gets one date label
            // per point.
            if (hasAxes) {
                axisX = new Axis();
                axisX.setHasLines(true);
                axisX.setAutoGenerated(true);//防止数据太多，显示不完,自动分离数据点

                axisY = new Axis().setHasLines(true);

                axisY.setMaxLabelChars(6);
                //设置Y轴数据
                List<AxisValue> valuesY = new ArrayList<AxisValue>();
                for (int i1 = 0; i1 < str_axis_y.length; i1++) {
                    AxisValue valueY = new AxisValue(Integer.parseInt(str_axis_y[i1]));
                    String label = str_axis_y[i1];
                    valueY.setLabel(label);
                    valuesY.add(valueY);
                }
                axisY.setValues(valuesY);

                axisX.setValues(axisValues);
                axisX.setMaxLabelChars(4);//X轴坐标few

                axisX.setTextSize(11);
                data.setAxisXBottom(axisX);
                data.setAxisYLeft(axisY);

            } else {
                data.setAxisXBottom(null);
                data.setAxisYLeft(null);
            }

            // The filled area under the line extends toward this base value; negative infinity
            // makes the fill reach the bottom of the chart instead of stopping at zero.
            data.setBaseValue(Float.NEGATIVE_INFINITY);
            chart.setLineChartData(data);

            //设置初始的X轴显示位置
            int width = chart.getMeasuredWidth();
            // With a measured width of 600 and unit_length 120 this gives 5 visible points; a
            // width of 1080 gives 9, capped to 7.
            xAxisNum = width / unit_length;//此处知道屏幕所示X轴数据数量
            if (xAxisNum > 7) xAxisNum = 7;

            // When there are fewer points than fit, the maximum viewport is widened to xAxisNum-1,
            // so 3 points with xAxisNum 5 sit at x 0 to 2 within a 0 to 4 range instead of being
            // stretched across the chart.
            if (data1List.size() < xAxisNum) {
                //显示左半部的最大区域
                Viewport v = new Viewport(chart.getMaximumViewport());
                v.left = 0;
                v.right = xAxisNum - 1;
                v.bottom = minValue;
                v.top = maxValue;
                chart.setMaximumViewport(v);
                chart.setCurrentViewport(v);
            } else {
                //显示左半部的最大区域
                Viewport v = new Viewport(chart.getMaximumViewport());
                // Otherwise only the vertical range of the maximum viewport is fixed, and the
                // current view shows the first xAxisNum points, x 0 to xAxisNum-1.
                v.bottom = minValue;
                v.top = maxValue;
                chart.setMaximumViewport(v);

                // Set current viewport (visible area)
                v.left = 0;
                v.right = xAxisNum - 1;
                chart.setCurrentViewport(v);
            }

            //滚动加载数据
            Line line_temp = chart.getLineChartData().getLines().get(0);
            List<PointValue> values_all = line_temp.getValues();
            final float lastXValue = values_all.get(values_all.size() - 1).getX();
            chart.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    if (!isBiss) {
                        if (viewport.right == lastXValue) {
                            isBiss = true;
                            loadData(false);
                        }
                    }
                }
            });
        } else {
            // Appending reuses the existing line's value list and the axisX built by the first
            // load, so this branch needs a chart that a first load has already filled.
            Line line = chart.getLineChartData().getLines().get(0);//获取原始的line
            List<PointValue> values = line.getValues();
            int startIndex = values.size();

            List<AxisValue> axisValues = axisX.getValues();
            for (int j = 0; j < bottomDataList.size(); j++) {
                // New points continue the x sequence: with 20 existing points, the new ones get x
                // 20, 21 and so on.
                int newIndex = startIndex + j;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                values.add(new PointValue(newIndex, data1List.get(j)));
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));//setValue(那一项,对应的字符)
            }

            // A new LineChartData is built around the extended line and the existing axes, so the
            // chart redraws with all points.
            line.setValues(values);
            List<Line> lines = new ArrayList<Line>();
            lines.add(line);
            LineChartData data = new LineChartData(lines);

            axisX.setValues(axisValues);
            axisX.setMaxLabelChars(4);//X轴坐标few
            axisX.setTextSize(11);
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);

            data.setBaseValue(Float.NEGATIVE_INFINITY);
            chart.setLineChartData(data);

            //显示右半部的最大区域
            Viewport v = new Viewport(chart.getMaximumViewport());
            v.bottom = minValue;
            v.top = maxValue;
            chart.setMaximumViewport(v);

            // Set current viewport (visible area)
            v.left = startIndex - xAxisNum + 1;
            v.right = startIndex;
            chart.setCurrentViewport(v);

            //滚动加载数据
            Line line_temp = chart.getLineChartData().getLines().get(0);
            List<PointValue> values_temp = line_temp.getValues();
            final float firstXValue = values_temp.get(values_temp.size() - 1).getX();

            chart.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    if (!isBiss) {
                        if (viewport.right == firstXValue) {
                            isBiss = true;
                            loadData(false);
                        }
                    }
                }
            });
        }
    }

    //加载数据
    private void loadData(boolean isFirstLoad) {
        // Without a connection nothing is requested and no message is shown; isBiss is cleared so
        // a later scroll can try again.
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            postLoad(isFirstLoad);
        } else {
            isBiss = false;
        }
    }

    private void postLoad(final boolean isFirstLoad) {
        // A new client is made for each request and kept in the field, so onDestroy cancels
        // requests of the latest client.
        asyncHttpClient = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        // A null account means the logged-in user's own data, taken from the application
        // controller's user bean.
        if (account == null) {
            rp.put("faccount", ApplicationController.getInstance().getUserBean().getFACCOUNT());
        } else rp.put("faccount", account);//使用params设置
        rp.put("pageIndex", String.valueOf(pageIndex));
        rp.put("pageSize", pageSize);
        rp.put("ftype", ftype);

        // The response arrives through the handler callbacks below; onFinish runs after both
        // success and failure.
        asyncHttpClient.post(getActivity(), "https://www.monitor-service.example/drp/patient/queryDataTwList", rp,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        // Clearing isBiss here re-arms scroll-triggered paging whatever the
                        // outcome.
                        isBiss = false;
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        String content = new String(responseBody);
                        try {
                            // A body of exactly "0" is treated as a request error; anything else
                            // must be JSON with a "list" array of beans.
                            if (!"0".equals(content)) {
                                JSONObject mJson = new JSONObject(content);
                                Gson gson = new Gson();
                                // Only a first load discards earlier beans; paged loads add to
                                // them.
                                if (isFirstLoad) xtyList.clear();

                                List<XtyBean> list_temp = new ArrayList<XtyBean>();
                                list_temp = gson.fromJson(mJson.getString("list"), new TypeToken<List<XtyBean>>() {
                                }.getType());
                                // An empty page 1 hides the chart and gives the list adapter the
                                // empty list; an empty later page only tells the user there is no
                                // more data, and the chart stays as it is.
                                if (list_temp.size() == 0) {
                                    if (pageIndex == 1) {
                                        mToast.setText("无数据");
                                        chart.setVisibility(View.GONE);
                                        xtyAdapter.setDataForLoader(list_temp, isFirstLoad);
                                        setListViewHeightBasedOnChildren(dateCustomList);
                                    } else mToast.setText("没有更多数据");
                                    mToast.show();
                                } else {
                                    //单独处理历史数据Adapter
                                    if (pageIndex == 1) {
                                        chart.setVisibility(View.VISIBLE);
                                        xtyAdapter.setDataForLoader(list_temp, isFirstLoad);
                                        xtyAdapter.expandAllGroup();
                                        setListViewHeightBasedOnChildren(dateCustomList);
                                    }
                                    //图形显示部分Adapter
                                    pageIndex++;
                                    xtyList.addAll(list_temp);

                                    //显示体温部分图形
                                    SimpleDateFormat targetFormat = new SimpleDateFormat("MM/dd");
                                    SimpleDateFormat targetYearFormat = new SimpleDateFormat("yy/MM/dd");
                                    SimpleDateFormat formatDate = new SimpleDateFormat("yyyy/MM/dd");
                                    SimpleDateFormat sourceformat = new SimpleDateFormat("yyyy-MM-dd");

                                    ArrayList<String> bottomDataList = new ArrayList<>();
                                    ArrayList<Float> data1List = new ArrayList<>();
                                    String yearLast = "";
                                    // yearLast starts as the first item's four-character year, and
                                    // the first item still gets the long label because of the i1
                                    // != 0 check.
                                    if (list_temp.size() > 0 && !StringUtils.isNullOrEmpty(list_temp.get(0).getFdate())) {
                                        yearLast = list_temp.get(0).getFdate().substring(0, 4);
                                    }

                                    //其他数值显示X-Y轴数据
                                    for (int i1 = 0; i1 < list_temp.size(); i1++) {
                                        XtyBean xtyBean = list_temp.get(i1);
                                        // Items with an empty value are skipped entirely, so they
                                        // produce neither a label nor a point and do not update
                                        // yearLast.
                                        if (!StringUtils.isEmpty(xtyBean.getFvalue())) {

                                            // fdate must have at least four characters and match
                                            // yyyy-MM-dd; a parse failure or a non-numeric value
                                            // throws, and the catch below shows a request error.
                                            String yearCurrent = xtyBean.getFdate().substring(0, 4);
                                            if (yearLast.equals(yearCurrent) && i1 != 0) {
                                                bottomDataList.add(targetFormat.format(sourceformat.parse(xtyBean.getFdate())));
                                            } else {
                                                bottomDataList.add(targetYearFormat.format(sourceformat.parse(xtyBean.getFdate())));
                                            }
                                            data1List.add(Float.parseFloat(
                                                    !StringUtils.isEmpty(xtyBean.getFvalue()) ? xtyBean.getFvalue() : "0"));
                                            yearLast = yearCurrent;
                                        }
                                    }
                                    // isFirstLoad decides whether the chart is rebuilt or
                                    // extended, regardless of pageIndex.
                                    generateData(isFirstLoad, bottomDataList, data1List);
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
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                          Throwable error) {
                        // Failures map to messages: an unknown host gives the network error, a
                        // timeout gives the timeout message, and every other failure, including
                        // HTTP status errors, gives the generic error.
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
        // Messages are shown only while the fragment is attached, because getString and
        // getActivity need its host.
        if (isAdded() == true) {
            MsgTools.toast(getActivity(), getString(resId), 3000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests tied to this activity in the latest client are cancelled, with true allowing
        // running ones to be interrupted.
        if (asyncHttpClient != null) {
            asyncHttpClient.cancelRequests(getActivity(), true);
        }
    }

    //解决PinnedHeaderExpandableListView嵌套在ScrollView中，只显示第一项的问题
    public void setListViewHeightBasedOnChildren(PinnedHeaderExpandableListView listView) {
        // Always measures dateCustomList, not the passed view; getCount covers the adapter's rows
        // as the list adapter exposes them.
        ListAdapter listAdapter = dateCustomList.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int len = listAdapter.getCount();
        View listItem;
        // Each row is built fresh and measured with unspecified size; the heights are summed.
        for (int i = 0; i < len; i++) {
            listItem = listAdapter.getView(i, null, dateCustomList);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        // Dividers are added between rows, so 4 rows of 100 pixels with 2-pixel dividers give 406
        // pixels; this lets the whole list show inside the ScrollView.
        ViewGroup.LayoutParams params = dateCustomList.getLayoutParams();
        params.height = totalHeight
                + (dateCustomList.getDividerHeight() * (listAdapter.getCount() - 1));

        dateCustomList.setLayoutParams(params);
    }
}
