/*
 * Shows a live ECG-style trace and a heart-rate figure fed by broadcasts. initData registers one
 * receiver for two actions: one carries a float array of samples that is plotted on chart_xdt, the
 * other carries a heart-rate string written into tv_heart_rate. The first sample batch builds the
 * line, the axes and the viewport; each later batch appends points after the existing ones and
 * slides the visible window so it ends at the newest sample. The isFirst flag, the axis fields and
 * xAxisNum carry state between batches, so the first-batch path has to run before any later one,
 * and onDestroy unregisters the receiver.
 */
package com.android.sqwsxms.mvp.view.monitor.Xlxd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseActivity;
import com.android.sqwsxms.widget.MyHelloCharts.GLineChartView;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.formatter.LineChartValueFormatter;
import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.listener.ViewportChangeListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;

/**
 * 功能：运动监测心率界面
 */
public class SportHeartRateActivityBak extends BaseActivity implements View.OnClickListener {
    /**
     * Tag for the log lines written for each plotted x index.
     */
    public final static String TAG = "SportResultActivity";

    private SportHeartRateActivityBak activity;

    @BindView(R.id.re_back)
    RelativeLayout re_back;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;

    @BindView(R.id.chart_xdt)
    GLineChartView chart_xdt;

    @BindView(R.id.tv_heart_rate)
    TextView tv_heart_rate;

    private BluetoothStateBroadcastReceive mReceiveBle;

    private boolean isBiss;
    /**
     * Created on the first batch and reused by later batches, which append to axisX's value list
     * instead of building new axes.
     */
    private Axis axisX, axisY;
    /**
     * Fixes the vertical range of every window this screen sets, from -8 to 8.
     */
    private float minValue = -8;
    private float maxValue = +8;
    private int xAxisWidth = 6;
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    /**
     * Number of points visible at once; on the first batch it is recomputed from the chart width.
     */
    private int xAxisNum = 5; //默认横坐标显示5个
    /**
     * Pixel width given to each visible point: a measured width of 1080 gives 1080 / 12 = 90,
     * which is then capped to 60.
     */
    private int unit_length = 12;

    @Override
    protected int getContentView() {
        return R.layout.activity_sport_heartrate;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        activity = this;

        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        re_back.setOnClickListener(activity);
        ll_share.setOnClickListener(activity);

        // Zoom is off and container scrolling is horizontal, so the user drags along the trace at
        // a fixed window width.
        chart_xdt.setInteractive(true);
        chart_xdt.setZoomEnabled(false);
        chart_xdt.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart_xdt.setValueSelectionEnabled(true);
        // These View offsets shift the chart 3 pixels sideways and 20 pixels down inside its
        // parent.
        chart_xdt.offsetLeftAndRight(3);
        chart_xdt.offsetTopAndBottom(20);
    }

    @Override
    protected void initData() {
        super.initData();

        //心电的返回处理
        registerBluetoothReceiver();
    }

