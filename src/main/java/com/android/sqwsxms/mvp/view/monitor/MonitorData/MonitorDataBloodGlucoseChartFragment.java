/*
 * Shows a person's blood glucose readings for a chosen date range as three ring charts (reading
 * count, target rate, achievement rate) and a horizontally scrolling line chart. initData reads
 * the arguments and schedules the first load. doLoadMonitorData then resets the rings, asks
 * doGetStandardAndCompletion for the two rates, and requests one page of readings at offset
 * start*limit. Its success handler turns each page into x-axis labels and values for
 * doRenderUIMonitorData, which either builds the chart or appends to it. It also installs a
 * viewport listener that fetches the next page once the user scrolls to the last point. The fields
 * start, monitorNum, isBiss, axisX/axisY and the filters (ftype, finType, both date fields) are
 * shared by these calls, and every filter change resets start to 0 before reloading.
 */
package com.android.sqwsxms.mvp.view.monitor.MonitorData;

import android.content.Intent;
import android.graphics.Paint;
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
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecGlu;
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
 * 血糖检测数据
 */
public class MonitorDataBloodGlucoseChartFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Log tag used when each chart point is created.
     */
    public static final String TAG = "BloodGlucoseChart";

    //饼状图(血压、血糖为第一个参数，后两个参数的总和占比第一个参数前提下)
    PieChartData data_monitor_times;
    /**
     * These four flags are read by doRenderUIMonitorIndex for every ring chart, so changing one
     * affects all three rings.
     */
    boolean hasLabels = false;//是否显示标签
    boolean hasCenterCircle = true;//饼状图中间是否有圆圈
    boolean hasCenterText1 = true;//饼状图中间第一个文字是否有
    boolean hasCenterText2 = true;//饼状图中间第二个文字是否有

    //曲线图(血压、血糖为第一个参数，后两个参数的总和占比第一个参数前提下)
    private String str_axis_y[] = {"3", "6", "9", "12", "15", "18", "21"};
    /**
     * minValue and maxValue are the fixed bottom and top of the glucose axis. The top is padded by
     * half a tick step in integer arithmetic: (21-0)/(7-1)/2 = 3/2 = 1, so the viewport top is 22.
     */
    private int minValue = 0;
    private int maxValue = 21;
    private int xAxisWidth = 6;// 函数x轴值的间隔
    private boolean hasAxes = true;
    private boolean hasAxesNames = true;
    /**
     * Both axes are kept across calls because the append branch of doRenderUIMonitorData reuses
     * axisX's value list and axisY. The first-load branch must therefore have run with hasAxes
     * true before any page is appended.
     */
    private Axis axisX;
    private Axis axisY;
    /**
     * Set while a further page is being requested, so viewport changes during the request do not
     * start duplicate requests.
     */
    private boolean isBiss;

    /**
     * Static, so one Handler serves every instance; the no-argument constructor binds it to the
     * Looper of the thread that first initialises this class.
     */
    private static Handler handler = new Handler();

    @BindView(R.id.radio_group)
    SegmentedGroup radio_group;

    @BindView(R.id.radio_group_data)
    SegmentedGroup radio_group_data; // 组合选择

    /**
     * Shared by both date fields; isStartTime tells its callback which field to fill.
     */
    private CustomDatePicker customDatePicker;//自定义日期选择器
    private SimpleDateFormat sdf;

    @BindView(R.id.lv_start_time)
    LinearLayout lv_start_time;

    @BindView(R.id.lv_end_time)
    LinearLayout lv_end_time;

    @BindView(R.id.chart_pie_monitor_times)
    PieChartView chart_pie_monitor_times;
    @BindView(R.id.chart_pie_monitor_target_rate)
    PieChartView chart_pie_monitor_target_rate;
    @BindView(R.id.chart_pie_monitor_achieving_rate)
    PieChartView chart_pie_monitor_achieving_rate;
    @BindView(R.id.chart_blood_pressure)
    LineChartView chart_blood_pressure;

    @BindView(R.id.tv_start_time)
    TextView tv_start_time;

    @BindView(R.id.tv_end_time)
    TextView tv_end_time;

    @BindView(R.id.tv_rule_detail)
    TextView tv_rule_detail;

    @BindView(R.id.layout_find_doc)
    LinearLayout layout_find_doc;

    @BindView(R.id.layout_monthy_report)
    LinearLayout layout_monthy_report;

    @BindView(R.id.layout_consumables)
    LinearLayout layout_consumables;

    @BindView(R.id.tv_no_record)
    TextView tv_no_record;

    @BindView(R.id.layout_modules)
    LinearLayout layout_modules;

    @BindView(R.id.layout_input_data)
    LinearLayout layout_input_data;

    /**
     * How many points fit across the chart at once. It is recomputed on first render as measured
     * width / unit_length, capped at 7.
     */
    private int xAxisNum = 5; // 曲线界面显示功x轴日期点的个数
    /**
     * Pixels allowed per visible point: a 600 px chart gives 600/120 = 5 points, and a 1080 px
     * chart gives 9, capped to 7.
     */
    private int unit_length = 120;

    /**
     * Holds only the most recently received page, not all readings shown.
     */
    private List<UserRecGlu> list_data;
    private boolean isStartTime = true;
    /**
     * Running number of readings across all loaded pages, shown in the first ring. It counts every
     * returned record, including ones later skipped as unusable.
     */
    private int monitorNum = 0;
    /**
     * Index of the next page to request; the offset sent is start*limit, so start 2 with limit 50
     * asks from record 100.
     */
    private int start = 0; // 页码
    private int limit = 50; // 一页请求的数据条数
    /**
     * Measurement-time filter sent with each request, set to "0" through "4" by the radio_group
     * buttons.
     */
    private String ftype = "0"; // 测量时点
    private boolean is_oneself = false; //是否是自己查看数据
    /**
     * Source filter passed through unchanged: null for the first source button, "0" or "1" for the
     * others.
     */
    private String finType = null; // 数据来源
    private String fisDel = "0"; // 是否被删除

    private boolean is_input_data = false; // 是否是点击录入数据跳转过来

    /**
     * Only assigned when is_oneself is false; every read of it in this class sits behind a
     * !is_oneself check.
     */
    private ContactBean patientInfo; // 联系人信息

    /**
     * The bundle must carry "is_oneself", and when that is false also a ContactBean under
     * "patient_info", because initData reads both.
     */
    public static Fragment getInstance(Bundle bundle) {
        Fragment fragment = new MonitorDataBloodGlucoseChartFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_blood_glucose_chart;
    }

    @Override
    protected void initWidget(View root) {
        // Wires click handlers, date defaults, chart sizing and the two filter groups; the first
        // data load is started later from initData.
        super.initWidget(root);

        lv_start_time.setOnClickListener(this);
        lv_end_time.setOnClickListener(this);

        layout_find_doc.setOnClickListener(this);
        layout_monthy_report.setOnClickListener(this);
        layout_consumables.setOnClickListener(this);
        layout_input_data.setOnClickListener(this);

        // 查看达标规则
        tv_rule_detail.setOnClickListener(this);
        tv_rule_detail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_rule_detail.getPaint().setAntiAlias(true);//抗锯齿

        // 日期控件
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Today's date is both the default end date and the picker's upper bound; the start field
        // defaults to DateUtil.getPastDate(30).
        String now = sdf.format(new Date());
        tv_end_time.setText(now);
        tv_start_time.setText(DateUtil.getPastDate(30));

        // The picker accepts dates between 2010-01-01 and today. Its result is cut at the first
        // space so only the date part is kept. Either field change restarts paging at 0 and
        // reloads the first page.
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                if(isStartTime){
                    tv_start_time.setText(time.split(" ")[0]); // 时间段选择
                    start = 0;
                    doLoadMonitorData(true);
                }else{
                    tv_end_time.setText(time.split(" ")[0]); // 时间段选择
                    start = 0;
                    doLoadMonitorData(true);
                }
            }
        }, "2010-01-01", now);

        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动

        // 屏幕宽度
        WindowManager wm = (WindowManager) getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;

        // 设置饼图宽/高度
        ViewGroup.LayoutParams params = chart_pie_monitor_times.getLayoutParams();
        // Each ring is a square a quarter of the screen width, e.g. 1080 px gives 270 x 270.
        params.width = width/4;
        params.height = width/4;
        chart_pie_monitor_times.setLayoutParams(params);
        // One LayoutParams object is given to all three rings, so they share size, and a later
        // change to it would affect all three.
        chart_pie_monitor_target_rate.setLayoutParams(params);
        chart_pie_monitor_achieving_rate.setLayoutParams(params);

        // 设置血糖图表
        chart_blood_pressure.setInteractive(true); // 是否可交互
        // Horizontal zoom and container scroll let the user pan along the dates; value selection
        // works with setHasLabelsOnlyForSelected so a tapped point shows its value.
        chart_blood_pressure.setZoomType(ZoomType.HORIZONTAL); // 缩放类型为水平缩放
        chart_blood_pressure.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart_blood_pressure.setValueSelectionEnabled(true);
        chart_blood_pressure.offsetLeftAndRight(20);// 水平移动View
        chart_blood_pressure.offsetTopAndBottom(20);// 垂直移动View

        int height = outMetrics.heightPixels;
        ViewGroup.LayoutParams params_line = chart_blood_pressure.getLayoutParams();
        // A 1920 px tall screen gives a 640 px chart. The empty-state text receives the same
        // params object, so it occupies the chart's space when the chart is hidden.
        params_line.height = height/3; // 设置图表高度为屏幕的1/3
        chart_blood_pressure.setLayoutParams(params_line);
        tv_no_record.setLayoutParams(params_line);

        // 测量时点
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each measurement-time button stores its code in ftype and reloads from the first
                // page; an unmatched id changes nothing.
                if(checkedId ==R.id.button_0){
                    ftype = "0";
                    start = 0;
                    doLoadMonitorData(true);
                }else if(checkedId ==R.id.button_1){
                    ftype = "1";
                    start = 0;
                    doLoadMonitorData(true);
                }else if(checkedId ==R.id.button_2){
                    ftype = "2";
                    start = 0;
                    doLoadMonitorData(true);
                }else if(checkedId ==R.id.button_3){
                    ftype = "3";
                    start = 0;
                    doLoadMonitorData(true);
                }else if(checkedId ==R.id.button_4){
                    ftype = "4";
                    start = 0;
                    doLoadMonitorData(true);
                }
            }
        });

        // 数据来源切换
        radio_group_data.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each source button sets finType and reloads from the first page, so earlier
                // pages of the other source are replaced, not mixed.
                if(checkedId ==R.id.button0){
                    start = 0;
                    finType = null;
                    doLoadMonitorData(true);
                }else if(checkedId ==R.id.button1){
                    start = 0;
                    finType = "0";
                    doLoadMonitorData(true);
                }else if(checkedId ==R.id.button2){
                    start = 0;
                    finType = "1";
                    doLoadMonitorData(true);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // getArguments() must be non-null here; an instance not built through getInstance would
        // fail on this read.
        is_oneself = getArguments().getBoolean("is_oneself");
        if(!is_oneself){
            patientInfo = (ContactBean)getArguments().getSerializable("patient_info");
            // For a contact of type "1" the doctor, monthly report and consumables links are
            // hidden; for other contacts the whole layout_modules block is hidden instead. Viewing
            // one's own data leaves all of them visible.
            if("1".equals(patientInfo.getType_p())){
                layout_find_doc.setVisibility(View.GONE);
                layout_monthy_report.setVisibility(View.GONE);
                layout_consumables.setVisibility(View.GONE);
            }else{
                layout_modules.setVisibility(View.GONE);
            }
        }

        // Stored from the arguments; the first data load is then scheduled through SyncAreaThread.
        is_input_data = getArguments().getBoolean("is_input_data");

        // 加载数据
        new Thread(new SyncAreaThread()).start();
    }

    /**
     * 重新加载数据
     */
    public void reloadDate(){
        // Public entry point to redraw from the first page with the current filters.
        start = 0;
        doLoadMonitorData(true);
    }

    // 录入数据
    public void inputData(){
        // Same launch as the layout_input_data click: readings are entered for the contact when
        // viewing someone else, and request code 2 identifies the result.
        Intent intent = new Intent(getActivity(), InputMonitorDataActivity.class);
        intent.putExtra("type", "BloodGlucose");
        if(!is_oneself){
            intent.putExtra("fuserId", patientInfo.getContact_id());
            intent.putExtra("fuserAccount", patientInfo.getFaccount());
        }
        startActivityForResult(intent, 2);
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()){

            case R.id.lv_start_time:
                isStartTime = true;
                // The picker opens on the field's current date, or on today when the field is
                // blank.
                customDatePicker.show(StringUtils.isTrimEmpty(tv_start_time.getText().toString()) ? sdf.format(new Date()) : tv_start_time.getText().toString());
                break;

            case R.id.lv_end_time:
                isStartTime = false;
                customDatePicker.show(StringUtils.isTrimEmpty(tv_end_time.getText().toString()) ? sdf.format(new Date()) : tv_end_time.getText().toString());
                break;

            case R.id.tv_rule_detail:
                // 达标规则
                intent = new Intent(getActivity(), AgreementActivity.class);
                // Opens AgreementActivity with a title and the Constants.A_DD_AGREEMENT type so it
                // shows the target rules.
                intent.putExtra("ftitle", getResources().getString(R.string.reach_standard_rule));
                intent.putExtra("ftype", Constants.A_DD_AGREEMENT);
                startActivity(intent);
                break;

            case R.id.layout_find_doc:
                // 转到找专家界面
                intent = new Intent(getActivity(), ConsultDoctorActivity.class);
                // tabIndex 1 selects which tab ConsultDoctorActivity opens on.
                intent.putExtra("tabIndex", 1);
                startActivity(intent);
                break;

            case R.id.layout_monthy_report:
                // 健康月报
                ToastSimple.show(DrpApplication.getInstance(),"开发中。。。");
                break;

            case R.id.layout_consumables:
                // 耗材租赁
                intent = new Intent(getActivity(), EquipListManageActivity.class);
                startActivity(intent);
                break;

            case R.id.layout_input_data:
                // 录入数据
                intent = new Intent(getActivity(), InputMonitorDataActivity.class);
                intent.putExtra("type", "BloodGlucose");
                if(!is_oneself){
                    intent.putExtra("fuserId", patientInfo.getContact_id());
                    intent.putExtra("fuserAccount", patientInfo.getFaccount());
                }
                startActivityForResult(intent, 2);
                break;
        }
    }

    /**
     * The background thread only posts to the static handler. The load itself runs 500 ms later on
     * that handler's thread, and it is skipped if the fragment's view no longer exists.
     */
    public class SyncAreaThread implements Runnable {
        @Override
        public void run() {
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (getView() == null) {
                        return;
                    }
                    start = 0;
                    doLoadMonitorData(true);
                }
            }, 500);
        }
    }

    // 绘制饼图
    private void doRenderUIMonitorIndex(String v_name, double v_value1, double v_value2, int color1, int color2, PieChartView pieChartView, boolean isPercent){
        // Builds a ring from v_value1 plus an optional v_value2 slice, added only when it is above
        // zero. A target rate of 85 becomes slices 85 and 15 with centre text "85%", while passing
        // 0 as the second value fills the ring with the first colour alone.
        List<SliceValue> values = new ArrayList<>();
        SliceValue sliceValue = new SliceValue((float) v_value1, getResources().getColor(color1));
        values.add(sliceValue);
        if(v_value2>0){
            sliceValue = new SliceValue((float) v_value2, getResources().getColor(color2));
            values.add(sliceValue);
        }

        // The field is overwritten by each call and is not tied to one ring; each chart keeps the
        // data object it was given.
        data_monitor_times = new PieChartData(values);
        data_monitor_times.setHasLabels(hasLabels);
        data_monitor_times.setHasCenterCircle(hasCenterCircle);
        data_monitor_times.setCenterCircleScale(0.8f);
        if (hasCenterText1) {
            if(isPercent){
                // NumberFormat uses the default locale, so large counts may show grouping
                // separators, e.g. 1234 as "1,234".
                data_monitor_times.setCenterText1(NumberFormat.getInstance().format(v_value1) + "%");
            }else{
                data_monitor_times.setCenterText1(NumberFormat.getInstance().format(v_value1));
            }
            // The dimension resource is converted from pixels to sp, because the centre text sizes
            // are given in sp.
            data_monitor_times.setCenterText1FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity, (int) getResources().getDimension(R.dimen.lay_16)));
        }

        if (hasCenterText2) {
            data_monitor_times.setCenterText2(v_name);
            data_monitor_times.setCenterText2FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity, (int) getResources().getDimension(R.dimen.lay_12)));
        }
        pieChartView.setPieChartData(data_monitor_times);
    }

    /**
     * 绘制血糖曲线图
     * @param lineChartView 曲线控件对象
     * @param isFirstLoad 是否是第一次加载数据
     * @param bottomDataList x轴数据
     * @param data1List1 血糖数据
     */
    private void doRenderUIMonitorData(LineChartView lineChartView, boolean isFirstLoad, ArrayList<String> bottomDataList, ArrayList<Float> data1List1){
        // First load builds the line, axes and viewport from scratch; later calls append a page to
        // the existing line and keep its axes.
        if(isFirstLoad){
            List<Line> lines = new ArrayList<Line>();
            List<AxisValue> axisValues = new ArrayList<AxisValue>();
            // 创建血糖数据点
            List<PointValue> values_ssy = new ArrayList<PointValue>();
            for(int j = 0; j< bottomDataList.size(); j++){
                // A point's x is its position in the list, so points sit one unit apart and each
                // x-axis label shares its point's x.
                int newIndex = j;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                values_ssy.add(new PointValue(newIndex,data1List1.get(j)));
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }
            // 创建血糖曲线
            Line line = new Line(values_ssy);
            line.setColor(DrpApplication.getInstance().getResources().getColor(R.color.monitor_systolic_pressure));
            line.setShape(ValueShape.CIRCLE); // 设置数据点形状
            line.setCubic(false); // 设置是否为平滑曲线
            line.setFilled(false);// 设置是否填充
            line.setHasLabels(false); // 设置是否有标签
            line.setHasLabelsOnlyForSelected(true); // 设置是否仅在选中时显示标签
            line.setHasLines(true);// 设置是否有连接线
            line.setHasPoints(true);// 设置是否有数据点
            line.setStrokeWidth(1); // 设置曲线的厚度
            line.setPointRadius(3); // 数据点半径
            // Formats selected point labels with one decimal digit.
            LineChartValueFormatter chartValueFormatter = new SimpleLineChartValueFormatter(1);
            line.setFormatter(chartValueFormatter);
            lines.add(line); // 直接添加到线条集

            LineChartData data = new LineChartData(lines);
            if (hasAxes) {
                axisX = new Axis();
                axisX.setHasLines(true);
                axisY = new Axis().setHasLines(true);
                if (hasAxesNames) {
                    // The axis name is the localised glucose title followed by the unit mmol/L.
                    axisX.setName(getResources().getString(R.string.monitor_index_blood_glucose) + "mmol/L");
                }
                axisX.setTextColor(R.color.text_date);
                axisY.setTextColor(R.color.text_date);
                axisY.setMaxLabelChars(6);
                List<AxisValue> valuesY = new ArrayList<AxisValue>();
                // Y-axis ticks are placed at 3, 6, ..., 21 using the same strings as labels, so
                // str_axis_y must hold integer text.
                for(int i = 0 ; i< str_axis_y.length;i++){
                    AxisValue valueY = new AxisValue(Integer.parseInt(str_axis_y[i]));
                    String label = str_axis_y[i];
                    valueY.setLabel(label);
                    valuesY.add(valueY);
                }

                axisY.setValues(valuesY);// 设置y轴数据
                axisX.setValues(axisValues);// 设置x轴数据
                axisX.setTextSize(11);
                data.setAxisXBottom(axisX);  //x 轴在底部
                data.setAxisYLeft(axisY); //y 轴在左边
            } else {
                data.setAxisXBottom(null);
                data.setAxisYLeft(null);
            }
            data.setBaseValue(Float.NEGATIVE_INFINITY);
            lineChartView.setLineChartData(data);

            // Visible point count comes from the chart's current measured width, so it depends on
            // the view having been laid out.
            int width = lineChartView.getMeasuredWidth();
            xAxisNum = width/unit_length;
            if(xAxisNum>7){
                xAxisNum = 7;
            }

            // With fewer points than slots, the maximum viewport is forced to 0..xAxisNum-1, so
            // points stay at normal spacing from the left instead of stretching. For example, 3
            // points with xAxisNum 5 sit at 0, 1 and 2 in a 0..4 window.
            if(data1List1.size()<xAxisNum){
                Viewport v = new Viewport(lineChartView.getMaximumViewport()); // 不可缩放的视图。不知道这里为何要设置最大视图，而不直接设置当前视图
                v.left = 0; // 左边界
                v.right = 0+xAxisNum-1; // 右边界
                v.bottom = minValue; // 底部边界
                v.top = maxValue + (maxValue-minValue)/(str_axis_y.length-1)/2; // 顶部部边界
                lineChartView.setMaximumViewport(v);
                lineChartView.setCurrentViewport(v); // 可缩放的视图
            }else{
                // With enough points, the maximum viewport keeps the full data width and only the
                // visible window is narrowed to the first xAxisNum points, e.g. 0..4.
                Viewport v = new Viewport(lineChartView.getMaximumViewport());
                v.bottom = minValue;
                v.top = maxValue + (maxValue-minValue)/(str_axis_y.length-1)/2;
                lineChartView.setMaximumViewport(v);
                v.left = 0;
                v.right = 0+xAxisNum-1;
                lineChartView.setCurrentViewport(v);
            }

            // The trigger x is the last loaded point. The listener asks for the next page only
            // when the window's right edge equals it exactly, that is, when the user has scrolled
            // to the end.
            Line line_temp = (Line) lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> values = line_temp.getValues();
            final float firstXValue = (float) (values.get(values.size()-1).getX());
            lineChartView.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    // isBiss blocks repeated requests while a page is loading. Any reply or failure
                    // clears it again.
                    if(!isBiss){
                        if(viewport.right==firstXValue){
                            isBiss = true;
                            doLoadMonitorData(false);
                        }
                    }
                }
            });
        }else{
            // New points continue the existing numbering: with 50 points loaded, the next page
            // starts at x = 50.
            Line line_ssy = (Line)lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> values_ssy = line_ssy.getValues();
            int startIndex = values_ssy.size();
            // The existing label list of axisX is extended in place, so labels stay aligned with
            // the appended points.
            List<AxisValue> axisValues = axisX.getValues();

            // 创建血糖数据点
            for(int j = 0; j< bottomDataList.size(); j++){
                int newIndex = startIndex+j;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                values_ssy.add(new PointValue(newIndex,data1List1.get(j)));
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }

            List<Line> lines = new ArrayList<Line>();
            line_ssy.setValues(values_ssy);
            lines.add(line_ssy);
            LineChartData data = new LineChartData(lines);
            axisX.setValues(axisValues);
            axisX.setTextSize(11);
            data.setAxisXBottom(axisX);  //x 轴在底部
            data.setAxisYLeft(axisY); //y 轴在左边
            data.setBaseValue(Float.NEGATIVE_INFINITY);
            lineChartView.setLineChartData(data);

            // 不可缩放的视图的左右两边和底部上面边界都超过可缩放视图的左右两边和底部底面边界，上面边界是退缩
            /// 缩放，平移等等 后的视图都会成为有效的视图。
            Viewport v = new Viewport(lineChartView.getMaximumViewport());
            v.bottom = minValue;
            v.top = maxValue + (maxValue-minValue)/(str_axis_y.length-1)/2;
            lineChartView.setMaximumViewport(v);

            // The window ends where the new page begins: startIndex 50 with xAxisNum 5 shows
            // 46..50, so the first new point sits on the right edge and scrolling continues.
            v.left = startIndex - xAxisNum +1; //左边界
            v.right = startIndex; // 右边界
            lineChartView.setCurrentViewport(v);

            Line line_temp2 = (Line)lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> values_temp2 = line_temp2.getValues();
            // The listener is replaced so the next page is requested only when the new last point
            // is reached.
            final float firstXValue = (float) (values_temp2.get(values_temp2.size()-1).getX());
            lineChartView.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    if(!isBiss){
                        if(viewport.right==firstXValue){
                            isBiss = true;
                            doLoadMonitorData(false);
                        }
                    }
                }
            });
            // Centres the chart on the chosen window so the pan position matches the viewport just
            // set.
            lineChartView.moveTo(v.centerX(), v.centerY());
        }
    }

    /**
     * 加载血糖图表数据
     * @param isFirstLoad true：界面第一次加载；false：滑动后加载
     */
    private void doLoadMonitorData(boolean isFirstLoad){
        // A first load resets the three rings to an empty grey state (0 against 100) until the
        // responses arrive.
        if(isFirstLoad){
            monitorNum = 0;
            doRenderUIMonitorIndex("监测次数", monitorNum, 100, R.color.monitor_data_times, R.color.monitor_data_defaut, chart_pie_monitor_times, false);
            doRenderUIMonitorIndex("达标率", 0, 100, R.color.monitor_data_target_rate, R.color.monitor_data_defaut, chart_pie_monitor_target_rate, true);
            doRenderUIMonitorIndex("达成率", 0, 100, R.color.monitor_data_achieving_rate, R.color.monitor_data_defaut, chart_pie_monitor_achieving_rate, true);
        }

        // Both rates are re-fetched on every call, including page loads triggered by scrolling.
        doGetStandardAndCompletion();

        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<List<UserRecGlu>>>() {
                @Override
                public void onSuccess(BaseResultBean<List<UserRecGlu>> resultBean) {
                    // Any reply clears the page guard, whether or not it carried data, so the user
                    // can scroll again.
                    isBiss = false;
                    // The code is compared as text, so the check holds whether the field is
                    // numeric or a string.
                    if ("1".equals(resultBean.code+"")) {
                        list_data = resultBean.entity;

                        // An empty first page shows the empty-state text. An empty later page
                        // changes nothing and leaves start unchanged, so scrolling to the end
                        // again requests the same offset.
                        if(resultBean.entity == null || resultBean.entity.size()<=0){ // 如果没加载数据
                            if(start==0){ // 第一页数据都没有
                                monitorNum = 0;
                                tv_no_record.setVisibility(View.VISIBLE);
                                chart_blood_pressure.setVisibility(View.GONE);
                            }
                        }else{
                            if(start==0){
                                monitorNum = list_data.size();
                                tv_no_record.setVisibility(View.GONE);
                                chart_blood_pressure.setVisibility(View.VISIBLE);
                            }else{
                                monitorNum += list_data.size();
                            }

                            // The page index advances only after a non-empty page.
                            start++;
                            ArrayList<String> bottomDataList = new ArrayList<>();
                            ArrayList<Float> dataList1 = new ArrayList<>();
                            try{
                                // Tracks the previous reading's date. The first reading of a date
                                // is labelled with the date minus its first two characters (a
                                // two-digit year); later readings on the same date are labelled
                                // with their time only.
                                String patentDate = "";
                                for(UserRecGlu item: list_data){
                                    // Readings with a non-numeric value or a blank date are
                                    // skipped for the chart, though monitorNum above already
                                    // counted them.
                                    if(!NumUtil.isNumber(item.getFvalue())){
                                        continue;
                                    }

                                    String currentDateAll = item.getFdate();
                                    if(StringUtils.isTrimEmpty(currentDateAll)){
                                        continue;
                                    }

                                    // Dates are expected as a date and a time separated by a
                                    // space.
                                    String currentDate = currentDateAll.split(" ")[0];
                                    String currentTime = currentDateAll.split(" ")[1];
                                    if(patentDate.equals(currentDate)){
                                        bottomDataList.add(currentTime);// x轴数据
                                    }else{
                                        bottomDataList.add(currentDate.substring(2)); // x轴数据
                                        patentDate = currentDate;
                                    }

                                    dataList1.add(Float.parseFloat(item.getFvalue())); // y轴血糖数据
                                }

                                // The chart is drawn only when at least one reading was usable;
                                // the count ring is then redrawn as a full ring showing the
                                // running total.
                                if(bottomDataList.size()>0){
                                    doRenderUIMonitorIndex("监测次数", monitorNum, 0, R.color.monitor_data_times, R.color.monitor_data_defaut, chart_pie_monitor_times, false);
                                    doRenderUIMonitorData(chart_blood_pressure, isFirstLoad, bottomDataList, dataList1);
                                }else{
                                    // On a first load where every reading was unusable, the
                                    // empty-state text replaces the chart.
                                    if(isFirstLoad){
                                        tv_no_record.setVisibility(View.VISIBLE);
                                        chart_blood_pressure.setVisibility(View.GONE);
                                    }
                                }
                            }catch (NumberFormatException e){
                                e.printStackTrace();
                            }
                        }
                    }
                }
            };

            String faccount;
            // The account is the signed-in user's when viewing one's own data, otherwise the
            // contact's.
            if (is_oneself) {
                faccount = AppManager.getUserAccount();
            } else {
                faccount = patientInfo.getFaccount();
            }
            // Requests up to limit readings from offset start*limit with all current filters. A
            // network error also clears the page guard so a later scroll can retry.
            MonitorDataServiceApi.doLoadMonitorGlu(new OnSuccessAndFaultSub(listener, getActivity(), false) {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    isBiss = false;
                }
            }, faccount, ftype, tv_start_time.getText().toString(), tv_end_time.getText().toString(), limit, (start*limit), finType, fisDel);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // 获取达标率和达成率
    private void doGetStandardAndCompletion(){
        // 达标率
        try {
            // The target rate arrives as a percentage string; "85" draws 85 against 100 - 85 = 15.
            // A blank reply leaves the reset ring as it is.
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<String>>() {
                @Override
                public void onSuccess(BaseResultBean<String> resultBean) {
                    if(!StringUtils.isTrimEmpty(resultBean.entity)){
                        doRenderUIMonitorIndex("达标率", Double.parseDouble(resultBean.entity), (100-Double.parseDouble(resultBean.entity)), R.color.monitor_data_target_rate, R.color.monitor_data_defaut, chart_pie_monitor_target_rate, true);
                    }
                }
            };
            String faccount;
            if (is_oneself) {
                faccount = AppManager.getUserAccount();
            } else {
                faccount = patientInfo.getFaccount();
            }
            // The target rate is requested for the same date range as the readings.
            MonitorDataServiceApi.doGetStandardGlu(new OnSuccessAndFaultSub(listener, mContext, false), faccount, tv_start_time.getText().toString(), tv_end_time.getText().toString());
        }catch (Exception e){
            e.printStackTrace();
        }

        // 达成率
        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<String>>() {
                @Override
                public void onSuccess(BaseResultBean<String> resultBean) {
                    if(!StringUtils.isTrimEmpty(resultBean.entity)){
                        // The achievement rate is drawn the same way as the target rate, in its
                        // own colour on the third ring.
                        doRenderUIMonitorIndex("达成率", Double.parseDouble(resultBean.entity), (100-Double.parseDouble(resultBean.entity)), R.color.monitor_data_achieving_rate, R.color.monitor_data_defaut, chart_pie_monitor_achieving_rate, true);
                    }
                }
            };
            String faccount;
            if (is_oneself) {
                faccount = AppManager.getUserAccount();
            } else {
                faccount = patientInfo.getFaccount();
            }
            // Unlike the target rate, this request sends only the account, so the achievement ring
            // does not follow the chosen dates.
            MonitorDataServiceApi.doGetCompletionGlu(new OnSuccessAndFaultSub(listener, mContext, false), faccount);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
