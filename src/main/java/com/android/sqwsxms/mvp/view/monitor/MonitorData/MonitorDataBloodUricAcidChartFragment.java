/*
 * Shows a person's blood uric acid readings for a chosen date range as a horizontally scrolling
 * line chart, plus three ring charts for the record count, the target rate and the completion
 * rate. initWidget wires the date picker, the filter tabs and the action areas, and sizes the
 * charts from the screen. initData reads whether the data is the user's own or a contact's, then
 * schedules the first load half a second later. doLoadMonitorData resets the rings on a first
 * load, asks for both rates, and requests one page of records; its success callback turns the
 * records into axis labels and values and hands them to doRenderUIMonitorData. That renderer
 * either builds the chart afresh or appends to the existing line, and installs a viewport listener
 * that requests the next page when the user scrolls to the last point; start, monitorNum, isBiss,
 * axisX and axisY carry paging and chart state between these calls.
 */
package com.android.sqwsxms.mvp.view.monitor.MonitorData;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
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
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecBua;
import com.android.sqwsxms.mvp.view.home.doctor.ConsultDoctorActivity;
import com.android.sqwsxms.mvp.view.mine.equipment.EquipListManageActivity;
import com.android.sqwsxms.mvp.view.monitor.InputMonitorDataActivity;
import com.android.sqwsxms.mvp.view.protocol.AgreementActivity;
import com.android.sqwsxms.utils.DateUtil;
import com.android.sqwsxms.utils.NumUtil;
import com.android.sqwsxms.utils.ToastSimple;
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
import lecho.lib.hellocharts.view.LineChartView;
import lecho.lib.hellocharts.view.PieChartView;

import okhttp3.ResponseBody;

/**
 * 监测-数据-血尿酸-折线图
 */
public class MonitorDataBloodUricAcidChartFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "BloodPressureChart";
    /**
     * Holds the ring data built by the latest doRenderUIMonitorIndex call; each call replaces it,
     * so it only reflects the last ring drawn.
     */
    private PieChartData data_monitor_times;
    /**
     * Latest page of records returned by the server; each successful response replaces it rather
     * than adding to it.
     */
    private List<UserRecBua> list_blood_pressure;
    /**
     * Running count of records loaded so far: set to the first page's size and increased by each
     * later page's size, including records whose value is not numeric and so never become points.
     */
    private int monitorNum = 0;
    /**
     * Display switches read by doRenderUIMonitorIndex for every ring: no slice labels, a hollow
     * centre, and both lines of centre text.
     */
    private boolean hasLabels = false;
    private boolean hasCenterCircle = true;
    private boolean hasCenterText1 = true;
    private boolean hasCenterText2 = true;
    /**
     * Y axis gridline labels; each is parsed as an integer and used as its own position, so they
     * must stay numeric, and their count also sets the padding above the top gridline.
     */
    private String[] str_axis_y = new String[]{"200", "300", "400", "500", "600"};
    /**
     * Vertical range of the line chart viewport. With five labels the top becomes 700 + ((700 -
     * 100) / (5 - 1)) / 2 = 700 + 150 / 2 = 775 in integer arithmetic, leaving half a label step
     * above the highest gridline.
     */
    private int minValue = 100, maxValue = 700;
    /**
     * Axes are attached only when both flags are true; axisX and axisY built then are reused by
     * the append path, so appending needs an earlier first load that set them.
     */
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    /**
     * Number of x positions visible at once; each first load recomputes it as the chart's measured
     * width divided by unit_length, capped at 7. For example 1080 pixels gives 9, capped to 7,
     * while 600 pixels gives 5.
     */
    private int xAxisNum = 5;
    private int unit_length = 120;
    /**
     * Kept between loads so appended pages extend the same x axis labels and reuse the same y
     * axis.
     */
    private Axis axisX, axisY;

    /**
     * True while a load-more request started by scrolling is pending, so repeated viewport changes
     * at the right edge start only one request; it is cleared on both success and error.
     */
    private boolean isBiss;
    private CustomDatePicker customDatePicker;
    /**
     * Chooses which text field the shared date picker writes to; set by the click on the start or
     * end field just before the picker is shown.
     */
    private boolean isStartTime = true;

    /**
     * Shared by all instances; SyncAreaThread posts the delayed first load through it.
     */
    private static Handler handler = new Handler();


    @BindView(R.id.radio_group_data)
    SegmentedGroup radio_group_data;
    @BindView(R.id.lv_start_time)
    LinearLayout lv_start_time;
    @BindView(R.id.lv_end_time)
    LinearLayout lv_end_time;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.chart_pie_monitor_times)
    PieChartView chart_pie_monitor_times;
    @BindView(R.id.chart_pie_monitor_target_rate)
    PieChartView chart_pie_monitor_target_rate;
    @BindView(R.id.chart_pie_monitor_achieving_rate)
    PieChartView chart_pie_monitor_achieving_rate;
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;
    @BindView(R.id.chart_blood_pressure)
    LineChartView chart_blood_pressure;
    @BindView(R.id.layout_find_doc)
    LinearLayout layout_find_doc;
    @BindView(R.id.layout_monthy_report)
    LinearLayout layout_monthy_report;
    @BindView(R.id.layout_consumables)
    LinearLayout layout_consumables;
    @BindView(R.id.layout_modules)
    LinearLayout layout_modules;
    @BindView(R.id.layout_input_data)
    LinearLayout layout_input_data;
    @BindView(R.id.tv_rule_detail)
    TextView tv_rule_detail;


    /**
     * Zero-based page index; the request offset is limit * start, so after two non-empty pages the
     * next request asks for records from offset 100. Every reload path sets it back to 0, and it
     * only advances when a page returns records.
     */
    private int start=0;
    private int limit=50;
    private SimpleDateFormat sdf;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_blood_uric_acid_chart;
    }

    /**
     * initData expects the arguments to hold is_oneself, and patient_info as a ContactBean
     * whenever is_oneself is false.
     */
    public static Fragment getInstance(Bundle args) {
        MonitorDataBloodUricAcidChartFragment partitionFragment = new MonitorDataBloodUricAcidChartFragment();
        partitionFragment.setArguments(args);
        return partitionFragment;
    }

    //TODO 是否自己
    private boolean is_oneself = false;
    /**
     * Contact whose data is shown when is_oneself is false; its account and contact id are used
     * for every request and for data entry, so it must be set in that case.
     */
    private ContactBean patientInfo;
    private boolean is_input_data;
    /**
     * Sets the end date to today and the start date from DateUtil.getPastDate(30), sizes the rings
     * and the line chart from the screen, and attaches listeners. It loads nothing itself; later
     * picker and tab changes each reload from page zero.
     */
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
        tv_rule_detail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_rule_detail.getPaint().setAntiAlias(true);//抗锯齿

        //设置日期-开始
        sdf=new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Today's date in yyyy-MM-dd, used both as the end field's text and as the picker's upper
        // bound.
        String now = sdf.format(new Date());
        tv_end_time.setText(now);
        tv_start_time.setText(DateUtil.getPastDate(30));
        // Only the part of the picked value before the first space is kept in the field. Changing
        // either field resets paging and reloads as a first load, so the rings and chart are
        // rebuilt for the new range.
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                if(isStartTime) {
                    tv_start_time.setText(time.split(" ")[0]);
                    start=0;
                    doLoadMonitorData(true);
                }else {
                    tv_end_time.setText(time.split(" ")[0]);
                    start=0;
                    doLoadMonitorData(true);
                }


            }
        }, "2010-01-01", now);
        // 不显示时间，显示年月日
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(true);// 允许循环滚动
        //设置日期-结束


        //监测指标-开始
        //监测指标--计算饼图尺寸
        WindowManager wm = getActivity().getWindowManager();
        Display display = wm.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        // Each ring is made a square a quarter of the screen width wide, e.g. 270 by 270 pixels on
        // a 1080-pixel-wide screen. The same LayoutParams object is given to all three rings, so
        // changing it later changes all of them.
        ViewGroup.LayoutParams params = chart_pie_monitor_times.getLayoutParams();
        params.width = width / 4;
        params.height = width / 4;
        chart_pie_monitor_times.setLayoutParams(params);
        chart_pie_monitor_target_rate.setLayoutParams(params);
        chart_pie_monitor_achieving_rate.setLayoutParams(params);
        //监测指标-结束


        //折线-开始
        // *** 折线图表 ***
        //1.设置交互性 可以不设置
        // set 交互 to true (default);
        // set 交互 to false, chart component will never handle touch events.
        chart_blood_pressure.setInteractive(true);

        //2.设置容器的放大类型 不设置的话 是 放大
        chart_blood_pressure.setZoomType(ZoomType.HORIZONTAL);

        //3.设置容器是否可以水平滚动以及水平？ 如果不调用此方法的话，容器可以自由的移动
        chart_blood_pressure.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        // Tapping a point selects it; with labels enabled only for selected points on the line,
        // just that point shows its value.
        chart_blood_pressure.setValueSelectionEnabled(true);

        // Moves the chart view 20 pixels right and 20 pixels down from its laid-out position.
        chart_blood_pressure.offsetLeftAndRight(20);
        chart_blood_pressure.offsetTopAndBottom(20);

        // 获取屏幕的高
        int height = outMetrics.heightPixels;
        // The line chart takes a third of the screen height, and the empty-state text gets the
        // same params object so swapping between the two keeps the layout height.
        ViewGroup.LayoutParams params_line = chart_blood_pressure.getLayoutParams();
        params_line.height = height / 3;
        chart_blood_pressure.setLayoutParams(params_line);
        tv_no_record.setLayoutParams(params_line);
        //折线--结束

        //监测指标--切换-开始
        radio_group_data.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab sets the finType value sent with the record request (null for the first
                // tab, "0" and "1" for the others) and reloads from page zero; the rate requests
                // do not send it.
                if (checkedId == R.id.button0) {
                    start=0;
                    finType=null;
                    doLoadMonitorData(true);
                } else if (checkedId == R.id.button1) {
                    start=0;
                    finType="0";
                    doLoadMonitorData(true);
                } else if (checkedId == R.id.button2) {
                    start=0;
                    finType="1";
                    doLoadMonitorData(true);
                }
            }
        });
        //监测指标--切换-结束
    }

    /**
     * When the data is not the user's own, a contact of type "1" hides the doctor, report and
     * consumables areas, and any other type hides the modules area. The first load is not made
     * here but half a second later through SyncAreaThread.
     */
    @Override
    protected void initData() {
        super.initData();
        is_oneself = getArguments().getBoolean("is_oneself");
        //如果传递了人员信息,就不是本人,需要隐藏一部分内容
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
        new Thread(new SyncAreaThread()).start();
    }

    /**
     * Handles clicks from the views registered in initWidget. The date fields first record which
     * field the picker result belongs to, then show the picker at the field's current text, or at
     * today when it is blank.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_find_doc:
                Intent intent_find_doc = new Intent(getActivity(), ConsultDoctorActivity.class);
                intent_find_doc.putExtra("tabIndex",1);
                startActivity(intent_find_doc);
                break;
            // Shows a fixed toast and opens nothing.
            case R.id.layout_monthy_report:
                ToastSimple.show(DrpApplication.getInstance(),"开发中。。。");
                break;
            case R.id.layout_consumables:
                Intent intent_equipment = new Intent(getActivity(), EquipListManageActivity.class);
                startActivity(intent_equipment);
                break;
            case R.id.layout_input_data:
                // For a contact, the contact id and account are added so the entry is made for
                // them; request code 3 is the same one inputData uses.
                Intent intent_input_data = new Intent(getActivity(), InputMonitorDataActivity.class);
                intent_input_data.putExtra("type","BloodUricAcid");
                if (!is_oneself) {
                    intent_input_data.putExtra("fuserId", patientInfo.getContact_id());
                    intent_input_data.putExtra("fuserAccount", patientInfo.getFaccount());
                }
                startActivityForResult(intent_input_data,3);
                break;
            case R.id.lv_start_time:
               isStartTime=true;
                customDatePicker.show(StringUtils.isTrimEmpty(tv_start_time.getText().toString())?sdf.format(new Date()):tv_start_time.getText().toString());
                break;
            case R.id.lv_end_time:
                isStartTime=false;
                customDatePicker.show(StringUtils.isTrimEmpty(tv_end_time.getText().toString())?sdf.format(new Date()):tv_end_time.getText().toString());
                break;
            case R.id.tv_rule_detail:
                Intent intent_a_dd = new Intent(getActivity(), AgreementActivity.class);
                intent_a_dd.putExtra("ftitle", getResources().getString(R.string.reach_standard_rule));
                intent_a_dd.putExtra("ftype", Constants.A_DD_AGREEMENT);
                startActivity(intent_a_dd);
                break;

        }
    }

    /**
     * Restarts from page zero and redraws as a first load, so the rings are reset and the chart is
     * rebuilt.
     */
    public void reloadDate() {
        start=0;
        doLoadMonitorData(true);
    }

    /**
     * Same launch as the input-data click in onClick, for callers outside this fragment.
     */
    public void inputData() {
        Intent intent_input_data = new Intent(getActivity(), InputMonitorDataActivity.class);intent_input_data.putExtra("type","BloodUricAcid");
        if (!is_oneself) {
            intent_input_data.putExtra("fuserId", patientInfo.getContact_id());
            intent_input_data.putExtra("fuserAccount", patientInfo.getFaccount());
        }
        startActivityForResult(intent_input_data,3);
    }

    /**
     * 渲染UI-监测指标
     *
     * @param v_name   名称
     * @param v_value1 字段1值
     * @param v_value2 字段2值
     * @param color1   颜色1
     * @param color2   颜色2
     */
    private void doRenderUIMonitorIndex(String v_name, double v_value1, double v_value2, int color1, int color2, PieChartView pieChartView,boolean isPercent) {
        List<SliceValue> values = new ArrayList<SliceValue>();
        SliceValue sliceValue = new SliceValue((float) v_value1, getResources().getColor(color1));
        values.add(sliceValue);
        // A zero or negative second value adds no slice, so the count ring redrawn with 0 here is
        // filled by its first slice alone.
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
                // NumberFormat uses the default locale, so separators follow the device, and it
                // keeps at most three fraction digits.
                data_monitor_times.setCenterText1(NumberFormat.getInstance().format(v_value1) + "%");
            } else {
                data_monitor_times.setCenterText1(NumberFormat.getInstance().format(v_value1));
            }
            // Get font size from dimens.xml and convert it to "sp" for data_monitor_times-api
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

    /**
     * 渲染UI-监测数据-血尿酸折线
     *
     * @param isFirstLoad 是否首次加载
     */
    private void doRenderUIMonitorData(LineChartView lineChartView, boolean isFirstLoad, ArrayList<String> bottomDataList, ArrayList<Float> data1List1) {
        if (isFirstLoad) {
            List<Line> lines = new ArrayList<Line>();
            List<AxisValue> axisValues = new ArrayList<AxisValue>();
            List<PointValue> values_ssy = new ArrayList<PointValue>();
            List<PointValue> values_ssy_temp = new ArrayList<PointValue>();
            List<AxisValue> axisValues_temp = new ArrayList<AxisValue>();
            int newIndex;
            for (int j = 0; j < bottomDataList.size(); ++j) {
                // X positions are the list indices, so points are evenly spaced regardless of the
                // time between readings.
                newIndex = j * 1;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                values_ssy.add(new PointValue(newIndex, data1List1.get(j)));
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }
            Line line = new Line(values_ssy);
            line.setColor(DrpApplication.getInstance().getResources().getColor(R.color.monitor_systolic_pressure));
            line.setShape(ValueShape.CIRCLE);
            line.setCubic(false);//曲线是否平滑，即是曲线还是折线
            line.setFilled(false);//是否填充曲线的面积
            line.setHasLabels(false);//曲线的数据坐标是否加上备注
            line.setHasLabelsOnlyForSelected(true);//点击的时候才显示具体数值。
            line.setHasLines(true);//是否用线显示。如果为false 则没有曲线只有点显示
            line.setHasPoints(true);//是否显示圆点
            line.setStrokeWidth(1);
            line.setPointRadius(3);
            lines.add(line);
            LineChartData data = new LineChartData(lines);
            if (hasAxes) {
                axisX = new Axis();
                axisX.setHasLines(true);
                axisY = new Axis().setHasLines(true);
                if (hasAxesNames) {
                    // 表示 Y 轴最大宽度 字符令 Y 轴绘图区域左移或右移
                    axisY.setMaxLabelChars(6);
                    List<AxisValue> axisValuesY = new ArrayList<AxisValue>();
                    AxisValue axisValue;
                    for (int i = 0; i < str_axis_y.length; i++) {
                        // Each label's own number is its y position, so gridlines fall at 200
                        // through 600 inside the 100 to 775 viewport.
                        axisValue = new AxisValue(Integer.parseInt(str_axis_y[i]));
                        String s = str_axis_y[i];
                        axisValue.setLabel(s);
                        axisValuesY.add(axisValue);  //将坐标对象加入集合
                    }
                    axisY.setValues(axisValuesY);

                    // The x labels and both axes are attached only inside this branch, so with
                    // hasAxesNames false the chart has no axes.
                    axisX.setValues(axisValues);
                    axisX.setTextSize(11);
                    data.setAxisXBottom(axisX); //显示数据在图表底部
                    data.setAxisYLeft(axisY);

                }

            } else {
                data.setAxisXBottom(null);
                data.setAxisYLeft(null);
            }
            //设置关于曲线的坐标的基准点
            data.setBaseValue(Float.NEGATIVE_INFINITY);
            lineChartView.setLineChartData(data);
            // The width is read after the data is set, then turned into the visible slot count as
            // described for xAxisNum.
            int width = lineChartView.getMeasuredWidth();
            xAxisNum = width / unit_length;
            if (xAxisNum > 7) {
                xAxisNum = 7;
            }
            // With fewer points than slots, the maximum viewport is also narrowed to 0 through
            // xAxisNum - 1, so for example three points with seven slots sit at 0, 1 and 2 of a 0
            // to 6 range instead of stretching across the width.
            if (data1List1.size() < xAxisNum) {
                Viewport v = new Viewport(lineChartView.getMaximumViewport());
                v.left= 0;
                v.right = xAxisNum -1;
                v.bottom = minValue;  //不能为负数
                v.top = maxValue + ((maxValue - minValue) / (str_axis_y.length - 1)) / 2;
                lineChartView.setMaximumViewport(v);
                lineChartView.setCurrentViewport(v);

            } else {
                // Otherwise the maximum viewport keeps the data's full x range and only the
                // visible window is set to the first xAxisNum positions, leaving the rest
                // reachable by scrolling right.
                Viewport v = new Viewport(lineChartView.getMaximumViewport());
                v.bottom = minValue;  //不能为负数
                v.top = maxValue + ((maxValue - minValue) / (str_axis_y.length - 1)) / 2;
                lineChartView.setMaximumViewport(v);
                v.left = 0;
                v.right = xAxisNum - 1;
                lineChartView.setCurrentViewport(v);
            }

            // Reads the line back from the chart to find the x of its last point.
            Line line_value = lineChartView.getLineChartData().getLines().get(0);
            final List<PointValue> values_temp = line_value.getValues();
            // Captured once per render; after an append a new listener is installed with the new
            // last x, so load-more fires again only at the new end.
            final float firstXValue = values_temp.get(values_temp.size() - 1).getX();//The first point to the right of the screen
            lineChartView.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    //当前的最大值和选择区的右边界值相等时才加载更多数据
                    if (!isBiss && viewport.right == firstXValue) {
                        // The flag is set before the request so further viewport changes while it
                        // is pending start nothing.
                        isBiss = true;
                        doLoadMonitorData(false);
                    }
                }
            });
        } else {
            // Append path: relies on the first line and on axisX and axisY left by an earlier
            // first load. New points continue the x sequence, so with 50 existing points the next
            // page's points get x 50, 51 and so on.
            Line line_value = lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> values_add = line_value.getValues();
            final int startIndex = values_add.size();
            List<AxisValue> axisValues_add = axisX.getValues();
            int newIndex;
            for (int j = 0; j < bottomDataList.size(); ++j) {
                newIndex = startIndex + j;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                values_add.add(new PointValue(newIndex, data1List1.get(j)));
                axisValues_add.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }
            List<Line> lines_add = new ArrayList<Line>();
            line_value.setValues(values_add);
            lines_add.add(line_value);
            // A fresh LineChartData carries the extended line and both axes; the base value is set
            // again because it belongs to the data object.
            LineChartData data_add = new LineChartData(lines_add);
            axisX.setValues(axisValues_add);
            axisX.setTextSize(11);
            data_add.setAxisXBottom(axisX);
            data_add.setAxisYLeft(axisY);
            data_add.setBaseValue(Float.NEGATIVE_INFINITY);
            lineChartView.setLineChartData(data_add);

            Viewport v = new Viewport(lineChartView.getMaximumViewport());
            v.bottom = minValue;  //不能为负数
            v.top = maxValue + ((maxValue - minValue) / (str_axis_y.length - 1)) / 2;
            lineChartView.setMaximumViewport(v);
            // Shows xAxisNum positions ending at the first new point; with 50 old points and
            // xAxisNum 7 the window spans 44 to 50.
            v.left = startIndex - xAxisNum + 1;
            v.right = startIndex;
            //该方法是只是改变viewport的值
            lineChartView.setCurrentViewport(v);

            Line line_temp = lineChartView.getLineChartData().getLines().get(0);
            final List<PointValue> values_temp = line_temp.getValues();
            final float firstXValue = values_temp.get(values_temp.size() - 1).getX();
            lineChartView.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    if (!isBiss && viewport.right == firstXValue) {
                        isBiss = true;
                        doLoadMonitorData(false);
                    }
                }
            });
            // Moves the chart so its visible window is centred on the window just chosen.
            lineChartView.moveTo(v.centerX(), v.centerY());//移动 视图图元
        }
    }

    //TODO 状态
    private String finType = null;
    /**
     * Sent as the last request parameter after finType; the tabs change finType while fisDel stays
     * "0".
     */
    private String fisDel = "0";

    /**
     * 加载监测数据
     *
     * @param isFirstLoad 是否首次加载
     */
    private void doLoadMonitorData(final boolean isFirstLoad) {
        if (isFirstLoad) {
            //总监测次数
            doRenderUIMonitorIndex("监测次数", monitorNum, 100, R.color.monitor_data_times, R.color.monitor_data_defaut, chart_pie_monitor_times,false);
            //达标率
            doRenderUIMonitorIndex("达标率", 0, 100, R.color.monitor_data_target_rate, R.color.monitor_data_defaut, chart_pie_monitor_target_rate,true);
            //达成率
            doRenderUIMonitorIndex("达成率", 0, 100, R.color.monitor_data_achieving_rate, R.color.monitor_data_defaut, chart_pie_monitor_achieving_rate,true);
        }
        //获取达标率/达成率
        doGetStandardAndCompletion();
        try {
            // Only a response whose code reads as "1" is handled. Any other code leaves the chart
            // as it is.
            OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener<BaseResultBean<List<UserRecBua>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<UserRecBua>> result) {
                    // Cleared before the code check, so an empty later page or another code
                    // still allows another load-more attempt.
                    isBiss = false;
                    if ("1".equals("" + result.code)) {

                        list_blood_pressure = result.entity;
                        // An empty page on page zero switches to the empty-state text; an empty
                        // later page leaves the chart as it is and start unchanged.
                        if (result.entity == null || result.entity.size() <= 0) {//首次加载没有数据
                            if (start == 0) {
                                monitorNum = 0;
                                tv_no_record.setVisibility(View.VISIBLE);
                                chart_blood_pressure.setVisibility(View.GONE);
                            }
                            return;//如果最下或者最左无数据则不进行添加
                        } else {
                            if (start == 0) {//首次加载
                                monitorNum = list_blood_pressure.size();
                                tv_no_record.setVisibility(View.GONE);
                                chart_blood_pressure.setVisibility(View.VISIBLE);
                            } else {
                                // Later pages add to the running count; the count ring is redrawn
                                // below only when the page yields at least one chartable reading.
                                monitorNum = monitorNum +list_blood_pressure.size();
                            }
                            // start advances only after a non-empty page, so the next request
                            // moves past the records just received.
                            start++;
                        }

                        ArrayList<String> bottomDataList = new ArrayList<String>();
                        ArrayList<Float> data1List1 = new ArrayList<Float>();
                        // patent_date holds the date of the previous chartable reading, so the
                        // first reading of each day is labelled with its date and the rest of that
                        // day with their time.
                        String patent_date ="";//记录上次数据的日期
                        String current_date="";
                        String current_time="";
                        String currentDateAll="";
                        try {
                            for (UserRecBua obj : list_blood_pressure) {
                                // Only readings with a numeric value and a non-blank date become
                                // points; monitorNum still counts the others.
                                if (NumUtil.isNumber(obj.getFvalue())) {
                                    currentDateAll = obj.getFdate();
                                    if (!StringUtils.isTrimEmpty(currentDateAll)) {
                                        // fdate is expected as a date and a time separated by a
                                        // space; the date label drops its first two characters, so
                                        // yyyy-MM-dd shows as yy-MM-dd.
                                        current_date = currentDateAll.split(" ")[0];
                                        current_time = currentDateAll.split(" ")[1];
                                        if(patent_date.equals(current_date)){
                                            bottomDataList.add(current_time);
                                        }else {
                                            bottomDataList.add(current_date.substring(2));
                                            patent_date=current_date;
                                        }
                                        data1List1.add(Float.parseFloat(obj.getFvalue()));
                                    }
                                }
                            }

                            // Redraws the count ring with no second slice, so it shows monitorNum
                            // alone.
                            if (bottomDataList.size() > 0) {
                                doRenderUIMonitorIndex("监测次数", monitorNum, 0, R.color.monitor_data_times, R.color.monitor_data_defaut, chart_pie_monitor_times,false);
                                doRenderUIMonitorData(chart_blood_pressure, isFirstLoad, bottomDataList, data1List1);
                            }else {
                                // If a first page holds no chartable readings, the empty-state
                                // text replaces the chart; later pages change nothing here.
                                if (isFirstLoad) {
                                    tv_no_record.setVisibility(View.VISIBLE);
                                    chart_blood_pressure.setVisibility(View.GONE);
                                }
                            }
                        } catch (NumberFormatException e) {
                            // A value that passes isNumber but fails Float.parseFloat ends this
                            // page's handling before anything is drawn.
                            e.printStackTrace();
                        }
                    }
                }
            };
            // Requests use the signed-in account for the user's own data and the contact's account
            // otherwise.
            String faccount;
            if (is_oneself) {
                faccount=AppManager.getUserAccount();
            } else {
                faccount=patientInfo.getFaccount();
            }
            // isBiss is also cleared on failure so scrolling to the end can start another load.
            OnSuccessAndFaultSub<ResponseBody> onSuccessAndFaultSub = new OnSuccessAndFaultSub<ResponseBody>(onSuccessAndFaultListener,getActivity(),false) {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    isBiss = false;
                }
            };
            // Parameters in order: account, start date, end date, page size, offset, finType,
            // fisDel; with start at 2 the offset is 2 * 50 = 100.
            MonitorDataServiceApi.doGetBua(onSuccessAndFaultSub,faccount,tv_start_time.getText().toString(),tv_end_time.getText().toString(), limit,limit*start,finType,fisDel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取达标率/达成率
     */
    private void doGetStandardAndCompletion() {
        try {
            OnSuccessAndFaultListener onSuccessAndFaultListener=new OnSuccessAndFaultListener<BaseResultBean<String>>() {
                @Override
                public void onSuccess(BaseResultBean<String> result) {
                    //达标率
                    if(!StringUtils.isTrimEmpty(result.entity)) {
                        // A rate of 85.5 draws slices 85.5 and 100 - 85.5 = 14.5; a rate of 100 or
                        // more leaves no second slice.
                        doRenderUIMonitorIndex("达标率", Double.parseDouble(result.entity), 100-Double.parseDouble(result.entity), R.color.monitor_data_target_rate, R.color.monitor_data_defaut, chart_pie_monitor_target_rate,true);
                    }
                }
            };
            final String faccount;
            if (is_oneself) {
                faccount=AppManager.getUserAccount();
            } else {
                faccount=patientInfo.getFaccount();
            }
            OnSuccessAndFaultSub onSuccessAndFaultSub=new OnSuccessAndFaultSub(onSuccessAndFaultListener,mContext,false);
            MonitorDataServiceApi.doGetStandardBua(onSuccessAndFaultSub, faccount,tv_start_time.getText().toString(),tv_end_time.getText().toString());
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            OnSuccessAndFaultListener onSuccessAndFaultListener=new OnSuccessAndFaultListener<BaseResultBean<String>>() {
                @Override
                public void onSuccess(BaseResultBean<String> result) {
                    //达成率
                    if(!StringUtils.isTrimEmpty(result.entity)) {
                        doRenderUIMonitorIndex("达成率", Double.parseDouble(result.entity), 100-Double.parseDouble(result.entity), R.color.monitor_data_achieving_rate, R.color.monitor_data_defaut, chart_pie_monitor_achieving_rate,true);
                    }
                }
            };
            final String faccount;
            if (is_oneself) {
                faccount=AppManager.getUserAccount();
            } else {
                faccount=patientInfo.getFaccount();
            }
            OnSuccessAndFaultSub onSuccessAndFaultSub=new OnSuccessAndFaultSub(onSuccessAndFaultListener,mContext,false);
            // This request sends no date range, so the completion ring does not follow the picker
            // the way the target-rate ring does.
            MonitorDataServiceApi.doGetCompletionBua(onSuccessAndFaultSub, faccount);
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    //延迟0.5秒加载监测数据
    public class SyncAreaThread implements Runnable {

        /**
         * Runs on its own thread but only posts the load to the static handler with a 500 ms
         * delay; the load itself runs on the handler's thread.
         */
        public void run() {

            // 延迟执行任务
            handler.postDelayed(new Runnable() {

                public void run() {
                    // If the fragment's view is gone by then, the load is skipped, since it
                    // touches the bound views.
                    if (getView() == null) {
                        return;
                    }
                    start=0;
                    doLoadMonitorData(true);
                }

            }, 500);
        }

    }
}
