/*
 * Plots float samples that arrive by broadcast as a line chart that scrolls sideways. initWidget
 * sets up the click handler and chart touch options, initData registers a receiver for one action,
 * and onDestroy unregisters it. Each broadcast's float array goes to doRenderUIMonitorData. The
 * first batch builds the line, the axes and the viewport. Each later batch appends points whose x
 * values carry on from the current count, then moves the visible window to end at the newest
 * point. The renders share state through isFirst, axisX/axisY (created on the first batch and
 * reused), xAxisNum (sized on the first batch) and isBiss.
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

public class SportResultActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "SportResultActivity";
    @BindView(R.id.re_back)
    RelativeLayout re_back;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    @BindView(R.id.chart_xdt)
    GLineChartView chart_xdt;
    /**
     * Holds this activity, which is passed as the click listener for both clickable views.
     */
    private SportResultActivity activity;
    /**
     * 视图已滚动到最新数据点
     */
    private boolean isBiss;
    private BluetoothStateBroadcastReceive mReceiveBle;
    /**
     * 广播接收 蓝牙数据
     */
    private final static String BLUETOOTH_FILTER_ACTIION_RECEIVE_MSG = "android.bluetooth.receive.msgxd";
    /**
     * Viewport最小值
     */
    private float minValue = -8f;
    /**
     * Viewport的最大值
     */
    private float maxValue = 8f;
    /**
     * Viewport可以看到的长度
     */
    private int xAxisWidth = 6;
    private Axis axisX;
    private Axis axisY;
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    /**
     * Number of x positions in the visible window. The first render replaces it with measured
     * width / unit_length, capped at 60: a width of 600 gives 50, and a width of 1080 gives 90,
     * which is capped to 60.
     */
    private int xAxisNum = 5;
    private int unit_length = 12;
    /**
     * True until the first broadcast has been rendered; it picks the build branch or the append
     * branch in doRenderUIMonitorData.
     */
    boolean isFirst = true;

    @Override
    protected int getContentView() {
        return R.layout.activity_sportresult;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        activity = this;
        if (isImmersionBarEnabled())
            initImmersionBar();
        re_back.setOnClickListener(activity);
        ll_share.setOnClickListener(activity);
        // Disable zoom
        chart_xdt.setInteractive(true);
        chart_xdt.setZoomEnabled(false);
        // Horizontal container scrolling lets the chart keep horizontal drags when it sits inside
        // a scrolling parent.
        chart_xdt.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart_xdt.setValueSelectionEnabled(true);
        chart_xdt.offsetLeftAndRight(3);
        chart_xdt.offsetTopAndBottom(20);

    }

    @Override
    protected void initData() {
        super.initData();
        // Registered here and unregistered in onDestroy, so broadcasts are only handled while the
        // activity exists.
        registerBluetoothReceiver();
    }

    @Override
    public void onClick(View v) {
        // Only the back view has a case; it closes the activity.
        switch (v.getId()) {
            case R.id.re_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterBluetoothReceiver();
    }

    /**
     * 将monitor类加入广播监听
     */
    private void registerBluetoothReceiver() {
        // Keeps an existing receiver instead of creating a second one.
        if (mReceiveBle == null) {
            mReceiveBle = new BluetoothStateBroadcastReceive();
        }
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BLUETOOTH_FILTER_ACTIION_RECEIVE_MSG);

        registerReceiver(mReceiveBle, intentFilter);
    }

    private class BluetoothStateBroadcastReceive extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            if (BLUETOOTH_FILTER_ACTIION_RECEIVE_MSG.equals(action)) {
                // The broadcast must carry a float array under "receive_msg", because the loop
                // reads its length.
                float[] arr = intent.getFloatArrayExtra("receive_msg");
                ArrayList<String> bottomDataList = new ArrayList<>();
                ArrayList<Float> arrayList1 = new ArrayList<>();

                for (int i = 0; i < arr.length; i++) {
                    // Every sample gets the label "1", so the label list and the value list always
                    // have the same length.
                    bottomDataList.add("1");
                    arrayList1.add(arr[i]);
                }

                // The UI work is safe here because a receiver registered this way runs on the main
                // thread.
                doRenderUIMonitorData(chart_xdt, isFirst, bottomDataList, arrayList1);
                // Cleared after the first render, so every later batch goes to the append branch.
                isFirst = false;
            }
        }

        /**
         * 渲染“实时心电”即swc图表
         *
         * @param bottomDataList 刻度标签列表
         * @param data1List1     ecg数据
         */
        private void doRenderUIMonitorData(
                final GLineChartView lineChartView,
                boolean isFirstLoad,
                ArrayList<String> bottomDataList,
                ArrayList<Float> data1List1) {
            // The first batch builds new chart data; later batches grow the existing line's value
            // list in place.
            if (isFirstLoad) {
                final List<Line> lines = new ArrayList<>();
                final List<PointValue> values_ssy;
                final List<AxisValue> axisValues;
                axisValues = new ArrayList<>();
                values_ssy = new ArrayList<>();
                for (int j = 0; j < bottomDataList.size(); ++j) {
                    // The x value is the sample's index in the batch, so a batch of 120 samples
                    // covers x values 0..119.
                    int newIndex = j * 1;
                    Log.i(TAG, "generateData: newIndex=" + newIndex);
                    values_ssy.add(
                            new PointValue(
                                    newIndex,
                                    data1List1.get(j)));
                    axisValues.add(new AxisValue(newIndex,
                            bottomDataList.get(j).toCharArray()));
                }

                final Line line = new Line(values_ssy);
                line.setColor(
                        DrpApplication.getInstance()
                                .getResources()
                                .getColor(
                                        R.color.monitor_heart_body_temperature
                                ));
                line.setShape(ValueShape.CIRCLE);
                line.setCubic(false);
                line.setFilled(false);
                line.setHasLabels(false);
                // The value label appears only for the selected point, which works with
                // setValueSelectionEnabled(true) in initWidget.
                line.setHasLabelsOnlyForSelected(true);
                line.setHasLines(true);
                line.setHasPoints(false);
                line.setStrokeWidth(1);
                line.setPointRadius(3);
                // Selected values are shown with one decimal digit.
                final LineChartValueFormatter chartValueFormatter = new SimpleLineChartValueFormatter(1);
                line.setFormatter(chartValueFormatter);
                lines.add(line);

                final LineChartData data = new LineChartData(lines);
                // The base value only affects filled areas, and this line is not filled.
                float base = Float.NEGATIVE_INFINITY;
                if (hasAxes) {
                    axisX = new Axis();
                    axisX.setHasLines(true);
                    axisX.setTextSize(3);
                    axisY = new Axis().setHasLines(true);
                    if (hasAxesNames) {
                        axisX.setName("心电mV");
                    }
                    // Axis labels are limited to two characters.
                    axisX.setMaxLabelChars(2);
                    int textColor = DrpApplication.getInstance().getResources().getColor(R.color.text_date);
                    axisX.setTextColor(textColor);
                    axisY.setTextColor(textColor);
                    axisX.setValues(axisValues);
                    axisX.setTextSize(3);
                    data.setAxisXBottom(axisX);
                    data.setAxisYLeft(axisY);
                } else {
                    data.setAxisXBottom(null);
                    data.setAxisYLeft(null);
                }


                data.setBaseValue(base);

                lineChartView.setLineChartData(data);

                // Width is read after the data is set; an unmeasured view reports 0, which makes
                // xAxisNum 0.
                int width = lineChartView.getMeasuredWidth();
                xAxisNum = width / unit_length;
                if (xAxisNum > 60) {
                    xAxisNum = 60;
                }

                // A short batch still gets a full window. With 20 samples and xAxisNum 60, the x
                // range is set to 0..59 and the line fills only the left part.
                if (data1List1.size() < xAxisNum) {
                    Viewport v = new Viewport(lineChartView.getMaximumViewport());
                    v.left = 0;
                    v.right = xAxisNum - 1;
                    v.bottom = minValue;
                    v.top = maxValue;
                    lineChartView.setMaximumViewport(v);
                    lineChartView.setCurrentViewport(v);

                } else {
                    // With a full batch, the maximum viewport keeps its data-based x range and
                    // only its y range is fixed; the visible window then shows the first xAxisNum
                    // positions.
                    Viewport v = new Viewport(lineChartView.getMaximumViewport());
                    v.bottom = minValue;
                    v.top = maxValue;
                    lineChartView.setMaximumViewport(v);

                    // 当数据填充满画布时，将视图移动到起始x值
                    v.left = 0;
                    v.right = xAxisNum - 1;
                    lineChartView.setCurrentViewport(v);
                }

                Line line_temp = lineChartView.getLineChartData().getLines().get(0);
                final List<PointValue> values = line_temp.getValues();
                // Despite its name, this is the x of the last point; the listener compares the
                // visible right edge against it.
                final float firstXValue = values.get(values.size() - 1).getX();
                // Replaces any listener set by an earlier render, so only the latest last-point x
                // is watched.
                lineChartView.setViewportChangeListener(new ViewportChangeListener() {
                    @Override
                    public void onViewportChanged(Viewport viewport) {
                        if (!isBiss) {
                            if (viewport.right == firstXValue) {
                                isBiss = true;
                            }
                        }
                    }
                });
            } else {
                // The line object and its value list from earlier renders are reused, so new
                // points build on the existing series.
                final Line line_ssy = lineChartView.getLineChartData().getLines().get(0);
                final List<PointValue> values_ssy = line_ssy.getValues();
                // New x values continue from the current point count: with 120 points already
                // present, a batch of 60 gets x values 120..179.
                final int startIndex = values_ssy.size();

                // Relies on axisX from the first render; its list is extended so that each new
                // point has an axis value at the same x.
                final List<AxisValue> axisValues = axisX.getValues();
                for (int j = 0; j < bottomDataList.size(); ++j) {
                    int newIndex = startIndex + j;
                    Log.i(TAG, "generateData: newIndex=" + newIndex);
                    values_ssy.add(
                            new PointValue(
                                    newIndex,
                                    data1List1.get(j)));
                    axisValues.add(new AxisValue(newIndex,
                            bottomDataList.get(j).toCharArray()));
                }

                final List<Line> lines = new ArrayList<>();
                line_ssy.setValues(values_ssy);
                lines.add(line_ssy);

                // The line is wrapped in new chart data with the same axes; the maximum viewport
                // read back below reflects the grown data once this data is set.
                final LineChartData data = new LineChartData(lines);
                axisX.setValues(axisValues);
                axisX.setMaxLabelChars(2);
                axisX.setTextSize(3);
                data.setAxisXBottom(axisX);
                data.setAxisYLeft(axisY);
                data.setBaseValue(Float.NEGATIVE_INFINITY);
                lineChartView.setLineChartData(data);

                // 设置显示范围，并将最新的数据移动到可见区域
                Viewport v = new Viewport(lineChartView.getMaximumViewport());
                v.bottom = minValue;
                v.top = maxValue;
                lineChartView.setMaximumViewport(v);
                // Window of xAxisNum positions ending at the newest point of this batch. With
                // 120 points and xAxisNum 60, left is 60 and right is 119.
                v.left = values_ssy.size() - xAxisNum;
                v.right = values_ssy.size() - 1;
                lineChartView.setCurrentViewport(v);
                Line line_temp = lineChartView.getLineChartData().getLines().get(0);
                final List<PointValue> values_temp = line_temp.getValues();
                final float firstXValue = values_temp.get(values_temp.size() - 1).getX();
                lineChartView.setViewportChangeListener(new ViewportChangeListener() {
                    @Override
                    public void onViewportChanged(Viewport viewport) {
                        if (!isBiss) {
                            if (viewport.right == firstXValue) {
                                isBiss = true;
                            }
                        }

                    }
                });
                // Scrolls the chart to the middle of the new window, so the latest batch is shown.
                lineChartView.moveTo(v.centerX(), v.centerY());
            }
        }
    }

    private void unregisterBluetoothReceiver() {
        // The null check makes a repeated call do nothing, and clearing the field lets a later
        // registration create a fresh receiver.
        if (mReceiveBle != null) {
            unregisterReceiver(mReceiveBle);
            mReceiveBle = null;
        }
    }
}