    @Override
    public void onClick(View v) {
        // Only re_back is matched here, and it closes the screen with finish.
        int i = v.getId();
        if (i == R.id.re_back) {
            finish();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The receiver is unregistered and its field cleared, so a repeated call does nothing.
        unregisterBluetoothReceiver();
    }

    //心电返回数据
    private class BluetoothStateBroadcastReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "android.bluetooth.receive.msg":      //心电回调
                    // Samples arrive under the extra "receive_msg"; each one gets an empty bottom
                    // label, so the x axis keeps its grid lines but shows no text.
                    float[] data_xd = intent.getFloatArrayExtra("receive_msg");
                    ArrayList<String> bottomDataList = new ArrayList<>();
                    ArrayList<Float> dataList1 = new ArrayList<>();
                    for (int i = 0; i < data_xd.length; i++) {
                        bottomDataList.add("");
                        dataList1.add(data_xd[i]);
                    }

                    // isFirst is the activity field; clearing it after the first render sends
                    // every later batch down the append path.
                    doRenderUIMonitorData(chart_xdt,isFirst,bottomDataList,dataList1);
                    isFirst = false;
                    break;
                case "android.bluetooth.receive.msgxl":      //心率回调
                    // The heart-rate text is shown exactly as received, with no parsing.
                    String receive_xl = intent.getStringExtra("receive_xl");

                    tv_heart_rate.setText(receive_xl);
                    break;
            }
        }

        /**
         * 绘制UI
         * @param lineChartView
         * @param isFirst
         * @param bottomDataList
         * @param data1List
         */
        private void doRenderUIMonitorData(GLineChartView lineChartView, boolean isFirst, ArrayList<String> bottomDataList, ArrayList<Float> data1List) {
            // The first batch builds new chart data; later batches reuse the line and axisX that
            // it created.
            if (isFirst) {
                List<Line> lines = new ArrayList<>();
                List<AxisValue> axisValues = new ArrayList<>();

                List<PointValue> values_ssy = new ArrayList<>();
                for (int j = 0; j < bottomDataList.size(); j++) {
                    // On the first batch x equals the sample's position, starting at 0, so later
                    // batches can continue from the list size.
                    int newIndex = j * 1;
                    Log.i(TAG, "generateData: newIndex="+newIndex);
                    values_ssy.add(new PointValue(newIndex, Float.valueOf(data1List.get(j))));
                    axisValues.add(new AxisValue(newIndex, (bottomDataList.get(j)).toCharArray()));
                }
                Line line = new Line(values_ssy);
                line.setColor(DrpApplication.getInstance().getResources().getColor(R.color.monitor_heart_body_temperature));
                line.setShape(ValueShape.CIRCLE);
                line.setCubic(false);
                line.setFilled(false);
                line.setHasLabels(false);
                // Labels stay off for the line as a whole and appear only for a point the user
                // selects.
                line.setHasLabelsOnlyForSelected(true);
                line.setHasLines(true);
                line.setHasPoints(false);   //不显示点
                line.setStrokeWidth(1);
                line.setPointRadius(3);

                // The formatter prints a selected value with one decimal digit.
                LineChartValueFormatter chartValueFormatter = new SimpleLineChartValueFormatter(1);
                line.setFormatter(chartValueFormatter);

                lines.add(line);

                LineChartData data = new LineChartData(lines);
                if (hasAxes) {
                    axisX = new Axis();
                    axisX.setHasLines(true);
                    axisX.setTextSize(3);

                    axisY = new Axis().setHasLines(true);
                    if (hasAxesNames) {
                        axisX.setName("心电mV");
                    }

                    int axisTextColor = DrpApplication.getInstance().getResources().getColor(R.color.text_date);
                    axisX.setTextColor(axisTextColor);
                    axisY.setTextColor(axisTextColor);

                    axisX.setValues(axisValues);
                    axisX.setTextSize(3);

                    data.setAxisXBottom(axisX);
                    data.setAxisYLeft(axisY);
                } else {
                    data.setAxisXBottom(null);
                    data.setAxisYLeft(null);
                }
                data.setBaseValue(Float.NEGATIVE_INFINITY);

                lineChartView.setLineChartData(data);

                //重置viewport(可视区域)的大小
                int width = lineChartView.getMeasuredWidth();
                // This is the measured pixel width divided by unit_length; an unmeasured chart has
                // width 0, which makes xAxisNum 0 and the window's right edge -1.
                xAxisNum = width / unit_length;
                if (xAxisNum > 60) {
                    xAxisNum = 60;
                }
                // A short first batch widens the maximum viewport to a full window. For example,
                // 40 points with xAxisNum 60 gives a maximum and current window of x 0 to 59.
                if (data1List.size() < xAxisNum) {
                    Viewport v = new Viewport(lineChartView.getMaximumViewport());
                    v.left = 0;
                    v.right = xAxisNum - 1;
                    v.bottom = minValue;
                    v.top = maxValue;
                    lineChartView.setMaximumViewport(v);
                    lineChartView.setCurrentViewport(v);
                } else {
                    Viewport v = new Viewport(lineChartView.getMaximumViewport());

                    v.bottom = minValue;
                    v.top = maxValue;
                    // The maximum viewport is set before left and right change, so it keeps the
                    // full x range of the data. The same object then becomes the current window
                    // covering the first xAxisNum points.
                    lineChartView.setMaximumViewport(v);
                    v.left = 0;
                    v.right = xAxisNum - 1;
                    lineChartView.setCurrentViewport(v);
                }
                //开启滚动效果
                Line line_temp = (Line) lineChartView.getLineChartData().getLines().get(0);
                List<PointValue> values = line_temp.getValues();
                // This is the x of the last point plotted so far; the listener compares a
                // viewport's right edge with it.
                final float firstXValue = values.get(values.size() - 1).getX();
                //设置动画监听事件
                lineChartView.setViewportChangeListener(new ViewportChangeListener() {
                    @Override
                    public void onViewportChanged(Viewport viewport) {
                        if (!isBiss && viewport.right == firstXValue) {
                            isBiss = true;
                        }
                    }
                });
            } else {
                // The existing line and its value list are extended in place, so all earlier
                // points stay on the chart.
                Line line_ssy = (Line) lineChartView.getLineChartData().getLines().get(0);
                List<PointValue> values_ssy = line_ssy.getValues();
                int startIndex = values_ssy.size();

                List<AxisValue> axisValues = axisX.getValues();

                for (int j = 0; j < bottomDataList.size(); j++) {
                    // The new x values continue from the current count: 100 existing points plus a
                    // 50-sample batch gives x 100 to 149.
                    int newIndex = startIndex + j;
                    Log.i(TAG, "generateData: newIndex="+newIndex);
                    values_ssy.add(new PointValue(newIndex, Float.valueOf(data1List.get(j))));
                    axisValues.add(new AxisValue(newIndex, (bottomDataList.get(j)).toCharArray()));
                }
                List<Line> lines = new ArrayList<>();

                line_ssy.setValues(values_ssy);

                lines.add(line_ssy);

                // The same line and axes are wrapped in fresh chart data, and setting it lets the
                // chart recompute its maximum viewport over all points.
                LineChartData data = new LineChartData(lines);
                axisX.setValues(axisValues);
                axisX.setTextSize(3);
                data.setAxisXBottom(axisX);
                data.setAxisYLeft(axisY);
                data.setBaseValue(Float.NEGATIVE_INFINITY);

                lineChartView.setLineChartData(data);

                //重置viewport(可视区域)的大小
                Viewport v = new Viewport(lineChartView.getMaximumViewport());
                v.bottom = minValue;
                v.top = maxValue;
                lineChartView.setMaximumViewport(v);
                // The window ends at the x of the last new sample. With 150 points and
                // xAxisNum 60, it shows x 90 to 149.
                v.right = values_ssy.size() - 1;
                // The left edge is chosen so the window spans exactly xAxisNum points ending at
                // the newest one.
                v.left = v.right - xAxisNum + 1;
                lineChartView.setCurrentViewport(v);

                //开启滚动效果
                Line line_temp = (Line) lineChartView.getLineChartData().getLines().get(0);
                List<PointValue> values_temp = line_temp.getValues();
                final float firstXValue = values_temp.get(values_temp.size() - 1).getX();
                //设置动画监听事件
                lineChartView.setViewportChangeListener(new ViewportChangeListener() {
                    @Override
                    public void onViewportChanged(Viewport viewport) {
                        if (!isBiss && viewport.right == firstXValue) {
                            isBiss = true;
                        }
                    }
                });

                //移动到最新数据的X 坐标
                lineChartView.moveTo(v.centerX(), v.centerY());
            }
        }
    }

    //广播注册
    private void registerBluetoothReceiver() {
        // The receiver object is created once and reused if registration runs again.
        if(mReceiveBle==null){
            mReceiveBle=new BluetoothStateBroadcastReceive();
        }

        IntentFilter intentFilter = new IntentFilter();
        // Both actions go to the same receiver, which tells them apart by action name in
        // onReceive.
        intentFilter.addAction("android.bluetooth.receive.msg");
        intentFilter.addAction("android.bluetooth.receive.msgxl");
        registerReceiver(mReceiveBle, intentFilter);
    }

    private void unregisterBluetoothReceiver(){
        // This guard makes unregistering a no-op when no receiver is held.
        if(mReceiveBle!=null){
            unregisterReceiver(mReceiveBle);
            mReceiveBle=null;
        }
    }
    /**
     * This stays true until the first sample batch is rendered, and it decides whether
     * doRenderUIMonitorData builds or appends.
     */
    boolean isFirst=true;
}
