/*
 * Shows one batch of blood-oxygen records as three ring pie charts, a scrollable three-series line
 * chart and a block of summary text values. initData reads the fragment arguments and starts two
 * worker threads. One thread posts a delayed call to doLoadMonitorData, which draws placeholder
 * pies, fetches the grouped readings, sorts and filters them, and hands them to
 * doRenderUIMonitorData; it also starts doGetStandardAndCompletion to replace the target-rate pie.
 * The other thread fetches a summary that reaches handlerGetSpoGroupAnalyze as a Message and fills
 * the text views. The axes built on the first chart load are kept in fields and reused when more
 * points are appended.
 */
package com.android.sqwsxms.mvp.view.monitor.MonitorData;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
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
import com.android.sqwsxms.http.api.MonitorDataServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecBp;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecSpo2;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecSpo2Group;
import com.android.sqwsxms.mvp.view.home.doctor.ConsultDoctorActivity;
import com.android.sqwsxms.mvp.view.mine.equipment.EquipListManageActivity;
import com.android.sqwsxms.mvp.view.protocol.AgreementActivity;
import com.android.sqwsxms.utils.NumUtil;
import com.android.sqwsxms.utils.ToastSimple;
import com.android.sqwsxms.widget.datepicker.CustomDatePicker;
import com.blankj.utilcode.util.StringUtils;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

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

/**
 * 血氧数据监测模块图表Fragment
 */
public class MonitorDataBloodOxygenSingleChartFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "BloodPressureChart";
    /**
     * Created when the class is initialized, so it is bound to the looper of the thread that does
     * that; SyncAreaThread posts through it so the chart load runs on that thread rather than on
     * the worker thread.
     */
    private static Handler handler = new Handler();
    /**
     * Line chart that plots three series on one shared left scale: saturation, pulse, and
     * temperature remapped through sub and scale.
     */
    @BindView(R.id.chart_blood_pressure)
    LineChartView chart_blood_pressure;
    @BindView(R.id.chart_pie_monitor_times)
    PieChartView chart_pie_monitor_times;
    @BindView(R.id.chart_pie_monitor_target_rate)
    PieChartView chart_pie_monitor_target_rate;
    @BindView(R.id.chart_pie_monitor_achieving_rate)
    PieChartView chart_pie_monitor_achieving_rate;
    @BindView(R.id.lv_start_time)
    LinearLayout lv_start_time;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.lv_end_time)
    LinearLayout lv_end_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.layout_find_doc)
    LinearLayout layout_find_doc;
    @BindView(R.id.layout_modules)
    LinearLayout layout_modules;
    @BindView(R.id.layout_monthy_report)
    LinearLayout layout_monthy_report;
    @BindView(R.id.tv_value1)
    TextView tv_value1;//监测时长
    @BindView(R.id.tv_value2)
    TextView tv_value2;
    @BindView(R.id.tv_value3)
    TextView tv_value3;
    @BindView(R.id.tv_value4)
    TextView tv_value4;//血氧<90例数
    @BindView(R.id.tv_value5)
    TextView tv_value5;//血氧最低值
    @BindView(R.id.tv_value6)
    TextView tv_value6;//平均血氧值
    @BindView(R.id.tv_value7)
    TextView tv_value7;//最高脉率
    @BindView(R.id.tv_value8)
    TextView tv_value8;//最低脉率
    @BindView(R.id.tv_value9)
    TextView tv_value9;//平均脉率
    @BindView(R.id.tv_value10)
    TextView tv_value10;
    @BindView(R.id.layout_consumables)//医用耗材
    LinearLayout layout_consumables;
    @BindView(R.id.layout_input_data)//输入数据
    LinearLayout layout_input_data;
    @BindView(R.id.tv_legent_ssy)
    TextView tv_legent_ssy;//血氧图例
    @BindView(R.id.tv_legent_szy)
    TextView tv_legent_szy;//心率图例
    @BindView(R.id.tv_legent_xl)
    TextView tv_legent_xl;//体温图例
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;//no record
    @BindView(R.id.layout_date)
    LinearLayout layout_date;//时间选择
    @BindView(R.id.tv_rule_detail)
    TextView tv_rule_detail;//查看详情

    private boolean hasLabels = false;// 是否显示按钮的点击值
    // 饼图
    private PieChartData data_monitor_times;
    private boolean hasCenterCircle = true;// 饼图是否为空心
    private boolean hasCenterText1 = true; // 饼图文字1是否显示在中间
    private boolean hasCenterText2 = true;// 饼图文字2是否显示在中间
    /**
     * Tick positions and labels for the left axis, 0 to 200 in steps of 20, shared by the
     * saturation and pulse lines.
     */
    private String[] str_axis_y = {"0", "20", "40", "60", "80", "100", "120", "140", "160", "180", "200"};//血氧、心率
    /**
     * Temperature labels for the right axis; their positions are remapped with sub and scale so
     * they line up with the left scale.
     */
    private String[] str_axis_y_r = {"24", "28", "32", "36", "40"};//体温
    private Axis axisX;// x 轴
    private Axis axisY;// y 轴
    private Axis axisYR;// y右轴
    /**
     * A temperature t is drawn at (t + sub) * scale, so 24 maps to 0, 36 maps to (36 - 24) * 2.5 =
     * 30 and 40 maps to 40 on the left axis.
     */
    float scale = 2.5f;//体温映射到左侧Y轴的比例
    float sub = -24;//体温映射到左侧Y轴的偏移

    /**
     * Bottom edge forced onto both the maximum and the current viewport whenever the line chart is
     * laid out.
     */
    private int minValue = 0;//最小值
    private int xAxisWidth = 6;
    /**
     * Number of x positions visible at once, recomputed on first load as the chart width divided
     * by unit_length and capped at 7.
     */
    private int xAxisNum = 5;//X轴显示实际长度
    /**
     * Pixels allotted per data point when xAxisNum is computed; a chart 720 px wide gives 720 /
     * 120 = 6 visible points.
     */
    private int unit_length = 120;//数据单元显示大小
    private int maxValue = 200;//Y轴最大值
    private boolean hasAxes = true;// 是否显示坐标和坐标标签
    private boolean hasAxesNames = true;// 是否显示坐标名称
    /**
     * Set by the viewport listeners once the visible right edge reaches the x of the last point of
     * the first series.
     */
    private boolean isBiss;

    private List<UserRecBp> list_blood_pressure;
    /**
     * Records passed in under "spo2_list"; the count pie shows its size, and the fbatch of its
     * first element keys the summary request.
     */
    List<UserRecSpo2> recSpo2List;
    private SimpleDateFormat sdf;
    private CustomDatePicker customDatePicker;
    /**
     * Tells which of the two times a picker selection belongs to; set by the start and end clicks.
     */
    private boolean isStartTime = true;//是进行的时间选择True
    /**
     * Page index for the grouped-data request; the offset sent is start * limit, so page 0 asks
     * for rows 0 to 49.
     */
    private int start = 0;
    private int limit = 50;
    /**
     * Batch id from the arguments, sent with the grouped-data request.
     */
    private String fbatch = "";
    private boolean is_self = true;
    private String user_id = "";

    /**
     * Expects a bundle carrying "spo2_list" (Serializable list), "fbatch", "user_id" and
     * "is_oneself", which initData reads back.
     */
    public static Fragment getInstance(Bundle bundle) {
        Fragment fmt = new MonitorDataBloodOxygenSingleChartFragment();
        fmt.setArguments(bundle);
        return fmt;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_blood_oxygen_single_chart;
    }

    /**
     * 初始化
     */
    @Override
    protected void initWidget(View root) {
        // Wires click handling, sizes the pies and the line chart from the screen metrics, and
        // colours the legend chips to match the three lines.
        super.initWidget(root);
        lv_start_time.setOnClickListener(this);
        lv_end_time.setOnClickListener(this);
        layout_find_doc.setOnClickListener(this);
        layout_monthy_report.setOnClickListener(this);
        layout_consumables.setOnClickListener(this);
        layout_input_data.setVisibility(View.GONE);//暂不实现输入数据
        tv_rule_detail.setOnClickListener(this);
        // Underlines the rule-detail text so it reads as a link.
        tv_rule_detail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_rule_detail.getPaint().setAntiAlias(true);//抗锯齿

        /**时间选择**/
        layout_date.setVisibility(View.GONE);//时间选择

        /***Pie图区**/
        WindowManager manager = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        // One LayoutParams object is shared by all three pies, making each a square a quarter of
        // the screen width wide; a 1080 px screen gives 270 x 270.
        ViewGroup.LayoutParams params = chart_pie_monitor_times.getLayoutParams();
        params.width = width / 4;
        params.height = width / 4;
        chart_pie_monitor_times.setLayoutParams(params);
        chart_pie_monitor_target_rate.setLayoutParams(params);
        chart_pie_monitor_achieving_rate.setLayoutParams(params);

        /**
         * 折线图区
         */
        // 设置行为属性，支持缩放、滑动以及平移
        chart_blood_pressure.setInteractive(true);//是否支持手势交互
        chart_blood_pressure.setZoomType(ZoomType.HORIZONTAL);//支持水平缩放(竖直不缩放)
        chart_blood_pressure.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart_blood_pressure.setValueSelectionEnabled(true);//点击位置，是否显示数据
        chart_blood_pressure.offsetLeftAndRight(20);
        chart_blood_pressure.offsetTopAndBottom(20);
        // The line chart gets a third of the screen height, and the same params go to tv_no_record
        // so the empty-state text fills the same area.
        int height = outMetrics.heightPixels;
        ViewGroup.LayoutParams params_line = chart_blood_pressure.getLayoutParams();
        params_line.height = height / 3;
        chart_blood_pressure.setLayoutParams(params_line);
        tv_no_record.setLayoutParams(params_line);
        // Each legend background must be a GradientDrawable or this cast throws; its fill colour
        // is set to the colour of the matching line below.
        GradientDrawable drawable = (GradientDrawable) tv_legent_ssy.getBackground();
        drawable.setColor(getResources().getColor(R.color.monitor_systolic_pressure));
        drawable = (GradientDrawable) tv_legent_szy.getBackground();
        drawable.setColor(getResources().getColor(R.color.monitor_heart_rate));
        drawable = (GradientDrawable) tv_legent_xl.getBackground();
        drawable.setColor(getResources().getColor(R.color.monitor_heart_body_temperature));
    }

    /**
     * 更新数据显示
     */
    @Override
    protected void initData() {
        super.initData();
        // getArguments() is dereferenced directly, so the fragment must be created with a bundle,
        // as getInstance does.
        recSpo2List = (List<UserRecSpo2>) getArguments().getSerializable("spo2_list");
        fbatch = getArguments().getString("fbatch", "");
        user_id = getArguments().getString("user_id", "");
        // When the records do not belong to the viewing user, the module shortcuts are hidden.
        if (!getArguments().getBoolean("is_oneself")) {
            layout_modules.setVisibility(View.GONE);
        }
        // Both threads only start asynchronous work; the chart load then waits 500 ms on the
        // handler, and the summary is delivered back through handlerGetSpoGroupAnalyze.
        new Thread(new SyncAreaThread()).start();
        new Thread(doetSpoGroupAnalyze).start();
    }

    /**
     * 监听事件分发
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Routes each registered view to its action; views not matched fall through to default and
        // do nothing.
        switch (v.getId()) {
            case R.id.lv_start_time://展示开始时间
                isStartTime = true;
                customDatePicker.show(StringUtils.isTrimEmpty(tv_start_time.getText().toString()) ? sdf.format(new Date()) : tv_start_time.getText().toString());
                break;
            case R.id.lv_end_time://展示结束时间
                isStartTime = false;
                customDatePicker.show(StringUtils.isTrimEmpty(tv_end_time.getText().toString()) ? sdf.format(new Date()) : tv_end_time.getText().toString());
                break;
            case R.id.layout_find_doc://找医生咨询
                Intent intent = new Intent(getActivity(), ConsultDoctorActivity.class);
                intent.putExtra("tabIndex", 1);
                startActivity(intent);
                break;
            case R.id.layout_monthy_report://查看月报告
                // The monthly report only shows a toast for now.
                ToastSimple.show(DrpApplication.getInstance(), "开发中。。。");
                break;
            case R.id.layout_consumables:
                intent = new Intent(getActivity(), EquipListManageActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_rule_detail://达标变更规则 。。。
                intent = new Intent(getActivity(), AgreementActivity.class);
                // The agreement screen is opened with a title and the constant that selects which
                // agreement text it loads.
                intent.putExtra("ftitle", getResources().getString(R.string.reach_standard_rule));
                intent.putExtra("ftype", Constants.A_DD_AGREEMENT);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Builds one ring pie. v_value1 is the coloured slice and v_value2 the remainder, and the
     * centre shows v_value1 over v_name.
     */
    private void doRenderUIMonitorIndex(String v_name, double v_value1, double v_value2, int color1, int color2, PieChartView pieChartView, boolean isPercent) {
        List<SliceValue> values = new ArrayList<>();
        SliceValue sliceValue = new SliceValue((float) v_value1, getResources().getColor(color1));
        values.add(sliceValue);
        // A zero or negative remainder adds no slice, so the count pie (v_value2 = 0) is one full
        // ring, and a 100 % rate is also a single slice.
        if (v_value2 > 0) {
            sliceValue = new SliceValue((float) v_value2, getResources().getColor(color2));
            values.add(sliceValue);
        }

        data_monitor_times = new PieChartData(values);
        data_monitor_times.setHasLabels(hasLabels);
        data_monitor_times.setHasCenterCircle(hasCenterCircle);
        data_monitor_times.setCenterCircleScale(0.8f);
        // The number is formatted with the default locale, so 85.5 with isPercent gives "85.5%"; a
        // large count may get grouping separators such as "1,234".
        if (hasCenterText1) {
            if (isPercent) {
                data_monitor_times.setCenterText1(NumberFormat.getInstance().format(v_value1) + "%");// 中间的第一行字
            } else {
                data_monitor_times.setCenterText1(NumberFormat.getInstance().format(v_value1));// 中间的第一行字
            }
            // The font sizes are given in pixels by dimension resources and converted to sp, which
            // is the unit the pie data expects.
            data_monitor_times.setCenterText1FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                    (int) getResources().getDimension(R.dimen.lay_16)));
        }
        if (hasCenterText2) {
            data_monitor_times.setCenterText2(v_name);// 中间
            data_monitor_times.setCenterText2FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                    (int) getResources().getDimension(R.dimen.lay_12)));
        }
        pieChartView.setPieChartData(data_monitor_times);
    }

    //*****************************************Start 折线图**********************************************************

    /**
     * 设置数据参数
     **/
    private void doRenderUIMonitorData(LineChartView lineChartView, boolean isFirstLoad, ArrayList<String> bottomDataList, ArrayList<Float> data1List1, ArrayList<Integer> data1List2, ArrayList<Float> data1List3) {
        // With isFirstLoad the chart is built from scratch; otherwise the points are appended to
        // the lines and axis already in the chart. All four lists must be index-aligned with
        // bottomDataList.
        if (isFirstLoad) {
            List<Line> lines = new ArrayList<Line>();
            //X轴坐标
            List<AxisValue> axisValues = new ArrayList<>();
            // 展示的数据，点的集合
            List<PointValue> values1 = new ArrayList<>();
            List<PointValue> values2 = new ArrayList<>();
            List<PointValue> values3 = new ArrayList<>();

            // 有多少个点
            for (int j = 0; j < bottomDataList.size(); j++) {
                // The list index is the x coordinate, so on first load the points sit at x = 0, 1,
                // 2 and so on.
                int newIndex = j;
                values1.add(new PointValue(newIndex, data1List1.get(j)));
                values2.add(new PointValue(newIndex, data1List2.get(j)));
                // Temperature is drawn in left-axis units; 36.5 is plotted at (36.5 - 24) * 2.5 =
                // 31.25.
                PointValue obj = new PointValue(newIndex, (data1List3.get(j) + sub) * scale);
                // The label keeps the raw reading, so a selected temperature point can show 36.5
                // rather than its plotted value of 31.25.
                obj.setLabel(data1List3.get(j) + "");
                values3.add(obj);
                // Each x label is the date or time text built in doLoadMonitorData, placed at the
                // same x as its points.
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }

            // The same formatter is shared by all three lines and shows one decimal digit.
            final LineChartValueFormatter chartValueFormatter = new SimpleLineChartValueFormatter(1);
            // 样式设置 以及属性
            Line line = new Line(values1);// 折线的颜色
            line.setColor(DrpApplication.getInstance().getResources().getColor(R.color.monitor_systolic_pressure));
            line.setShape(ValueShape.CIRCLE);// 折线图上每个数据点的形状
            // 这里的圆形 （有三种
            // 分别为方形（ SQUARE ）、圆形（ CIRCLE ）、菱形（ DIAMOND ））
            line.setCubic(false);// 曲线是否平滑
            line.setFilled(false);// 是否填充曲线的面积
            line.setHasLabels(false);// 曲线的数据坐标是否加上备注
            line.setHasLabelsOnlyForSelected(true);// 点击数据坐标提示数据（设置了这个line.setHasLabels(true);就无效，以事件优先
            line.setHasLines(true);// 是否用直线显示。如果为false则没有曲线只有点显示
            line.setHasPoints(true);// 是否显示圆点如果为false则没有原点只有点显示
            line.setStrokeWidth(1);
            line.setPointRadius(3);// 点的大小
            line.setFormatter(chartValueFormatter);
            lines.add(line);

            line = new Line(values2);// 折线的颜色
            line.setColor(DrpApplication.getInstance().getResources().getColor(R.color.monitor_heart_rate));
            line.setShape(ValueShape.CIRCLE);// 折线图上每个数据点的形状
            // 这里的圆形 （有三种
            // 分别为方形（ SQUARE ）、圆形（ CIRCLE ）、菱形（ DIAMOND ））
            line.setCubic(false);// 曲线是否平滑
            line.setFilled(false);// 是否填充曲线的面积
            line.setHasLabels(false);// 曲线的数据坐标是否加上备注
            line.setHasLabelsOnlyForSelected(true);// 点击数据坐标提示数据（设置了这个line.setHasLabels(true);就无效，以事件优先
            line.setHasLines(true);// 是否用直线显示。如果为false则没有曲线只有点显示
            line.setHasPoints(true);// 是否显示圆点如果为false则没有原点只有点显示
            line.setStrokeWidth(1);
            line.setPointRadius(3);// 点的大小
            line.setFormatter(chartValueFormatter);
            lines.add(line);

            line = new Line(values3);// 折线的颜色
            line.setColor(DrpApplication.getInstance().getResources().getColor(R.color.monitor_heart_body_temperature));
            line.setShape(ValueShape.CIRCLE);// 折线图上每个数据点的形状
            // 这里的圆形 （有三种
            // 分别为方形（ SQUARE ）、圆形（ CIRCLE ）、菱形（ DIAMOND ））
            line.setCubic(false);// 曲线是否平滑
            line.setFilled(false);// 是否填充曲线的面积
            line.setHasLabels(false);// 曲线的数据坐标是否加上备注
            line.setHasLabelsOnlyForSelected(true);// 点击数据坐标提示数据（设置了这个line.setHasLabels(true);就无效，以事件优先
            line.setHasLines(true);// 是否用直线显示。如果为false则没有曲线只有点显示
            line.setHasPoints(true);// 是否显示圆点如果为false则没有原点只有点显示
            line.setStrokeWidth(1);
            line.setPointRadius(3);// 点的大小
            line.setFormatter(chartValueFormatter);//格式化数据值得显示
            lines.add(line);

            LineChartData data = new LineChartData(lines);
            if (hasAxes) {
                // The three axes are stored in fields because the append branch reuses them
                // instead of creating new ones.
                axisX = new Axis();
                axisX.setHasLines(true);
                axisY = new Axis().setHasLines(true);
                axisYR = new Axis().setHasLines(true).setTextColor(getContext().getResources().getColor(R.color.monitor_heart_body_temperature));
                //需要限定一下Y轴的Label，设置MaxLabelChars
                axisY.setMaxLabelChars(6);
                axisYR.setMaxLabelChars(6);
                //自定义yAxis的values值
                List<AxisValue> valuesY = new ArrayList<>();
                List<AxisValue> valuesYR = new ArrayList<>();
                // Each left tick sits at its own numeric value, so "80" is drawn at y = 80.
                for (int i = 0; i < str_axis_y.length; i++) {
                    AxisValue valueY = new AxisValue(Integer.parseInt(str_axis_y[i]));
                    String label = str_axis_y[i];
                    valueY.setLabel(label);
                    valuesY.add(valueY);
                }
                for (int i = 0; i < str_axis_y_r.length; i++) {
                    AxisValue valueYR = new AxisValue(Integer.parseInt(str_axis_y_r[i]));
                    String labelR = str_axis_y_r[i];
                    valueYR.setLabel(labelR);

                    // The right ticks are moved to their remapped positions while keeping their
                    // temperature labels; "36" is drawn at y = 30.
                    valueYR.setValue((Integer.parseInt(str_axis_y_r[i]) + sub) * scale);
                    valuesYR.add(valueYR);
                }
                axisY.setValues(valuesY);
                axisYR.setValues(valuesYR);
                //设置x 轴显示点
                axisX.setValues(axisValues);
                axisX.setTextColor(ChartUtils.COLOR_ORANGE);
                axisX.setMaxLabelChars(4);//X轴label显示字符
                axisX.setTextSize(11);//x轴label字体大小

                data.setAxisXBottom(axisX);
                data.setAxisYLeft(axisY);
                data.setAxisYRight(axisYR);
            } else {
                data.setAxisXBottom(null);
                data.setAxisYLeft(null);
                data.setAxisYRight(null);
            }
            // A base value of negative infinity puts the fill base below every point; no line is
            // filled here anyway.
            data.setBaseValue(Float.NEGATIVE_INFINITY);// 设置填充曲线底部的范围标准数值叫
            // NEGATIVE_INFINITYFLOAT
            lineChartView.setLineChartData(data);
            // Uses the measured width, so the chart needs to have been laid out; a 1080 px width
            // gives 9 points, capped to 7.
            int width = lineChartView.getMeasuredWidth();
            xAxisNum = width / unit_length;
            if (xAxisNum > 7) {
                xAxisNum = 7;
            }

            // With fewer points than visible slots, the maximum viewport is widened to 0 ..
            // xAxisNum - 1 so a few points do not stretch across the whole width.
            if (data1List1.size() < xAxisNum) {
                Viewport v = new Viewport(lineChartView.getMaximumViewport());
                v.left = 0;
                v.right = xAxisNum - 1;
                v.bottom = minValue;
                lineChartView.setMaximumViewport(v);
                lineChartView.setCurrentViewport(v);
            } else {
                // Otherwise the maximum viewport keeps the full extent of the data (with its
                // bottom pinned) so the user can scroll, and the current view shows the first
                // xAxisNum points.
                Viewport v = new Viewport(lineChartView.getMaximumViewport());
                v.bottom = minValue;
                lineChartView.setMaximumViewport(v);
                v.left = 0;
                v.right = xAxisNum - 1;
                lineChartView.setCurrentViewport(v);
            }

            // x of the last point of the first series, which the listener compares against the
            // visible right edge.
            final Line line_temp = lineChartView.getLineChartData().getLines().get(0);
            final List<PointValue> values = line_temp.getValues();
            float firstXValue;
            firstXValue = values.get(values.size() - 1).getX();

            final float firstXValueTemp = firstXValue;
            // Replaces any listener set on an earlier load and flips isBiss the first time the
            // view is scrolled to the end.
            lineChartView.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    if (!isBiss && viewport.right == firstXValueTemp) {
                        isBiss = true;
                    }
                }
            });


        } else {
            // The order of the three lines must match the first-load order: saturation, pulse,
            // temperature.
            Line line_szy = lineChartView.getLineChartData().getLines().get(0);//血氧饱和度
            List<PointValue> values_szy = line_szy.getValues();
            Line line_ssy = lineChartView.getLineChartData().getLines().get(1);//心率
            List<PointValue> values_ssy = line_ssy.getValues();
            Line line_xl = lineChartView.getLineChartData().getLines().get(2);//体温
            List<PointValue> values_xl = line_xl.getValues();
            // New points continue the x numbering after the existing ones; 50 existing points plus
            // 50 new ones give x = 50 to 99.
            int startIndex = values_szy.size();

            // Requires axisX from the first load; the new axis labels are appended to that same
            // list.
            List<AxisValue> axisValues = axisX.getValues();
            for (int j = 0; j < bottomDataList.size(); j++) {
                int newIndex = startIndex + j;
                values_szy.add(new PointValue(newIndex, data1List1.get(j)));
                values_ssy.add(new PointValue(newIndex, data1List2.get(j)));
                PointValue obj = new PointValue(newIndex, (data1List3.get(j) + sub) * scale);
                obj.setLabel(data1List3.get(j) + "");
                values_xl.add(obj);
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }

            List<Line> lines = new ArrayList<Line>();
            line_szy.setValues(values_szy);
            lines.add(line_szy);

            line_ssy.setValues(values_ssy);
            lines.add(line_ssy);

            line_xl.setValues(values_xl);
            lines.add(line_xl);

            // A fresh LineChartData wraps the grown lines and the reused axes so the chart takes
            // in the new extent.
            LineChartData data = new LineChartData(lines);
            axisX.setValues(axisValues);
            axisX.setMaxLabelChars(4);//X轴label显示字符
            axisX.setTextSize(11);//x轴label字体大小
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
            data.setAxisYRight(axisYR);


            data.setBaseValue(Float.NEGATIVE_INFINITY);// 设置填充曲线底部的范围标准数值叫
            lineChartView.setLineChartData(data);

            /***X轴显示范围设置***/
            Viewport v = new Viewport(lineChartView.getMaximumViewport());
            // The current view ends at the first appended point; with startIndex 50 and xAxisNum 7
            // it spans x = 44 to 50.
            v.bottom = minValue;
            lineChartView.setMaximumViewport(v);
            v.left = startIndex - xAxisNum + 1;
            v.right = startIndex;
            lineChartView.setCurrentViewport(v);


            final Line line_temp = lineChartView.getLineChartData().getLines().get(0);
            final List<PointValue> values_temp = line_temp.getValues();
            float firstXValue;
            firstXValue = values_temp.get(values_temp.size() - 1).getX();

            final float firstXValueTemp = firstXValue;
            lineChartView.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    if (!isBiss && viewport.right == firstXValueTemp) {
                        isBiss = true;
                    }
                }
            });

            // Centres the chart on that window so the join between the old and the new data is on
            // screen.
            lineChartView.moveTo(v.centerX(), v.centerY());
        }
    }

    //线程
    public class SyncAreaThread implements Runnable {
        @Override
        public void run() {
            // The worker thread only schedules the load; the work runs 500 ms later on the
            // handler's thread.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips the load if the fragment's view is already gone, since the charts and
                    // text views would no longer be usable.
                    if (getView() == null) {
                        return;
                    }
                    // Resets paging so the request fetches the first page and the chart is rebuilt
                    // with isFirstLoad.
                    start = 0;
                    doLoadMonitorData(true);
                }
            }, 500);
        }
    }

    /**
     * 加载折线图数据
     */
    private void doLoadMonitorData(final boolean isFirstLoad) {
        // Draws placeholder pies before the request: the record count, and both rates at 0 against
        // 100. Only the target-rate pie is redrawn later, by doGetStandardAndCompletion.
        doRenderUIMonitorIndex("监测次数", recSpo2List.size(), 0, R.color.monitor_data_times, R.color.monitor_data_defaut, chart_pie_monitor_times, false);
        doRenderUIMonitorIndex("达标率", 0, 100, R.color.monitor_data_target_rate, R.color.monitor_data_defaut, chart_pie_monitor_target_rate, true);
        doRenderUIMonitorIndex("达成率", 0, 100, R.color.monitor_data_achieving_rate, R.color.monitor_data_defaut, chart_pie_monitor_achieving_rate, true);
        try {
            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<List<UserRecSpo2Group>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<UserRecSpo2Group>> resultBean) {
                    // The code is compared as a string, so a numeric 1 and a string "1" are
                    // treated the same.
                    if ("1".equals(resultBean.code + "")) {
                        List<UserRecSpo2Group> list = resultBean.entity;
                        if (list != null && list.size() > 0) {
                            // Read before sorting, so the last entry gives the start date and the
                            // first gives the end date, each cut at the first space.
                            if (!StringUtils.isTrimEmpty(list.get(list.size() - 1).getFdate()) && !StringUtils.isTrimEmpty(list.get(0).getFdate())) {
                                String sdate = list.get(list.size() - 1).getFdate().split(" ")[0];//开始时间
                                String edate = list.get(0).getFdate().split(" ")[0];//结束时间;
                                doGetStandardAndCompletion(sdate, edate);
                            }
                            // UserRecSpo2Group must be Comparable; its comment says the order is
                            // by time, ascending.
                            Collections.sort(list);//数据排序,时间由小到大
                            chart_blood_pressure.setVisibility(View.VISIBLE);
                            tv_no_record.setVisibility(View.GONE);
                            ArrayList<String> bottomDataList = new ArrayList<>();
                            ArrayList<Float> dataList1 = new ArrayList<>();
                            ArrayList<Integer> dataList2 = new ArrayList<>();
                            ArrayList<Float> dataList3 = new ArrayList<>();
                            // Date of the previous label, so only the first reading of each day
                            // shows its date.
                            String patentDate = "";
                            try {
                                for (UserRecSpo2Group obj : list) {
                                    // Records where any of saturation, pulse or temperature is not
                                    // numeric, or where the date is blank, are dropped, so the
                                    // four lists stay aligned.
                                    if (NumUtil.isNumber(obj.getFxybhd()) && NumUtil.isNumber(obj.getFxl()) && NumUtil.isNumber(obj.getFtw()) && !StringUtils.isTrimEmpty(obj.getFdate())) {
                                        String currentDateAll = obj.getFdate();
                                        if (!StringUtils.isTrimEmpty(currentDateAll)) {
                                            String currentDate = currentDateAll.split(" ")[0];
                                            String currentTime = currentDateAll.split(" ")[1];
                                            // Later readings on the same day show only the time
                                            // part after the space.
                                            if (patentDate.equals(currentDate)) {//同一天的数据，底部显示“时间”
                                                bottomDataList.add(currentTime);
                                            } else {//不能同一天内底部显示“日期”
                                                // A new day shows its date with the first two
                                                // characters cut off, for instance a four-digit year
                                                // shortened to two digits.
                                                bottomDataList.add(currentDate.substring(2));
                                                patentDate = currentDate;
                                            }
                                            dataList1.add(Float.parseFloat(obj.getFxybhd()));
                                            // Pulse is parsed as an int; a value that does not
                                            // parse throws NumberFormatException, which ends the
                                            // whole loop and leaves the chart as it was.
                                            dataList2.add(Integer.parseInt(obj.getFxl()));
                                            dataList3.add(Float.parseFloat(obj.getFtw()));
                                        }
                                    }
                                }
                                // If every record was filtered out, nothing is drawn.
                                if (bottomDataList.size() > 0) {
                                    doRenderUIMonitorData(chart_blood_pressure, isFirstLoad, bottomDataList, dataList1, dataList2, dataList3);
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            };
            // Requests one page of grouped readings for this user and batch, limit rows from
            // offset start * limit.
            MonitorDataServiceApi.doGetSpoGroup(new OnSuccessAndFaultSub<>(mListener, getActivity(), true), user_id, null, null, limit, start * limit, null, "1", fbatch);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //达标率
    private void doGetStandardAndCompletion(String sdate, String edate) {
        try {
            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<String>>() {
                @Override
                public void onSuccess(BaseResultBean<String> resultBean) {
                    // The result is a percentage string; "80" draws slices of 80 and 20 with "80%"
                    // in the centre, and "100" leaves no remainder slice.
                    if (!StringUtils.isTrimEmpty(resultBean.entity)) {
                        doRenderUIMonitorIndex("达标率", Double.parseDouble(resultBean.entity), 100 - Double.parseDouble(resultBean.entity), R.color.monitor_data_target_rate, R.color.monitor_data_defaut, chart_pie_monitor_target_rate, true);
                    }
                }
            };
            // Asks for the rate between the start and end dates taken from the grouped data.
            MonitorDataServiceApi.doGetStandardBp(new OnSuccessAndFaultSub<>(mListener, mContext, false), user_id, sdate, edate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //*****************************************End 折线图**********************************************************

    //填充汇总数据
    Runnable doetSpoGroupAnalyze = new Runnable() {
        @Override
        public void run() {
            try {
                OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<ArrayList<Map<String, String>>>>() {
                    @Override
                    public void onSuccess(BaseResultBean<ArrayList<Map<String, String>>> resultBean) {
                        // Only a successful code passes the result on; the entity goes into a
                        // Bundle as a Serializable.
                        if ("1".equals(resultBean.code + "")) {
                            ArrayList<Map<String, String>> result = resultBean.entity;
                            // The result is sent as a Message so the text views are filled by
                            // handlerGetSpoGroupAnalyze on its own thread.
                            Message msg = new Message();
                            Bundle data = new Bundle();
                            data.putSerializable("value", result);
                            msg.setData(data);
                            handlerGetSpoGroupAnalyze.sendMessage(msg);
                        }
                    }
                };
                // The summary is keyed by the fbatch of the first record passed in, not by the
                // fbatch argument; with no records nothing is requested.
                if (recSpo2List != null && recSpo2List.size() > 0) {
                    MonitorDataServiceApi.doGetSpoGroupAnalyze(new OnSuccessAndFaultSub<>(mListener), recSpo2List.get(0).getFbatch());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Built with the no-argument Handler constructor during field initialization, so it delivers
     * on the looper of the thread that creates the fragment.
     */
    Handler handlerGetSpoGroupAnalyze = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the first map of the result is used; each key fills one summary text view.
            ArrayList<Map<String, String>> recent_data = (ArrayList<Map<String, String>>) msg.getData().getSerializable("value");
            if (recent_data != null && recent_data.size() > 0) {
                // fmin is a duration in minutes that may have a fraction; its integer part is used
                // for hours and minutes.
                float int_time2 = Float.parseFloat(recent_data.get(0).get("fmin"));
                int int_time = (int) int_time2;
                //第一个数据
                if (int_time2 > 59) {
                    // For 60 minutes or more the text shows hours, minutes and seconds; 125.5
                    // gives 2, 5 and 30 (0.5 * 60).
                    int second = (int) ((int_time2 % 1) * 60);
                    tv_value1.setText(getResources().getString(R.string.label_monitor_time, int_time / 60, int_time % 60, second));
                } else {
                    // Under an hour, the float text drops trailing zeros and then a trailing
                    // point, so 45.0 becomes "45" and 12.5 stays "12.5".
                    String time = "" + int_time2;
                    if (time.indexOf(".") > 0) {
                        time = time.replaceAll("0+?$", "");//去掉多余的0
                        time = time.replaceAll("[.]$", "");//如最后一位是.则去掉
                    }
                    tv_value1.setText(getResources().getString(R.string.label_monitor_time3, time));
                }
                // The remaining summary values are shown as sent; the saturation minimum and
                // average get a "%" suffix.
                tv_value2.setText(recent_data.get(0).get("fnum"));
                tv_value3.setText(recent_data.get(0).get("validNum"));
                tv_value4.setText(recent_data.get(0).get("under90Num"));
                tv_value5.setText(recent_data.get(0).get("minSpo") + "%");
                tv_value6.setText(recent_data.get(0).get("avgSpo") + "%");
                tv_value7.setText(recent_data.get(0).get("maxFxl"));
                tv_value8.setText(recent_data.get(0).get("minFxl"));
                tv_value9.setText(recent_data.get(0).get("avgFxl"));
            }
        }
    };

}
