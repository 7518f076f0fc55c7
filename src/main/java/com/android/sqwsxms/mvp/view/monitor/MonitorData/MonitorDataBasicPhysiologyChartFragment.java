/*
 * Shows a patient's basic vital signs over a chosen date range: three ring charts and one
 * horizontally scrolling line chart of systolic and diastolic pressure, heart rate and body
 * temperature. After the views are set up, initData posts a delayed first load. doLoadMonitorData
 * draws the rings, then requests one page of records for the chosen account and dates. The reply
 * handler filters and parses the records into parallel lists and passes them to
 * doRenderUIMonitorData, which either builds the chart from scratch or appends the page after the
 * points already drawn. The fields start and isBiss carry paging state between requests, scroll
 * callbacks and date picks.
 */
package com.android.sqwsxms.mvp.view.monitor.MonitorData;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseFragment;
import com.android.sqwsxms.http.api.MonitorDataServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.DataBase.ContactBean;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecBpIndex;
import com.android.sqwsxms.utils.NumUtil;
import com.android.sqwsxms.utils.ToastSimple;
import com.android.sqwsxms.widget.datepicker.CustomDatePicker;
import com.blankj.utilcode.util.StringUtils;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.formatter.LineChartValueFormatter;
import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.listener.ViewportChangeListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

import okhttp3.ResponseBody;

/**
 * Fragment screen whose arguments must hold is_oneself and, when that flag is false, a
 * serializable patient_info whose account is queried.
 */
public class MonitorDataBasicPhysiologyChartFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "BloodPressureChart";
    /**
     * Static, so shared by every instance; the delayed first load from SyncAreaThread is posted
     * through it and runs on the looper this handler was bound to when the class was initialised,
     * not on the worker thread.
     */
    private static Handler handler = new Handler();

    @BindView(R.id.chart_pie_monitor_times)
    PieChartView chart_pie_monitor_times;
    @BindView(R.id.chart_pie_monitor_target_rate)
    PieChartView chart_pie_monitor_target_rate;
    @BindView(R.id.chart_pie_monitor_achieving_rate)
    PieChartView chart_pie_monitor_achieving_rate;

    @BindView(R.id.chart_blood_pressure)
    LineChartView chart_blood_pressure;

    @BindView(R.id.tv_no_record)
    TextView tv_no_record;

    @BindView(R.id.lv_start_time)
    LinearLayout lv_start_time;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;

    @BindView(R.id.lv_end_time)
    LinearLayout lv_end_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;

    /**
     * Holds the last ring data built; each doRenderUIMonitorIndex call replaces it, so after a
     * load it refers to the third ring.
     */
    private PieChartData data_monitor_times;
    /**
     * Display switches read by doRenderUIMonitorIndex and never changed here, so the rings get no
     * slice labels, a centre hole and both centre texts.
     */
    private boolean hasLabels = false;
    private boolean hasCenterCircle = true;
    private boolean hasCenterText1 = true;
    private boolean hasCenterText2 = true;


    /*===========================================综合图表============*/
    @BindView(R.id.tv_legent_ssy)
    TextView tv_legent_ssy;
    @BindView(R.id.tv_legent_szy)
    TextView tv_legent_szy;
    @BindView(R.id.tv_legent_xl)
    TextView tv_legent_xl;
    @BindView(R.id.tv_legent_tw)
    TextView tv_legent_tw;
    /**
     * Kept across loads: the append path reuses axisX's value list and attaches axisY and axisYR
     * again, so they must already exist from a first render with hasAxes set.
     */
    private Axis axisX;
    private Axis axisY;

    private Axis axisYR;
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;

    /**
     * Left axis ticks; they match the vertical range minValue..maxValue that every render forces
     * on the viewport.
     */
    private String[] str_axis_y = {"0", "20", "40", "60", "80", "100", "120", "140", "160", "180", "200"};
    private int minValue = 0;
    private int maxValue = 200;

    private int xAxisWidth = 6;
    private int xAxisNum = 5;
    /**
     * Pixels one x step should get; the chart width divided by this, capped at 7, gives xAxisNum,
     * the number of points visible at once.
     */
    private int unit_length = 120;
    /**
     * Temperature is drawn on the 0..200 pressure scale as (t + sub) * scale; for 36.5 that is
     * (36.5 - 24) * 2.5 = 31.25, while its label keeps 36.5.
     */
    float scale = 2.5f;
    float sub = -24;

    /**
     * Right axis ticks for temperature, placed with the same mapping, so 24 sits at 0 and 40 at 40
     * on the left scale.
     */
    private String[] str_axis_y2 = {"24", "28", "32", "36", "40"};
    private int minValue2 = 20;
    private int maxValue2 = 44;

    /**
     * Last page of records received; every successful reply replaces it.
     */
    private List<UserRecBpIndex> list_blood_pressure;
    private CustomDatePicker customDatePicker;
    /**
     * Tells the picker callback which date text to overwrite; onClick sets it just before the
     * picker opens.
     */
    private boolean isStartTime = true;

    /**
     * Pages received in the current query; the request offset is limit * start, so after the first
     * 50 records the next call asks from offset 50. It is reset to 0 whenever a new query starts.
     */
    private int start = 0;
    private int limit = 50;
    /**
     * Only the scroll callbacks set it; date picks and the first load neither check nor set it.
     */
    private boolean isBiss;
    private SimpleDateFormat sdf;


    /**
     * Read from the arguments only when the screen is not the user's own; its account is then what
     * the request sends.
     */
    private ContactBean patientInfo;
    private boolean is_oneself = false;


    /**
     * The caller's Bundle becomes the arguments that initData reads.
     */
    public static Fragment getInstance(Bundle bundle) {
        Fragment fragment = new MonitorDataBasicPhysiologyChartFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_basic_physiology_chart;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        lv_start_time.setOnClickListener(this);
        lv_end_time.setOnClickListener(this);

        // Dates are kept as yyyy-MM-dd text; the same format supplies today's date as the picker's
        // upper bound and as its default selection.
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String now = sdf.format(new Date());
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间

                if (isStartTime) {


                    // The picker returns date and time joined by a space, and only the part before
                    // the first space is kept. Any pick restarts paging at page 0 and rebuilds the
                    // chart from scratch.
                    tv_start_time.setText(time.split(" ")[0]);
                    start = 0;
                    doLoadMonitorData(true);

                } else {
                    tv_end_time.setText(time.split(" ")[0]);
                    start = 0;
                    doLoadMonitorData(true);

                }
            }
        }, "2010-01-01", now);
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动

        // Chart sizes come from the full display metrics, not from the parent layout.
        WindowManager manager = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);

        int width = outMetrics.widthPixels;
        // One LayoutParams object is shared by all three rings, making each a square a quarter of
        // the screen width, e.g. 270 px on a 1080 px wide display.
        ViewGroup.LayoutParams params = chart_pie_monitor_times.getLayoutParams();
        params.width = width / 4;
        params.height = width / 4;
        chart_pie_monitor_times.setLayoutParams(params);
        chart_pie_monitor_target_rate.setLayoutParams(params);
        chart_pie_monitor_achieving_rate.setLayoutParams(params);
        // Only horizontal zoom and scroll are enabled, so the fixed vertical 0..200 range set on
        // every render stays in place.
        chart_blood_pressure.setInteractive(true);
        chart_blood_pressure.setZoomType(ZoomType.HORIZONTAL);
        chart_blood_pressure.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart_blood_pressure.setValueSelectionEnabled(true);
        chart_blood_pressure.offsetLeftAndRight(20);
        chart_blood_pressure.offsetTopAndBottom(20);

        int height = outMetrics.heightPixels;
        ViewGroup.LayoutParams params_line = chart_blood_pressure.getLayoutParams();
        // The line chart and the empty-state text share one params object at a third of the screen
        // height, so swapping their visibility keeps the same height.
        params_line.height = height / 3;
        chart_blood_pressure.setLayoutParams(params_line);
        tv_no_record.setLayoutParams(params_line);

        GradientDrawable drawable;

        // Each legend background must be a GradientDrawable for the cast; its fill takes the
        // colour of the matching line so legend and lines agree.
        drawable = (GradientDrawable) tv_legent_ssy.getBackground();
        drawable.setColor(getResources().getColor(R.color.monitor_systolic_pressure));
        drawable = (GradientDrawable) tv_legent_szy.getBackground();
        drawable.setColor(getResources().getColor(R.color.monitor_diastolic_pressure));
        drawable = (GradientDrawable) tv_legent_xl.getBackground();
        drawable.setColor(getResources().getColor(R.color.monitor_heart_rate));
        drawable = (GradientDrawable) tv_legent_tw.getBackground();
        drawable.setColor(getResources().getColor(R.color.monitor_heart_body_temperature));

    }

    @Override
    protected void initData() {

        super.initData();

        // Read before any load because doLoadMonitorData picks the account from it; patientInfo
        // stays null for the user's own data.
        is_oneself = getArguments().getBoolean("is_oneself");
        if (!is_oneself) {
            patientInfo = (ContactBean) getArguments().getSerializable("patient_info");
        }

        // The thread only posts a 500 ms delayed runnable; the load itself runs through the
        // handler.
        new Thread(new SyncAreaThread()).start();

    }


    @Override
    public void onClick(View v) {
        // isStartTime records which field the result belongs to; a blank field opens the picker at
        // today's date, otherwise at the date already shown.
        switch (v.getId()) {
            case R.id.lv_start_time:
                isStartTime = true;
                customDatePicker.show(StringUtils.isTrimEmpty(tv_start_time.getText().toString()) ? sdf.format(new Date()) : tv_start_time.getText().toString());
                break;
            case R.id.lv_end_time:
                isStartTime = false;
                customDatePicker.show(StringUtils.isTrimEmpty(tv_end_time.getText().toString()) ? sdf.format(new Date()) : tv_end_time.getText().toString());
                break;
        }
    }

    /**
     * Draws one ring: the first slice is the value and the second, in the neutral colour, is added
     * only when v_value2 is above zero, so a zero second value gives a full ring. With 80 and 20
     * the ring is 80% coloured. The centre shows the first value formatted for the default locale,
     * with a percent sign when isPercent is set, and the name below it.
     */
    private void doRenderUIMonitorIndex(String v_name, double v_value1, double v_value2, int color1, int color2, PieChartView pieChartView, boolean isPercent) {

        List<SliceValue> values = new ArrayList<SliceValue>();

        SliceValue sliceValue = new SliceValue((float) v_value1, getResources().getColor(color1));
        values.add(sliceValue);

        if (v_value2 > 0) {
            sliceValue = new SliceValue((float) v_value2, getResources().getColor(color2));
            values.add(sliceValue);
        }

        data_monitor_times = new PieChartData(values);
        data_monitor_times.setHasLabels(hasLabels);
        data_monitor_times.setHasCenterCircle(hasCenterCircle);

        data_monitor_times.setCenterCircleScale(0.8f);

        if (hasCenterText1) {

            if (isPercent) {

                data_monitor_times.setCenterText1(NumberFormat.getInstance().format(v_value1) + "%");

            } else {
                data_monitor_times.setCenterText1(NumberFormat.getInstance().format(v_value1));
            }
            // Text sizes come from dimension resources in pixels, converted to sp with the
            // screen's scaled density.
            data_monitor_times.setCenterText1FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                    (int) getResources().getDimension(R.dimen.lay_16)));

        }
        if (hasCenterText2) {
            data_monitor_times.setCenterText2(v_name);
            data_monitor_times.setCenterText2FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                    (int) getResources().getDimension(R.dimen.lay_12)));

        }

        pieChartView.setPieChartData(data_monitor_times);

    }

    /*
     * 综合图表
     */
    private void doRenderUIMonitorData(final LineChartView lineChartView, boolean isFirstLoad, final ArrayList<String> bottomDataList, ArrayList<Integer> data1List1, ArrayList<Integer> data1List2, ArrayList<Integer> data1List3, ArrayList<Float> data1List4) {

        if (isFirstLoad) {

            List<Line> lines = new ArrayList<Line>();
            List<AxisValue> axisValues = new ArrayList<AxisValue>();

            List<PointValue> values1 = new ArrayList<PointValue>();
            List<PointValue> values2 = new ArrayList<PointValue>();
            List<PointValue> values3 = new ArrayList<PointValue>();
            List<PointValue> values4 = new ArrayList<PointValue>();
            for (int i = 0; i < bottomDataList.size(); i++) {

                // Points sit at integer x positions, one per record, so x also indexes every list.
                float x = 1 * i;

                float data1 = data1List1.get(i);
                values1.add(new PointValue(x, data1));


                float data2 = data1List2.get(i);
                values2.add(new PointValue(x, data2));


                float data3 = data1List3.get(i);
                values3.add(new PointValue(x, data3));

                // Temperature is mapped onto the pressure scale, e.g. 37.0 becomes (37.0 - 24) *
                // 2.5 = 32.5; the label set next keeps the reading, so selection shows 37.0.
                data1 = data1List4.get(i) + sub;
                data1 = data1 * scale;
                PointValue pointValue = new PointValue(x, data1);
                pointValue.setLabel(data1List4.get(i).toString());
                values4.add(pointValue);

                // Each label shares its point's x, so it lines up under that record.
                String label = bottomDataList.get(i);
                char[] chars = label.toCharArray();
                axisValues.add(new AxisValue(x, chars));

            }
            // One formatter with one decimal digit is shared by all four lines, and labels appear
            // only for the selected point.
            LineChartValueFormatter chartValueFormatter = new SimpleLineChartValueFormatter(1);

            // Line order matters: the append path fetches the lines back by index 0..3 and extends
            // each with the same list position it got here.
            Line line = new Line(values1);
            line.setColor(DrpApplication.getInstance().getResources().getColor(R.color.monitor_systolic_pressure));
            line.setShape(ValueShape.CIRCLE);
            line.setCubic(false);
            line.setFilled(false);
            line.setHasLabels(false);
            line.setHasLabelsOnlyForSelected(true);
            line.setHasLines(true);
            line.setHasPoints(true);
            line.setStrokeWidth(1);
            line.setPointRadius(3);
            line.setFormatter(chartValueFormatter);
            lines.add(line);

            line = new Line(values2);
            line.setColor(DrpApplication.getInstance().getResources().getColor(R.color.monitor_diastolic_pressure));
            line.setShape(ValueShape.CIRCLE);
            line.setCubic(false);
            line.setFilled(false);
            line.setHasLabels(false);
            line.setHasLabelsOnlyForSelected(true);
            line.setHasLines(true);
            line.setHasPoints(true);
            line.setStrokeWidth(1);
            line.setPointRadius(3);
            line.setFormatter(chartValueFormatter);
            lines.add(line);

            line = new Line(values3);
            line.setColor(DrpApplication.getInstance().getResources().getColor(R.color.monitor_heart_rate));
            line.setShape(ValueShape.CIRCLE);
            line.setCubic(false);
            line.setFilled(false);
            line.setHasLabels(false);
            line.setHasLabelsOnlyForSelected(true);
            line.setHasLines(true);
            line.setHasPoints(true);
            line.setStrokeWidth(1);
            line.setPointRadius(3);
            line.setFormatter(chartValueFormatter);
            lines.add(line);

            line = new Line(values4);
            line.setColor(DrpApplication.getInstance().getResources().getColor(R.color.monitor_heart_body_temperature));
            line.setShape(ValueShape.CIRCLE);
            line.setCubic(false);
            line.setFilled(false);
            line.setHasLabels(false);
            line.setHasLabelsOnlyForSelected(true);
            line.setHasLines(true);
            line.setHasPoints(true);
            line.setStrokeWidth(1);
            line.setPointRadius(3);
            line.setFormatter(chartValueFormatter);
            lines.add(line);

            LineChartData data = new LineChartData(lines);

            if (hasAxes) {
                axisX = new Axis();

                axisX.setHasLines(true);

                axisY = new Axis().setHasLines(true);
                axisY.setHasTiltedLabels(true);

                // The right axis text uses the temperature colour, marking it as the scale for
                // that line.
                axisYR = new Axis().setHasLines(true).setTextColor(getContext().getResources().getColor(R.color.monitor_heart_body_temperature));

                if (hasAxesNames) {

                }

                axisY.setMaxLabelChars(6);
                axisYR.setMaxLabelChars(6);

                List<AxisValue> values_y = new ArrayList<AxisValue>();
                // Tick positions are parsed from the label text, so each label string must stay a
                // whole number.
                for (int i = 0; i < str_axis_y.length; i++) {

                    float data_temp = Integer.parseInt(str_axis_y[i]);

                    AxisValue value = new AxisValue(data_temp);
                    String label = str_axis_y[i];
                    value.setLabel(label);
                    values_y.add(value);
                }
                axisY.setValues(values_y);

                List<AxisValue> values_yr = new ArrayList<AxisValue>();
                for (int i = 0; i < str_axis_y2.length; i++) {

                    float data_temp = Integer.parseInt(str_axis_y2[i]);

                    AxisValue value = new AxisValue(data_temp);

                    String label = str_axis_y2[i];
                    value.setLabel(label);
                    // Ticks use the same mapping as the temperature points, e.g. label 32 is
                    // placed at (32 - 24) * 2.5 = 20.
                    float data_tw = Integer.parseInt(str_axis_y2[i]) + sub;
                    data_tw = data_tw * scale;
                    value.setValue(data_tw);
                    values_yr.add(value);
                }
                axisYR.setValues(values_yr);

                axisX.setValues(axisValues);

                axisX.setMaxLabelChars(4);

                axisX.setTextSize(11);

                data.setAxisXBottom(axisX);
                data.setAxisYLeft(axisY);
                data.setAxisYRight(axisYR);

            } else {
                data.setAxisXBottom(null);
                data.setAxisYLeft(null);
                data.setAxisYRight(null);
            }

            data.setBaseValue(Float.NEGATIVE_INFINITY);

            lineChartView.setLineChartData(data);

            // Visible point count comes from the measured width, e.g. 720 px / 120 = 6 points,
            // while 1080 px would give 9 and is capped at 7.
            int width = lineChartView.getMeasuredWidth();
            xAxisNum = width / unit_length;

            if (xAxisNum > 7) {
                xAxisNum = 7;
            }


            // With fewer records than fit on screen, the maximum viewport is widened to
            // 0..xAxisNum-1 so the few points keep the normal spacing instead of stretching across
            // the chart.
            if (data1List1.size() < xAxisNum) {

                Viewport v = lineChartView.getMaximumViewport();
                Viewport v2 = new Viewport(v);

                v2.left = 0;
                v2.right = xAxisNum - 1;
                v2.bottom = minValue;
                v2.top = maxValue;

                lineChartView.setMaximumViewport(v2);
                lineChartView.setCurrentViewport(v2);

            } else {
                // Otherwise the maximum viewport keeps the data's horizontal extent with the fixed
                // vertical range, and the visible window starts at the first record, e.g. x 0..5
                // for six points.
                Viewport v = lineChartView.getMaximumViewport();
                Viewport v2 = new Viewport(v);
                v2.bottom = minValue;
                v2.top = maxValue;
                lineChartView.setMaximumViewport(v2);

                v2.left = 0;
                v2.right = xAxisNum - 1;
                lineChartView.setCurrentViewport(v2);
            }


            Line line_temp = lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> mPointValue_temp = line_temp.getValues();
            final float firstXValue = mPointValue_temp.get(mPointValue_temp.size() - 1).getX();

            lineChartView.setViewportChangeListener(new ViewportChangeListener() {

                @Override
                public void onViewportChanged(Viewport newViewport) {
                    // isBiss blocks repeated requests while one page is in flight. Any reply or
                    // failure clears it again.
                    if (!isBiss) {
                        // The comparison is exact equality, so a request starts only when the
                        // window's right edge lands exactly on the last point.
                        if (newViewport.right == firstXValue) {
                            isBiss = true;
                            doLoadMonitorData(false);

                        }
                    }
                }
            });


        } else {

            // Lines are fetched by the positions given on first load, and each keeps receiving the
            // same list as then: index 0 gets data1List1 and index 3 the temperature.
            Line line_szy = lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> mPointValue_szy = line_szy.getValues();

            Line line_ssy = lineChartView.getLineChartData().getLines().get(1);
            List<PointValue> mPointValue_ssy = line_ssy.getValues();

            Line line_xl = lineChartView.getLineChartData().getLines().get(2);
            List<PointValue> mPointValue_xl = line_xl.getValues();

            Line line_tw = lineChartView.getLineChartData().getLines().get(3);
            List<PointValue> mPointValue_tw = line_tw.getValues();

            // New points continue after the existing ones: with 50 points already drawn, this page
            // starts at x = 50.
            int currentIndex = mPointValue_szy.size();

            // New labels are added to the axis's current value list, which is then set back on
            // axisX.
            List<AxisValue> axisValues = axisX.getValues();
            for (int j = 0; j < bottomDataList.size(); j++) {
                float x = currentIndex + j;

                float data1 = data1List1.get(j);
                mPointValue_szy.add(new PointValue(x, data1));

                float data2 = data1List2.get(j);
                mPointValue_ssy.add(new PointValue(x, data2));

                float data3 = data1List3.get(j);
                mPointValue_xl.add(new PointValue(x, data3));

                // Same temperature mapping as on first load, with the raw reading kept as the
                // label.
                data1 = (data1List4.get(j) + sub) * scale;
                PointValue pointValue = new PointValue(x, data1);
                pointValue.setLabel(data1List4.get(j).toString());
                mPointValue_tw.add(pointValue);

                String label = bottomDataList.get(j);
                char[] chars = label.toCharArray();
                AxisValue axisValue = new AxisValue(x, chars);
                axisValues.add(axisValue);
            }

            List<Line> lines = new ArrayList<Line>();
            line_szy.setValues(mPointValue_szy);
            lines.add(line_szy);

            line_ssy.setValues(mPointValue_ssy);
            lines.add(line_ssy);

            line_xl.setValues(mPointValue_xl);
            lines.add(line_xl);

            line_tw.setValues(mPointValue_tw);
            lines.add(line_tw);

            // A new LineChartData wraps the same Line objects, and the stored axes are attached
            // again.
            LineChartData data = new LineChartData(lines);

            axisX.setValues(axisValues);

            axisX.setMaxLabelChars(4);

            axisX.setTextSize(11);

            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
            data.setAxisYRight(axisYR);

            data.setBaseValue(Float.NEGATIVE_INFINITY);

            lineChartView.setLineChartData(data);

            Viewport v = lineChartView.getMaximumViewport();
            Viewport v2 = new Viewport(v);
            v2.bottom = minValue;
            v2.top = maxValue;
            lineChartView.setMaximumViewport(v2);

            // The window ends on the first new point and shows the last older ones before it: with
            // currentIndex 50 and xAxisNum 6 it spans x 45..50.
            v2.left = currentIndex - xAxisNum + 1;
            v2.right = currentIndex;
            lineChartView.setCurrentViewport(v2);


            Line line_temp = lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> mPointValue_temp = line_temp.getValues();
            // The trigger moves to the new last x, e.g. 99 after a second page of 50, so the next
            // page loads only when that end is reached.
            float firstXValue = mPointValue_temp.get(mPointValue_temp.size() - 1).getX();
            lineChartView.setViewportChangeListener(new ViewportChangeListener() {

                @Override
                public void onViewportChanged(Viewport newViewport) {
                    if (!isBiss) {
                        if (newViewport.right == firstXValue) {
                            isBiss = true;
                            doLoadMonitorData(false);

                        }
                    }
                }
            });

            // Centres the view on the window just set.
            lineChartView.moveTo(v2.centerX(), v2.centerY());

        }

    }

    /**
     * Each call redraws the three rings, then requests page start of the record list; isFirstLoad
     * decides, when the reply arrives, between rebuilding and appending.
     */
    private void doLoadMonitorData(final boolean isFirstLoad) {

        // The three rings are drawn from constant values, not from the reply.
        doRenderUIMonitorIndex("监测次数", 50, 0, R.color.monitor_data_times, R.color.monitor_data_defaut, chart_pie_monitor_times, false);

        doRenderUIMonitorIndex("达标率", 80, 20, R.color.monitor_data_target_rate, R.color.monitor_data_defaut, chart_pie_monitor_target_rate, true);

        doRenderUIMonitorIndex("达成率", 98, 2, R.color.monitor_data_achieving_rate, R.color.monitor_data_defaut, chart_pie_monitor_achieving_rate, true);

        try {

            OnSuccessAndFaultListener<BaseResultBean<List<UserRecBpIndex>>> onSuccessAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean<List<UserRecBpIndex>>>() {

                @Override
                public void onSuccess(BaseResultBean<List<UserRecBpIndex>> result) {

                    // Cleared on any successful reply, whatever its code, so scrolling to the end
                    // can request again.
                    isBiss = false;
                    // code is compared as text, so a numeric or string "1" both count as success.
                    // Any other code leaves the chart and the page index untouched.
                    if ("1".equals(("") + result.code)) {

                        list_blood_pressure = result.entity;

                        // An empty page on the first request switches to the no-record text; on a
                        // later page only a toast is shown and the chart keeps its points.
                        if (result.entity == null || result.entity.size() <= 0) {

                            if (start == 0) {

                                tv_no_record.setVisibility(View.VISIBLE);
                                chart_blood_pressure.setVisibility(View.GONE);

                            } else {
                                ToastSimple.show(DrpApplication.getInstance(), R.string.loading_no_data);
                            }

                        } else {

                            if (start == 0) {

                                tv_no_record.setVisibility(View.GONE);
                                chart_blood_pressure.setVisibility(View.VISIBLE);
                            }

                            // start advances before parsing, so the next request asks for the
                            // following offset.
                            start++;
                            ArrayList<String> bottomDataList = new ArrayList<String>();
                            ArrayList<Integer> dataList1 = new ArrayList<Integer>();
                            ArrayList<Integer> dataList2 = new ArrayList<Integer>();
                            ArrayList<Integer> dataList3 = new ArrayList<Integer>();
                            ArrayList<Float> dataList4 = new ArrayList<Float>();

                            String patentDate = "";
                            String currentDate;
                            String currentTime;

                            try {

                                for (UserRecBpIndex modelData : list_blood_pressure) {

                                    // A record is skipped unless all four readings pass
                                    // NumUtil.isNumber and it has a non-blank date.
                                    if (!NumUtil.isNumber(modelData.getFtw()) || !NumUtil.isNumber(modelData.getFssy()) || !NumUtil.isNumber(modelData.getFszy()) || !NumUtil.isNumber(modelData.getFxl())) {
                                        continue;
                                    }

                                    String currentDateAll = modelData.getFdate();
                                    if (StringUtils.isTrimEmpty(currentDateAll)) {
                                        continue;
                                    }

                                    // The date field is split at spaces into a date part and a
                                    // time part.
                                    currentDate = currentDateAll.split(" ")[0];
                                    currentTime = currentDateAll.split(" ")[1];

                                    // Only the first record of each date shows the date, with its
                                    // first two characters dropped (yyyy-MM-dd becomes yy-MM-dd);
                                    // later records on that date show their time. patentDate
                                    // starts empty, so the first kept record always shows its
                                    // date.
                                    if (patentDate.equals(currentDate)) {

                                        bottomDataList.add(currentTime);

                                    } else {

                                        bottomDataList.add(currentDate.substring(2));
                                        patentDate = currentDate;
                                    }

                                    dataList1.add(Integer.parseInt(modelData.getFssy()));

                                    dataList2.add(Integer.parseInt(modelData.getFszy()));

                                    dataList3.add(Integer.parseInt(modelData.getFxl()));

                                    dataList4.add(Float.parseFloat(modelData.getFtw()));

                                }
                                // If every record was skipped, a first load shows the no-record
                                // text, while a later page changes nothing on screen.
                                if (bottomDataList.size() > 0) {
                                    doRenderUIMonitorData(chart_blood_pressure, isFirstLoad, bottomDataList, dataList1, dataList2, dataList3, dataList4);
                                } else if (isFirstLoad) {
                                    tv_no_record.setVisibility(View.VISIBLE);
                                    chart_blood_pressure.setVisibility(View.GONE);
                                }


                            } catch (NumberFormatException e) {
                                // A parse failure ends this page: nothing from it is drawn, though
                                // start was already advanced.
                                e.printStackTrace();
                            }

                        }

                    }
                }

            };


            // The account is the signed-in user's for their own data, otherwise the patient's from
            // the arguments.
            String faccount;
            if (is_oneself) {
                faccount = AppManager.getUserAccount();
            } else {
                faccount = patientInfo.getFaccount();
            }

            // The request sends the account, the start and end date text as shown, the page size
            // and offset limit * start. The subscriber clears isBiss on error too, so a failed
            // page can be requested again by scrolling.
            MonitorDataServiceApi.doGetBase(new OnSuccessAndFaultSub<ResponseBody>(onSuccessAndFaultListener, getActivity(), false) {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    isBiss = false;
                }
            }, faccount, tv_start_time.getText().toString(), tv_end_time.getText().toString(), limit, limit * start);

        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    /**
     * Runs the first load 500 ms later through the shared handler, resetting paging and building
     * the chart from scratch.
     */
    public class SyncAreaThread implements Runnable {

        @Override
        public void run() {

            handler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    // The fragment's view may be gone by the time the delay ends; then nothing
                    // loads.
                    if (getView() == null) {
                        return;
                    }
                    start = 0;
                    doLoadMonitorData(true);

                }
            }, 500);
        }
    }

}
