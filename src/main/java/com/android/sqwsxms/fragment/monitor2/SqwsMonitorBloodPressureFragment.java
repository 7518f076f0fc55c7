/*
 * Fetches pages of blood-pressure records for one account from a server and shows them as a
 * horizontally scrolling three-line chart (szy, ssy and xl values), with the first page also shown
 * in a grouped list below it. onCreateView wires the views and calls loadData(true). loadData
 * checks the network and calls postLoad. On success, postLoad filters the records, builds date
 * labels and three value lists, and passes them to generateData. On the first load generateData
 * builds the chart and axes. On later loads it appends points after the existing ones. Each build
 * installs a viewport listener that calls loadData(false) when the right edge reaches the last
 * point. State shared between these steps is pageIndex, the isBiss request guard and the
 * axisX/axisY objects.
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
 * The account shown comes from the "faccount" argument. When that argument is absent, requests use
 * the logged-in user's account and the data-input button stays visible.
 */
public class SqwsMonitorBloodPressureFragment extends Fragment {
    //曲线图
    private LineChartView chart;
    /**
     * Both axes are created only by the first-load branch of generateData. The append branch
     * reuses them, so a first load must have built the chart before any later page arrives.
     */
    private Axis axisX, axisY;
    private TextView tv_ftitle;
    private LinearLayout btn_more, btn_input_data;
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    /**
     * These are fixed Y tick positions, each parsed to an int and also used as its own label. They
     * span the same 40..200 range that minValue and maxValue force on the viewport.
     */
    private String[] str_axis_y = {"40", "80", "120", "160", "200"};
    private PinnedHeaderExpandableListView dateCustomList;
    private List<XyBean> xyBeanList;
    /**
     * minValue and maxValue become the bottom and top of both the maximum and the current viewport
     * on every build. The visible vertical range therefore stays 40..200 whatever values are
     * plotted.
     */
    private int minValue = 40;
    private int maxValue = 200;
    private int xAxisWidth = 6;
    /**
     * xAxisNum is the number of x slots visible at once. generateData overwrites it on the first
     * build with the chart width divided by unit_length, capped at 7. The append branch uses it to
     * size the window it moves to.
     */
    private int xAxisNum = 5;
    private TextView tv_axis_1, tv_axis_2, tv_axis_3;
    private LinearLayout label_axis1, label_axis2, label_axis3;
    private View v_axis_1, v_axis_2, v_axis_3;
    private XyAdapter xyAdapter;
    private Toast mToast;
    private AsyncHttpClient asyncHttpClient;
    //多页请求
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * xyList is cleared on a first load and then receives every non-empty page in arrival order.
     */
    private List<XyBean> xyList = new ArrayList<XyBean>();
    /**
     * The viewport listeners set isBiss to true before calling loadData(false). onFinish or the
     * no-network branch of loadData sets it back to false, so only one paging request runs at a
     * time.
     */
    private boolean isBiss; //是否正在请求数据
    /**
     * 被监护者account
     */
    private String account = null;

    private static final String TAG = "MonitorBloodPressure";
    /**
     * 一个unit_length  多少像素
     */
    private int unit_length = 100 + 20;

    /**
     * 界面滚动容器
     */
    private ScrollView scroll_monitor_data;

    /**
     * The arguments bundle has no "faccount" key, so getString returns null in onCreateView.
     */
    public static SqwsMonitorBloodPressureFragment newInstance() {
        SqwsMonitorBloodPressureFragment fragment = new SqwsMonitorBloodPressureFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        // Leaves this instance's account unset so it shows the logged-in user rather than a
        // monitored person.
        return fragment;
    }

