/*
 * Shows a monitoring screen with three ring-style pie charts, a horizontally scrollable line chart
 * with three series, and start and end date pickers. initWidget sets up the listeners, the picker,
 * view sizes and legend colours. initData then reads the arguments and, after a 500 ms delay on
 * the shared handler, calls doLoadMonitorData, which redraws the pies with fixed figures. Every
 * date choice resets start to 0 and calls doLoadMonitorData again. doRenderUIMonitorData holds the
 * line-chart logic: a first load builds the lines, axes and viewport, later loads append points
 * after the existing ones, and a viewport listener guarded by isBiss requests the next load when
 * the user scrolls to the last point.
 */
package com.android.sqwsxms.mvp.view.monitor.MonitorData;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.Constants;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseFragment;
import com.android.sqwsxms.mvp.model.DataBase.ContactBean;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecBp;
import com.android.sqwsxms.mvp.view.protocol.AgreementActivity;
import com.android.sqwsxms.widget.datepicker.CustomDatePicker;
import com.blankj.utilcode.util.StringUtils;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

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

public class MonitorDataSleepChartFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Log tag used by the per-point logging in doRenderUIMonitorData.
     */
    public static final String TAG = "BloodPressureChart";

    @BindView(R.id.chart_pie_monitor_times)
    PieChartView chart_pie_monitor_times;
    @BindView(R.id.chart_pie_monitor_target_rate)
    PieChartView chart_pie_monitor_target_rate;
    @BindView(R.id.chart_pie_monitor_achieving_rate)
    PieChartView chart_pie_monitor_achieving_rate;
    @BindView(R.id.chart_blood_pressure)
    LineChartView chart_blood_pressure;
    @BindView(R.id.lv_start_time)
    LinearLayout lv_start_time;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.lv_end_time)
    LinearLayout lv_end_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;

    @BindView(R.id.tv_legent_ssy)
    TextView tv_legent_ssy;
    @BindView(R.id.tv_legent_szy)
    TextView tv_legent_szy;
    @BindView(R.id.tv_legent_xl)
    TextView tv_legent_xl;
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;

    @BindView(R.id.tv_rule_detail)
    TextView tv_rule_detail;

    /**
     * Pie options read by doRenderUIMonitorIndex: slice labels off, and a centre circle that shows
     * the value as text 1 and the chart name as text 2.
     */
    private boolean hasLabels = false;
    private boolean hasCenterCircle = true;
    private boolean hasCenterText1 = true;
    private boolean hasCenterText2 = true;

    /**
     * Every doRenderUIMonitorIndex call overwrites this field, so it only holds the data of the
     * pie drawn most recently.
     */
    private PieChartData data_monitor_times;

    private SimpleDateFormat sdf;
    private CustomDatePicker customDatePicker;

    private ContactBean patientInfo;
    private List<UserRecBp> list_blood_pressure;


    /**
     * Y tick labels, parsed as ints for both position and text; minValue and maxValue match the
     * first and last entries. The entry count (5) sets the top margin: (200-40)/(5-1)/2 = 20, so
     * the viewport top is 220.
     */
    private String[] str_axis_y = {"40", "80", "120", "160", "200"};
    private int minValue = 40;
    private int maxValue = 200;
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    /**
     * Number of x points visible at once. The first load recomputes it as measured chart width /
     * unit_length, capped at 7, and later loads reuse it to place the window.
     */
    private int xAxisNum = 5;
    /**
     * Pixels allotted to one x point, so a 600 px wide chart gives 600/120 = 5 visible points.
     */
    private int unit_length = 120;
    /**
     * Created on the first load and extended in place by later loads, which read its value list to
     * append labels.
     */
    private Axis axisX; // X axis
    private Axis axisY; // Y axis

    /**
     * Tells the shared date-picker callback which text field to write; onClick sets it just before
     * the picker opens.
     */
    private boolean isStartTime = true;
    /**
     * Paging offset, reset to 0 before each fresh load from the picker or the initial delayed
     * load.
     */
    private int start = 0;
    private int limit = 50;

    private boolean is_oneself = false;//true:本人； false：护理人员

    /**
     * Set when a viewport listener fires a follow-up load; while it stays true, further scroll
     * triggers are ignored.
     */
    private boolean isBiss;
    /**
     * Static, so one Handler is shared by every instance of this fragment; the delayed runnable
     * therefore checks getView() before touching any views.
     */
    private static Handler handler = new Handler();

    /**
     * Attaches the bundle as arguments. initData expects the boolean is_oneself in it and, when
     * that is false, a serializable patient_info.
     */
    public static Fragment getInstance(Bundle bundle) {
        MonitorDataSleepChartFragment fragment = new MonitorDataSleepChartFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_blood_pressure_chart;
    }

    @Override
    protected void initWidget(View rootView) {
        super.initWidget(rootView);


        lv_start_time.setOnClickListener(this);
        lv_end_time.setOnClickListener(this);
        tv_rule_detail.setOnClickListener(this);
        // Underlines the rule link text and smooths its edges.
        tv_rule_detail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_rule_detail.getPaint().setAntiAlias(true);


        // This format produces both today's date and the fallback value the picker opens at.
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String now = sdf.format(new Date());
        // One picker serves both fields, and its range runs from the fixed lower bound up to
        // today. The callback keeps only the text before the first space, so a value with a time
        // part keeps just its date.
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                if (isStartTime) {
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
        customDatePicker.showSpecificTime(false); // 是否显示具体时间:时分秒
        customDatePicker.setIsLoop(true); // 是否允许循环滚动


        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Each pie is a square a quarter of the screen width wide, so 1080 px gives 270 x 270; all
        // three pies share the same LayoutParams object.
        int width = outMetrics.widthPixels;
        ViewGroup.LayoutParams linearParams = chart_pie_monitor_times.getLayoutParams();
        linearParams.width = width / 4;
        linearParams.height = width / 4;
        chart_pie_monitor_times.setLayoutParams(linearParams);
        chart_pie_monitor_target_rate.setLayoutParams(linearParams);
        chart_pie_monitor_achieving_rate.setLayoutParams(linearParams);

        //折线图
        chart_blood_pressure.setInteractive(true);
        // Zoom and container scrolling are horizontal only, so the vertical range set by the
        // viewport code stays fixed.
        chart_blood_pressure.setZoomType(ZoomType.HORIZONTAL);
        chart_blood_pressure.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        //图表可选中
        chart_blood_pressure.setValueSelectionEnabled(true);

        // Shifts the chart 20 px right and 20 px down from its laid-out position.
        chart_blood_pressure.offsetLeftAndRight(20);
        chart_blood_pressure.offsetTopAndBottom(20);

        int height = outMetrics.heightPixels;
        ViewGroup.LayoutParams params_line = chart_blood_pressure.getLayoutParams();
        // The line chart is a third of the screen height, and tv_no_record reuses the same
        // LayoutParams object, so it gets the same height.
        params_line.height = height / 3;
        chart_blood_pressure.setLayoutParams(params_line);

        tv_no_record.setLayoutParams(params_line);

        // The cast needs each legend swatch to have a GradientDrawable background and throws
        // otherwise. Each swatch is tinted with the colour of its series line.
        GradientDrawable myGrad2 = (GradientDrawable) tv_legent_ssy.getBackground();
        myGrad2.setColor(getResources().getColor(R.color.monitor_systolic_pressure));
        myGrad2 = (GradientDrawable) tv_legent_szy.getBackground();
        myGrad2.setColor(getResources().getColor(R.color.monitor_diastolic_pressure));
        myGrad2 = (GradientDrawable) tv_legent_xl.getBackground();
        myGrad2.setColor(getResources().getColor(R.color.monitor_heart_rate));


    }


    @Override
    protected void initData() {
        super.initData();
        // getArguments() must be set, as getInstance does, or this call throws.
        is_oneself = getArguments().getBoolean("is_oneself");
        //护理人员需要选择需要查看的老人
        if (!is_oneself) {
            patientInfo = (ContactBean) getArguments().getSerializable("patient_info");
        }
        // The thread only posts to the handler, so the load itself runs on the handler's thread
        // after 500 ms.
        new Thread(new SyncAreaThread()).start();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens the picker at the field's current text, or at today when the field is blank.
        // isStartTime is set first so the callback writes the right field.
        if (id == R.id.lv_start_time) {
            isStartTime = true;
            customDatePicker.show(StringUtils.isTrimEmpty(tv_start_time.getText().toString()) ? sdf.format(new Date()) : tv_start_time.getText().toString());
        } else if (id == R.id.lv_end_time) {
            isStartTime = false;
            customDatePicker.show(StringUtils.isTrimEmpty(tv_end_time.getText().toString()) ? sdf.format(new Date()) : tv_end_time.getText().toString());
        } else if (id == R.id.tv_rule_detail) {
            // Opens the rule page, passing its title string and the agreement type constant as
            // extras.
            Intent intent = new Intent(getActivity(), AgreementActivity.class);
            intent.putExtra("ftitle", getResources().getString(R.string.reach_standard_rule));
            intent.putExtra("ftype", Constants.A_DD_AGREEMENT);
            startActivity(intent);
        }
    }

    /**
     * Draws one ring chart. v_value1 is the coloured slice and the centre figure; v_value2 is the
     * remainder slice, added only when it is positive. So 50/0 gives a full ring and 80/20 a
     * four-fifths ring.
     */
    private void doRenderUIMonitorIndex(String v_name, double v_value1, double v_value2, int color1, int color2, PieChartView pieChartView, boolean isPercent) {
        List<SliceValue> values = new ArrayList<>();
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
                // NumberFormat uses the default locale, so a value of 80.0 is shown as "80%".
                data_monitor_times.setCenterText1(NumberFormat.getInstance().format(v_value1) + "%");
            } else {
                data_monitor_times.setCenterText1(NumberFormat.getInstance().format(v_value1));
            }
            // The dimension is read in pixels and converted to sp, the unit the centre text size
            // takes.
            data_monitor_times.setCenterText1FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity, (int) getResources().getDimension(R.dimen.lay_16)));
        }
        if (hasCenterText2) {
            data_monitor_times.setCenterText2(v_name);
            data_monitor_times.setCenterText2FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity, (int) getResources().getDimension(R.dimen.lay_12)));
        }
        pieChartView.setPieChartData(data_monitor_times);
    }


    /**
     * Expects data1List1, data1List2 and data1List3 (drawn in the systolic, diastolic and
     * heart-rate colours) to be at least as long as bottomDataList, which supplies one x label per
     * point. Each point's x is its list index.
     */
    private void doRenderUIMonitorData(LineChartView lineChartView, boolean isFirstLoad, ArrayList<String> bottomDataList, ArrayList<Integer> data1List1, ArrayList<Integer> data1List2, ArrayList<Integer> data1List3) {
        /**
         * X轴是索引，y轴是收缩压
         */
        if (isFirstLoad) {
            // First load: builds three lines that share x = 0..n-1 and differ only in colour; each
            // shows a value label only for the selected point.
            List<Line> lines = new ArrayList<Line>();
            List<AxisValue> axisValues = new ArrayList<AxisValue>();
            List<PointValue> values_ssy = new ArrayList<PointValue>();
            List<PointValue> values_szy = new ArrayList<PointValue>();
            List<PointValue> values_xl = new ArrayList<PointValue>();
            for (int j = 0; j < bottomDataList.size(); j++) {
                int newIndex = j * 1;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                values_ssy.add(new PointValue(newIndex, data1List1.get(j)));
                values_szy.add(new PointValue(newIndex, data1List2.get(j)));
                values_xl.add(new PointValue(newIndex, data1List3.get(j)));
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }
            //收缩压
            Line line = new Line(values_ssy);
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
            lines.add(line);
            //舒张压
            Line line1 = new Line(values_szy);
            line1.setColor(DrpApplication.getInstance().getResources().getColor(R.color.monitor_diastolic_pressure));
            line1.setShape(ValueShape.CIRCLE);
            line1.setCubic(false);
            line1.setFilled(false);
            line1.setHasLabels(false);
            line1.setHasLabelsOnlyForSelected(true);
            line1.setHasLines(true);
            line1.setHasPoints(true);
            line1.setStrokeWidth(1);
            line1.setPointRadius(3);
            lines.add(line1);
            //心率
            Line line3 = new Line(values_xl);
            line3.setColor(DrpApplication.getInstance().getResources().getColor(R.color.monitor_heart_rate));
            line3.setShape(ValueShape.CIRCLE);
            line3.setCubic(false);
            line3.setFilled(false);
            line3.setHasLabels(false);
            line3.setHasLabelsOnlyForSelected(true);
            line3.setHasLines(true);
            line3.setHasPoints(true);
            line3.setStrokeWidth(1);
            line3.setPointRadius(3);
            lines.add(line3);
            LineChartData data = new LineChartData(lines);

            if (hasAxes) {
                axisX = new Axis();
                axisX.setHasLines(true);
                axisY = new Axis().setHasLines(true);
                axisY.setMaxLabelChars(6);
                List<AxisValue> axisYvalues = new ArrayList<AxisValue>();
                //设置y轴坐标的值
                for (int i = 0; i < str_axis_y.length; i++) {
                    // Each tick's position is its parsed label, so every entry of str_axis_y must
                    // be an integer string.
                    AxisValue value = new AxisValue(Integer.parseInt(str_axis_y[i]));
                    String label = str_axis_y[i];
                    value.setLabel(label);
                    axisYvalues.add(value);
                }
                axisY.setValues(axisYvalues);
                axisX.setValues(axisValues);
                axisX.setTextSize(11);
                data.setAxisXBottom(axisX); // x 轴在底部
                data.setAxisYLeft(axisY);  // Y轴设置在左边
            } else {
                data.setAxisXBottom(null);
                data.setAxisYLeft(null);
            }
            // An area only for Line chart, you can use it for example to draw area to bottom or top of the
            data.setBaseValue(Float.NEGATIVE_INFINITY);
            lineChartView.setLineChartData(data);

            // Measured width is only known after layout; 1080 px gives 1080/120 = 9, which is
            // capped to 7 visible points.
            int width = lineChartView.getMeasuredWidth();
            xAxisNum = width / unit_length;
            if (xAxisNum > 7) {
                xAxisNum = 7;
            }
            // With fewer points than fit, the maximum viewport is also clamped to 0..xAxisNum-1,
            // so the points keep their spacing instead of stretching across the width.
            if (data1List1.size() < xAxisNum) {
                Viewport v = new Viewport(lineChartView.getMaximumViewport());
                v.left = 0;
                v.right = xAxisNum - 1;
                v.bottom = minValue;
                v.top = maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2;
                lineChartView.setMaximumViewport(v);
                lineChartView.setCurrentViewport(v);
            } else {
                // With enough points, the maximum viewport keeps its horizontal extent for
                // scrolling but gets the fixed 40..220 vertical range, and the current window
                // shows the first xAxisNum points.
                Viewport v = new Viewport(lineChartView.getMaximumViewport());
                v.bottom = minValue;
                v.top = maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2;
                lineChartView.setMaximumViewport(v);
                v.left = 0;
                v.right = xAxisNum - 1;
                lineChartView.setCurrentViewport(v);
            }


            // firstXValue holds the x of the last point of the first line (n points give n-1).
            // bottomDataList must be non-empty here, or get(size-1) throws.
            final Line line_temp = (Line) lineChartView.getLineChartData().getLines().get(0);
            final List<PointValue> values = line_temp.getValues();
            final float firstXValue = values.get(values.size() - 1).getX();
            // When scrolling puts the right edge exactly on that last x, one further load is
            // requested with isFirstLoad false.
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
        } else {
            /**
             * 第二次请求数据会调用此方法
             */

            //收缩压
            Line line_ssy = (Line) lineChartView.getLineChartData().getLines().get(0);
            // Later loads reuse the existing lines at indexes 0, 1 and 2 and append to their value
            // lists in place.
            List<PointValue> values_ssy = line_ssy.getValues();
            //舒张压
            Line line_szy = (Line) lineChartView.getLineChartData().getLines().get(1);
            List<PointValue> values_szy = line_szy.getValues();

            //心率
            Line line_xl = (Line) lineChartView.getLineChartData().getLines().get(2);
            List<PointValue> values_xl = line_xl.getValues();

            // New points continue the x sequence: with 50 existing points, 20 new ones get x
            // values 50..69.
            int startIndex = values_ssy.size();

            // axisX comes from the first load, so that load must have run with hasAxes true; new
            // labels are appended to its list in place.
            List<AxisValue> axisValues = axisX.getValues();
            for (int j = 0; j < bottomDataList.size(); j++) {
                int newIndex = startIndex + j;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                values_ssy.add(new PointValue(newIndex, data1List1.get(j)));
                values_szy.add(new PointValue(newIndex, data1List2.get(j)));
                values_xl.add(new PointValue(newIndex, data1List3.get(j)));
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }

            List<Line> lines = new ArrayList<Line>();
            line_ssy.setValues(values_ssy);
            lines.add(line_ssy);
            line_szy.setValues(values_szy);
            lines.add(line_szy);
            line_xl.setValues(values_xl);
            lines.add(line_xl);
            LineChartData data = new LineChartData(lines);


            axisX.setValues(axisValues);
            axisX.setTextSize(11);


            // Set data for X axis and Y axis
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);

            // An area only for Line chart, you can use it for example to draw area to bottom or top of the
            data.setBaseValue(Float.NEGATIVE_INFINITY);
            lineChartView.setLineChartData(data);

            // Each time the data is replaced, the vertical range is set back to 40..220.
            Viewport v = new Viewport(lineChartView.getMaximumViewport());
            v.bottom = minValue;
            v.top = maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2;
            lineChartView.setMaximumViewport(v);

            // The window ends at the first new point. With startIndex 50 and xAxisNum 5 it spans
            // 46..50, showing the old tail so the user can scroll on into the new data.
            v.left = startIndex - xAxisNum + 1;
            v.right = startIndex;
            lineChartView.setCurrentViewport(v);

            final Line line_temp2 = (Line) lineChartView.getLineChartData().getLines().get(0);
            final List<PointValue> values_temp2 = line_temp2.getValues();
            // The trigger moves to the new last x, so the next load fires only when the appended
            // data is scrolled to its end.
            final float firstXValue = values_temp2.get(values_temp2.size() - 1).getX();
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
            // Centres the chart on the window just set.
            lineChartView.moveTo(v.centerX(), v.centerY());

        }
    }

    //*******************************监测数据************************************
    private void doLoadMonitorData(boolean isFirstLoad) {
        //监测次数
        doRenderUIMonitorIndex("监测次数", 50, 0, R.color.monitor_data_times, R.color.monitor_data_defaut, chart_pie_monitor_times, false);
        //达标率
        doRenderUIMonitorIndex("达标率", 80, 20, R.color.monitor_data_target_rate, R.color.monitor_data_defaut, chart_pie_monitor_target_rate, true);
        //达成率
        doRenderUIMonitorIndex("达成率", 98, 2, R.color.monitor_data_achieving_rate, R.color.monitor_data_defaut, chart_pie_monitor_achieving_rate, true);
    }

    /**
     * Runs on a plain thread but only schedules work. The posted runnable does the load 500 ms
     * later and skips it if the fragment's view is gone by then.
     */
    public class SyncAreaThread implements Runnable {
        @Override
        public void run() {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getView() == null) {
                        return;
                    }
                    // Resets paging before the initial load, as the date-picker path does.
                    start = 0;
                    doLoadMonitorData(true);
                }
            }, 500);

        }
    }

}
