/*
 * Shows one person's blood-fat records for a chosen date range as three ring charts (record count,
 * standard rate, completion rate) and a four-series line chart. initWidget wires the views, date
 * picker and filter buttons, and initData reads the arguments and schedules the first load 500 ms
 * later through handler. Each doLoadMonitorData call requests both rates through
 * doGetStandardAndCompletion, then fetches one page of records, validates them into parallel value
 * lists and passes them to doRenderUIMonitorData, which builds the chart or appends to it.
 * Scrolling the chart to its last point loads the next page. Any change of date or filter resets
 * start to 0 and rebuilds from the first page.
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
import com.android.sqwsxms.mvp.model.MonitorBean.UserRecBfat;
import com.android.sqwsxms.mvp.view.home.doctor.ConsultDoctorActivity;
import com.android.sqwsxms.mvp.view.mine.equipment.EquipListManageActivity;
import com.android.sqwsxms.mvp.view.monitor.InputMonitorDataActivity;
import com.android.sqwsxms.mvp.view.protocol.AgreementActivity;
import com.android.sqwsxms.utils.DateUtil;
import com.android.sqwsxms.utils.RegexUtils;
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

import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.gesture.ContainerScrollType;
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

import okhttp3.ResponseBody;

/*
血脂各项指标折线图与UI显示
 */
public class MonitorDataBloodFatChartFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Used only as the log tag in doRenderUIMonitorData.
     */
    public static final String TAG="BloodPressureChart";
	@BindView(R.id.chart_pie_monitor_times)
	PieChartView chart_pie_monitor_times;//监测次数饼状图
	/**
	 * Replaced on every doRenderUIMonitorIndex call, so it holds the data of whichever ring was
	 * drawn last, not only the count ring.
	 */
	private PieChartData data_monitor_times;//监测次数饼状图数据
	@BindView(R.id.chart_pie_monitor_achieving_rate)
	PieChartView chart_pie_monitor_achieving_rate;//达成率饼状图
	@BindView(R.id.chart_pie_monitor_target_rate)
	PieChartView chart_pie_monitor_target_rate;//达标率饼状图

	@BindView(R.id.tv_legent_1)
    TextView tv_legent_1;
    @BindView(R.id.tv_legent_2)
    TextView tv_legent_2;
    @BindView(R.id.tv_legent_3)
    TextView tv_legent_3;
    @BindView(R.id.tv_legent_4)
    TextView tv_legent_4;

	@BindView(R.id.chart_blood)
	GLineChartView chart_blood;
    /**
     * Holds only the page from the latest successful reply; each reply replaces it rather than
     * adding to it.
     */
    private List<UserRecBfat> list_blood_pressure;

	//饼状图显示效果控制
	private int monitorNum=0;//监测次数
	private boolean hasLabels = false;//没有文字显示
	private boolean hasCenterCircle = true;//饼状图显示中间圆

	//饼状图显示内容控制
	private boolean hasCenterText1 = true;//饼状图显示中间文字
	private boolean hasCenterText2 = true;//饼状图显示中间文字

	//折线图显示效果控制
	private String[] str_axis_y = new String[] { "0","2", "4","6", "8","10", "12" };
    /**
     * Y viewport bounds; they match the first and last labels of str_axis_y ("0" and "12"), so the
     * fixed ticks fill the visible height.
     */
    private int minValue=0;
    private int maxValue=12;
	private boolean hasAxes = true;//有轴显示
	private boolean hasAxesNames = true;//轴名称显示
	private Axis axisX;
	private Axis axisY;
	/**
	 * Number of x slots visible at once; recomputed from the chart width when the chart is built,
	 * and capped at 7.
	 */
	private int xAxisNum=5;//可视区域分为x段
	/**
	 * Pixel width per x slot; for example, a 1080 px chart gives 1080/120 = 9, which is then
	 * capped to 7.
	 */
	private int unit_length=120;//每格单位像素长度


	//控件过滤时间设置
	@BindView(R.id.layout_input_data)
	LinearLayout layout_input_data;
	@BindView(R.id.layout_find_doc)
	LinearLayout layout_find_doc;
	@BindView(R.id.layout_monthy_report)
	LinearLayout layout_monthy_report;
	@BindView(R.id.layout_consumables)
	LinearLayout layout_consumables;
	@BindView(R.id.layout_modules)
	LinearLayout layout_modules;

	@BindView(R.id.radio_group_data)
	SegmentedGroup radio_group_data;
	@BindView(R.id.lv_start_time)
	LinearLayout lv_start_time;
	@BindView(R.id.tv_start_time)
	TextView tv_start_time;
	@BindView(R.id.lv_end_time)
	LinearLayout lv_end_time;
	@BindView(R.id.tv_end_time)
	TextView tv_end_time;
	@BindView(R.id.tv_rule_detail)
	TextView tv_rule_detail;
	@BindView(R.id.tv_no_record)
	TextView tv_no_record;

	/**
	 * Tells the shared date picker's result handler which field to fill; onClick sets it just
	 * before showing the picker.
	 */
	private boolean isStartTime = true;
	private SimpleDateFormat sdf;
	private CustomDatePicker customDatePicker; // 日期
    /**
     * True while a next-page request started by scrolling is in flight; both the success and error
     * callbacks clear it.
     */
    private boolean isBiss;//滑动到末端时是否正在加载,false时允许加载

	//分页表示
	private int start=0;
	/**
	 * Page size; the offset sent is limit*start, so start counts pages already loaded (start 2
	 * gives offset 100).
	 */
	private int limit=50;
	/**
	 * When false, patientInfo must be set from the arguments, because the account and the input
	 * screen extras come from it.
	 */
	private boolean is_oneself=false;
	private boolean is_input_data=false;
	private ContactBean patientInfo;

	/**
	 * Server filter chosen by the segmented buttons: null for button0, "0" for button1 and "1" for
	 * button2.
	 */
	private String finType=null;
	/**
	 * Sent unchanged with every record request.
	 */
	private String fisDel="0";
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_data_blood_fat_chart;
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
		tv_rule_detail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_rule_detail.getPaint().setAntiAlias(true);//抗锯齿
		//初始化日期控件
		sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		// Today's date is the default end date and also the latest date the picker offers.
		String now = sdf.format(new Date());
		tv_end_time.setText(now);
		// Default range starts 30 days back, so the first load covers the last month.
		tv_start_time.setText(DateUtil.getPastDate(30));
		// The picker may return a date with a time part, so splitting on the space keeps only the
		// date. Either field change resets paging and reloads with isFirstLoad true, so the chart
		// is rebuilt rather than appended.
		customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
			@Override
			public void handle(String time) {
				if(isStartTime){
					tv_start_time.setText(time.split(" ")[0]);
					start=0;
					doLoadMonitorData(true);
				}else{
					tv_end_time.setText(time.split(" ")[0]);
					start=0;
					doLoadMonitorData(true);
				}
			}
		}, "2010-01-01", now);
		customDatePicker.showSpecificTime(false);
		customDatePicker.setIsLoop(true);


		// Screen size in pixels drives the chart sizes set below.
		WindowManager mWm = getActivity().getWindowManager();
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		mWm.getDefaultDisplay().getMetrics(mDisplayMetrics);
		int width = mDisplayMetrics.widthPixels;
		ViewGroup.LayoutParams layoutParams = chart_pie_monitor_times.getLayoutParams();
		// Each ring chart is square at a quarter of the screen width; for example, a 1080 px
		// screen gives 270×270.
		layoutParams.width = width/4;
		layoutParams.height = width/4;
		chart_pie_monitor_times.setLayoutParams(layoutParams);

		// The same LayoutParams object is given to all three ring charts, so they share one size.
		chart_pie_monitor_target_rate.setLayoutParams(layoutParams);

		chart_pie_monitor_achieving_rate.setLayoutParams(layoutParams);


		chart_blood.setInteractive(true);
		chart_blood.setZoomEnabled(true);
		chart_blood.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
		chart_blood.setValueSelectionEnabled(true);
        chart_blood.offsetLeftAndRight(20);
        chart_blood.offsetTopAndBottom(20);
		int mheight = mDisplayMetrics.heightPixels;
		ViewGroup.LayoutParams layoutParams_line = chart_blood.getLayoutParams();
		// The line chart takes a third of the screen height, and tv_no_record shares the same
		// params so the placeholder fills the same space when the two swap visibility.
		layoutParams_line.height = mheight/3;
		chart_blood.setLayoutParams(layoutParams_line);
		tv_no_record.setLayoutParams(layoutParams_line);

        //图例填充色
		GradientDrawable gradientDrawable_legent_1 = (GradientDrawable) tv_legent_1.getBackground();
		// The legend swatches take the same four colours as line1 to line4, in order. Each
		// background must be a GradientDrawable or the cast fails.
		gradientDrawable_legent_1.setColor(getResources().getColor(R.color.monitor_systolic_pressure));
        GradientDrawable gradientDrawable_legent_2 = (GradientDrawable) tv_legent_2.getBackground();
        gradientDrawable_legent_2.setColor(getResources().getColor(R.color.monitor_diastolic_pressure));
        GradientDrawable gradientDrawable_legent_3 = (GradientDrawable) tv_legent_3.getBackground();
        gradientDrawable_legent_3.setColor(getResources().getColor(R.color.monitor_heart_rate));
		GradientDrawable gradientDrawable_legent_4 = (GradientDrawable) tv_legent_4.getBackground();
		gradientDrawable_legent_4.setColor(getResources().getColor(R.color.monitor_data_times));
		// Each button resets paging and sets finType before a full reload; an id outside the three
		// buttons does nothing.
		radio_group_data.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId==R.id.button0){
					start=0;
					finType=null;
					doLoadMonitorData(true);
				}else if(checkedId==R.id.button1){
					start=0;
					finType="0";
					doLoadMonitorData(true);
				}else if(checkedId==R.id.button2){
					start=0;
					finType="1";
					doLoadMonitorData(true);
				}
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		// getArguments must be non-null, which getInstance ensures by always setting the bundle.
		is_oneself=getArguments().getBoolean("is_oneself");
		if(!is_oneself){
			patientInfo=(ContactBean)getArguments().getSerializable("patient_info");
			// For a contact whose type_p is "1", the doctor, report and consumables entries are
			// hidden; for any other contact only layout_modules is hidden.
			if("1".equals(patientInfo.getType_p())){
				layout_find_doc.setVisibility(View.GONE);
				layout_monthy_report.setVisibility(View.GONE);
				layout_consumables.setVisibility(View.GONE);
			}else{
				layout_modules.setVisibility(View.GONE);
			}
		}
		is_input_data=getArguments().getBoolean("is_input_data");
		//启动子线程异步加载数据
		new Thread(new SyncAreaThread()).start();
	}

    /**
     * Use this factory so the arguments that initData reads are always present.
     */
    public static Fragment getInstance(Bundle bundle) {
        MonitorDataBloodFatChartFragment fragment = new MonitorDataBloodFatChartFragment();
		fragment.setArguments(bundle);
        return fragment;
    }


	/**
	 * 启动子线程异步加载数据
	 *
	 */
	public class SyncAreaThread implements Runnable {
		/**
		 * 在这里发起消息
		 */
		@Override
		public void run() {
			// The background thread only schedules the load. The delayed runnable returns early if
			// the fragment's view no longer exists by then.
			handler.postDelayed(new Runnable() {
				/**
				 * 通过handler.postDelayed()来延迟发送消息
				 *
				 */
				@Override
				public void run() {
					if (getView() == null) {
						return;
					}
					//获取数据对应方法
					start=0;
					doLoadMonitorData(true);
				}
			}, 500);
		}
	}


	/**
	 * Public entry to reload from the first page, with the same effect as changing a filter.
	 */
	public void reloadDate() {
		start=0;
		doLoadMonitorData(true);

	}

	private static Handler handler = new Handler();
	//加载数据入口
	private void doLoadMonitorData(boolean isFirstLoad) {
		// A first load first redraws all three rings as placeholders: the count ring shows the
		// current monitorNum, and the two rate rings show 0%, until the replies arrive.
		if(isFirstLoad){
			doRenderUIMonitorIndex("监测次数",monitorNum,100,R.color.monitor_data_times,R.color.monitor_data_defaut,chart_pie_monitor_times,false);
			doRenderUIMonitorIndex("达标率",0,100,R.color.monitor_data_target_rate,R.color.monitor_data_defaut,chart_pie_monitor_target_rate,true);
			doRenderUIMonitorIndex("达成率",0,100,R.color.monitor_data_achieving_rate,R.color.monitor_data_defaut,chart_pie_monitor_achieving_rate,true);
		}
        // The rate requests are sent on every call, including next-page loads triggered by
        // scrolling.
        doGetStandardAndCompletion();
		try {
			OnSuccessAndFaultListener onSuccess = new OnSuccessAndFaultListener<BaseResultBean<List<UserRecBfat>>>() {
				@Override
				public void onSuccess(BaseResultBean<List<UserRecBfat>> result) {
					// Cleared on any reply, whatever its code, so scrolling can request again.
					isBiss=false;
					// The code is compared as text; any code other than "1" leaves the UI
					// unchanged.
					if ("1".equals(result.code + "")) {
						list_blood_pressure=result.entity;
						//控制监测次数
						if(result.entity!=null&&result.entity.size()>0){
							// On the first page the count is replaced and the chart is shown.
							// Later pages add to it: 50 and then 12 records give 62.
							if(start==0){
								monitorNum=list_blood_pressure.size();
								tv_no_record.setVisibility(View.GONE);
								chart_blood.setVisibility(View.VISIBLE);
							}else{
								monitorNum+=list_blood_pressure.size();
							}
							// Advanced after every non-empty page, so the next request's offset
							// skips the pages already received.
							start++;
                    		//初始化底部参数
                            ArrayList<String> bottomDataList = new ArrayList<>();//所有点坐标的x值
                            ArrayList<Float> dataList_1 = new ArrayList<>();//总胆固醇
                            ArrayList<Float> dataList_2 = new ArrayList<>();//甘油三酯
                            ArrayList<Float> dataList_3 = new ArrayList<>();//低密度脂蛋白
                            ArrayList<Float> dataList_4 = new ArrayList<>();//高密度脂蛋白
							// Holds the date of the previous kept record. The first record of a
							// day is labelled with its date minus the century ("2016-05-21"
							// becomes "16-05-21"), and later records on the same day show only
							// their time ("02:10").
							String patentDate="";
							try {
                             for(UserRecBfat userRecBfat:list_blood_pressure){
                                // A record is kept only if all four values pass checkDecimals2 and
                                // its date is not blank. Skipped records are left out of every
                                // list, so index j still matches across the five lists.
                                if(RegexUtils.checkDecimals2(userRecBfat.getFzdgc())&&RegexUtils.checkDecimals2(userRecBfat.getFgysz())
                                        &&RegexUtils.checkDecimals2(userRecBfat.getFdmdzdb())&&RegexUtils.checkDecimals2(userRecBfat.getFgmdzdb())){
                                    String currentDateAll = userRecBfat.getFdate();// 2016-05-21 02:10
                                    if(!StringUtils.isTrimEmpty(currentDateAll)){
                                        String currentDate=currentDateAll.split(" ")[0];//2016-05-21
                                        // The date is expected in the form "date time", separated
                                        // by a space.
                                        String currentTime=currentDateAll.split(" ")[1];//02:10
                                        if(patentDate.equals(currentDate)){
											bottomDataList.add(currentTime);
                                        }else{
                                            bottomDataList.add(currentDate.substring(2));
											patentDate=currentDate;
                                        }
										dataList_1.add(Float.parseFloat(userRecBfat.getFzdgc()));
										dataList_2.add(Float.parseFloat(userRecBfat.getFgysz()));
										dataList_3.add(Float.parseFloat(userRecBfat.getFdmdzdb()));
										dataList_4.add(Float.parseFloat(userRecBfat.getFgmdzdb()));
                                    }
                                }
                            }
							// The count ring is redrawn with a second value of 0, so it shows a
							// single full slice with the total in the centre.
							if(bottomDataList.size()>0){
                                doRenderUIMonitorIndex("监测次数",monitorNum,0,R.color.monitor_data_times,R.color.monitor_data_defaut,chart_pie_monitor_times,false);
                                doRenderUIMonitorData(chart_blood,isFirstLoad,bottomDataList,dataList_1,dataList_2,dataList_3,dataList_4);
							}else{
								// If a page had entries but none were valid, the placeholder
								// appears only on a first load; on a later page nothing changes,
								// although start has already advanced.
								if(isFirstLoad){
									tv_no_record.setVisibility(View.VISIBLE);
									chart_blood.setVisibility(View.GONE);
								}
							}

							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						} else {
							// An empty or null page on the first load resets the count and shows
							// the placeholder. On a later page it just marks the end, and
							// scrolling to the end again asks again.
							if(start==0){
								monitorNum=0;
								tv_no_record.setVisibility(View.VISIBLE);
								chart_blood.setVisibility(View.GONE);
							}
						}
					}

				}
			};
			// The records belong to the logged-in user, or to the selected patient when viewing
			// someone else.
			String mfaccount;
			if(is_oneself){
				mfaccount=AppManager.getUserAccount();
			}else{
				mfaccount=patientInfo.getFaccount();
			}
			// Clearing isBiss on error lets a failed page be requested again by scrolling back to
			// the end.
			OnSuccessAndFaultSub<ResponseBody> onAdssessAMCount = new OnSuccessAndFaultSub<ResponseBody>(onSuccess, getActivity(), false) {
				@Override
				public void onError(Throwable e) {
					super.onError(e);
					isBiss=false;
				}
			};
			// The request uses the dates shown in the two text views, page size limit, offset
			// limit*start, and the current type and delete filters.
			MonitorDataServiceApi.doGetBloodFat(onAdssessAMCount,mfaccount,tv_start_time.getText().toString(),tv_end_time.getText().toString(),limit,limit*start,finType,fisDel);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    //获取该会员该段时间内血脂达标率和达成率
	private void doGetStandardAndCompletion() {
        //达标率
        try {
            // The reply is a percentage string split into value and remainder; for example, "85.5"
            // gives slices 85.5 and 14.5 with "85.5%" in the centre. A blank reply leaves the 0%
            // placeholder.
            OnSuccessAndFaultListener onSuccess_standard = new OnSuccessAndFaultListener<BaseResultBean<String>>() {
                @Override
                public void onSuccess(BaseResultBean<String> result) {
                    if (!StringUtils.isTrimEmpty(result.entity)) {
                        doRenderUIMonitorIndex("达标率",Double.parseDouble(result.entity),100-Double.parseDouble(result.entity),
                                R.color.monitor_data_target_rate,R.color.monitor_data_defaut,chart_pie_monitor_target_rate,true);
                    }
                }
            };
            String mfaccount;
            if(is_oneself){
                mfaccount=AppManager.getUserAccount();
            }else{
                mfaccount=patientInfo.getFaccount();
            }

            // The rate requests are built with mContext, while the record request uses
            // getActivity().
            OnSuccessAndFaultSub onAdssess1 = new OnSuccessAndFaultSub(onSuccess_standard, mContext, false);
            MonitorDataServiceApi.doGetStandardBfat(onAdssess1,mfaccount,tv_start_time.getText().toString(),tv_end_time.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //达成率
        try {
            OnSuccessAndFaultListener onSuccess_completion = new OnSuccessAndFaultListener<BaseResultBean<String>>() {
                @Override
                public void onSuccess(BaseResultBean<String> resultBean) {
                    if (!StringUtils.isTrimEmpty(resultBean.entity)) {
                        // Same split as the standard rate, drawn on the completion ring.
                        doRenderUIMonitorIndex("达成率",Double.parseDouble(resultBean.entity),100-Double.parseDouble(resultBean.entity),
                                R.color.monitor_data_achieving_rate,R.color.monitor_data_defaut,chart_pie_monitor_achieving_rate,true);
                    }
                }
            };
            String mfaccount;
            if(is_oneself){
                mfaccount=AppManager.getUserAccount();
            }else{
                mfaccount=patientInfo.getFaccount();
            }

            OnSuccessAndFaultSub onAdssess_completion = new OnSuccessAndFaultSub(onSuccess_completion, mContext, false);
            // Only the account is sent, so the date range does not affect this ring.
            MonitorDataServiceApi.doGetCompletionBfat(onAdssess_completion,mfaccount );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/*
	渲染监测指标饼状图
	 */
	private void doRenderUIMonitorIndex(String v_name, double v_value1, double v_value2, int v_color1, int v_color2, PieChartView chart_pie_type, boolean isPercent) {
    	// The first slice is always added, and the second only when its value is positive; a rate
    	// of 100 therefore draws one full-colour slice.
    	List<SliceValue> values = new ArrayList<>();
		SliceValue sliceValue = new SliceValue((float) v_value1, getResources().getColor(v_color1));
        values.add(sliceValue);

        if (v_value2 > 0) {
            sliceValue = new SliceValue((float) v_value2, getResources().getColor(v_color2));
            values.add(sliceValue);
        }

        data_monitor_times = new PieChartData(values);
        data_monitor_times.setHasLabels(hasLabels);
        data_monitor_times.setHasCenterCircle(hasCenterCircle);
		// An inner circle at 0.8 of the radius leaves a thin ring around the centre texts.
		data_monitor_times.setCenterCircleScale(0.8f);
        if (hasCenterText1) {
			if(isPercent){
				// NumberFormat uses the default locale, so large counts may get grouping
				// separators and fractions are shortened (85.5 becomes "85.5").
				data_monitor_times.setCenterText1(NumberFormat.getInstance().format(v_value1)+"%");
			}else{
				data_monitor_times.setCenterText1(NumberFormat.getInstance().format(v_value1));
			}

            // The dimension in pixels is converted to sp because the chart library takes its font
            // size in sp.
            data_monitor_times.setCenterText1FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                    (int) getResources().getDimension(R.dimen.lay_16)));
        }
        if (hasCenterText2) {
            data_monitor_times.setCenterText2(v_name);
            data_monitor_times.setCenterText2FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity, (int) getResources().getDimension(R.dimen.lay_12)));
        }
		// Replaces the whole data of the given ring chart.
		chart_pie_type.setPieChartData(data_monitor_times);
	}

	/**
	 * Generates values for line chart.
	 */
    private void doRenderUIMonitorData(GLineChartView lineChartView, boolean isFirstLoad, ArrayList<String> bottomDataList, ArrayList<Float> data1List_1, ArrayList<Float> data1List_2, ArrayList<Float> data1List_3, ArrayList<Float> data1List_4) {
        // A first load builds the chart from scratch with x positions 0..n-1. Otherwise the points
        // are appended to the four existing lines, which must already exist from an earlier first
        // load.
        if (isFirstLoad) {
            List<Line> lines = new ArrayList<Line>();
            List<AxisValue> axisValues = new ArrayList<AxisValue>();
            List<PointValue> values1 = new ArrayList<PointValue>();
            List<PointValue> values2 = new ArrayList<PointValue>();
            List<PointValue> values3 = new ArrayList<PointValue>();
            List<PointValue> values4 = new ArrayList<PointValue>();

            for (int j = 0; j < bottomDataList.size(); j++) {
                // X positions are record indexes, not times, so points are evenly spaced; the date
                // and time labels are carried by the axis values.
                int newIndex=1*j;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
                values1.add(new PointValue(newIndex, data1List_1.get(j)));
                values2.add(new PointValue(newIndex, data1List_2.get(j)));
                values3.add(new PointValue(newIndex, data1List_3.get(j)));
                values4.add(new PointValue(newIndex, data1List_4.get(j)));
                // One x-axis label per point, at the same index as its values.
                axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
            }

            // The line order is fixed (index 0 total cholesterol, 1 triglycerides, 2 LDL, 3 HDL),
            // and the append branch reads the lines back by these indexes.
            Line line1 = new Line(values1);
            line1.setColor(DrpApplication.getInstance().getResources().getColor(R.color.monitor_systolic_pressure));
			line1.setShape(ValueShape.CIRCLE);
            line1.setCubic(false);
			line1.setFilled(false);
			line1.setHasLabels(false);
			// Value labels appear only for a selected point, formatted with two decimals by the
			// shared formatter.
			line1.setHasLabelsOnlyForSelected(true);
			line1.setHasLines(true);
			line1.setHasPoints(true);
			line1.setStrokeWidth(1);
			line1.setPointRadius(3);
            SimpleLineChartValueFormatter simpleLineChartValueFormatter=new SimpleLineChartValueFormatter(2);
            line1.setFormatter(simpleLineChartValueFormatter);
            lines.add(line1);

			Line line2 = new Line(values2);
			line2.setColor(DrpApplication.getInstance().getResources().getColor(R.color.monitor_diastolic_pressure));
			line2.setShape(ValueShape.CIRCLE);
			line2.setCubic(false);
	        line2.setFilled(false);
			line2.setHasLabels(false);
			line2.setHasLabelsOnlyForSelected(true);
			line2.setHasLines(true);
			line2.setHasPoints(true);
			line2.setStrokeWidth(1);
			line2.setPointRadius(3);
			line2.setFormatter(simpleLineChartValueFormatter);
			lines.add(line2);
            Line line3 = new Line(values3);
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
            line3.setFormatter(simpleLineChartValueFormatter);
            lines.add(line3);
			Line line4 = new Line(values4);
			line4.setColor(DrpApplication.getInstance().getResources().getColor(R.color.monitor_data_times));
			line4.setShape(ValueShape.CIRCLE);
			line4.setCubic(false);
			line4.setFilled(false);
			line4.setHasLabels(false);
			line4.setHasLabelsOnlyForSelected(true);
			line4.setHasLines(true);
			line4.setHasPoints(true);
			line4.setStrokeWidth(1);
			line4.setPointRadius(3);
			line4.setFormatter(simpleLineChartValueFormatter);
			lines.add(line4);
            LineChartData data = new LineChartData(lines);

            if (hasAxes) {
                axisX = new Axis();
                axisX.setHasLines(true);
                axisY = new Axis().setHasLines(true);
                boolean hasAxesNames=true;
                if (hasAxesNames) {
                    axisY.setMaxLabelChars(6);
                }

                List<AxisValue> valuesY = new ArrayList<AxisValue>();
                // The Y ticks come from str_axis_y rather than from the data, so each entry must
                // parse as an integer.
                for (int i = 0; i < str_axis_y.length; i++) {
					AxisValue valueY = new AxisValue(Integer.parseInt(str_axis_y[i]));
                    String label = str_axis_y[i];
                    valueY.setLabel(label);
                    valuesY.add(valueY);
                }

                // axisX and axisY are kept in fields so the append branch can reuse them.
                axisY.setValues(valuesY);
                axisX.setValues(axisValues);
                axisX.setTextSize(11);
                data.setAxisXBottom(axisX);
				data.setAxisYLeft(axisY);
			} else {
                data.setAxisXBottom(null);
                data.setAxisYLeft(null);
			}

			data.setBaseValue(Float.NEGATIVE_INFINITY);
            lineChartView.setLineChartData(data);
			// The width comes from the last measure pass; a chart not yet measured gives 0, which
			// makes xAxisNum 0 and the right edge -1.
			int width = lineChartView.getMeasuredWidth();
			xAxisNum=width/unit_length;
            if(xAxisNum>7){
                xAxisNum=7;
            }

            // With fewer points than slots, the maximum viewport is widened to xAxisNum slots so a
            // few points do not stretch across the chart (3 points with 7 slots give x 0..6).
            // Otherwise only Y is fixed and the window shows the first xAxisNum points.
            if(data1List_1.size()<xAxisNum){
                Viewport v = new Viewport(lineChartView.getMaximumViewport());
                v.left = 0;
                v.right = xAxisNum-1;
                v.bottom=minValue;
                // Integer arithmetic gives 12 + 12/6/2 = 13, leaving half a tick step above the
                // top label.
                v.top=maxValue+(maxValue-minValue)/(str_axis_y.length-1)/2;
                lineChartView.setMaximumViewport(v);
                lineChartView.setCurrentViewport(v);
            }else{
                Viewport v = new Viewport(lineChartView.getMaximumViewport());
				v.bottom=minValue;
				v.top=maxValue+(maxValue-minValue)/(str_axis_y.length-1)/2;
                lineChartView.setMaximumViewport(v);
                v.left = 0;
                v.right= xAxisNum-1;
                lineChartView.setCurrentViewport(v);
            }

			final Line line_temp = lineChartView.getLineChartData().getLines().get(0);
			final List<PointValue> values_temp = line_temp.getValues();
			final float firstXValue=values_temp.get(values_temp.size()-1).getX();
			lineChartView.setViewportChangeListener(new ViewportChangeListener() {
				@Override
				public void onViewportChanged(Viewport viewport) {
					// isBiss blocks repeated page requests while one is in flight. It is cleared
					// when a reply or a failure arrives.
					if(!isBiss){
						if(viewport.right==firstXValue){
							isBiss=true;
							doLoadMonitorData(false);
						}
					}
				}
			});
        } else {
            // Relies on the four lines and axisX created by an earlier first-load render.
            Line line_value1= lineChartView.getLineChartData().getLines().get(0);
            List<PointValue> values_1 = line_value1.getValues();
            Line line_value2= lineChartView.getLineChartData().getLines().get(1);
            List<PointValue> values_2 = line_value2.getValues();

            Line line_value3= lineChartView.getLineChartData().getLines().get(2);
            List<PointValue> values_3 = line_value3.getValues();
			Line line_value4= lineChartView.getLineChartData().getLines().get(3);
			List<PointValue> values_4 = line_value4.getValues();

			// New points continue the x numbering: with 50 existing points, a 12-record page takes
			// x 50..61.
			int startIndex=values_1.size();
			// The existing axis label list is extended in place, so old labels stay with their
			// points.
			List<AxisValue> axisValues = axisX.getValues();
            for(int j=0;j<bottomDataList.size();j++) {
				int newIndex=startIndex+j;
                Log.i(TAG, "generateData: newIndex=" + newIndex);
				values_1.add(new PointValue(newIndex, data1List_1.get(j)));
                values_2.add(new PointValue(newIndex, data1List_2.get(j)));
                values_3.add(new PointValue(newIndex, data1List_3.get(j)));
			    values_4.add(new PointValue(newIndex, data1List_4.get(j)));
				axisValues.add(new AxisValue(newIndex, bottomDataList.get(j).toCharArray()));
			}

            List<Line> lines = new ArrayList<>();
            line_value1.setValues(values_1);
            lines.add(line_value1);
            line_value2.setValues(values_2);
			lines.add(line_value2);
            line_value3.setValues(values_3);
			lines.add(line_value3);
			line_value4.setValues(values_4);
			lines.add(line_value4);
            LineChartData data = new LineChartData(lines);
            axisX.setValues(axisValues);
            axisX.setTextSize(11);
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
            data.setBaseValue(Float.NEGATIVE_INFINITY);
            lineChartView.setLineChartData(data);

            // After the append, the window ends at startIndex, the first new point; with
            // startIndex 50 and 7 slots it shows 44..50.
            Viewport v = new Viewport(lineChartView.getMaximumViewport());
			v.bottom=minValue;
			v.top=maxValue+(maxValue-minValue)/(str_axis_y.length-1)/2;
            lineChartView.setMaximumViewport(v);
            v.left = startIndex-xAxisNum+1;
            v.right= startIndex;
            lineChartView.setCurrentViewport(v);

            final Line line_temp2 = lineChartView.getLineChartData().getLines().get(0);
            final List<PointValue> values_temp2 = line_temp2.getValues();
            // The listener is replaced with one tied to the new last point, so the next page loads
            // only at the new end.
            final float firstXValue=values_temp2.get(values_temp2.size()-1).getX();
            lineChartView.setViewportChangeListener(new ViewportChangeListener() {
                @Override
                public void onViewportChanged(Viewport viewport) {
					if(!isBiss){
						if(viewport.right==firstXValue){
							isBiss=true;
							doLoadMonitorData(false);
						}
					}
                }
            });

			// Moves the visible area to the window computed above.
			lineChartView.moveTo(v.centerX(), v.centerY());

        }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// Opens the agreement screen with the rule title and agreement type.
			case R.id.tv_rule_detail:
				Intent intent = new Intent(getActivity(), AgreementActivity.class);
				intent.putExtra("ftitle", getResources().getString(R.string.reach_standard_rule));
				intent.putExtra("ftype", Constants.A_DD_AGREEMENT);
                startActivity(intent);
				break;
			// isStartTime is set before the picker opens so its handler fills the right field. The
			// picker starts at the field's date, or today if the field is blank.
			case R.id.lv_end_time:
				isStartTime = false;
				customDatePicker.show(StringUtils.isTrimEmpty(tv_end_time.getText().toString())?sdf.format(new Date()):tv_end_time.getText().toString());
				break;
			case R.id.lv_start_time:
				isStartTime = true;
				customDatePicker.show(StringUtils.isTrimEmpty(tv_start_time.getText().toString())?sdf.format(new Date()):tv_start_time.getText().toString());
				break;
			// tabIndex 1 selects which tab the doctor screen opens on.
			case R.id.layout_find_doc:
				Intent intent_find_doc = new Intent(getActivity(),ConsultDoctorActivity.class);
				intent_find_doc.putExtra("tabIndex",1);
				startActivity(intent_find_doc);
				break;
			case R.id.layout_monthy_report:
				// Only shows a toast; no screen is opened.
				ToastSimple.show(DrpApplication.getInstance(),"开发中。。。");
				break;
			case R.id.layout_consumables:
				Intent intent_equipment_manage = new Intent(getActivity(), EquipListManageActivity.class);
				startActivity(intent_equipment_manage);
				break;
			// Opens the input screen for the blood-fat type, adding the patient's id and account
			// when viewing someone else, with request code 4.
			case R.id.layout_input_data:
				Intent intent_input_data = new Intent(getActivity(), InputMonitorDataActivity.class);
				intent_input_data.putExtra("type","BloodFat");
				if(!is_oneself){
					intent_input_data.putExtra("fuserId",patientInfo.getContact_id());
					intent_input_data.putExtra("fuserAccount",patientInfo.getFaccount());
				}
				startActivityForResult(intent_input_data,4);
				break;
		}
	}
}