    public static SqwsMonitorBloodPressureFragment newInstance(String _account) {
        SqwsMonitorBloodPressureFragment fragment = new SqwsMonitorBloodPressureFragment();
        Bundle args = new Bundle();
        args.putString("faccount", _account);
        fragment.setArguments(args);

        // account is kept in the arguments of this instance, so it is restored when the
        // fragment is recreated.
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.sqws_monitor_data_fragment, container, false);
        // The account is re-read from the arguments each time the view is created. A null account
        // makes postLoad use the logged-in user's account.
        if (getArguments() != null) {
            account = getArguments().getString("faccount");
        }
        // One Toast is created here and reused for the empty-page messages, so a new message
        // replaces the previous one instead of stacking.
        mToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);

        scroll_monitor_data = rootView.findViewById(R.id.scroll_monitor_data);

        tv_ftitle = rootView.findViewById(R.id.tv_ftitle);
        tv_ftitle.setText(getResources().getString(R.string.monitor_map_bloodpressure));

        label_axis1 = rootView.findViewById(R.id.label_axis1);
        label_axis2 = rootView.findViewById(R.id.label_axis2);
        label_axis3 = rootView.findViewById(R.id.label_axis3);
        // All three legend rows are shown because the chart always carries three lines.
        label_axis1.setVisibility(View.VISIBLE);
        label_axis2.setVisibility(View.VISIBLE);
        label_axis3.setVisibility(View.VISIBLE);

        tv_axis_1 = rootView.findViewById(R.id.tv_axis_1);
        tv_axis_2 = rootView.findViewById(R.id.tv_axis_2);
        tv_axis_3 = rootView.findViewById(R.id.tv_axis_3);
        // Legend colours must match the line colours set in generateData: colour 1 for ssy, colour
        // 2 for szy and colour 3 for xl.
        tv_axis_1.setTextColor(getResources().getColor(R.color.monitor_axis_line_1));
        tv_axis_2.setTextColor(getResources().getColor(R.color.monitor_axis_line_2));
        tv_axis_3.setTextColor(getResources().getColor(R.color.monitor_axis_line_3));
        tv_axis_1.setText(getString(R.string.label_monitor_unit_ssy));
        tv_axis_2.setText(getString(R.string.label_monitor_unit_szy));
        tv_axis_3.setText(getString(R.string.label_monitor_unit_xl));
        v_axis_1 = rootView.findViewById(R.id.v_axis_1);
        v_axis_2 = rootView.findViewById(R.id.v_axis_2);
        v_axis_3 = rootView.findViewById(R.id.v_axis_3);
        v_axis_1.setBackgroundColor(getResources().getColor(R.color.monitor_axis_line_1));
        v_axis_2.setBackgroundColor(getResources().getColor(R.color.monitor_axis_line_2));
        v_axis_3.setBackgroundColor(getResources().getColor(R.color.monitor_axis_line_3));

        chart = rootView.findViewById(R.id.chart);
        // Horizontal zoom and horizontal container scrolling let the user drag along the x axis.
        // That dragging is what fires the viewport listener used for paging.
        chart.setInteractive(true);
        //拖动缩放类型 水平
        chart.setZoomType(ZoomType.HORIZONTAL);
        //容器滚动类型
        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        //点击后选中
        chart.setValueSelectionEnabled(true);

        btn_input_data = rootView.findViewById(R.id.btnInput);
        btn_input_data.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Both buttons open the same host activity, and the "action" extra picks the
                // screen. "faccount" is added only when another account is being viewed, so
                // without it the target uses the logged-in user.
                Intent intent = new Intent(getActivity(), SingleFragmentActivity.class);
                if (!StringUtils.isNullOrEmpty(account)) {
                    intent.putExtra("faccount", account);
                }
                intent.putExtra("action", "input_blood_pressure");
                startActivity(intent);
            }
        });

        btn_more = rootView.findViewById(R.id.btnMore);
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SingleFragmentActivity.class);
                if (!StringUtils.isNullOrEmpty(account)) {
                    intent.putExtra("faccount", account);
                }
                intent.putExtra("action", "history_blood_pressure");
                startActivity(intent);
            }
        });
        // INVISIBLE keeps the button's layout space. Entering data is only offered for the
        // logged-in user's own records.
        if (!StringUtils.isNullOrEmpty(account)) {
            btn_input_data.setVisibility(View.INVISIBLE);
        }

        dateCustomList = rootView.findViewById(R.id.dateCustomList);
        // The adapter holds only the first page. The pinned header is inflated separately and
        // refilled through updateGroupViewInfo for whichever group is currently at the top.
        xyAdapter = new XyAdapter(getActivity(), dateCustomList);
        dateCustomList.setAdapter(xyAdapter);
        dateCustomList.setPinnedHeaderView(LayoutInflater.from(getActivity())
                .inflate(R.layout.blood_pressure_history_group_detail,
                        dateCustomList, false));
        dateCustomList.setFastScrollEnabled(false);
        dateCustomList.setPinnedHeaderViewListener(new PinnedHeaderExpandableListView.PinnedHeaderViewListener() {

            @Override
            public void updatePinnedHeaderView(View pinnedView, int groupPos) {
                xyAdapter.updateGroupViewInfo(pinnedView, groupPos);
            }
        });

        isPrepared = true;
        // The request is asynchronous, so the chart sizing below runs before any data arrives.
        loadData(true);

        //设置chart view高度
        WindowManager wm = (WindowManager) this
                .getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        //---获取屏幕高度---
        int height = wm.getDefaultDisplay().getHeight();
        // The chart height is one third of the screen height, for example 1920 px gives 640 px.
        ViewGroup.LayoutParams params = chart.getLayoutParams();
        params.height = (int) (height / 3);
        chart.setLayoutParams(params);

        // The outer ScrollView is nudged down by 20 px after the view is built.
        scroll_monitor_data.smoothScrollBy(0, 20);
        return rootView;
    }

    /**
     * 是否预加载完成
     */
    private boolean isPrepared = false;

    /**
     * @param isFirstLoad 是否是首次加载数据
     */
    private void generateData(boolean isFirstLoad, ArrayList<String> bottomDataList,
                              ArrayList<Integer> szyList,
                              ArrayList<Integer> ssyList,
                              ArrayList<Integer> xlList) {

        // The first load builds the chart from scratch. Later loads append to the lines already in
        // the chart. The four lists must have the same length, because index j is read from each
        // of them.
        if (isFirstLoad) {//首次

            List<Line> lines = new ArrayList<Line>();

            List<AxisValue> axisValues = new ArrayList<AxisValue>();

            List<PointValue> values_szy = new ArrayList<PointValue>();
            List<PointValue> values_ssy = new ArrayList<PointValue>();
            List<PointValue> values_xl = new ArrayList<PointValue>();


            for (int j = 0; j < bottomDataList.size(); j++) {
                // X is the record's position in the list, not its date, so points sit at 0, 1, 2
                // and so on, and the date appears only as the axis label at that position.
                int newIndex = j * 1;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                values_szy.add(new PointValue(newIndex, szyList.get(j)));
                values_ssy.add(new PointValue(newIndex, ssyList.get(j)));
                values_xl.add(new PointValue(newIndex, xlList.get(j)));
                // The label text comes from the formatted date string built in onSuccess.
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }

            // The order lines are added in is relied on later: index 0 is szy, 1 is ssy and 2 is
            // xl. The append branch fetches them by these indexes.
            Line line = new Line(values_szy);
            line.setColor(getContext().getResources().getColor(R.color.monitor_axis_line_2));
            line.setShape(ValueShape.CIRCLE);
            line.setCubic(false);
            line.setFilled(false);
            line.setHasLabels(false);
            // Labels appear only on a point the user has tapped, which works together with
            // setValueSelectionEnabled(true) in onCreateView.
            line.setHasLabelsOnlyForSelected(true);
            line.setHasLines(true);
            line.setHasPoints(true);
            line.setStrokeWidth(1);
            line.setPointRadius(3);
            lines.add(line);

            //收缩压线
            Line line_ssy = new Line(values_ssy);
            line_ssy.setColor(getContext().getResources().getColor(R.color.monitor_axis_line_1));
            line_ssy.setShape(ValueShape.CIRCLE);
            line_ssy.setCubic(false);
            line_ssy.setFilled(false);
            line_ssy.setHasLabels(false);
            line_ssy.setHasLabelsOnlyForSelected(true);
            line_ssy.setHasLines(true);
            line_ssy.setHasPoints(true);
            line_ssy.setStrokeWidth(1);
            line_ssy.setPointRadius(3);
            lines.add(line_ssy);


            Line line_xl = new Line(values_xl);
            line_xl.setColor(getContext().getResources().getColor(R.color.monitor_axis_line_3));
            line_xl.setShape(ValueShape.CIRCLE);
            line_xl.setCubic(false);
            line_xl.setFilled(false);
            line_xl.setHasLabels(false);
            line_xl.setHasLabelsOnlyForSelected(true);
            line_xl.setHasLines(true);
            line_xl.setHasPoints(true);
            line_xl.setStrokeWidth(1);
            line_xl.setPointRadius(3);
            lines.add(line_xl);

            LineChartData data = new LineChartData(lines);

            if (hasAxes) {
                axisX = new Axis();

                axisX.setHasLines(true);
                axisY = new Axis().setHasLines(true);

                boolean hasAxesNames1 = hasAxesNames;
                axisY.setMaxLabelChars(6);

                List<AxisValue> valuesY = new ArrayList<AxisValue>();
                // The Y axis uses explicit values, so only the five ticks in str_axis_y are drawn,
                // whatever data is plotted.
                for (int i = 0; i < str_axis_y.length; i++) {
                    AxisValue valueY = new AxisValue(Integer.parseInt(str_axis_y[i]));
                    String label = str_axis_y[i];
                    valueY.setLabel(label);
                    valuesY.add(valueY);
                }

                axisY.setValues(valuesY);

                // The X axis uses explicit values too, one per point, carrying the date labels.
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

            //设置x轴单位
            int width = chart.getMeasuredWidth();  //获取chart的宽度
            // The chart's measured width is read here, so the slot count depends on the chart
            // having been laid out by the time the response arrives.
            xAxisNum = width / unit_length;
            if (xAxisNum > 7) xAxisNum = 7;
            // With fewer points than slots, both viewports are fixed to 0..xAxisNum-1. For
            // example, 3 points with 6 slots gives x 0..5, with the points at the left and empty
            // slots to the right.
            if (szyList.size() < xAxisNum) {
                Viewport v = new Viewport(chart.getMaximumViewport());
                v.left = 0;
                v.right = xAxisNum -1;
                v.bottom = minValue;
                v.top = maxValue;
                chart.setMaximumViewport(v);
                chart.setCurrentViewport(v);
            } else {
                //设置范围
                Viewport v = new Viewport(chart.getMaximumViewport());
                v.bottom = minValue;
                v.top = maxValue;
                chart.setMaximumViewport(v);

                //设置移动过去的范围
                v.left = 0;
                v.right = xAxisNum - 1;
                chart.setCurrentViewport(v);
            }

            Line line_temp = chart.getLineChartData().getLines().get(0);
            List<PointValue> values = line_temp.getValues();

            // Despite the name, this is the x of the last plotted point, or the current right
            // edge when no point was plotted. Paging is triggered only
            // when the viewport's right edge equals it exactly. isBiss blocks a second request
            // until onFinish or the no-network path clears it.
            final float firstXValue = values.isEmpty() ? chart.getCurrentViewport().right
                    : values.get(values.size() - 1).getX();

            chart.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport newViewport) {
                    // 滑到最后一个点时加载下一页
                    if (!isBiss) {
                        if (newViewport.right == firstXValue) {
                            isBiss = true;
                            loadData(false);
                        }
                    }
                }
            });

        } else {
            // These indexes depend on the order the first-load branch added the lines in.
            Line line_szy = chart.getLineChartData().getLines().get(0);
            List<PointValue> values_szy = line_szy.getValues();

            Line line_ssy = chart.getLineChartData().getLines().get(1);
            List<PointValue> values_ssy = line_ssy.getValues();

            Line line_xl = chart.getLineChartData().getLines().get(2);
            List<PointValue> values_xl = line_xl.getValues();

            //数据话X数据 必须用index
            int startIndex = values_szy.size();

            // This is the label list of the axis built on the first load, so new labels are added
            // after the old ones.
            List<AxisValue> axisValues = axisX.getValues();

            for (int j = 0; j < bottomDataList.size(); j++) {
                int newIndex = startIndex + j;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                values_szy.add(new PointValue(newIndex, szyList.get(j)));
                values_ssy.add(new PointValue(newIndex, ssyList.get(j)));
                values_xl.add(new PointValue(newIndex, xlList.get(j)));
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }

            List<Line> lines = new ArrayList<Line>();

            line_szy.setValues(values_szy);
            lines.add(line_szy);

            line_ssy.setValues(values_ssy);
            lines.add(line_ssy);

            line_xl.setValues(values_xl);
            lines.add(line_xl);

            // A new LineChartData wraps the same Line objects, now carrying the extended value
            // lists.
            LineChartData data = new LineChartData(lines);

            axisX.setValues(axisValues);
            axisX.setMaxLabelChars(4);
            axisX.setTextSize(11);

            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
            data.setBaseValue(Float.NEGATIVE_INFINITY);

            chart.setLineChartData(data);

            //设置范围
            Viewport v = new Viewport(chart.getMaximumViewport());
            v.bottom = minValue;
            v.top = maxValue;
            chart.setMaximumViewport(v);

            //设置移动过去的范围
            v.left = startIndex - xAxisNum + 1;
            v.right = startIndex;
            chart.setCurrentViewport(v);


            Line line_temp = chart.getLineChartData().getLines().get(0);
            List<PointValue> values_temp = line_temp.getValues();

            // The paging threshold moves to the last appended point, for example 39, so scrolling
            // to the new end fetches the following page.
            final float firstXValue = values_temp.get(values_temp.size() - 1).getX();

            // Setting a new listener replaces the previous one, so the old threshold no longer
            // triggers requests.
            chart.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport newViewport) {
                    // 滑到最后一个点时加载下一页
                    if (!isBiss) {
                        if (newViewport.right == firstXValue) {
                            isBiss = true;
                            loadData(false);
                        }
                    }
                }
            });

            // The chart scrolls to the centre of the window set above, for example x 17.5 for
            // 15..20.
            chart.moveTo(v.centerX(), v.centerY());
        }
    }


    /**
     * Without a network the request is skipped and the guard is cleared, so the next viewport
     * change can try again.
     */
    private void loadData(boolean isFirstLoad) {
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            postLoad(isFirstLoad);
        } else {
            isBiss = false;
        }
    }

    /**
     * 请求服务器
     */
    private void postLoad(final boolean isFirstLoad) {
        // A new client is created for each request and kept in the field.
        asyncHttpClient = new AsyncHttpClient();
        RequestParams rp = new RequestParams();

        // A null account means the logged-in user is shown, so that user's account is sent.
        if (account == null) {
            rp.put("faccount", ApplicationController.getInstance().getUserBean()
                    .getFACCOUNT());
        } else {
            rp.put("faccount", account);
        }

        // pageIndex is sent as a string and pageSize through the int overload of put.
        rp.put("pageIndex", String.valueOf(pageIndex));
        rp.put("pageSize", pageSize);
        asyncHttpClient.post(getActivity(),
                "https://api.example/drp/patient/queryDataBpList", rp,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFinish() {
                        // onFinish runs after success or failure, so the paging guard is released
                        // either way.
                        isBiss = false;
                        super.onFinish();

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        // The body is decoded with the platform default charset. A body of exactly
                        // "0" counts as an error answer.
                        String content = new String(responseBody);
                        try {
                            if (!"0".equals(content)) {
                                JSONObject mJson = new JSONObject(content);
                                // 实例化出gson对象
                                Gson gson = new Gson();
                                // 清除列表中数据，准备进行数据的加载
                                if (isFirstLoad) {
                                    xyList.clear();
                                }
                                // 从json串中将数据转换成list对象
                                List<XyBean> jsonlist = new ArrayList<XyBean>();
                                // The "list" field holds a JSON array string, which Gson turns
                                // into XyBean objects through the TypeToken's generic type.
                                jsonlist = gson.fromJson(
                                        mJson.getString("list"),
                                        new TypeToken<List<XyBean>>() {
                                        }.getType());

                                // For an empty page the user only sees a message. pageIndex does
                                // not advance and the chart is left unchanged.
                                if (jsonlist.size() == 0) {
                                    if (pageIndex == 1) {
                                        mToast.setText("无数据");
                                    } else {
                                        mToast.setText("没有更多数据");
                                    }
                                    mToast.show();
                                } else {
                                    // The list and the chart's visibility are handled only for
                                    // page 1. Later pages go only to the chart.
                                    if (pageIndex == 1) {
                                        chart.setVisibility(View.VISIBLE);
                                        xyAdapter.setDataForLoader(jsonlist,isFirstLoad);
                                        xyAdapter.expandAllGroup();
                                        // The list height is recomputed after the adapter is
                                        // filled, so the outer ScrollView shows every row instead
                                        // of the list scrolling on its own.
                                        setListViewHeightBasedOnChildren(dateCustomList);
                                    }
                                    pageIndex++;
                                    xyList.addAll(jsonlist);

                                    // Dates arrive as yyyy-MM-dd. Labels are either MM/dd or
                                    // yy/MM/dd.
                                    SimpleDateFormat targetFormat = new SimpleDateFormat("MM/dd");
                                    SimpleDateFormat targetYearformat = new SimpleDateFormat("yyyy/MM/dd");
                                    SimpleDateFormat targetYearformat2 = new SimpleDateFormat("yy/MM/dd");
                                    SimpleDateFormat sourceformat = new SimpleDateFormat("yyyy-MM-dd");

                                    ArrayList<String> bottomDataList = new ArrayList<>();
                                    ArrayList<Integer> valuesDataList = new ArrayList<>();

                                    //-----------
                                    ArrayList<Integer> szyList = new ArrayList<>();
                                    ArrayList<Integer> ssyList = new ArrayList<>();
                                    ArrayList<Integer> xlList = new ArrayList<>();
                                    // yearLast is seeded with the year of the first record in the
                                    // page, as its first four characters.
                                    String yearLast = "";
                                    if (jsonlist.size() > 0) {
                                        if(!StringUtils.isNullOrEmpty(jsonlist.get(0).getFdate())){
                                            yearLast = jsonlist.get(0).getFdate().substring(0, 4);
                                        }
                                    }
                                    for(int i=0; i<jsonlist.size(); i++){
                                        XyBean xyBean = jsonlist.get(i);

                                        // A record is kept only when all three values are
                                        // non-empty and pass checkDigit. Any other record is
                                        // skipped and adds nothing to any list.
                                        if(!StringUtils.isEmpty(xyBean.getFssy())
                                                && !StringUtils.isEmpty(xyBean.getFszy())
                                                && !StringUtils.isEmpty(xyBean.getFxl())){

                                            if(!RegexUtils.checkDigit(xyBean.getFssy())
                                                    || !RegexUtils.checkDigit(xyBean.getFszy())
                                                    || !RegexUtils.checkDigit(xyBean.getFxl())){
                                                continue;
                                            }
                                        }else{
                                            continue;
                                        }
                                        // This assumes fdate has at least four characters. A
                                        // shorter date throws, and the catch below turns that into
                                        // an error toast.
                                        String yearCurrent = xyBean.getFdate().substring(0,4);

                                        //-------item 在bottomList中 放置时间数据---------
                                        if(yearLast.equals(yearCurrent) && i != 0){
                                            bottomDataList.add(targetFormat.format(sourceformat.parse(xyBean.getFdate())));
                                        }else{
                                            bottomDataList.add(targetYearformat2.format(sourceformat.parse(xyBean.getFdate())));
                                        }

                                        //-------item 在buList中动态添加数据---------
                                        szyList.add(Integer.parseInt(!StringUtils.isEmpty(xyBean.getFszy())? xyBean.getFszy():"0"));
                                        ssyList.add(Integer.parseInt(!StringUtils.isEmpty(xyBean.getFssy())? xyBean.getFssy():"0"));
                                        xlList.add(Integer.parseInt(!StringUtils.isEmpty(xyBean.getFxl())? xyBean.getFxl():"0"));

                                        // Skipped records do not update yearLast, so the
                                        // comparison is always with the last record that was
                                        // plotted.
                                        yearLast = yearCurrent;
                                    }

                                    // generateData is called even when filtering leaves the lists
                                    // empty.
                                    generateData(isFirstLoad, bottomDataList,  szyList, ssyList, xlList);
                                }

                            } else {
                                // The "0" answer shows the generic request error.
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
                        // Failures are mapped to messages by exception type: unknown host gives
                        // the network message, a timeout gives the timeout message, and anything
                        // else, including HTTP errors, gives the generic request error.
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

    public void showToast(int res) {
        // getString needs the fragment to be attached, so the toast is dropped when a late
        // response arrives after the fragment has been removed.
        if (isAdded()) {
            MsgTools.toast(getActivity(), getString(res), 3000);
        }
    }

    //重新计算ListView的高度，解决ScrollView和ListView两个View都有滚动的效果
    public void setListViewHeightBasedOnChildren(PinnedHeaderExpandableListView listView) {
        // The adapter and layout parameters come from the dateCustomList field.
        ListAdapter listAdapter = dateCustomList.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // Each flat item is measured with an unspecified size, because measure(0, 0) passes
        // UNSPECIFIED specs, and the measured heights are summed.
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, dateCustomList);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        // Divider heights are added for the gaps between items. For example, 5 items of 100 px
        // with a 2 px divider give 500 + 4 × 2 = 508 px.
        ViewGroup.LayoutParams params = dateCustomList.getLayoutParams();
        params.height = totalHeight
                + (dateCustomList.getDividerHeight() * (listAdapter.getCount() - 1));
        // getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        dateCustomList.setLayoutParams(params);
    }
}
