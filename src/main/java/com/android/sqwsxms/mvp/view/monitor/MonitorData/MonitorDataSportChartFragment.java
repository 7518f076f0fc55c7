/*
 * Shows a person's step records as three ring charts and a horizontally scrolling line chart,
 * filtered by a start and end day chosen in one shared date picker. initData reads whether the
 * user's own account or a patient passed in the arguments is shown. It then has a delayed task
 * call doLoadMonitorData(true), which resets the rings, asks doGetStandardAndCompletion for the
 * two percentage rings and requests the first page of step records. Each successful page updates
 * the count ring and feeds doRenderUIMonitorData, which either builds the chart or appends points
 * to it. Scrolling the chart so its right edge reaches the last plotted point requests the next
 * page. The page index start, the running count monitorNum and the busy flag isBiss are shared by
 * these callbacks.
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
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.Constants;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseFragment;
import com.android.sqwsxms.http.api.MonitorDataServiceApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.DataBase.ContactBean;
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecSteps;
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

/**
 * ClassName：MonitorDataSportChartFragment
 * Description： 运动步数数据图表
 */
public class MonitorDataSportChartFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * initialises this class; being static, it is shared by every instance, and SyncAreaThread
     * uses it to delay the first load.
     */
    private static Handler handler = new Handler();
    @BindView(R.id.chart_pie_monitor_times)
    PieChartView chart_pie_monitor_times;//监测次数
    @BindView(R.id.chart_pie_monitor_target_rate)
    PieChartView chart_pie_monitor_target_rate;//达标率
    @BindView(R.id.chart_pie_monitor_achieving_rate)
    PieChartView chart_pie_monitor_achieving_rate;//达成率
    @BindView(R.id.layout_monthy_report)
    LinearLayout layout_monthy_report;
    @BindView(R.id.layout_consumables)
    LinearLayout layout_consumables;
    @BindView(R.id.layout_find_doc)
    LinearLayout layout_find_doc;
    @BindView(R.id.tv_rule_detail)
    TextView tv_rule_detail;
    @BindView(R.id.lv_start_time)
    LinearLayout lv_start_time;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.lv_end_time)
    LinearLayout lv_end_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.chart_blood_pressure)
    LineChartView chart_blood_pressure;//折线图
    @BindView(R.id.tv_no_record)
    TextView tv_no_record;//无记录提示
    @BindView(R.id.layout_input_data)
    LinearLayout layout_input_data;//填写数据
    @BindView(R.id.layout_modules)
    LinearLayout layout_modules;//模块

    @BindView(R.id.tv_legent_ssy)
    TextView tv_legent_ssy;//运动步数图例

    /**
     * 工具栏起始日期选择控件
     */
    private CustomDatePicker customDatePicker;
    /**
     * Day format used for the picker's upper bound and as the fallback shown when a time label is
     * blank; it is set in initWidget, so onClick relies on initWidget having run.
     */
    private SimpleDateFormat sdf;
    /**
     * Only set when is_oneself is false; in that mode every request reads the account from it.
     */
    private ContactBean patientInfo;//患者信息
    /**
     * Holds only the latest page returned by the server, not every page plotted so far.
     */
    private List<UserRecSteps> list_blood_pressure;//运动步数记录
    //折线图数据
    private Axis axisX;//X轴
    /**
     * Both axes are built on the first load and kept in fields because appended pages reuse them:
     * the X axis's value list is extended in place with the new labels.
     */
    private Axis axisY;//Y轴
    /**
     * Total records across all pages since the last reset: set to the page size on page 0 and
     * increased by each later page's size, counting records even when they are later skipped for
     * bad values.
     */
    private int monitorNum = 0;//monitorNum 监测次数
    /**
     * Paging busy flag: set when a scroll requests the next page and cleared on success or error,
     * so repeated viewport events at the right edge start only one request.
     */
    private boolean isBiss;
    /**
     * Rebuilt by each doRenderUIMonitorIndex call, so it only holds the data of the ring drawn
     * last.
     */
    private PieChartData data_monitor_times;//饼图数据

    /**
     * 饼图属性
     */
    private boolean hasLabels = false;//是否显示标签,即显示比例
    private boolean hasCenterCircle = true;//是否显示圆环（即空心饼图）
    private boolean hasCenterText1 = true;//是否显示圆环中显示的文字
    private boolean hasCenterText2 = true;//是否显示圆环中显示的文字

    /**
       * 折线图数据
       */
    private String[] str_axis_y = {"0", "5000", "10000", "15000", "20000", "25000", "30000", "35000"};//运动步数
    /**
     * Vertical range of the chart. Together with the eight fixed tick labels it puts the viewport
     * top at maxValue plus half a tick gap: 36000 + 36000 / 7 / 2 = 36000 + 2571 = 38571 in
     * integer arithmetic, leaving room above the top label.
     */
    private int minValue = 0;
    private int maxValue = 36000;
    private int xAxisWidth = 6;//坐标的最大宽度
    /**
     * Recomputed on the first load from the chart's measured width, and reused on appended loads
     * to size the visible window.
     */
    private int xAxisNum = 5;//一屏完全显示的刻度数
    /**
     * Pixel width per visible point: a 1080-pixel-wide chart gives 1080 / 120 = 9, which is then
     * capped to 7 points.
     */
    private int unit_length = 120;//每个刻度单位长度
    private boolean hasAxes = true;//是否显示坐标
    private boolean hasAxesNames = true;//是否显示坐标名称
    /**
     * Tells the shared date picker callback which label to update; onClick sets it just before
     * showing the picker.
     */
    private boolean isStartTime = true;//是否起始时间

    /**
     * Zero-based page index; the request offset is start * limit, so page 2 with 50 per page
     * starts at record 100. It is reset to 0 when a fresh load begins and increased after each
     * non-empty page.
     */
    private int start = 0;
    private int limit = 50;
    /**
     * True when the user's own account is shown; false means a patient from the arguments is shown
     * and the extra modules are hidden.
     */
    private boolean is_oneself = false;//表示是否个人监护

    /**
     * 获取一个实例
     */
    public static Fragment getInstance(Bundle bundle) {
        // The bundle must carry the boolean is_oneself and, when it is false, a Serializable
        // ContactBean under patient_info; initData reads both.
        MonitorDataSportChartFragment fragment = new MonitorDataSportChartFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_sport_chart;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // All clickable views route to onClick, which switches on the view id.
        lv_start_time.setOnClickListener(this);
        lv_end_time.setOnClickListener(this);
        layout_find_doc.setOnClickListener(this);
        layout_monthy_report.setOnClickListener(this);
        layout_consumables.setOnClickListener(this);
        // The data-entry block is always hidden in this screen.
        layout_input_data.setVisibility(View.GONE);
        tv_rule_detail.setOnClickListener(this);
        tv_rule_detail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_rule_detail.getPaint().setAntiAlias(true);//抗锯齿

        // The same format bounds the picker, from a fixed earliest day up to today.
        sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String now = sdf.format(new Date());
        // One picker serves both labels. The callback keeps only the text before the first space
        // and writes it into the label chosen by isStartTime. It then resets paging and reloads as
        // a first load, which also resets the rings.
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
        }, "2010-01-01", now); // 初始日期格式必须为：yyyy-MM-dd，否则不能正常运行
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(true);


        // Screen metrics size the charts: each ring is a square one fifth of the screen width,
        // e.g. 216 pixels on a 1080-pixel screen.
        WindowManager manager = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        ViewGroup.LayoutParams params = chart_pie_monitor_times.getLayoutParams();
        params.width = width / 5;
        params.height = width / 5;
        // The three rings share one LayoutParams object, so changing it later resizes all three.
        chart_pie_monitor_times.setLayoutParams(params);
        chart_pie_monitor_target_rate.setLayoutParams(params);
        chart_pie_monitor_achieving_rate.setLayoutParams(params);


        // Horizontal-only zoom and container scrolling let the user pan along the time axis; that
        // panning drives loading of further pages through the viewport listener.
        chart_blood_pressure.setInteractive(true);
        chart_blood_pressure.setZoomType(ZoomType.HORIZONTAL);
        chart_blood_pressure.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        chart_blood_pressure.setValueSelectionEnabled(true);
        chart_blood_pressure.offsetLeftAndRight(20);
        chart_blood_pressure.offsetTopAndBottom(20);
        // The line chart takes a third of the screen height, and the no-record message reuses the
        // same LayoutParams so it fills the chart's place when shown.
        int height = outMetrics.heightPixels;
        ViewGroup.LayoutParams params_line = chart_blood_pressure.getLayoutParams();
        params_line.height = height / 3;
        chart_blood_pressure.setLayoutParams(params_line);
        tv_no_record.setLayoutParams(params_line);

        // The legend's background must be a GradientDrawable or this cast throws; its colour is
        // set to match the plotted line.
        GradientDrawable myGrad = (GradientDrawable) tv_legent_ssy.getBackground();
        myGrad.setColor(getResources().getColor(R.color.monitor_systolic_pressure));
    }

    @Override
    protected void initData() {
        super.initData();
        // Arguments are required here, since getArguments() is null when no bundle was set.
        is_oneself = getArguments().getBoolean("is_oneself");
        if (!is_oneself) {
            // The patient is stored only in this branch, so patientInfo stays null in personal
            // mode; each request path checks is_oneself before reading it.
            patientInfo = (ContactBean) getArguments().getSerializable("patient_info");
            layout_modules.setVisibility(View.GONE);
        }

        // The first load is not run directly: the new thread only posts a task to the static
        // handler, which runs it 500 ms later.
        new Thread(new SyncAreaThread()).start();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_find_doc:
                // Opens the doctor consultation screen on the tab with index 1.
                Intent intent = new Intent(getActivity(), ConsultDoctorActivity.class);
                intent.putExtra("tabIndex", 1);//设置Tab索引
                startActivity(intent);
                break;
            case R.id.layout_monthy_report://月报
                // The monthly report entry only shows a placeholder toast.
                ToastSimple.show(DrpApplication.getInstance(), "开发中。。。");
                break;
            case R.id.layout_consumables:
                Intent intent_equip = new Intent(getActivity(), EquipListManageActivity.class);
                startActivity(intent_equip);
                break;
            case R.id.lv_end_time:
                // isStartTime must be set before show so the shared callback writes into the
                // matching label; the picker opens at the label's current text, or at today when
                // it is blank.
                isStartTime = false;
                customDatePicker.show(!StringUtils.isTrimEmpty(tv_end_time.getText().toString()) ? tv_end_time.getText().toString() : sdf.format(new Date()));
                break;
            case R.id.lv_start_time:
                isStartTime = true;
                customDatePicker.show(!StringUtils.isTrimEmpty(tv_start_time.getText().toString()) ? tv_start_time.getText().toString() : sdf.format(new Date()));
                break;
            case R.id.tv_rule_detail://查看规则
                // Opens the agreement screen with the title and agreement-type extras that screen
                // reads.
                Intent intent_rule = new Intent(getActivity(), AgreementActivity.class);
                intent_rule.putExtra("ftitle", getResources().getString(R.string.reach_standard_rule));
                intent_rule.putExtra("ftype", Constants.A_DD_AGREEMENT);
                startActivity(intent_rule);
                break;
        }
    }

    /**
     * 延时加载监测数据
     */
    public class SyncAreaThread implements Runnable {

        @Override
        public void run() {
            // Runs on the new thread but only schedules; the actual load happens on the handler's
            // looper after 500 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If the fragment's view is already gone by then, nothing is loaded, so no
                    // bound view is touched after the view is destroyed.
                    if (getView() == null) {
                        return;
                    }
                    start = 0;
                    //重新加载数据
                    doLoadMonitorData(true);
                }
            }, 500);
        }
    }


    /**
     * Draws one ring. The first slice is v_value1 in color1; a second slice v_value2 in color2 is
     * added only when v_value2 is positive, so 75 and 25 give a three-quarter ring while a zero
     * remainder fills the ring with one colour. The centre shows v_value1 formatted for the
     * default locale, with a percent sign when isPercent, above the name.
     */
    private void doRenderUIMonitorIndex(String v_name, double v_value1, double v_value2, int color1, int color2, PieChartView pieChartView, boolean isPercent) {
        List<SliceValue> values = new ArrayList<SliceValue>();
        SliceValue sliceValue;

        sliceValue = new SliceValue((float) v_value1, getResources().getColor(color1));
        values.add(sliceValue);
        if (v_value2 > 0) {
            sliceValue = new SliceValue((float) v_value2, getResources().getColor(color2));
            values.add(sliceValue);
        }

        // The shared field is overwritten on every call.
        data_monitor_times = new PieChartData(values);
        data_monitor_times.setHasLabels(hasLabels);
        data_monitor_times.setHasCenterCircle(hasCenterCircle);
        // The inner circle is 80 percent of the ring's size, leaving a thin band.
        data_monitor_times.setCenterCircleScale((float) 0.8);
        if (hasCenterText1) {
            if (isPercent) {
                data_monitor_times.setCenterText1(NumberFormat.getInstance().format(v_value1) + "%");
            } else {
                data_monitor_times.setCenterText1(NumberFormat.getInstance().format(v_value1));
            }
            // Dimension resources are in pixels, so they are converted to sp with the scaled
            // density before use as font sizes.
            data_monitor_times.setCenterText1FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity, (int) getResources().getDimension(R.dimen.lay_16)));
        }
        if (hasCenterText2) {
            data_monitor_times.setCenterText2(v_name);
            data_monitor_times.setCenterText2FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity, (int) getResources().getDimension(R.dimen.lay_12)));
        }
        pieChartView.setPieChartData(data_monitor_times);

    }

    //绘制运动步数折线图
    private void doRenderUIMonitorData(LineChartView lineChartView, boolean isFirstLoad, ArrayList<String> bottomDataList, ArrayList<Integer> data1List1, ArrayList<Integer> data1List2, ArrayList<Integer> data1List3) {
        // On the first load the chart is built from scratch with x starting at 0; otherwise the
        // new page is appended after the existing points. Only data1List1 is plotted, and
        // bottomDataList must have the same length because each index pairs a label with a value.
        if (isFirstLoad) {
            // 构建Line多条线的集合
            List<Line> lines = new ArrayList<Line>();
            //坐标
            List<AxisValue> axisValues = new ArrayList<AxisValue>();
            // 定义点的集合,代表一条线的所有点
            List<PointValue> values_ssy = new ArrayList<PointValue>();
            for (int j = 0; j < bottomDataList.size(); j++) {
                // The x position equals the index, giving one point per unit on the X axis.
                int newIndex = (1) * j;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                values_ssy.add(new PointValue(newIndex, data1List1.get(j)));
                // Each X label sits at the same x as its point, so labels scroll with the data.
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }
            // 构建Line，也可以理解为一条折线
            Line line = new Line(values_ssy);
            line.setColor(DrpApplication.getInstance().getResources().getColor(R.color.monitor_systolic_pressure));
            line.setShape(ValueShape.CIRCLE);
            line.setCubic(false);
            line.setFilled(false);
            line.setHasLabels(false);
            // Value labels appear only for a selected point.
            line.setHasLabelsOnlyForSelected(true);
            line.setHasLines(true);
            line.setHasPoints(true);
            line.setStrokeWidth(1);
            line.setPointRadius(3);
            lines.add(line);
            LineChartData data = new LineChartData(lines);
            // 坐标轴
            if (hasAxes) {
                axisX = new Axis();
                axisX.setHasLines(true);
                // The Y axis uses the fixed tick labels from str_axis_y instead of automatic ones,
                // so the scale is the same for every data set.
                axisY = new Axis().setHasLines(true);
                axisY.setMaxLabelChars(6);//y轴最多显示6个字符

                List<AxisValue> valuesY = new ArrayList<>();
                for (int i = 0; i < str_axis_y.length; i++) {
                    // Each tick is placed at its label's numeric value.
                    AxisValue value = new AxisValue(Integer.parseInt(str_axis_y[i]));
                    String label = str_axis_y[i];
                    value.setLabel(label);
                    valuesY.add(value);
                }
                axisY.setValues(valuesY);
                axisX.setValues(axisValues);
                axisX.setTextSize(11);//设置坐标轴的字体大小
                data.setAxisXBottom(axisX);//x轴
                data.setAxisYLeft(axisY);
            } else {
                data.setAxisXBottom(null);
                data.setAxisYLeft(null);
            }
            //设置基准值为负无穷
            data.setBaseValue(Float.NEGATIVE_INFINITY);
            lineChartView.setLineChartData(data);
            // Relies on the chart already being measured; the visible point count is the width
            // divided by unit_length, at most 7.
            final int width = lineChartView.getMeasuredWidth();
            xAxisNum = width / unit_length;
            xAxisNum = xAxisNum > 7 ? 7 : xAxisNum;//初始显示的最大坐标点
            // With fewer points than fit on screen, the maximum viewport is widened to xAxisNum -
            // 1 so the points keep normal spacing, e.g. 3 points with xAxisNum 7 span 0 to 6.
            // Otherwise the horizontal extent of the chart's current maximum viewport is kept and
            // only the first xAxisNum points are shown.
            if (data1List1.size() < xAxisNum) {
                Viewport v = new Viewport(lineChartView.getMaximumViewport());
                v.left = 0;
                v.right = xAxisNum - 1;
                v.bottom = minValue;
                v.top = maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2;
                lineChartView.setMaximumViewport(v);
                lineChartView.setCurrentViewport(v);
            } else {
                Viewport v = new Viewport(lineChartView.getMaximumViewport());
                v.bottom = minValue;
                v.top = maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2;
                lineChartView.setMaximumViewport(v);
                v.left = 0;
                v.right = xAxisNum - 1;
                lineChartView.setCurrentViewport(v);
            }
            //添加动态监听
            final Line line_temp = lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> values = line_temp.getValues();
            // Despite its name, firstXValue is the x of the last point. It is NaN when nothing was
            // plotted, and since NaN never equals a number the listener then never pages.
            final float firstXValue = values.isEmpty() ? Float.NaN : values.get(values.size() - 1).getX();

            // Paging needs an exact match: only when the visible right edge lands on the last
            // point's x and no page is in flight is the next page requested, with isFirstLoad
            // false.
            lineChartView.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    //当时间轴平移
                    if (!isBiss && viewport.right == firstXValue) {
                        isBiss = true;
                        doLoadMonitorData(false);
                    }
                }
            });
        } else {
            // Appending reuses the line already on the chart; new x values continue from the
            // current point count, so 50 existing points put the next page at 50, 51 and so on.
            Line line_ssy = lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> values_ssy = line_ssy.getValues();
            int startIndex = values_ssy.size();

            //坐标
            List<AxisValue> axisValues = axisX.getValues();
            // Labels are appended to the X axis's existing list, which needs axisX from the first
            // load.
            for (int j = 0; j < bottomDataList.size(); j++) {
                int newIndex = startIndex + j * 1;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                values_ssy.add(new PointValue(newIndex, data1List1.get(j)));
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }
            List<Line> lines = new ArrayList<Line>();
            line_ssy.setValues(values_ssy);
            lines.add(line_ssy);

            // A new LineChartData wraps the same line and axes so the chart recomputes its extent
            // over all points.
            LineChartData data = new LineChartData(lines);

            axisX.setValues(axisValues);
            axisX.setTextSize(11);//设置坐标轴的字体大小
            data.setAxisXBottom(axisX);//x轴
            data.setAxisYLeft(axisY);
            //设置基准值为负无穷
            data.setBaseValue(Float.NEGATIVE_INFINITY);
            lineChartView.setLineChartData(data);

            Viewport v = new Viewport(lineChartView.getMaximumViewport());
            v.bottom = minValue;
            v.top = maxValue + (maxValue - minValue) / (str_axis_y.length - 1) / 2;
            lineChartView.setMaximumViewport(v);
            // The visible window ends at the first appended point and reaches xAxisNum points
            // back; startIndex 50 and xAxisNum 7 give 44 to 50, so the view stays where the user
            // scrolled.
            v.left = startIndex - xAxisNum + 1;
            v.right = startIndex;
            lineChartView.setCurrentViewport(v);

            //添加动态监听
            Line line_temp2 = lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> values_temp2 = line_temp2.getValues();

            // The trigger moves to the new last point; the line is not empty here because earlier
            // points remain.
            final float firstXValue = values_temp2.get(values_temp2.size() - 1).getX();
            lineChartView.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
                    //当时间轴平移
                    if (!isBiss && viewport.right == firstXValue) {
                        isBiss = true;
                        doLoadMonitorData(false);
                    }
                }
            });
            // Re-centres the chart on the window just set.
            lineChartView.moveTo(v.centerX(), v.centerY());
        }
    }

    //加载运动步数数据//isFirstLoad : true表示第一次加载监测次数和达标数占比
    private void doLoadMonitorData(final boolean isFirstLoad) {
        // A first load shows placeholder rings before any reply arrives: count 0 and 0 percent,
        // each with a 100 remainder in the default colour so an empty ring is visible.
        if (isFirstLoad) {
            monitorNum = 0;
            doRenderUIMonitorIndex("监测次数", monitorNum, 100, R.color.monitor_data_times, R.color.monitor_data_defaut, chart_pie_monitor_times, false);
            doRenderUIMonitorIndex("达标率", 0, 100, R.color.monitor_data_target_rate, R.color.monitor_data_defaut, chart_pie_monitor_target_rate, true);
            doRenderUIMonitorIndex("达成率", 0, 100, R.color.monitor_data_achieving_rate, R.color.monitor_data_defaut, chart_pie_monitor_achieving_rate, true);
        }
        //获取达标数 达成率
        doGetStandardAndCompletion();
        //渲染折线图
        try {
            // Handles the step page reply; the two percentage rings requested just above arrive
            // separately and update on their own.
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<List<UserRecSteps>>>() {

                @Override
                public void onSuccess(BaseResultBean<List<UserRecSteps>> resultBean) {
                    // The busy flag is cleared on any successful reply, even when the result code
                    // is not 1, so paging can resume.
                    isBiss = false;
                    // Only a result code of 1 is handled; any other code leaves the chart as it
                    // was.
                    if ("1".equals(resultBean.code + "")) {
                        list_blood_pressure = resultBean.entity;
                        if (resultBean.entity != null && resultBean.entity.size() > 0) {
                            // Page 0 resets the count to this page's size and swaps the no-record
                            // message for the chart; later pages add to the count.
                            if (start == 0) {
                                monitorNum = list_blood_pressure.size();
                                tv_no_record.setVisibility(View.GONE);
                                chart_blood_pressure.setVisibility(View.VISIBLE);
                            } else {
                                monitorNum = monitorNum + list_blood_pressure.size();
                            }
                            // start advances only after a non-empty page, so the next request's
                            // offset skips what has been received.
                            start++;
                            ArrayList<String> bottomDataList = new ArrayList<>();//底部时间轴刻度数据
                            ArrayList<Integer> dataList1 = new ArrayList<>();//运动步数
                            ArrayList<Integer> dataList2 = new ArrayList<>();
                            ArrayList<Integer> dataList3 = new ArrayList<>();
                            try {
                                String currentDateAll;
                                String currentDate;//当前日期
                                String currentTime;//当前时间
                                String patentDate = "";
                                // A record is plotted only when its fstep passes NumUtil.isNumber
                                // and its date is not blank; skipped records still count in
                                // monitorNum.
                                for (UserRecSteps mUserRecSteps : list_blood_pressure) {
                                    if (NumUtil.isNumber(mUserRecSteps.getFstep())) {
                                        currentDateAll = mUserRecSteps.getFdate();
                                        if (!StringUtils.isTrimEmpty(currentDateAll)) {
                                            // The plotted value is the sum of the three step
                                            // fields, with a blank field counting as 0. A
                                            // record with a non-numeric slow or fast value is
                                            // skipped.
                                            int steps;
                                            try {
                                                steps = (StringUtils.isTrimEmpty(mUserRecSteps.getFstep()) ? 0 : Integer.parseInt(mUserRecSteps.getFstep()))
                                                        + (StringUtils.isTrimEmpty(mUserRecSteps.getFstepSlow()) ? 0 : Integer.parseInt(mUserRecSteps.getFstepSlow()))
                                                        + (StringUtils.isTrimEmpty(mUserRecSteps.getFstepFast()) ? 0 : Integer.parseInt(mUserRecSteps.getFstepFast()));
                                            } catch (NumberFormatException e) {
                                                continue;
                                            }
                                            // The X label comes from the date text. A date without
                                            // a time drops its first two characters, so a
                                            // four-digit year shows as two digits. With a time,
                                            // the time alone is shown when the record shares its
                                            // day with the previous labelled one, otherwise the
                                            // shortened date. patentDate holds that previous day
                                            // within this page only and starts empty, so the first
                                            // timed record shows its date.
                                            String[] tempDate = currentDateAll.split(" ");
                                            if (tempDate.length < 2) {
                                                currentDate = tempDate[0];
                                                bottomDataList.add(currentDate.substring(2));
                                                patentDate = currentDate;
                                            } else {
                                                currentDate = tempDate[0];
                                                currentTime = tempDate[1];
                                                if (patentDate.equals(currentDate)) {
                                                    bottomDataList.add(currentTime);
                                                } else {
                                                    bottomDataList.add(currentDate.substring(2));
                                                    patentDate = currentDate;
                                                }
                                            }
                                            // Added in the same iteration as its label, so the
                                            // value and label lists stay aligned index by index.
                                            dataList1.add(steps);
                                        }
                                    }
                                }

                                // The count ring is redrawn with a zero remainder, so it becomes
                                // one full slice showing the running total.
                                doRenderUIMonitorIndex("监测次数", monitorNum, 0, R.color.monitor_data_times, R.color.monitor_data_defaut, chart_pie_monitor_times, false);
                                //渲染折线图
                                doRenderUIMonitorData(chart_blood_pressure, isFirstLoad, bottomDataList, dataList1, dataList2, dataList3);

                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                        } else {
                            // An empty first page shows the no-record message and hides the chart;
                            // an empty later page changes nothing and leaves start as it is, so
                            // the next scroll asks for the same offset again.
                            if (start == 0) {
                                monitorNum = 0;
                                tv_no_record.setVisibility(View.VISIBLE);
                                chart_blood_pressure.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            };
            // The account is the signed-in user's in personal mode, otherwise the patient's from
            // the arguments.
            String faccount;
            if (is_oneself) {
                faccount = AppManager.getUserAccount();
            } else {
                faccount = patientInfo.getFaccount();
            }
            // The request carries the two label texts as the date range, limit as page size and
            // start * limit as offset; the error override also clears the busy flag so a failed
            // page does not block later paging.
            MonitorDataServiceApi.doGetPatientStep(new OnSuccessAndFaultSub(listener, getActivity(), false) {
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    isBiss = false;
                }
            }, faccount, tv_start_time.getText().toString(), tv_end_time.getText().toString(), limit, start * limit);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 查询用户计划的达标数及达成率
    private void doGetStandardAndCompletion() {
        // Two independent requests follow: the first fills the target-rate ring, the second the
        // achievement-rate ring, and an exception while building one does not stop the other.
        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<String>>() {

                @Override
                public void onSuccess(BaseResultBean<String> resultBean) {
                    // The reply is a percentage string: 75.5 draws 75.5 coloured and 24.5 in the
                    // default colour, while 100 or more leaves a remainder of zero or less and so
                    // a single full slice. A blank reply keeps the placeholder ring.
                    if (!StringUtils.isTrimEmpty(resultBean.entity)) {
                        doRenderUIMonitorIndex("达标率", Double.parseDouble(resultBean.entity), 100 - Double.parseDouble(resultBean.entity), R.color.monitor_data_target_rate, R.color.monitor_data_defaut, chart_pie_monitor_target_rate, true);
                    }
                }
            };

            String faccount;
            if (is_oneself) {
                faccount = AppManager.getUserAccount();
            } else {
                faccount = patientInfo.getFaccount();
            }
            // Uses mContext from the base class, where the step request uses getActivity().
            MonitorDataServiceApi.doGetStandardSteps(new OnSuccessAndFaultSub(listener, mContext, false), faccount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener<BaseResultBean<String>>() {

                @Override
                public void onSuccess(BaseResultBean<String> resultBean) {
                    if (!StringUtils.isTrimEmpty(resultBean.entity)) {
                        doRenderUIMonitorIndex("达成率", Double.parseDouble(resultBean.entity), 100 - Double.parseDouble(resultBean.entity), R.color.monitor_data_achieving_rate, R.color.monitor_data_defaut, chart_pie_monitor_achieving_rate, true);
                    }
                }
            };
            // Same account choice as above; the reply is drawn the same way as the target rate,
            // into the achievement-rate ring.
            String faccount;
            if (is_oneself) {
                faccount = AppManager.getUserAccount();
            } else {
                faccount = patientInfo.getFaccount();
            }
            MonitorDataServiceApi.doGetCompletionSteps(new OnSuccessAndFaultSub(listener, mContext, false), faccount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final String TAG = "DataSportChart";
}
