/*
 * Shows one person's blood-sugar readings as a horizontally scrollable line chart and a grouped,
 * expandable list, loading them from a server one page at a time. onCreateView wires up the views
 * and calls loadData, which posts a request only when the network is connected. The response
 * handler parses the page, fills the list on a first load, and passes date labels and values to
 * generateData, which builds the chart or extends it. The calls share pageIndex, ftype (the
 * selected segment) and isBiss, which blocks repeated page requests while one is pending. Changing
 * segment or becoming visible reloads from page 1, and scrolling the chart's right edge onto the
 * last point asks for the next page.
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
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.sqwsxms.R;
import com.android.sqwsxms.adapter.XtyAdapter;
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

/**
 * One chart, one list and one request state serve all five segment types, so every reload for a
 * new type starts again from page 1 and rebuilds the chart.
 */
public class SqwsMonitorBloodSugarFragment extends Fragment {

    private static final java.lang.String TAG = "MonitorBloodSugar";
    private LineChartView chart;
    private LinearLayout btn_input_data;
    private LinearLayout btn_more;
    private Axis axisX;
    private Axis axisY;
    /**
     * When false, generateData sets both chart axes to null instead of building them.
     */
    private boolean hasAxes = true;//X坐标轴
    private boolean hasAxesNames = true;//是否显示坐标轴名称
    /**
     * Labels of the fixed Y ticks; each string is also parsed with Integer.parseInt as its tick
     * position, so every entry must be an integer string.
     */
    private String[] str_axis_y = new String[]{"3", "6", "9", "12", "15", "18", "21"};
    /**
     * Together with maxValue, this is the bottom and top of every viewport generateData sets, so
     * the vertical range stays 0 to 21 whatever the data holds and readings above 21 lie outside
     * the visible range.
     */
    private int minValue = 0;
    private int maxValue = 21;
    /**
     * Set when scrolling to the last point starts a page request; while it is true the viewport
     * listeners ignore changes. It is cleared in onFinish, or by loadData when there is no
     * network.
     */
    private boolean isBiss;
    private TextView tv_ftitle;
    private PinnedHeaderExpandableListView dateCustomList;
    private XtyAdapter xtyAdapter;
    private List<XyBean> xyBeanList;
    private Toast mToast;
    private String account;
    private int xAxisWidth = 6;//X坐标轴每个刻度的宽度为DP
    /**
     * Number of x positions visible at once, recomputed on each first load from the chart width.
     */
    private int xAxisNum = 5;//X坐标轴可见的刻度数
    private int unit_length = 120;//x坐标轴每个细小刻度的长度

    /**
     * Page the next request asks for: reset to 1 before each first load, set to 2 after a
     * non-empty first page, and incremented after each non-empty later page.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * All records received since the last successful first load; a first-load response clears it
     * before adding its page.
     */
    private List<XtyBean> xtyList = new ArrayList<XtyBean>();
    /**
     * setUserVisibleHint can be called before onCreateView has built the views; this flag keeps it
     * from loading until they exist.
     */
    private boolean isPrepared = false;//是否初始化完成
    private AsyncHttpClient asyncHttpClient;
    /**
     * Sent as the "ftype" request parameter; the five segment buttons set it to "0" through "4".
     */
    private String ftype = "0";
    private SegmentedGroup radio_group;
    private ScrollView scroll_monitor_data;

    public static SqwsMonitorBloodSugarFragment newInstance() {
        SqwsMonitorBloodSugarFragment fragment = new SqwsMonitorBloodSugarFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        // account is read from the arguments, so each instance keeps its own value. This overload
        // leaves it null so the logged-in user's data is shown.
        return fragment;
    }

    public static SqwsMonitorBloodSugarFragment newInstance(String faccount) {
        SqwsMonitorBloodSugarFragment fragment = new SqwsMonitorBloodSugarFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        // This works after setArguments because the fragment keeps the same Bundle object, so the
        // key is present when onCreateView reads it.
        args.putString("faccount", faccount);
        return fragment;
    }

