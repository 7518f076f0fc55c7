/*
 * Shows a live, horizontally scrolling trace and a heart-rate text, both fed by local broadcasts.
 * initData registers one receiver for two actions and onDestroy unregisters it. Float-array
 * broadcasts go to doRenderUIMonitorData: the first non-empty batch builds the line, axes and
 * viewport, and later batches append points whose x continues from the current count, then move
 * the window to the newest batch. String broadcasts only update tv_heart_rate. The axes and the
 * window width xAxisNum are set by the first render and reused by every append, so the build path
 * must run before any append.
 */
package com.android.sqwsxms.mvp.view.monitor.Xlxd;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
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
import com.blankj.utilcode.util.StringUtils;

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

public class SportHeartRateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used as the tag of the log lines written for every plotted point.
     */
    public static final String TAG = "SportResultActivity";

    @BindView(R.id.re_back)
    RelativeLayout re_back;
    @BindView(R.id.ll_share)
    LinearLayout ll_share;
    @BindView(R.id.tv_heart_rate)
    TextView tv_heart_rate;
    @BindView(R.id.chart_xdt)
    GLineChartView chart_xdt;//心电图

    /**
     * Stays true until the first non-empty float array has been drawn, and picks the build path
     * over the append path; empty or missing arrays leave it true.
     */
    boolean isFirst = true;

    private SportHeartRateActivity activity;

    @Override
    protected int getContentView() {
        return R.layout.activity_sport_heartrate;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        activity = this;
        if (isImmersionBarEnabled())
            initImmersionBar();

        re_back.setOnClickListener(activity);
        ll_share.setOnClickListener(activity);

        // Touch is on but zoom is off, so the user can only scroll sideways through the trace, and
        // scrolling inside a scrolling parent goes to the chart horizontally.
        chart_xdt.setInteractive(true);
        chart_xdt.setZoomEnabled(false);
        chart_xdt.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart_xdt.setValueSelectionEnabled(true);
        chart_xdt.offsetLeftAndRight(3);
        chart_xdt.offsetTopAndBottom(20);

    }


    @Override
    protected void initData() {
        super.initData();
        // 注册蓝牙广播接收器
        registerBluetoothReceiver();
    }

    @Override
    public void onClick(View v) {
        // Only the back control has a case here, and it closes the screen.
        int id = v.getId();
        switch (id) {
            case R.id.re_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消注册蓝牙广播
        unregisterBluetoothReceiver();
    }

    /**
     * Held so that the same receiver object can be unregistered in onDestroy.
     */
    private BluetoothStateBroadcastReceive mReceiveBle;

    /**
     * 注册蓝牙广播接收器
     */
    private void registerBluetoothReceiver() {
        // An existing receiver is reused, so repeated registration does not create a second
        // object.
        if (mReceiveBle == null) {
            mReceiveBle = new BluetoothStateBroadcastReceive();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.bluetooth.receive.msgxd");
        intentFilter.addAction("android.bluetooth.receive.msgxl");
        // From API 33 on, the receiver is registered as not exported, so broadcasts sent by other
        // apps are not delivered to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiveBle, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiveBle, intentFilter);
        }
    }

    /**
     * 取消注册蓝牙广播接收器
     */
    private void unregisterBluetoothReceiver() {

        // Once the receiver has been unregistered, the field is null, so a second call does
        // nothing; a later registration creates a fresh receiver.
        if (mReceiveBle != null) {
            unregisterReceiver(mReceiveBle);
            mReceiveBle = null;
        }
    }

    /**
     * 心电图
     */
    private Axis axisX;
    /**
     * Both axes are created in the first render and reused by each append, which reads axisX's
     * label list and adds to it.
     */
    private Axis axisY;
    /**
     * Set to true by the viewport listeners and never reset in this class.
     */
    private boolean isBiss;
    /**
     * Together with maxValue, this fixes the vertical range of every viewport at -8 to 8, whatever
     * the incoming values are.
     */
    private float minValue = -8;
    private float maxValue = 8;
    private int xAxisWidth = 6;
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    /**
     * The number of x units visible at once. The first render recomputes it as measured width
     * divided by unit_length, capped at 60: 480 px gives 40, and 1080 px gives 90, which is capped
     * to 60.
     */
    private int xAxisNum = 5;
    /**
     * Horizontal pixels per plotted point, used only to derive xAxisNum.
     */
    private int unit_length = 12;
    /**
     *   蓝牙状态广播接收器
     */
    private class BluetoothStateBroadcastReceive extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Intents without an action are ignored.
            if (action == null) {
                return;
            }
            switch (action) {
                case "android.bluetooth.receive.msgxd":
                    //接收蓝牙返回的运动中的数据
                    float[] arr = intent.getFloatArrayExtra("receive_msg");
                    // A missing or empty array draws nothing and leaves isFirst unchanged, so the
                    // next real batch still builds the chart.
                    if (arr == null || arr.length == 0) {
                        break;
                    }

                    // Each value gets a blank label, so the x axis keeps one AxisValue per point
                    // but shows no text under the trace.
                    ArrayList<String> bottomDataList1 = new ArrayList<>();
                    ArrayList<Float> dataList1 = new ArrayList<>();
                    for (int i = 0; i < arr.length; i++) {
                        bottomDataList1.add("");
                        dataList1.add(arr[i]);
                    }
                    doRenderUIMonitorData(chart_xdt, isFirst, bottomDataList1, dataList1);
                    isFirst = false;
                    break;
                case "android.bluetooth.receive.msgxl" :
                    String receive_xl = intent.getStringExtra("receive_xl");
                    // Blank or whitespace-only text is skipped, so the last shown heart rate stays
                    // on screen.
                    if (!StringUtils.isTrimEmpty(receive_xl)) {
                        tv_heart_rate.setText(receive_xl);
                    }
                    break;
            }
        }

        /**
         * 处理心电图表数据
         */
        private void doRenderUIMonitorData(final GLineChartView chartPoint, final boolean isFirst, ArrayList<String> list, ArrayList<Float> lists) {
            //点数据
            if (isFirst) {
                //第一次加载，设置数据
                List<Line> lines = new ArrayList<Line>();
                List<AxisValue> axisValues = new ArrayList<AxisValue>();
                List<PointValue> values_ssy = new ArrayList<PointValue>(); //点数据

                // On the first batch, x equals the position in the batch, so a batch of 50 values
                // is plotted at x 0 to 49.
                for (int i = 0; i < list.size(); ++i) {
                    int newIndex = i * 1;
                    Log.i(TAG, "generateData: newIndex=" + newIndex);
                    values_ssy.add(new PointValue(newIndex, lists.get(i)));
                    axisValues.add(new AxisValue(newIndex, list.get(i).toCharArray()));
                }
                Line line = new Line(values_ssy);
                int color = DrpApplication.getInstance().getResources().getColor(R.color.monitor_heart_body_temperature);
                line.setColor(color);
                line.setShape(ValueShape.CIRCLE);//折线图上每个数据点的形状  这里是圆形
                line.setCubic(false);//曲线是否平滑，即是曲线还是折线
                line.setFilled(false);//是否填充曲线的面积
                line.setHasLabels(false);//曲线的数据坐标是否加上备注
                line.setHasLabelsOnlyForSelected(true);//点击数据坐标提示数据
                line.setHasLines(true);//是否用线显示。如果为false 则没有曲线只有点显示
                line.setHasPoints(false);//是否显示圆点
                line.setStrokeWidth(1);
                line.setPointRadius(3);
                // The formatter shows selected values with one decimal digit.
                LineChartValueFormatter chartValueFormatter = new SimpleLineChartValueFormatter(1);
                line.setFormatter(chartValueFormatter);

                lines.add(line);
                LineChartData data = new LineChartData(lines);

                if (hasAxes) {
                    axisX = new Axis();  //X轴
                    axisX.setHasLines(true);
                    axisX.setTextSize(3);
                    axisY = new Axis().setHasLines(true);  //Y轴
                    if (hasAxesNames) {
                        axisX.setName("心电mV");  //X轴的标注
                    }
                    // Limits the space reserved for each x label to two characters.
                    axisX.setMaxLabelChars(2);
                    int textColor = DrpApplication.getInstance().getResources().getColor(R.color.text_date);
                    axisX.setTextColor(textColor);
                    axisY.setTextColor(textColor);
                    axisX.setValues(axisValues);  //填充X轴的坐标名称
                    axisX.setTextSize(3);

                    data.setAxisXBottom(axisX); //x 轴在底部
                    data.setAxisYLeft(axisY);  //Y轴在左边
                } else {
                    data.setAxisXBottom(null);
                    data.setAxisYLeft(null);
                }
                data.setBaseValue(Float.NEGATIVE_INFINITY);
                chartPoint.setLineChartData(data);
                //调整合适的视图展示
                int width = chartPoint.getMeasuredWidth();
                // The width is measured in pixels; for example, 720 px divided by 12 gives 60
                // visible units.
                xAxisNum = width / unit_length;
                if (xAxisNum > 60) {
                    xAxisNum = 60;
                }
                // With fewer points than the window, the maximum viewport is stretched to
                // 0..xAxisNum-1, so the short trace starts at the left with empty space to its
                // right; for example, 30 points with xAxisNum 60 give a window of 0 to 59.
                if (lists.size() < xAxisNum) {
                    Viewport v = new Viewport(chartPoint.getMaximumViewport());
                    v.left = 0;
                    v.right = xAxisNum - 1;
                    v.bottom = minValue;
                    v.top = maxValue;
                    chartPoint.setMaximumViewport(v);
                    chartPoint.setCurrentViewport(v);
                } else {
                    // Otherwise the copied maximum viewport keeps the data's horizontal extent and
                    // only its vertical range is fixed, so the first xAxisNum points are shown and
                    // the rest can be reached by scrolling.
                    Viewport v = new Viewport(chartPoint.getMaximumViewport());
                    v.bottom = minValue;
                    v.top = maxValue;
                    chartPoint.setMaximumViewport(v);
                    v.left = 0;
                    v.right = xAxisNum - 1;
                    chartPoint.setCurrentViewport(v);
                }
                Line line_temp = chartPoint.getLineChartData().getLines().get(0);//获取第一条线
                List<PointValue> values = line_temp.getValues();
                // This takes the x of the newest point, which is the last element of the line.
                final float firstXValue = values.get(values.size() - 1).getX();
                // The listener sets isBiss once a viewport change puts the right edge exactly on
                // that x.
                chartPoint.setViewportChangeListener(new ViewportChangeListener() {
                    @Override
                    public void onViewportChanged(Viewport newViewport) {
                        if (!isBiss) {
                            if (newViewport.right == firstXValue) {
                                isBiss = true;
                            }
                        }
                    }
                });
            } else {
                //追加数据
                Line line_ssy = chartPoint.getLineChartData().getLines().get(0);//获取第一条线
                List<PointValue> values_ssy = line_ssy.getValues();//获取数据点
                // Because every earlier point sits at x equal to its index, the current count is
                // the next free x; for example, with 300 existing points, 50 new values are
                // plotted at x 300 to 349.
                int startIndex = values_ssy.size();
                // New blank labels are added to the list read from axisX and then set back on the
                // axis, keeping one label per point.
                List<AxisValue> axisValues = axisX.getValues();
                for (int i = 0; i < list.size(); ++i) {
                    int newIndex = startIndex + i;
                    Log.i(TAG, "generateData: newIndex=" + newIndex);
                    values_ssy.add(new PointValue(newIndex, lists.get(i)));
                    axisValues.add(new AxisValue(newIndex, list.get(i).toCharArray()));
                }

                List<Line> lines = new ArrayList<Line>();
                line_ssy.setValues(values_ssy);
                lines.add(line_ssy);
                // The existing line is wrapped in new chart data and handed back to the chart, so
                // the appended points are drawn.
                LineChartData data = new LineChartData(lines);

                axisX.setValues(axisValues);  //填充X轴的坐标名称
                axisX.setMaxLabelChars(2);
                axisX.setTextSize(3);

                data.setAxisXBottom(axisX); //x 轴在底部
                data.setAxisYLeft(axisY);  //Y轴在左边
                data.setBaseValue(Float.NEGATIVE_INFINITY);
                chartPoint.setLineChartData(data);

                //显示的视图
                Viewport v = new Viewport(chartPoint.getMaximumViewport());
                // The vertical range is forced back to -8..8 after the new data is set, as in the
                // first render.
                v.bottom = minValue;
                v.top = maxValue;
                chartPoint.setMaximumViewport(v);
                // The window ends at the last point of the batch just added.
                // With 300 points and xAxisNum 40 it shows x 260 to 299.
                int lastIndex = startIndex + list.size() - 1;
                // When the total number of points is below xAxisNum, left goes negative; for
                // example, 30 points with xAxisNum 60 give -30 to 29.
                v.left = lastIndex - xAxisNum + 1;
                v.right = lastIndex;
                chartPoint.setCurrentViewport(v);
                final Line line_temp = chartPoint.getLineChartData().getLines().get(0);//获取第一条线
                List<PointValue> values_temp = line_temp.getValues();
                final float firstXValue = values_temp.get(values_temp.size() - 1).getX();
                // A new listener replaces the old one, now bound to the x of the newest appended
                // point.
                chartPoint.setViewportChangeListener(new ViewportChangeListener() {
                    @Override
                    public void onViewportChanged(Viewport newViewport) {
                        if (!isBiss) {
                            if (newViewport.right == firstXValue) {
                                isBiss = true;
                            }
                        }
                    }
                });
                // Centres the chart on the window just set; for example, 260..299 centres at x
                // 279.5.
                chartPoint.moveTo(v.centerX(), v.centerY());
            }
        }
    }

}
