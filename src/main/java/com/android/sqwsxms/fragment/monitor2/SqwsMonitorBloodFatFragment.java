/*
 * Fetches one account's blood-fat readings from the server page by page and shows them as a
 * horizontally scrollable line chart above a grouped, expandable list. onCreateView and
 * setUserVisibleHint reset pageIndex to 1 and call loadData(true). postLoad then sends faccount,
 * pageIndex and pageSize, parses the JSON "list" into BloodFatBean objects, turns dates into axis
 * labels and values into floats, and passes both to generateData. generateData either builds the
 * chart or appends points to it, and installs a viewport listener that asks for the next page when
 * the user scrolls to the last point. The isBiss flag is set by that listener and cleared in
 * onFinish or when offline, so scrolling cannot start a second page request while one is pending.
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
import com.android.sqwsxms.adapter.BloodFatAdapter;
import com.android.sqwsxms.bean.BloodFatBean;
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

public class SqwsMonitorBloodFatFragment extends Fragment {
    private static final String TAG = "MonitorBloodPressure";
    private String account;
    private Toast mToast;
    private ScrollView scroll_monitor_data;
    private TextView tv_ftitle;
    private BloodFatAdapter bfAdapter;
    private PinnedHeaderExpandableListView dateCustomList;
    private LinearLayout btn_input_data;
    private LinearLayout btn_more;
    private LineChartView chart;
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    /**
     * Y-axis labels, parsed to numbers in generateData; they span the same 2 to 6 range that
     * minValue and maxValue impose on the viewport's bottom and top.
     */
    private String[] str_axis_y = {"2", "3", "4", "5", "6"};
    private int minValue = 2;
    private int maxValue = 6;
    private int xAxisWidth = 6;
    /**
     * Number of points visible at once. generateData recomputes it as chart width divided by
     * unit_length, capped at 7.
     */
    private int xAxisNum = 5;
    /**
     * Horizontal pixels given to each point when computing xAxisNum, e.g. 1080 px / 120 = 9, then
     * capped to 7.
     */
    private int unit_length = 120;
    /**
     * One-based page number sent to the server. It is reset to 1 before every first load and
     * advanced only after a non-empty page.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Accumulates every bean received since the last first load; it is cleared when isFirstLoad is
     * true.
     */
    private List<BloodFatBean> xtyList = new ArrayList<>();
    private List<BloodFatBean> bloodFatBeanList;
    /**
     * Becomes true once the views exist, so setUserVisibleHint cannot load data before
     * onCreateView has built the chart and list.
     */
    private boolean isPrepared = false;
    private Axis axisX;
    private Axis axisY;
    /**
     * True while a page request started from chart scrolling is pending; the viewport listeners
     * check it before calling loadData(false).
     */
    private boolean isBiss;
    private AsyncHttpClient asyncHttpClient;

    public static SqwsMonitorBloodFatFragment newInstance() {
        SqwsMonitorBloodFatFragment fragment = new SqwsMonitorBloodFatFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        // Without a faccount argument the logged-in user's own records are requested.
        return fragment;
    }

    public static SqwsMonitorBloodFatFragment newInstance(String faccount) {
        SqwsMonitorBloodFatFragment fragment = new SqwsMonitorBloodFatFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        // A non-empty faccount makes this instance query that account's records and pass it on
        // to the history screen. It is kept in the arguments so a recreated instance keeps it.
        bundle.putString("faccount", faccount);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sqws_monitor_data_fragment, container, false);
        // A null account (no faccount argument) makes postLoad query the logged-in user's FACCOUNT
        // instead.
        account = getArguments() != null ? getArguments().getString("faccount") : null;
        mToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
        scroll_monitor_data = (ScrollView) view.findViewById(R.id.scroll_monitor_data);
        tv_ftitle = (TextView) view.findViewById(R.id.tv_ftitle);
        tv_ftitle.setText(getResources().getString(R.string.monitor_map_bloodfat));

        chart = (LineChartView) view.findViewById(R.id.chart);
        chart.setInteractive(true);
        chart.setZoomType(ZoomType.HORIZONTAL);
        chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart.setValueSelectionEnabled(true);
        btn_input_data = (LinearLayout) view.findViewById(R.id.btnInput);
        btn_input_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				/*
			     * 此界面为监测数据页面，当有心外部传入account值时，表示医生或者其他人员，查看当前account所在的血脂记录
				 * 因此不需要录入自己的体检数据，没有数据录入功能，如果account==null表示是当前登录用户自己。
				 */
            }
        });
        btn_more = (LinearLayout) view.findViewById(R.id.btnMore);
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SingleFragmentActivity.class);
                // The history screen is chosen by the "action" extra; faccount is forwarded only
                // when non-empty, so the history then shows the same account as this screen.
                if (!StringUtils.isNullOrEmpty(account)) {
                    intent.putExtra("faccount", account);
                }
                intent.putExtra("action", "history_blood_fat");
                startActivity(intent);
            }
        });
        if (!StringUtils.isNullOrEmpty(account)) {
            btn_input_data.setVisibility(View.INVISIBLE);
        }
        btn_input_data.setVisibility(View.INVISIBLE);
        dateCustomList = (PinnedHeaderExpandableListView) view.findViewById(R.id.dateCustomList);
        bfAdapter = new BloodFatAdapter(getActivity(), dateCustomList);
        dateCustomList.setAdapter(bfAdapter);
        dateCustomList.setPinnedHeaderView(LayoutInflater.from(getActivity()).inflate(
                R.layout.blood_pressure_history_group_detail, dateCustomList, false));
        dateCustomList.setFastScrollEnabled(false);
        // As the list scrolls, the adapter refills the shared pinned header view with the data of
        // the group currently at the top.
        dateCustomList.setPinnedHeaderViewListener(new PinnedHeaderExpandableListView.PinnedHeaderViewListener() {

            @Override
            public void updatePinnedHeaderView(View groupView, int groupPosition) {
                bfAdapter.updateGroupViewInfo(groupView, groupPosition);
            }
        });
        // isPrepared is set before the first load so that later visibility changes are allowed to
        // reload.
        isPrepared = true;
        pageIndex = 1;
        loadData(true);
        // The chart is given a third of the screen height, e.g. 640 px on a 1920 px tall display.
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        // 动态设置图表显示区域的高度
        ViewGroup.LayoutParams lp = chart.getLayoutParams();
        lp.height = height / 3;
        chart.setLayoutParams(lp);
        scroll_monitor_data.smoothScrollBy(0, 20);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // pageIndex is reset on every visibility change, even when hiding, so the next load always
        // starts from the first page.
        pageIndex = 1;
        if (isPrepared && isVisibleToUser) {
            loadData(true);
        }
    }

    /**
     * 根据血脂数据填充图表
     */
    private void generateData(boolean isFirstLoad, ArrayList<String> bottomDataList, ArrayList<Float> data1List) {
        // A first load builds a new line and axes with x positions 0, 1, 2 and so on. Any other
        // load appends after the existing points and keeps the axes created by the first load.
        if (isFirstLoad) {// 首次加载
            List<Line> lines = new ArrayList<Line>();
            List<AxisValue> axisValues = new ArrayList<>();
            List<PointValue> values = new ArrayList<PointValue>();
            for (int j = 0; j < bottomDataList.size(); j++) {
                // Each point and its date label share the same integer x, which keeps the label
                // under its point.
                int newIndex = j * 1;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                values.add(new PointValue(newIndex, data1List.get(j)));
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }
            Line line = new Line(values);
            line.setColor(getContext().getResources().getColor(R.color.monitor_axis_line_5));
            line.setShape(ValueShape.CIRCLE);
            line.setCubic(false);
            line.setFilled(false);
            line.setHasLabels(false);
            line.setHasLabelsOnlyForSelected(true);// 当isHasLabels为false时，设置为true,则只显示选中数据标签显示；
            line.setHasLines(true);// 是否用线显示
            line.setHasPoints(true);// 是否显示圆点
            line.setStrokeWidth(1);
            line.setPointRadius(3);
            // Shows values of the selected point with one decimal digit.
            LineChartValueFormatter chartValueFormatter = new SimpleLineChartValueFormatter(1);
            line.setFormatter(chartValueFormatter);
            lines.add(line);
            LineChartData data = new LineChartData(lines);
            // 坐标轴
            if (hasAxes) {
                axisX = new Axis();
                axisX.setHasLines(true);
                axisX.setAutoGenerated(true);
                axisY = new Axis().setHasLines(true);
                if (hasAxesNames) {
                    axisX.setName("mmol/L");
                }
                axisY.setMaxLabelChars(6);
                List<AxisValue> valuesY = new ArrayList<AxisValue>();
                for (int i = 0; i < str_axis_y.length; i++) {
                    // Each label string is parsed to its numeric Y position, so the tick "4" sits
                    // at y = 4.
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
            //根据控件宽度和定义的单位长度，动态设置在屏幕上完整展示的页数，如果总数据条数小于该值，则全部显示
            int width = chart.getMeasuredWidth();
            xAxisNum = width / unit_length;
            if (xAxisNum > 7) {
                xAxisNum = 7;//设置最大值
            }
            // With fewer points than xAxisNum, the maximum viewport is widened to 0..xAxisNum-1,
            // e.g. 3 points with xAxisNum 7 span x 0..6, so the points keep full-page spacing.
            // Otherwise the maximum viewport keeps the data's own horizontal extent and only the
            // first xAxisNum points are shown.
            if (data1List.size() < xAxisNum) {
                // 设置行为属性，缩放、滑动
                Viewport v = new Viewport(chart.getMaximumViewport());
                v.left = 0;
                v.right = xAxisNum - 1;
                v.bottom = minValue;
                v.top = maxValue;
                chart.setMaximumViewport(v);
                chart.setCurrentViewport(v);
            } else {
                // 设置行为属性，缩放、滑动
                Viewport v = new Viewport(chart.getMaximumViewport());
                v.bottom = minValue;
                v.top = maxValue;
                chart.setMaximumViewport(v);
                v.left = 0;
                v.right = xAxisNum - 1;
                chart.setCurrentViewport(v);
            }
            // 滑动到最后一个点时加载下一页
            Line line_temp = (Line) chart.getLineChartData().getLines().get(0);
            List<PointValue> values_all = line_temp.getValues();
            // With no points, no listener is installed in this call.
            if (values_all.isEmpty()) {
                return;
            }
            // Captured by the listener below; each call to generateData replaces the listener, so
            // the trigger always follows the current last point.
            final float lastXValue = values_all.get(values_all.size() - 1).getX();

            chart.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    if (!isBiss && viewport.right == lastXValue) {
                        isBiss = true;
                        loadData(false);
                    }
                }
            });
        } else {// 不是第一次加载，则向图表中追加数据
            // Appending relies on a previous first load having set chart data with a line and
            // created axisX and axisY.
            Line line = (Line) chart.getLineChartData().getLines().get(0);
            List<PointValue> values = line.getValues();
            // New points continue the x sequence, e.g. 20 existing points make the next page use x
            // = 20, 21 and so on.
            int startIndex = values.size();//有效数据个数作为起始点
            List<AxisValue> axisValues = axisX.getValues();
            for (int j = 0; j < bottomDataList.size(); j++) {
                int newIndex = startIndex + j ;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                values.add(new PointValue(newIndex, data1List.get(j)));
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }
            line.setValues(values);
            List<Line> lines = new ArrayList<Line>();
            lines.add(line);
            LineChartData data = new LineChartData(lines);
            //底部坐标轴
            axisX.setValues(axisValues);
            axisX.setMaxLabelChars(4);
            axisX.setTextSize(11);
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
            data.setBaseValue(Float.NEGATIVE_INFINITY);
            chart.setLineChartData(data);

            // 显示追加数据的起始位置
            Viewport v = new Viewport(chart.getMaximumViewport());
            v.bottom = minValue;
            v.top = maxValue;
            chart.setMaximumViewport(v);

            // The window ends at the first appended point, e.g. startIndex 20 and xAxisNum 7 show
            // x 14..20, so the old points stay in view and the new data begins at the right edge.
            v.left = startIndex-xAxisNum+1;//有效数据个数作为起始点
            v.right = startIndex;
            chart.setCurrentViewport(v);
            // 滑动到最后一个点时加载下一页
            Line line_temp = (Line) chart.getLineChartData().getLines().get(0);
            List<PointValue> values_temp = line_temp.getValues();
            // Despite its name, this holds the x of the last point after the append, so the next
            // page loads when the user scrolls to the new end.
            final float firstXValue = values_temp.get(values_temp.size() - 1).getX();
            chart.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    if (!isBiss && viewport.right == firstXValue) {
                        isBiss = true;
                        loadData(false);
                    }
                }
            });
        }
    }

    /**
     * When offline nothing is requested and no message is shown; clearing isBiss lets a later
     * scroll retry.
     */
    private void loadData(boolean isFirstLoad) {
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            postLoad(isFirstLoad);
        } else {
            isBiss = false;
        }
    }

    /**
     * 请求血脂记录列表
     */
    private void postLoad(final boolean isFirstLoad) {
        // A new client is created for each request; the field keeps the latest one so onDestroy
        // can cancel its requests.
        asyncHttpClient = new AsyncHttpClient();
        RequestParams rp = new RequestParams();
        if (account == null) {
            rp.put("faccount", ApplicationController.getInstance().getUserBean().getFACCOUNT());
        } else {
            rp.put("faccount", account);
        }
        rp.put("pageIndex", String.valueOf(pageIndex));
        rp.put("pageSize", pageSize);
        String url = "https://www.health-portal.example/drp/patient/queryDataBFatList";
        asyncHttpClient.post(getActivity(), url, rp, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                // Runs after success or failure, re-enabling the scroll-triggered page load.
                isBiss = false;
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String content = new String(responseBody);
                JSONObject mJson;
                List<BloodFatBean> list_temp;
                try {
                    // A body of exactly "0" is treated as a server error rather than parsed.
                    if (!"0".equals(content)) {
                        mJson = new JSONObject(content);
                        Gson gson = new Gson();
                        if (isFirstLoad) {
                            xtyList.clear();
                        }
                        list_temp = new ArrayList<BloodFatBean>();
                        list_temp = gson.fromJson(mJson.getString("list"),
                                new TypeToken<List<BloodFatBean>>() {
                                }.getType());
                        // An empty page shows "no data" on page 1 and "no more data" on later
                        // pages. pageIndex is not advanced, so scrolling to the end again repeats
                        // the same page.
                        if (list_temp.size() == 0) {
                            if (pageIndex == 1) {
                                mToast.setText("无数据");
                            } else {
                                mToast.setText("没有更多数据");
                            }
                            mToast.show();
                        } else {
                            // The list and its height are filled only from the first page; later
                            // pages extend the chart alone.
                            if (pageIndex == 1) {
                                chart.setVisibility(View.VISIBLE);
                                bfAdapter.setDataForLoader(list_temp, isFirstLoad);
                                bfAdapter.expandAllGroup();
                                // The list is inside a ScrollView, so its height is set to the sum
                                // of its rows to lay it out fully.
                                setListViewHeightBasedOnChildren(dateCustomList);
                            }
                            pageIndex++;

                            xtyList.addAll(list_temp);
                            SimpleDateFormat targetFormat = new SimpleDateFormat("MM/dd");
                            SimpleDateFormat targetYearFormat = new SimpleDateFormat("yy/MM/dd");
                            SimpleDateFormat targetTimeFormat = new SimpleDateFormat("yyyy/MM/dd");
                            SimpleDateFormat sourceformat = new SimpleDateFormat("yyyy-MM-dd");
                            //底部x轴填充数据
                            ArrayList<String> bottomDataList = new ArrayList<String>();
                            //data数据点集合
                            ArrayList<Float> data1List = new ArrayList<Float>();
                            // Labels include the year on the first point and whenever the year
                            // changes. For example, 2023-12-30, 2024-01-02 and 2024-01-05 become
                            // "23/12/30", "24/01/02" and "01/05".
                            String yearLast = "";
                            if (list_temp.size() > 0 && !StringUtils.isNullOrEmpty(list_temp.get(0).getFDATE())) {
                                yearLast = list_temp.get(0).getFDATE().substring(0, 4);
                            }
                            for (int i = 0; i < list_temp.size(); i++) {
                                BloodFatBean xtyBean = list_temp.get(i);
                                // Records with an empty value are skipped for both lists together,
                                // keeping labels and values aligned; a page can therefore plot
                                // fewer points than it returned.
                                if (!StringUtils.isEmpty(xtyBean.getFVALUE())) {//数值不为空
                                    String yearCurrent = xtyBean.getFDATE().substring(0, 4);
                                    if (!yearLast.equals(yearCurrent) || i == 0) {//年份不相等，或者等于0显示年/月/日
                                        bottomDataList.add(targetYearFormat.format(sourceformat.parse(xtyBean.getFDATE())));
                                    } else {//其它的显示月/日即可
                                        bottomDataList.add(targetFormat.format(sourceformat.parse(xtyBean.getFDATE())));
                                    }
                                    data1List.add(Float.parseFloat(!StringUtils.isEmpty(xtyBean.getFVALUE()) ? xtyBean.getFVALUE() : "0"));
                                    yearLast = yearCurrent;
                                }
                            }
                            // A date or value that cannot be parsed throws before this call. The
                            // catch below then shows request_error and leaves the chart unchanged,
                            // although pageIndex has already advanced.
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
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Unknown hosts, HTTP error statuses and timeouts get their own messages; any
                // other failure falls back to the generic request error.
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
        // A toast is shown only while the fragment is attached, since getString needs a host
        // activity.
        if (isAdded()) {
            MsgTools.toast(getActivity(), getString(resId), 3000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling pending requests keeps late callbacks from touching the views of a destroyed
        // fragment.
        if (asyncHttpClient != null) asyncHttpClient.cancelRequests(getActivity(), true);
    }

    /**
     * Adds the measured height of each row the adapter reports, measured without size limits, plus
     * one divider between each pair of rows. For example, 5 rows of 100 px with 2 px dividers give
     * 500 + 4 × 2 = 508 px.
     */
    public void setListViewHeightBasedOnChildren(PinnedHeaderExpandableListView listView) {

        // 获取listView的适配器
        ListAdapter listAdapter = dateCustomList.getAdapter();
        // Without an adapter the list keeps its current height.
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目

            View listItem = listAdapter.getView(i, null, dateCustomList);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = dateCustomList.getLayoutParams();
        // getDividerHeight()获取子项间分隔符的高度
        params.height = totalHeight
                + (dateCustomList.getDividerHeight() * (listAdapter.getCount() - 1));
        dateCustomList.setLayoutParams(params);
    }

}