    /**
     * Builds the views, installs the segment, button, chart and list handlers, marks the fragment
     * prepared and starts the first load before it sizes the chart.
     */
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        View sqwsMonitorBloodSugarLayout = inflater.inflate(
                R.layout.sqws_monitor_data_fragment, container, false);
        // Without arguments or a "faccount" key, account stays null, and postLoad then requests
        // the logged-in user's account.
        account = getArguments() != null ? getArguments().getString("faccount") : null;
        // A single Toast is kept so the "no data" messages in onSuccess replace each other's text
        // instead of queueing separate toasts.
        mToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
        scroll_monitor_data = (ScrollView) sqwsMonitorBloodSugarLayout.findViewById(R.id.scroll_monitor_data);
        tv_ftitle = (TextView) sqwsMonitorBloodSugarLayout.findViewById(R.id.tv_ftitle);
        tv_ftitle.setText(getResources().getString(R.string.monitor_map_bloodsuger));
        radio_group = (SegmentedGroup) sqwsMonitorBloodSugarLayout.findViewById(R.id.radio_group);
        radio_group.setVisibility(View.VISIBLE);
        // Each branch stores its type, resets paging and performs a first load, which clears
        // xtyList and rebuilds the chart and the list from page 1.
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
                } else if (checkedId == R.id.button_4) {
                    ftype = "4";
                    pageIndex = 1;
                    loadData(true);
                }
            }
        });
        chart = (LineChartView) sqwsMonitorBloodSugarLayout.findViewById(R.id.chart);
        chart.setInteractive(true);
        // Zoom and scroll are horizontal only; container scroll lets the chart take horizontal
        // drags from its scrolling parent.
        chart.setZoomType(ZoomType.HORIZONTAL);
        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        // Needed for the per-point labels, which the line shows only for the selected point.
        chart.setValueSelectionEnabled(true);
        btn_input_data = (LinearLayout) sqwsMonitorBloodSugarLayout.findViewById(R.id.btnInput);
        // Opens the input screen, forwarding the viewed account when one was given so the entry
        // belongs to that person.
        btn_input_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SingleFragmentActivity.class);
                if (!StringUtils.isNullOrEmpty(account)) {
                    intent.putExtra("faccount", account);
                }
                intent.putExtra("action", "input_blood_sugar");
                startActivity(intent);
            }
        });
        btn_more = (LinearLayout) sqwsMonitorBloodSugarLayout.findViewById(R.id.btnMore);
        // Opens the full history with the same account forwarding as the input button.
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SingleFragmentActivity.class);
                if (!StringUtils.isNullOrEmpty(account)) {
                    intent.putExtra("faccount", account);
                }
                intent.putExtra("action", "history_blood_sugar");
                startActivity(intent);
            }
        });
        if (!StringUtils.isNullOrEmpty(account)) {
            // INVISIBLE rather than GONE, so the layout keeps the button's space when another
            // person's data is viewed.
            btn_input_data.setVisibility(View.INVISIBLE);
        }
        dateCustomList = (PinnedHeaderExpandableListView) sqwsMonitorBloodSugarLayout.findViewById(R.id.dateCustomList);
        xtyAdapter = new XtyAdapter(getActivity(), dateCustomList);
        dateCustomList.setAdapter(xtyAdapter);
        // The pinned header reuses the group row layout; the listener below lets the adapter
        // refill it with the current group's details as the list scrolls.
        dateCustomList.setPinnedHeaderView(LayoutInflater.from(getActivity())
                .inflate(R.layout.blood_pressure_history_group_detail,
                        dateCustomList, false));
        dateCustomList.setFastScrollEnabled(false);
        dateCustomList.setPinnedHeaderViewListener(new PinnedHeaderExpandableListView.PinnedHeaderViewListener() {
            public void updatePinnedHeaderView(View pinnedHeaderView,
                                               int groupPosition) {
                xtyAdapter.updateGroupViewInfo(pinnedHeaderView, groupPosition);
            }
        });
        // Set before the first loadData so that later visibility changes can also reload.
        isPrepared = true;
        loadData(true);
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // The chart gets one third of the screen height in pixels; a 1920-pixel display gives 640.
        int height = wm.getDefaultDisplay().getHeight();
        ViewGroup.LayoutParams params = chart.getLayoutParams();
        params.height = height/3;
        chart.setLayoutParams(params);
        scroll_monitor_data.smoothScrollBy(0,20);
        return sqwsMonitorBloodSugarLayout;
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
     * 图表的每个点的显示
     */
    private void generateData(boolean isfirstLoad, ArrayList<String> bottomDataList, ArrayList<Float> data1List) {
        if (isfirstLoad) {
            List<Line> lines = new ArrayList<Line>();
            List<AxisValue> axisValues = new ArrayList<AxisValue>();
            List<PointValue> values = new ArrayList<PointValue>();
            for (int j = 0; j < bottomDataList.size(); j++) {
                // On a first page, a point's x equals its index, so each axis label lines up with
                // its value.
                int newIndex = j*1;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                values.add(new PointValue(newIndex, data1List.get(j)));
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }

            Line line = new Line(values);
            line.setColor(getContext().getResources().getColor(R.color.monitor_axis_line_4));
            line.setShape(ValueShape.CIRCLE);
            line.setCubic(false);
            line.setFilled(false);
            line.setHasLabels(false);
            line.setHasLabelsOnlyForSelected(true);
            line.setHasLines(true);
            line.setHasPoints(true);
            line.setStrokeWidth(1);
            line.setPointRadius(3);
            // Selected-point labels are shown with one decimal digit.
            LineChartValueFormatter chartValueFormatter = new SimpleLineChartValueFormatter(1);
            line.setFormatter(chartValueFormatter);
            lines.add(line);
            LineChartData data = new LineChartData(lines);

            if (hasAxes) {
                axisX = new Axis();
                axisX.setHasLines(true);
                axisX.setAutoGenerated(true);
                axisY = new Axis().setHasLines(true);
                boolean hasAxesNames = this.hasAxesNames;
                axisY.setMaxLabelChars(6);   //y坐标值，缺省为6个字符
                // 这里按需显示y坐标轴的具体值
                List<AxisValue> valuesY = new ArrayList<AxisValue>();
                // Places a tick at each listed value with the same text as its label, giving ticks
                // at 3, 6, 9 and so on up to 21.
                for (int i = 0; i < str_axis_y.length; ++i) {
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
            int width = chart.getMeasuredWidth();
            // Visible positions are the measured width in pixels divided by 120, capped at 7; a
            // 600-pixel chart shows 5 positions and a 1080-pixel one is cut from 9 to 7.
            xAxisNum = width / unit_length;
            if (xAxisNum > 7) {
                xAxisNum = 7;
            }
            // With fewer points than visible positions, the maximum viewport is widened to
            // 0..xAxisNum-1 so the points keep their spacing at the left instead of stretching.
            // With 3 points and 5 positions the range is 0 to 4.
            if (data1List.size() < xAxisNum) {
                Viewport v = new Viewport(chart.getMaximumViewport());
                v.left = 0;
                v.right = xAxisNum - 1;
                v.bottom = minValue; //viewport 的最小值
                v.top = maxValue;  //viewport 的最大值
                chart.setMaximumViewport(v);
                chart.setCurrentViewport(v);
            } else {
                // The copy is taken from the maximum viewport computed from the data, so its
                // horizontal range is 0 to n-1. Storing it as the maximum before narrowing left
                // and right keeps the whole range scrollable while only the first xAxisNum
                // positions are shown; 20 points and 5 positions show x 0 to 4.
                Viewport v = new Viewport(chart.getMaximumViewport());
                v.bottom = minValue;
                v.top = maxValue;
                chart.setMaximumViewport(v);
                v.left = 0;
                v.right = xAxisNum - 1;
                chart.setCurrentViewport(v);
            }
            Line line_temp = (Line) chart.getLineChartData().getLines().get(0);
            final List<PointValue> values_all = line_temp.getValues();
            // If every record on the page has an empty fvalue, the line has no points. NaN then
            // never equals the viewport's right edge, so no further page is requested.
            final float lastXValue = values_all.isEmpty() ? Float.NaN : values_all.get(values_all.size() - 1).getX();
            // The current viewport is kept inside the maximum, so the right edge equals the last
            // point's x exactly when the user scrolls to the end. isBiss then prevents a second
            // request until this one finishes.
            chart.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    if (isBiss == false) {
                        if (viewport.right == lastXValue) {
                            isBiss = true;
                            loadData(false);
                        }
                    }
                }
            });
        } else {
            // Reuses the existing line and axisX value lists and appends to them, so a first load
            // with axes enabled must have run, because only it creates axisX.
            Line line = (Line) chart.getLineChartData().getLines().get(0);
            List<PointValue> values = line.getValues();
            int startIndex = values.size();
            List<AxisValue> axisValues = axisX.getValues();
            for (int j = 0; j < bottomDataList.size(); j++) {
                int newIndex = startIndex + j;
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
            // The maximum viewport is recomputed from the longer data set. The current window ends
            // at startIndex, the first new point: with startIndex 20 and 5 positions it shows x 16
            // to 20.
            Viewport v = new Viewport(chart.getMaximumViewport());
            v.bottom = minValue; //viewport 的最小值
            v.top = maxValue;  //viewport 的最大值
            chart.setMaximumViewport(v);
            v.left = startIndex - xAxisNum + 1;
            v.right = startIndex;
            chart.setCurrentViewport(v);
            Line line_temp = (Line) chart.getLineChartData().getLines().get(0);
            final List<PointValue> values_temp = line_temp.getValues();
            // The newest point's x becomes the trigger for the next page, and this listener
            // replaces the earlier one.
            final float firstXValue = values_temp.get(values_temp.size() - 1).getX();
            chart.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    if (isBiss == false) {
                        if (viewport.right == firstXValue) {
                            isBiss = true;
                            loadData(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * Without a network nothing is requested and nothing is shown; clearing isBiss lets a later
     * scroll to the end retry.
     */
    private void loadData(boolean isfirstLoad) {
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            postLoad(isfirstLoad);
        } else {
            isBiss = false;
        }
    }

    /**
     * Posts one page request. The client is kept in a field so that onDestroy can cancel its
     * requests, and the handler below consumes the response.
     */
    private void postLoad(final boolean isFirstLoad) {
        asyncHttpClient = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        // A null account means the fragment shows the logged-in user's own data.
        if (account == null) {
            rp.put("faccount", ApplicationController.getInstance().getUserBean().getFACCOUNT());
        } else {
            rp.put("faccount", account);
        }
        rp.put("pageIndex", String.valueOf(pageIndex));
        rp.put("pageSize", pageSize);
        rp.put("ftype", ftype);
        asyncHttpClient.post(getActivity(), "https://health.example/drp/patient/queryDataGluList", rp,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or failure, so the chart can ask for a page again
                        // whatever the outcome.
                        isBiss = false;
                        super.onFinish();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        // Decoded with the platform's default charset.
                        String content = new String(responseBody);
                        try {
                            // A body of exactly "0" counts as a failed request; any other body
                            // must be a JSON object holding a "list" array of records.
                            if (!"0".equals(content)) {
                                JSONObject mJson = new JSONObject(content);
                                Gson gson = new Gson();
                                if (isFirstLoad) {
                                    // Cleared only once a usable response has arrived, so a first
                                    // load replaces the accumulated records rather than adding to
                                    // them.
                                    xtyList.clear();
                                }
                                List<XtyBean> listValue2 = new ArrayList<XtyBean>();
                                List<XtyBean> list_temp=gson.fromJson(mJson.getString("list"),
                                        new TypeToken<List<XtyBean>>() {
                                        }.getType());

                                // An empty page leaves the chart and the list unchanged; the
                                // message depends on whether this was page 1 (no data at all) or a
                                // later page (no more data).
                                if (list_temp.size() == 0) {
                                    if (pageIndex == 1) {
                                        mToast.setText("无数据");
                                    } else {
                                        mToast.setText("没有更多数据");
                                    }
                                    mToast.show();
                                } else {
                                    // Only a first load feeds the grouped list. Later pages extend
                                    // xtyList and the chart only.
                                    if (isFirstLoad) {
                                        chart.setVisibility(View.VISIBLE);
                                        xtyAdapter.setDataForLoader(list_temp, isFirstLoad);
                                        xtyAdapter.expandAllGroup();
                                        setListViewHeightBasedOnChildren(dateCustomList);
                                    }
                                    // After a first load, page 1 has just arrived, so the next
                                    // request is page 2.
                                    pageIndex = isFirstLoad ? 2 : pageIndex + 1;
                                    xtyList.addAll(list_temp);
                                    SimpleDateFormat targetFormat = new SimpleDateFormat("MM/dd");// 要转换的时间格式
                                    SimpleDateFormat targetYearFormat = new SimpleDateFormat("yy/MM/dd");// 要转换的时间格式
                                    SimpleDateFormat targetYearFormat1 = new SimpleDateFormat("yyyy/MM/dd");// 要转换的时间格式
                                    // Dates arrive as "yyyy-MM-dd" and are relabelled as "MM/dd",
                                    // or as "yy/MM/dd" where the year must show.
                                    SimpleDateFormat sourceformat = new SimpleDateFormat(
                                            "yyyy-MM-dd");
                                    ArrayList<String> bottomDataList = new ArrayList<String>();
                                    ArrayList<Float> data1List = new ArrayList<Float>();
                                    String yearCurrent = null;
                                    String yearLast="";
                                    // A label shows the year when it is the first plotted record
                                    // on the page or its year differs from the previous plotted
                                    // record. A page that crosses into a new year therefore shows
                                    // the year on its first label and on the first label of the
                                    // new year.
                                    if(list_temp.size()>0&&!StringUtils.isNullOrEmpty(list_temp.get(0).getFdate())){
                                        yearLast=list_temp.get(0).getFdate().substring(0, 4);
                                    }
                                    for (int i = 0; i < list_temp.size(); i++) {
                                        XtyBean xtyBean = list_temp.get(i);
                                        // Records with an empty value are left out of the chart
                                        // entirely, so labels and points stay paired, although the
                                        // list still receives them.
                                        if(!StringUtils.isEmpty(xtyBean.getFvalue())){
                                            // fdate must begin with a four-digit year and match
                                            // the source format. A date that fails to parse throws
                                            // into the catch below, which shows the request error
                                            // after a first load may already have filled the list.
                                            yearCurrent = xtyBean.getFdate().substring(0, 4);
                                            if (yearLast.equals(yearCurrent)&&i!=0) {
                                                bottomDataList.add(targetFormat.format(sourceformat
                                                        .parse(xtyBean.getFdate())));
                                            } else {
                                                bottomDataList.add(targetYearFormat.format(sourceformat
                                                        .parse(xtyBean.getFdate())));
                                            }
                                            // A value that is not a number throws
                                            // NumberFormatException, which is handled like any
                                            // other parse error.
                                            data1List.add(Float.parseFloat(!StringUtils.isEmpty(xtyBean.getFvalue()) ? xtyBean.getFvalue() : "0"));
                                            yearLast = yearCurrent;
                                        }
                                    }
                                    // Called even when no record had a value, with two empty
                                    // lists.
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
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        // Maps the failure type to a message: unknown host means no network, a
                        // timeout has its own text, and every other failure gets the generic
                        // error.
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
     * 根据id显示弹出信息
     *
     * @param resId 字符串资源id
     */
    public void showToast(int resId) {
        // Responses can arrive after the fragment is detached, when getString would throw, so the
        // message is dropped in that case.
        if (isAdded()) {
            MsgTools.toast(getActivity(), getString(resId), 3000);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests of the client created by the latest postLoad, so its callbacks do
        // not touch views that no longer exist.
        if (asyncHttpClient != null) {
            asyncHttpClient.cancelRequests(getActivity(), true);
        }
    }

    /**
     * Sizes the list inside the ScrollView to show every row without scrolling itself. The result
     * is the sum of the row heights plus count-1 dividers, so 4 rows of 100 pixels with 2-pixel
     * dividers give 406. It is called after expandAllGroup so that expanded child rows are
     * included in the count.
     */
    public void setListViewHeightBasedOnChildren(PinnedHeaderExpandableListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = dateCustomList.getAdapter();

        if (listAdapter != null) {
            int totalHeight = 0;
            int len = listAdapter.getCount();
            for (int i = 0; i < len; i++) {
                // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, dateCustomList);
                // Zero specs are UNSPECIFIED in both directions, so each row reports its natural
                // height.
                listItem.measure(0, 0);  //计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度
            }

            ViewGroup.LayoutParams params = dateCustomList.getLayoutParams();
            params.height = totalHeight+ (dateCustomList.getDividerHeight() * (listAdapter.getCount() - 1));
            //dateCustomList.getDividerHeight()获取子项间分隔符占用的高度
            //params.height最后得到整个ListView完整显示需要的高度
            dateCustomList.setLayoutParams(params);
        }
    }
}
