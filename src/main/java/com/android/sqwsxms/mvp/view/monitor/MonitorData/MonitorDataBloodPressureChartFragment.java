/*
 * Shows one person's blood pressure history as a scrollable three-series line chart and three ring
 * gauges: record count, target rate and achieving rate. The person is either the signed-in user or
 * a contact passed in the arguments. initWidget wires the views, the date picker and the filter
 * tabs, and initData reads the arguments and schedules the first load 500 ms later. Every reload
 * goes through doLoadMonitorData, which fetches one page of records and also refreshes the two
 * rate gauges. The first page rebuilds the chart; later pages are appended when the user scrolls
 * the visible window onto the last loaded point. The paging state (start, isBiss, monitorNum), the
 * axes and xAxisNum are shared by these paths.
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
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.Constants;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseFragment;
import com.android.sqwsxms.http.api.MonitorDataServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.DataBase.ContactBean;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecBp;
import com.android.sqwsxms.mvp.view.home.doctor.ConsultDoctorActivity;
import com.android.sqwsxms.mvp.view.mine.equipment.EquipListManageActivity;
import com.android.sqwsxms.mvp.view.monitor.InputMonitorDataActivity;
import com.android.sqwsxms.mvp.view.protocol.AgreementActivity;
import com.android.sqwsxms.utils.DateUtil;
import com.android.sqwsxms.utils.NumUtil;
import com.android.sqwsxms.utils.ToastSimple;
import com.android.sqwsxms.widget.MyHelloCharts.GLineChartView;
import com.android.sqwsxms.widget.datepicker.CustomDatePicker;
import com.blankj.utilcode.util.StringUtils;

import info.hoang8f.android.segmented.SegmentedGroup;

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
import lecho.lib.hellocharts.view.PieChartView;

/**
 * Overrides the layout, widget and data hooks of BaseFragment; the views below are injected
 * through the BindView annotations.
 */
public class MonitorDataBloodPressureChartFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "BloodPressureChart";
    @BindView(R.id.chart_blood_pressure)
    GLineChartView chart_blood_pressure;
    @BindView(R.id.chart_pie_monitor_times)
    PieChartView chart_pie_monitor_times;
    @BindView(R.id.chart_pie_monitor_target_rate)
    PieChartView chart_pie_monitor_target_rate;
    @BindView(R.id.chart_pie_monitor_achieving_rate)
    PieChartView chart_pie_monitor_achieving_rate;
    @BindView(R.id.layout_input_data)
    LinearLayout layout_input_data;
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;
    @BindView(R.id.tv_rule_detail)
    TextView tv_rule_detail;
    @BindView(R.id.tv_legent_ssy)
    TextView tv_legent_ssy;
    @BindView(R.id.tv_legent_szy)
    TextView tv_legent_szy;
    @BindView(R.id.tv_legent_xl)
    TextView tv_legent_xl;
    @BindView(R.id.layout_consumables)
    LinearLayout layout_consumables;
    @BindView(R.id.layout_monthy_report)
    LinearLayout layout_monthy_report;
    @BindView(R.id.layout_find_doc)
    LinearLayout layout_find_doc;
    @BindView(R.id.layout_modules)
    LinearLayout layout_modules;
    /**
     * Number of records received so far for the current query. It is set to the page size on the
     * first page and increased by each later page, counting skipped records too, and is shown in
     * the count gauge.
     */
    private int monitorNum = 0;
    /**
     * Holds the most recently built pie data, whichever gauge it was built for; each call to
     * doRenderUIMonitorIndex replaces it.
     */
    private PieChartData data_monitor_times;
    /**
     * Fixed display options applied to every gauge: no slice labels, a center hole, and two center
     * text lines.
     */
    private boolean hasLabels = false;
    private boolean hasCenterCircle = true;
    private boolean hasCenterText1 = true;
    private boolean hasCenterText2 = true;
    /**
     * Read from the arguments. When false, patientInfo must be present, because its account and
     * contact id are used in requests and input intents.
     */
    private boolean is_oneself;
    private ContactBean patientInfo;
    @BindView(R.id.lv_start_time)
    LinearLayout lv_start_time;
    @BindView(R.id.lv_end_time)
    LinearLayout lv_end_time;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    private SimpleDateFormat sdf;
    private CustomDatePicker customDatePicker;
    private Axis axisX;
    private Axis axisY;
    /**
     * Fixed Y tick labels, parsed to ints in doRenderUIMonitorData. Five labels give four
     * intervals, which the viewport top uses to add half an interval above maxValue: (200 - 40) /
     * 4 / 2 = 20, so the top is 220.
     */
    private String[] str_axis_y = {"40", "80", "120", "160", "200"};
    private int minValue = 40;
    private int maxValue = 200;
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    /**
     * Number of x points shown at once. It is recomputed on each first load as chart width /
     * unit_length, capped at 7; a 600 px chart gives 5 and a 1080 px chart gives 9, capped to 7.
     */
    private int xAxisNum = 5;
    /**
     * Pixel width reserved per visible x point when deriving xAxisNum.
     */
    private int unit_length = 120;
    /**
     * Tells the shared date picker callback which label (start or end) the picked date belongs to;
     * onClick sets it before showing the picker.
     */
    private boolean isStartTime = true;
    /**
     * Zero-based page index. The request offset is limit * start, so start 2 asks for records from
     * offset 100. Every fresh query resets it to 0, and a successful non-empty page increments it.
     */
    private int start = 0;
    private int limit = 50;
    /**
     * Set when a scroll triggers the next page and cleared on both success and error, so only one
     * page request is in flight from scrolling.
     */
    private boolean isBiss;
    private List<UserRecBp> list_blood_pressure;
    @BindView(R.id.radio_group_data)
    SegmentedGroup radio_group_data;
    private boolean is_input_data;
    /**
     * Record type filter sent to the service: null for the first tab, "0" for the second, "1" for
     * the third.
     */
    private String finType = null;
    /**
     * Sent unchanged with every record request.
     */
    private String fisDel = "0";

    /**
     * The bundle is expected to carry "is_oneself" and "is_input_data" booleans, plus a
     * Serializable ContactBean under "patient_info" whenever is_oneself is false.
     */
    public static Fragment getInstance(Bundle bundle) {
        MonitorDataBloodPressureChartFragment fragment = new MonitorDataBloodPressureChartFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_blood_pressure_chart;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        lv_start_time.setOnClickListener(this);
        lv_end_time.setOnClickListener(this);
        layout_find_doc.setOnClickListener(this);
        layout_monthy_report.setOnClickListener(this);
        layout_consumables.setOnClickListener(this);
        layout_input_data.setOnClickListener(this);
        tv_rule_detail.setOnClickListener(this);
        // Underlines the rule link text; anti-aliasing keeps the underline smooth.
        tv_rule_detail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_rule_detail.getPaint().setAntiAlias(true);

        // This same pattern produces the date labels, and those label strings are sent to the
        // service as the query range, so the labels and the request share one format.
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String now = sdf.format(new Date());
        tv_end_time.setText(now);
        // Default range: the end label is today and the start label is whatever
        // DateUtil.getPastDate(30) returns.
        tv_start_time.setText(DateUtil.getPastDate(30));
        // The picker result may carry a time after a space, and only the date part before it is
        // kept. Changing either bound restarts paging from page 0 and reloads as a first load.
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                if (MonitorDataBloodPressureChartFragment.this.isStartTime) {
                    MonitorDataBloodPressureChartFragment.this.tv_start_time.setText(time.split(" ")[0]);
                    MonitorDataBloodPressureChartFragment.this.start = 0;
                    MonitorDataBloodPressureChartFragment.this.doLoadMonitorData(true);
                } else {
                    MonitorDataBloodPressureChartFragment.this.tv_end_time.setText(time.split(" ")[0]);
                    MonitorDataBloodPressureChartFragment.this.start = 0;
                    MonitorDataBloodPressureChartFragment.this.doLoadMonitorData(true);
                }
            }
        }, "2010-01-01", now);
        // Date only, with scrolling wheels that wrap around.
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(true);

        WindowManager manager = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        // Each gauge is a square a quarter of the screen width, so a 1080 px wide screen gives 270
        // px. The one LayoutParams object is assigned to all three gauges.
        ViewGroup.LayoutParams params = chart_pie_monitor_times.getLayoutParams();
        params.width = width / 4;
        params.height = width / 4;
        chart_pie_monitor_times.setLayoutParams(params);
        chart_pie_monitor_target_rate.setLayoutParams(params);
        chart_pie_monitor_achieving_rate.setLayoutParams(params);

        // Horizontal zoom and scroll only; container scroll lets a horizontal drag inside a
        // scrolling parent move the chart instead of the parent.
        chart_blood_pressure.setInteractive(true);
        chart_blood_pressure.setZoomType(ZoomType.HORIZONTAL);
        chart_blood_pressure.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart_blood_pressure.setValueSelectionEnabled(true);
        chart_blood_pressure.offsetLeftAndRight(20);
        chart_blood_pressure.offsetTopAndBottom(20);
        int height = outMetrics.heightPixels;
        // The line chart gets a third of the screen height. The no-record text gets the same
        // params, so swapping the two keeps the block the same height.
        ViewGroup.LayoutParams params_line = chart_blood_pressure.getLayoutParams();
        params_line.height = height / 3;
        chart_blood_pressure.setLayoutParams(params_line);
        tv_no_record.setLayoutParams(params_line);
        // The legend backgrounds are cast to GradientDrawable, so their layout backgrounds must be
        // shape drawables. The colors match the ones given to the three lines.
        GradientDrawable drawable;
        drawable = (GradientDrawable) tv_legent_ssy.getBackground();
        drawable.setColor(getResources().getColor(R.color.monitor_systolic_pressure));
        drawable = (GradientDrawable) tv_legent_szy.getBackground();
        drawable.setColor(getResources().getColor(R.color.monitor_diastolic_pressure));
        drawable = (GradientDrawable) tv_legent_xl.getBackground();
        drawable.setColor(getResources().getColor(R.color.monitor_heart_rate));
        // Each tab sets the type filter, resets paging and reloads as a first load; any other id
        // does nothing.
        radio_group_data.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.button0) {
                    MonitorDataBloodPressureChartFragment.this.start = 0;
                    MonitorDataBloodPressureChartFragment.this.finType = null;
                    MonitorDataBloodPressureChartFragment.this.doLoadMonitorData(true);
                } else if (checkedId == R.id.button1) {
                    MonitorDataBloodPressureChartFragment.this.start = 0;
                    MonitorDataBloodPressureChartFragment.this.finType = "0";
                    MonitorDataBloodPressureChartFragment.this.doLoadMonitorData(true);
                } else if (checkedId == R.id.button2) {
                    MonitorDataBloodPressureChartFragment.this.start = 0;
                    MonitorDataBloodPressureChartFragment.this.finType = "1";
                    MonitorDataBloodPressureChartFragment.this.doLoadMonitorData(true);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // For a contact, a type_p of "1" hides the doctor, report and consumables entries, and any
        // other type hides the whole modules block. The user's own view keeps both.
        is_oneself = getArguments().getBoolean("is_oneself");
        if (!is_oneself) {
            patientInfo = (ContactBean) getArguments().getSerializable("patient_info");
            if ("1".equals(patientInfo.getType_p())) {
                layout_find_doc.setVisibility(View.GONE);
                layout_monthy_report.setVisibility(View.GONE);
                layout_consumables.setVisibility(View.GONE);
            } else {
                layout_modules.setVisibility(View.GONE);
            }
        }
        is_input_data = getArguments().getBoolean("is_input_data");
        // The thread only posts to the handler; the actual load runs 500 ms later (see
        // SyncAreaThread).
        new Thread(new SyncAreaThread()).start();
    }

    /**
     * Public entry for the host to rerun the current query from the first page.
     */
    public void reloadDate() {
        start = 0;
        doLoadMonitorData(true);
    }

    /**
     * Opens the manual entry screen for blood pressure with request code 1. For a contact, that
     * contact's id and account are passed so the entry is recorded for them.
     */
    public void inputData() {
        Intent intent = new Intent(mContext, InputMonitorDataActivity.class);
        intent.putExtra("type", "BloodPressure");
        int i = 1;
        if (!is_oneself) {
            intent.putExtra("fuserId", patientInfo.getContact_id());
            intent.putExtra("fuserAccount", patientInfo.getFaccount());
        }
        startActivityForResult(intent, i);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lv_start_time:
                isStartTime = true;
                // Opens the picker at the current label text, or at today when the label is blank.
                customDatePicker.show(StringUtils.isTrimEmpty(tv_start_time.getText().toString()) ? sdf.format(new Date()) : tv_start_time.getText().toString());
                break;
            case R.id.lv_end_time:
                isStartTime = false;
                customDatePicker.show(StringUtils.isTrimEmpty(tv_end_time.getText().toString()) ? sdf.format(new Date()) : tv_end_time.getText().toString());
                break;
            case R.id.layout_find_doc:
                Intent intent = new Intent(getActivity(), ConsultDoctorActivity.class);
                intent.putExtra("tabIndex", 1);
                startActivity(intent);
                break;
            case R.id.layout_monthy_report:
                // Only shows a toast; no screen is opened for the monthly report.
                ToastSimple.show(DrpApplication.getInstance(),"开发中。。。");
                break;
            case R.id.layout_consumables:
                intent = new Intent(getActivity(), EquipListManageActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_input_data:
                intent = new Intent(getActivity(), InputMonitorDataActivity.class);
                intent.putExtra("type", "BloodPressure");
                // Same intent and request code as inputData.
                int i = 1;
                if (!is_oneself) {
                    intent.putExtra("fuserId", patientInfo.getContact_id());
                    intent.putExtra("fuserAccount", patientInfo.getFaccount());
                }
                startActivityForResult(intent, i);
                break;
            case R.id.tv_rule_detail:
                intent = new Intent(getActivity(), AgreementActivity.class);
                // Opens the agreement screen with the rule title and a type constant; that screen
                // is what chooses the text.
                intent.putExtra("ftitle", getResources().getString(R.string.reach_standard_rule));
                intent.putExtra("ftype", Constants.A_DD_AGREEMENT);
                startActivity(intent);
                break;
        }
    }

    /**
     * 更新监测指标
     *
     * @param v_name
     * @param v_value1
     * @param v_value2
     * @param color1
     * @param color2
     * @param chart
     */
    private void doRenderUIMonitorIndex(String v_name, double v_value1, double v_value2, int color1, int color2, PieChartView chart, boolean isPercent) {
        // Builds a ring with one or two slices. The second slice appears only when v_value2 > 0,
        // so a 75 rate gives slices 75 and 25, and a 100 rate gives one full slice. The count
        // gauge uses 100 as a grey placeholder before data arrives and 0 afterwards, which makes
        // its single slice fill the ring.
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
                // NumberFormat uses the default locale, so 75.5 shows as "75.5%" in an English
                // locale and whole numbers show without decimals.
                data_monitor_times.setCenterText1(NumberFormat.getInstance().format(v_value1) + "%");
            } else {
                data_monitor_times.setCenterText1(NumberFormat.getInstance().format(v_value1));
            }
            // The dimension resources are in pixels and are converted to sp for the chart's font
            // size API.
            data_monitor_times.setCenterText1FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity, (int) getResources().getDimension(R.dimen.lay_16)));
        }
        if (hasCenterText2) {
            data_monitor_times.setCenterText2(v_name);
            data_monitor_times.setCenterText2FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity, (int) getResources().getDimension(R.dimen.lay_12)));
        }
        chart.setPieChartData(data_monitor_times);
    }

    /**
     * 更新监测数据
     *
     * @param chart
     * @param isFirstLoad
     * @param bottomDataList
     * @param data1List1
     * @param data1List2
     * @param data1List3
     */
    private void doRenderUIMonitorData(GLineChartView chart, boolean isFirstLoad, ArrayList<String> bottomDataList, ArrayList<Integer> data1List1, ArrayList<Integer> data1List2, ArrayList<Integer> data1List3) {
        // A first load replaces the whole chart, with x positions 0..n-1. Otherwise the new page
        // is appended after the points already drawn, and the axes built on the first load are
        // reused. The three lists must be at least as long as bottomDataList, and index j is the
        // same record in each.
        if (isFirstLoad) {
            List<Line> lines = new ArrayList<>();
            List<AxisValue> axisValues = new ArrayList<>();
            List<PointValue> values_ssy = new ArrayList<>();
            List<PointValue> values_szy = new ArrayList<>();
            List<PointValue> values_xl = new ArrayList<>();
            for (int j = 0; j < bottomDataList.size(); j++) {
                int newIndex = j * 1;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                values_ssy.add(new PointValue(newIndex, data1List1.get(j)));
                values_szy.add(new PointValue(newIndex, data1List2.get(j)));
                values_xl.add(new PointValue(newIndex, data1List3.get(j)));
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }
            // The three lines get identical styling, differing only in color. Line order is
            // significant: index 0 is systolic, 1 diastolic and 2 heart rate, and the append
            // branch reads them back by these indexes.
            Line line = new Line(values_ssy);
            line.setColor(DrpApplication.getInstance().getResources().getColor(R.color.monitor_systolic_pressure));
            line.setShape(ValueShape.CIRCLE);
            line.setCubic(false);
            line.setFilled(false);
            line.setHasLabels(false);
            // Values are hidden until a point is selected, then only that point's value is
            // labelled.
            line.setHasLabelsOnlyForSelected(true);
            line.setHasLines(true);
            line.setHasPoints(true);
            line.setStrokeWidth(1);
            line.setPointRadius(3);
            lines.add(line);
            line = new Line(values_szy);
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
            lines.add(line);
            line = new Line(values_xl);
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
            lines.add(line);
            LineChartData data = new LineChartData(lines);
            if (hasAxes) {
                axisX = new Axis();
                axisX.setHasLines(true);
                // The Y axis uses fixed ticks from str_axis_y rather than ticks derived from the
                // data, so every load shows the same 40–200 scale.
                axisY = new Axis().setHasLines(true);
                boolean hasAxesNames = this.hasAxesNames;
                axisY.setMaxLabelChars(6);
                List<AxisValue> valuesY = new ArrayList<>();
                for (int i = 0; i < str_axis_y.length; i++) {
                    AxisValue valueY = new AxisValue(Integer.parseInt(str_axis_y[i]));
                    String label = str_axis_y[i];
                    valueY.setLabel(label);
                    valuesY.add(valueY);
                }
                axisY.setValues(valuesY);
                axisX.setValues(axisValues);
                axisX.setTextSize(11);
                data.setAxisXBottom(axisX);
                data.setAxisYLeft(axisY);
            } else {
                data.setAxisXBottom(null);
                data.setAxisYLeft(null);
            }
            // With a negative infinity base value, filled lines (none here) would have no finite
            // base.
            data.setBaseValue(Float.NEGATIVE_INFINITY);
            chart.setLineChartData(data);
            // Uses the chart's width from its last measure pass to decide how many points fit in
            // the window (see xAxisNum).
            int width = chart.getMeasuredWidth();
            xAxisNum = width / unit_length;
            if (xAxisNum > 7) {
                xAxisNum = 7;
            }
            Viewport v;
            // With fewer points than the window holds, the maximum viewport is also widened to
            // 0..xAxisNum-1, so three points with a window of 7 stay spaced at 7 per width instead
            // of spreading across it. Otherwise the maximum viewport keeps the data's full x
            // extent and only the visible window is narrowed to the first xAxisNum points.
            if (data1List1.size() < xAxisNum) {
                v = new Viewport(chart.getMaximumViewport());
                v.left = 0;
                v.right = xAxisNum - 1;
                v.bottom = minValue;
                // Integer arithmetic: (200 - 40) / 4 / 2 = 20, so the top is 220, leaving room
                // above the 200 tick.
                v.top = maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2;
                chart.setMaximumViewport(v);
                chart.setCurrentViewport(v);
            } else {
                v = new Viewport(chart.getMaximumViewport());
                v.bottom = minValue;
                v.top = maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2;
                chart.setMaximumViewport(v);
                v.left = 0;
                v.right = xAxisNum - 1;
                chart.setCurrentViewport(v);
            }
            Line line_temp = (Line) (chart.getLineChartData().getLines().get(0));
            List<PointValue> values = line_temp.getValues();
            // The x of the last loaded point. When the visible window's right edge lands exactly
            // on it, the next page is requested. isBiss blocks repeat requests until a reply or a
            // failure clears it.
            final float firstXValue = values.get(values.size() - 1).getX();
            chart.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    if (!isBiss && viewport.right == firstXValue) {
                        isBiss = true;
                        doLoadMonitorData(false);
                    }
                }
            });
        } else {
            // Appends by continuing x from the current point count. With 50 points already drawn
            // and 50 new ones, the new x values run 50..99. The X axis label list is read from
            // axisX and extended in place.
            Line line_ssy = (Line) (chart.getLineChartData().getLines().get(0));
            List<PointValue> values_ssy = line_ssy.getValues();
            Line line_szy = (Line) (chart.getLineChartData().getLines().get(1));
            List<PointValue> values_szy = line_szy.getValues();
            Line line_xl = (Line) (chart.getLineChartData().getLines().get(2));
            List<PointValue> values_xl = line_xl.getValues();
            int startIndex = values_ssy.size();
            List<AxisValue> axisValues = axisX.getValues();
            for (int j = 0; j < bottomDataList.size(); j++) {
                int newIndex = startIndex + j;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                values_ssy.add(new PointValue(newIndex, data1List1.get(j)));
                values_szy.add(new PointValue(newIndex, data1List2.get(j)));
                values_xl.add(new PointValue(newIndex, data1List3.get(j)));
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }
            List<Line> lines = new ArrayList<>();
            line_ssy.setValues(values_ssy);
            lines.add(line_ssy);
            line_szy.setValues(values_szy);
            lines.add(line_szy);
            line_xl.setValues(values_xl);
            lines.add(line_xl);
            // A fresh LineChartData wraps the same line objects so the chart redraws with the
            // extended values and the reused axes.
            LineChartData data = new LineChartData(lines);
            axisX.setValues(axisValues);
            axisX.setTextSize(11);
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
            data.setBaseValue(Float.NEGATIVE_INFINITY);
            chart.setLineChartData(data);
            Viewport v = new Viewport(chart.getMaximumViewport());
            v.bottom = minValue;
            v.top = maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2;
            chart.setMaximumViewport(v);
            // Puts the window's right edge on the first new point. With xAxisNum 7 and startIndex
            // 50, the window spans 44..50, so the user sees where the previous page ended.
            v.left = startIndex - xAxisNum + 1;
            v.right = startIndex;
            chart.setCurrentViewport(v);
            Line line_temp2 = (Line) (chart.getLineChartData().getLines().get(0));
            List<PointValue> values_temp2 = line_temp2.getValues();
            // The paging trigger moves to the new last x (99 in the example above), so the next
            // page is requested only after scrolling to the end of the appended data.
            final float firstXValue = values_temp2.get(values_temp2.size() - 1).getX();
            chart.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    if (!isBiss && viewport.right == firstXValue) {
                        isBiss = true;
                        doLoadMonitorData(false);
                    }
                }
            });
            // Scrolls the chart to the window just set.
            chart.moveTo(v.centerX(), v.centerY());
        }
    }

    /**
     * 加载监测数据
     */
    private void doLoadMonitorData(final boolean isFirstLoad) {
        // A first load resets the gauges to zero before any reply: the count gauge shows
        // monitorNum over a 100 placeholder, and both rates show 0 over 100.
        if (isFirstLoad) {
            //监测次数
            doRenderUIMonitorIndex("监测次数", monitorNum, 100, R.color.monitor_data_times, R.color.monitor_data_defaut, chart_pie_monitor_times, false);
            //达标率
            doRenderUIMonitorIndex("达标率", 0, 100, R.color.monitor_data_target_rate, R.color.monitor_data_defaut, chart_pie_monitor_target_rate, true);
            //达成率
            doRenderUIMonitorIndex("达成率", 0, 100, R.color.monitor_data_achieving_rate, R.color.monitor_data_defaut, chart_pie_monitor_achieving_rate, true);
        }
        // Runs on every call, including scroll-triggered pages, so the rate gauges are refetched
        // with each page.
        doGetStandardAndCompletion();
        try {
            OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean<List<UserRecBp>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<UserRecBp>> resultBean) {
                    isBiss = false;
                    // Concatenating with "" makes the comparison work whether code is held as a
                    // number or a string. Any other code leaves the screen as it was.
                    if ("1".equals("" + resultBean.code)) {
                        list_blood_pressure = resultBean.entity;
                        if (resultBean.entity != null && resultBean.entity.size() > 0) {
                            // start is read when the reply arrives. Page 0 sets the count and
                            // swaps the no-record text for the chart; later pages add to the
                            // count.
                            if (start == 0) {
                                monitorNum = list_blood_pressure.size();
                                tv_no_record.setVisibility(View.GONE);
                                chart_blood_pressure.setVisibility(View.VISIBLE);
                            } else {
                                monitorNum += list_blood_pressure.size();
                            }
                            start++;
                            ArrayList<String> bottomDataList = new ArrayList<>();
                            ArrayList<Integer> dataList1 = new ArrayList<>();
                            ArrayList<Integer> dataList2 = new ArrayList<>();
                            ArrayList<Integer> dataList3 = new ArrayList<>();
                            String currentDate;
                            String currentDateAll;
                            String currentTime;
                            // Date of the previous record within this page. It starts empty on
                            // every page, so each page's first point is labelled with its date.
                            String patentDate = "";
                            try {
                                for (UserRecBp obj : list_blood_pressure) {
                                    // Records with any non-numeric reading, or with a blank date,
                                    // are skipped. They still count in monitorNum, which was taken
                                    // from the raw page size.
                                    if (NumUtil.isNumber(obj.getFssy()) && NumUtil.isNumber(obj.getFszy()) && NumUtil.isNumber(obj.getFxl())) {
                                        currentDateAll = obj.getFdate();
                                        if (!StringUtils.isTrimEmpty(currentDateAll)) {
                                            // The date string is expected as "date time" separated
                                            // by a space. The first point of each day is labelled
                                            // with the date minus its first two characters, so a
                                            // four-digit year shows as two digits; later points on
                                            // the same day show only the time.
                                            currentDate = currentDateAll.split(" ")[0];
                                            currentTime = currentDateAll.split(" ")[1];
                                            if (patentDate.equals(currentDate)) {
                                                bottomDataList.add(currentTime);
                                            } else {
                                                bottomDataList.add(currentDate.substring(2));
                                                patentDate = currentDate;
                                            }
                                            dataList1.add(Integer.parseInt(obj.getFssy()));
                                            dataList2.add(Integer.parseInt(obj.getFszy()));
                                            dataList3.add(Integer.parseInt(obj.getFxl()));
                                        }
                                    }
                                }
                                // When every record on a first page was skipped, the no-record
                                // text is shown, even though start has already advanced.
                                if (bottomDataList.size() > 0) {
                                    //监测次数
                                    doRenderUIMonitorIndex("监测次数", monitorNum, 0, R.color.monitor_data_times, R.color.monitor_data_defaut, chart_pie_monitor_times, false);
                                    //监测图表
                                    doRenderUIMonitorData(chart_blood_pressure, isFirstLoad, bottomDataList, dataList1, dataList2, dataList3);
                                } else {
                                    if (isFirstLoad) {
                                        tv_no_record.setVisibility(View.VISIBLE);
                                        chart_blood_pressure.setVisibility(View.GONE);
                                    }
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // An empty or missing page after the first means there are no more
                            // records, and the chart is left as it is. On page 0 the count is
                            // reset and the no-record text is shown.
                            if (start == 0) {
                                monitorNum = 0;
                                tv_no_record.setVisibility(View.VISIBLE);
                                chart_blood_pressure.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            };
            String actId = "";
            // The records are requested for the signed-in account, or for the contact's account.
            if (is_oneself) {//是本人
                actId = AppManager.getUserAccount();
            } else {
                actId = patientInfo.getFaccount();
            }
            OnSuccessAndFaultSub onSubscriber = new OnSuccessAndFaultSub(onSuccessAndFaultListener, getActivity(), false) {
                @Override
                public void onError(Throwable e) {
                    // Clearing the guard on failure lets the next scroll to the end retry the same
                    // page.
                    super.onError(e);
                    isBiss = false;
                }
            };
            // The date range is read from the two labels, and the offset is limit * start, so the
            // second page (start 1) asks for records from offset 50.
            MonitorDataServiceApi.doLoadMonitorBp(onSubscriber, actId, tv_start_time.getText().toString(), tv_end_time.getText().toString(), limit, limit * start, finType, fisDel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取达标详情和完成情况
     */
    private void doGetStandardAndCompletion() {
        // Two independent requests fill the target rate gauge (for the date range) and the
        // achieving rate gauge (account only). Each has its own try block, so a failure while
        // setting up the first still sends the second.
        try {
            OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean<String>>() {
                @Override
                public void onSuccess(BaseResultBean<String> resultBean) {
                    // The entity is a percentage string. "80" gives slices 80 and 20, and "100"
                    // gives one full slice because a zero remainder adds no second slice. A blank
                    // entity leaves the gauge unchanged.
                    if (!StringUtils.isTrimEmpty(resultBean.entity)) {
                        //达标率
                        doRenderUIMonitorIndex("达标率", Double.parseDouble(resultBean.entity), 100 - Double.parseDouble(resultBean.entity), R.color.monitor_data_target_rate, R.color.monitor_data_defaut, chart_pie_monitor_target_rate, true);
                    }
                }
            };
            String actId = "";
            if (is_oneself) {//是本人
                actId = AppManager.getUserAccount();
            } else {
                actId = patientInfo.getFaccount();
            }
            OnSuccessAndFaultSub onSubscriber = new OnSuccessAndFaultSub(onSuccessAndFaultListener, mContext, false);
            MonitorDataServiceApi.doGetStandardBp(onSubscriber, actId, tv_start_time.getText().toString(), tv_end_time.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean<String>>() {
                @Override
                public void onSuccess(BaseResultBean<String> resultBean) {
                    if (!StringUtils.isTrimEmpty(resultBean.entity)) {
                        //达成率
                        doRenderUIMonitorIndex("达成率", Double.parseDouble(resultBean.entity), 100 - Double.parseDouble(resultBean.entity), R.color.monitor_data_achieving_rate, R.color.monitor_data_defaut, chart_pie_monitor_achieving_rate, true);
                    }
                }
            };
            String actId = "";
            if (is_oneself) {//是本人
                actId = AppManager.getUserAccount();
            } else {
                actId = patientInfo.getFaccount();
            }
            OnSuccessAndFaultSub onSubscriber = new OnSuccessAndFaultSub(onSuccessAndFaultListener, mContext, false);
            // Unlike the target rate request, this one is not limited to the selected dates.
            MonitorDataServiceApi.doGetCompletionBp(onSubscriber, actId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static and shared by all instances. It is created when the class is initialised, on the
     * Looper of that thread.
     */
    private static Handler handler = new Handler();

    /**
     * Run on a new thread by initData. Its only work is posting a delayed first load, which runs
     * on the handler's thread, not on the new thread.
     */
    public class SyncAreaThread implements Runnable {

        @Override
        public void run() {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips the load when the fragment's view is gone by the time the delay ends.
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
