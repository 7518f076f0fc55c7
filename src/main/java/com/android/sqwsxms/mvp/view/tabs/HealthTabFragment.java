/*
 * Shows the health tab as a grid of tiles and turns each tap into navigation: to a native
 * monitoring or record screen, a web page, or a toast. initWidget makes this fragment the click
 * listener of every tile, and onClick switches on the tapped view's id to build an Intent with the
 * extras that screen reads. The periodic-exam and all-records tiles first compare a stored
 * organization code with a fixed value. The exam tile then checks the user's activation code on
 * the server: success opens a report page, otherwise registration is started for a result, and a
 * RESULT_OK return opens the same report page. The status bar flags are set in initWidget and set
 * again on every resume.
 */
package com.android.sqwsxms.mvp.view.tabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.android.sqwsxms.R;
import com.android.sqwsxms.app.AppManager;
import com.android.sqwsxms.app.DrpApplication;
import com.android.sqwsxms.base.BaseTitleFragment;
import com.android.sqwsxms.http.api.CooperatingAgencyApi;
import com.android.sqwsxms.http.base.OnSuccessAndFaultListener;
import com.android.sqwsxms.http.base.OnSuccessAndFaultSub;
import com.android.sqwsxms.mvp.model.BaseResultBean;
import com.android.sqwsxms.mvp.model.Mlzh.ActivationCode;
import com.android.sqwsxms.mvp.view.friend.HealthArchivesActivity;
import com.android.sqwsxms.mvp.view.health.MoreHealthRecordActivity;
import com.android.sqwsxms.mvp.view.health.SportsmanAssessActivity;
import com.android.sqwsxms.mvp.view.home.HomeActivity;
import com.android.sqwsxms.mvp.view.mine.equipment.EquipListManageActivity;
import com.android.sqwsxms.mvp.view.mlzh.RegisterActivationCodeActivity;
import com.android.sqwsxms.mvp.view.monitor.HealthMonitorDataActivity;
import com.android.sqwsxms.mvp.view.monitor.MonitorData.MonitorDietActivity;
import com.android.sqwsxms.mvp.view.monitor.MonitorData.MonitorSleepActivity;
import com.android.sqwsxms.mvp.view.tabs.interf.OnTabReselectListener;
import com.android.sqwsxms.mvp.view.web.SingleWebH5Activity;
import com.android.sqwsxms.mvp.view.web.SingleWebHtmlActivity;
import com.android.sqwsxms.utils.ToastSimple;
import com.android.sqwsxms.widget.popupwindow.DailyRecordPopupWindow;
import com.android.sqwsxms.widget.titleBar.SubTitleBar;

/**
 * 我的健康 - 页面
 */

public class HealthTabFragment extends BaseTitleFragment implements OnTabReselectListener, View.OnClickListener {

    @BindView(R.id.layout_basic_archives)
    LinearLayout layout_basic_archives;// 基础档案

    @BindView(R.id.layout_blood_sugar)
    LinearLayout layout_blood_sugar;// 血糖
    @BindView(R.id.layout_blood_pressure)
    LinearLayout layout_blood_pressure;// 血压
    @BindView(R.id.layout_blood_uric_acid )
    LinearLayout layout_blood_uric_acid ;// 尿酸
    @BindView(R.id.layout_monitor_more)
    LinearLayout layout_monitor_more;// 更多
    @BindView(R.id.layout_blood_oxygen_single)
    LinearLayout layout_blood_oxygen_single;// 连续血氧
    @BindView(R.id.layout_basis_monitor)
    LinearLayout layout_basis_monitor;// 基础体征
    @BindView(R.id.layout_sleep)
    LinearLayout layout_sleep;// 睡眠
    @BindView(R.id.layout_sport)
    LinearLayout layout_sport;// 运动

    @BindView(R.id.tv_record_more)
    TextView tv_record_more;
    @BindView(R.id.lv_report_monthy)
    LinearLayout lv_report_monthy;//月报告
    @BindView(R.id.lv_equipment)
    LinearLayout lv_equipment;//设备列表

    @BindView(R.id.layout_assess1)
    LinearLayout layout_assess1;//营养评估
    @BindView(R.id.layout_assess2)
    LinearLayout layout_assess2;//疼痛评估
    @BindView(R.id.layout_assess3)
    LinearLayout layout_assess3;//衰弱度评估
    @BindView(R.id.layout_assess4)
    LinearLayout layout_assess4;//跌倒评估
    @BindView(R.id.layout_assess5)
    LinearLayout layout_assess5;//压疮风险评估
    @BindView(R.id.layout_assess6)
    LinearLayout layout_assess6;//体育测试
    @BindView(R.id.layout_assess_record)
    LinearLayout layout_assess_record;//评估记录




    @BindView(R.id.layout_360_view)
    SubTitleBar layout_360_view;//360智能体检
    @BindView(R.id.layout_health_examination)
    LinearLayout layout_health_examination;//定期体检
    @BindView(R.id.layout_store)
    SubTitleBar layout_store;//健康商城
    @BindView(R.id.layout_record_more)
    LinearLayout layout_record_more;//全部档案


    @BindView(R.id.layout_outpatient_service)
    LinearLayout layout_outpatient_service;//院内门诊
    @BindView(R.id.layout_in_hospital)
    LinearLayout layout_in_hospital;//院内住院
    @BindView(R.id.layout_medical_records)
    LinearLayout layout_medical_records;//用药提醒
    @BindView(R.id.layout_check_record)
    LinearLayout layout_check_record;//化验复查
    @BindView(R.id.layout_diet)
    LinearLayout layout_diet;//饮食指导



    /**
     * Host activity kept from onAttach; the activation-code callbacks use it as the Context for
     * their Intents.
     */
    private HomeActivity activity;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_health_tab;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a HomeActivity; attaching this fragment to any other activity makes
        // this cast throw ClassCastException.
        activity = (HomeActivity) context;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // 设置状体栏白底黑字
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Each tile sends its taps to onClick below, which picks the action by view id; a new tile
        // needs both a line here and a matching case there, or its taps do nothing.
        layout_blood_sugar.setOnClickListener(this);
        layout_blood_pressure.setOnClickListener(this);
        layout_blood_uric_acid.setOnClickListener(this);
        layout_monitor_more.setOnClickListener(this);
        layout_blood_oxygen_single.setOnClickListener(this);
        layout_basis_monitor.setOnClickListener(this);
        layout_sleep.setOnClickListener(this);
        layout_sport.setOnClickListener(this);
        layout_basic_archives.setOnClickListener(this);
        layout_in_hospital.setOnClickListener(this);
        layout_outpatient_service.setOnClickListener(this);
        layout_health_examination.setOnClickListener(this);
        layout_record_more.setOnClickListener(this);
        lv_report_monthy.setOnClickListener(this);
        lv_equipment.setOnClickListener(this);
        layout_assess1.setOnClickListener(this);
        layout_assess2.setOnClickListener(this);
        layout_assess3.setOnClickListener(this);
        layout_assess4.setOnClickListener(this);
        layout_assess5.setOnClickListener(this);
        layout_assess6.setOnClickListener(this);
        layout_assess_record.setOnClickListener(this);
        layout_360_view.setOnClickListener(this);
        layout_store.setOnClickListener(this);
        layout_medical_records.setOnClickListener(this);
        layout_check_record.setOnClickListener(this);
        layout_diet.setOnClickListener(this);
    }

    /**
     * Only defers to the base class; this tab loads no data of its own.
     */
    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Left empty because each tile's target screen fetches its own data.
     */
    @Override
    public void fetchData() {

    }

    /**
     * Resuming sets the flags again, so the light status bar comes back if another screen changed
     * the shared window's decor view while this tab was hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 设置状体栏白底黑字
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Title bar settings that the base fragment reads; the methods that return 0 give no resource
     * id for their slot.
     */
    @Override
    protected int getTitleRes() {
        return R.string.tabs_my_health2;
    }

    @Override
    protected int getRightTitleRes() {
        return 0;
    }

    @Override
    protected int getBgColor() {
        return 0;
    }

    @Override
    protected int getTitleColor() {
        return R.color.normal_text_color;
    }

    @Override
    protected int getBgDrawable() {
        return 0;
    }

    @Override
    protected int getRightTitleColor() {
        return R.color.app_main_color;
    }

    @Override
    protected int getRightTitleSize() {
        return R.dimen.font_16;
    }

    @Override
    protected int getIconRes() {
        return 0;
    }


    /**
     * Child fragment that tab reselection is passed on to; when it is null, reselecting the tab
     * does nothing.
     */
    private Fragment mCurFragment;

    /**
     * Forwards the reselect only when mCurFragment is set and itself implements
     * OnTabReselectListener; the instanceof check makes the cast below succeed.
     */
    @Override
    public void onTabReselect() {
        if (mCurFragment != null && mCurFragment instanceof OnTabReselectListener) {
            OnTabReselectListener onTabReselectListener = (OnTabReselectListener) mCurFragment;
            onTabReselectListener.onTabReselect();
        }
    }

    private DailyRecordPopupWindow popupWindow;



    /**
     * Builds a fresh Intent per case and starts it at once, so no extras carry over between taps.
     * For example, tapping the blood sugar tile opens HealthMonitorDataActivity with type
     * "BloodGlucose", is_oneself true and is_input_data true, while basic signs and sport leave
     * out is_input_data.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.layout_blood_sugar:// 血糖
                intent = new Intent(getActivity(), HealthMonitorDataActivity.class);
                intent.putExtra("title", getString(R.string.monitor_index_blood_glucose));
                intent.putExtra("type", "BloodGlucose");
                intent.putExtra("is_oneself", true);
                intent.putExtra("is_input_data", true);
                startActivity(intent);
                break;
            case R.id.layout_blood_pressure:// 血压
                intent = new Intent(getActivity(), HealthMonitorDataActivity.class);
                intent.putExtra("title", getString(R.string.monitor_index_blood_pressure));
                intent.putExtra("type", "BloodPressure");
                intent.putExtra("is_oneself", true);
                intent.putExtra("is_input_data", true);
                startActivity(intent);
                break;
            case R.id.layout_blood_uric_acid:// 尿酸
                intent = new Intent(getActivity(), HealthMonitorDataActivity.class);
                intent.putExtra("title", getString(R.string.monitor_index_blood_uric_acid));
                intent.putExtra("type", "BloodUricAcid");
                intent.putExtra("is_oneself", true);
                intent.putExtra("is_input_data", true);
                startActivity(intent);
                break;
            // Placeholder tile that only shows a toast and opens nothing.
            case R.id.layout_monitor_more:// 更多监测
                ToastSimple.show(DrpApplication.getInstance(), "开发中。。。");
                break;
            // Continuous oxygen and sleep share MonitorSleepActivity and differ by type and by
            // dataType: "1" for oxygen, "2" for sleep.
            case R.id.layout_blood_oxygen_single:// 连续血氧
                intent = new Intent(getActivity(), MonitorSleepActivity.class);
                intent.putExtra("title", getString(R.string.monitor_index_blood_oxygen_continuous));
                intent.putExtra("type", "BloodOxygenSingle");
                intent.putExtra("dataType", "1");
                intent.putExtra("is_oneself", true);
                startActivity(intent);
                break;
            case R.id.layout_basis_monitor:// 基础体征
                intent = new Intent(getActivity(), HealthMonitorDataActivity.class);
                intent.putExtra("title", getString(R.string.monitor_index_base_index));
                intent.putExtra("type", "BasicPhysiology");
                intent.putExtra("is_oneself", true);
                startActivity(intent);
                break;
            case R.id.layout_sleep:// 睡眠
                intent = new Intent(getActivity(), MonitorSleepActivity.class);
                intent.putExtra("title", getString(R.string.monitor_index_sleep));
                intent.putExtra("type", "Sleep");
                intent.putExtra("dataType", "2");
                intent.putExtra("is_oneself", true);
                startActivity(intent);
                break;
            case R.id.layout_sport:// 运动
                intent = new Intent(getActivity(), HealthMonitorDataActivity.class);
                intent.putExtra("title", getString(R.string.monitor_index_sport));
                intent.putExtra("type", "Sport");
                intent.putExtra("is_oneself", true);
                startActivity(intent);
                break;
            // Opens the archives screen with no extras.
            case R.id.layout_basic_archives:// 基础档案
                intent = new Intent(getActivity(), HealthArchivesActivity.class);
                startActivity(intent);
                break;


            // The first five assessments load one web address and differ only in ptype, which does
            // not follow the tile number: tile 2 sends "3" and tile 3 sends "2". The first three
            // take their title from one shared string resource.
            case R.id.layout_assess1://营养评估
                intent = new Intent(getActivity(), SingleWebHtmlActivity.class);
                intent.putExtra("title", getActivity().getResources().getString(R.string.home_label_hospital_7));
                intent.putExtra("url", "http://www.health-platform.example:8804/hospital/toAssessDetail");
                intent.putExtra("ptype", "1");
                intent.putExtra("send_type", "get");
                startActivity(intent);
                break;
            case R.id.layout_assess2://疼痛评估
                intent = new Intent(getActivity(), SingleWebHtmlActivity.class);
                intent.putExtra("title", getActivity().getResources().getString(R.string.home_label_hospital_7));
                intent.putExtra("url", "http://www.health-platform.example:8804/hospital/toAssessDetail");
                intent.putExtra("ptype", "3");
                intent.putExtra("send_type", "get");
                startActivity(intent);
                break;
            case R.id.layout_assess3://衰弱度评估
                intent = new Intent(getActivity(), SingleWebHtmlActivity.class);
                intent.putExtra("title", getActivity().getResources().getString(R.string.home_label_hospital_7));
                intent.putExtra("url", "http://www.health-platform.example:8804/hospital/toAssessDetail");
                intent.putExtra("ptype", "2");
                intent.putExtra("send_type", "get");
                startActivity(intent);
                break;
            case R.id.layout_assess4://跌倒评估
                intent = new Intent(getActivity(), SingleWebHtmlActivity.class);
                intent.putExtra("title", getResources().getString(R.string.health_label_assess4));
                intent.putExtra("url", "http://www.health-platform.example:8804/hospital/toAssessDetail");
                intent.putExtra("ptype", "4");
                intent.putExtra("send_type", "get");
                startActivity(intent);
                break;
            case R.id.layout_assess5://压疮风险评估
                intent = new Intent(getActivity(), SingleWebHtmlActivity.class);
                intent.putExtra("title", getResources().getString(R.string.health_label_assess5));
                intent.putExtra("url", "http://www.health-platform.example:8804/hospital/toAssessDetail");
                intent.putExtra("ptype", "5");
                intent.putExtra("send_type", "get");
                startActivity(intent);
                break;
            // The sports test is a native screen and gets no extras.
            case R.id.layout_assess6://体育测试
                intent = new Intent(getActivity(), SportsmanAssessActivity.class);
                startActivity(intent);
                break;
            // Assessment history uses a different path on the same host and sends no ptype.
            case R.id.layout_assess_record://评估记录
                intent = new Intent(getActivity(), SingleWebHtmlActivity.class);
                intent.putExtra("title", getResources().getString(R.string.home_label_hospital_7));
                intent.putExtra("url", "http://www.health-platform.example:8804/hospital/toAssessRecord");
                intent.putExtra("send_type", "get");
                startActivity(intent);
                break;


            // No screen yet; only a toast.
            case R.id.layout_360_view://360混合健康数据互动分析系统
                ToastSimple.show(DrpApplication.getInstance(), "等待院内信息接入");
                break;
            // The stored user_org_code defaults to an empty string when missing, so without a
            // saved code the comparison fails and only the toast shows; with a match the server
            // lookup decides where the user goes.
            case R.id.layout_health_examination://定期体检
                //访问慢病平台
                if ("692180318970449920".equals(DrpApplication.appPreferences.getString("user_org_code", ""))) {
                    searchActivationCode();
                } else {
                    ToastSimple.show(DrpApplication.getInstance(), "等待院内信息接入");
                }
                break;
            // Opens the store page inside the app's web activity with a GET request.
            case R.id.layout_store://健康商城
                intent = new Intent(getActivity(), SingleWebHtmlActivity.class);
                intent.putExtra("title", getActivity().getResources().getString(R.string.health_label_store));
                intent.putExtra("url", "http://store.health-mall.example/?scene=126&clicktime=1576900943");
                intent.putExtra("send_type", "get");
                startActivity(intent);
                break;
            // Unlike the other web pages, this one passes no send_type extra.
            case R.id.layout_jiankangtaocan://健康套餐
                intent = new Intent(getActivity(), SingleWebHtmlActivity.class);
                intent.putExtra("title", getActivity().getResources().getString(R.string.home_label_hospital_4));
                intent.putExtra("url", "http://www.health-platform.example:8804/hospital/toHealthPackage");
                startActivity(intent);
                break;
            // Uses the same stored-code comparison as the periodic exam, but on a match it opens
            // the full record list directly, with no server call first.
            case R.id.layout_record_more://全部档案
                //访问慢病平台
                if ("692180318970449920".equals(DrpApplication.appPreferences.getString("user_org_code", ""))) {
                    intent = new Intent(getActivity(), MoreHealthRecordActivity.class);
                    intent.putExtra("is_oneself", true);
                    startActivity(intent);

                } else {
                    ToastSimple.show(DrpApplication.getInstance(), "开发中。。。");
                }
                break;


            // Outpatient and inpatient tiles show the same waiting-for-hospital-data toast.
            case R.id.layout_outpatient_service://院内门诊
                ToastSimple.show(DrpApplication.getInstance(), "等待院内信息接入");
                break;
            case R.id.layout_in_hospital://院内住院
                ToastSimple.show(DrpApplication.getInstance(), "等待院内信息接入");
                break;
            // Medication, lab follow-up and diet all open MonitorDietActivity and are told apart
            // only by the type extra: "Medication", "Laboratory" or "Diet".
            case R.id.layout_medical_records://用药提醒
                intent = new Intent(getActivity(), MonitorDietActivity.class);
                intent.putExtra("type", "Medication");
                intent.putExtra("is_oneself", true);
                startActivity(intent);
                break;
            case R.id.layout_check_record://化验复查
                intent = new Intent(getActivity(), MonitorDietActivity.class);
                intent.putExtra("type", "Laboratory");
                intent.putExtra("is_oneself", true);
                startActivity(intent);
                break;
            case R.id.layout_diet://饮食指导
                intent = new Intent(getActivity(), MonitorDietActivity.class);
                intent.putExtra("type", "Diet");
                intent.putExtra("is_oneself", true);
                startActivity(intent);
                break;
            // Monthly report is a placeholder toast.
            case R.id.lv_report_monthy://月报告
                ToastSimple.show(DrpApplication.getInstance(), "开发中。。。");
                break;
            // Opens the device list and passes scan_no as an empty string rather than leaving the
            // extra out.
            case R.id.lv_equipment://我的设备
                intent = new Intent(getActivity(), EquipListManageActivity.class);
                intent.putExtra("scan_no", "");
                startActivity(intent);
                break;

        }
    }

    /**
     * Only passes broadcasts to the base class; this tab adds no handling.
     */
    @Override
    protected void handleReceiver(Context context, Intent intent) {
        super.handleReceiver(context, intent);

    }


    /**
     * Request code that onActivityResult matches to know the result came from the activation
     * registration screen.
     */
    private static int REQUEST_ACTIVATION_CODE = 14;

    // 查询激活码
    private void searchActivationCode() {
        // Exceptions thrown while building the listener or sending the request are printed and
        // dropped, so in that case the tap has no visible effect.
        try {
            // Only onSuccess is overridden; the result type is BaseResultBean with an
            // ActivationCode entity.
            OnSuccessAndFaultListener mListener = new OnSuccessAndFaultListener<BaseResultBean<ActivationCode>>() {
                @Override
                public void onSuccess(BaseResultBean<ActivationCode> resultBean) {
                    // The code is turned into a string by concatenation before comparing, so a
                    // number 1 or a string "1" both match, while a null code becomes "null" and
                    // falls to the registration branch.
                    if ("1".equals("" + resultBean.code)) {
                        ActivationCode entity = resultBean.entity;
                        // The report URL carries the current user id as its userid query value;
                        // onActivityResult builds the same URL after a successful registration.
                        String url = "http://www.health-platform.example:8804" + "/mlzh/toReportList?userid=" + AppManager.getUserId();
                        Intent intent = new Intent(activity, SingleWebH5Activity.class);
                        intent.putExtra("url", url);
                        // Zoom support and GET are passed to the web activity along with the URL.
                        intent.putExtra("isSupportZoom", true);
                        intent.putExtra("send_type", "get");
                        startActivity(intent);

                    } else {
                        // 激活码
                        Intent intent = new Intent(activity, RegisterActivationCodeActivity.class);
                        // Started from the fragment, so the result comes back to this fragment's
                        // onActivityResult under REQUEST_ACTIVATION_CODE.
                        startActivityForResult(intent, REQUEST_ACTIVATION_CODE);
                    }
                }
            };
            // The request is sent with the current user id, and the listener is wrapped together
            // with the host activity before it is passed to the API call.
            CooperatingAgencyApi.searchActivationCode(new OnSuccessAndFaultSub(mListener, getActivity()), AppManager.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the report page only when the activation screen returns RESULT_OK under this
     * fragment's request code; a cancelled or failed registration leaves the user on this tab.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is checked before the request code, so any non-OK result is ignored
        // whatever request it answers.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_ACTIVATION_CODE) {
                String url = "http://www.health-platform.example:8804" + "/mlzh/toReportList?userid=" + AppManager.getUserId();
                Intent intent = new Intent(activity, SingleWebH5Activity.class);
                intent.putExtra("url", url);
                intent.putExtra("isSupportZoom", true);
                intent.putExtra("send_type", "get");
                startActivity(intent);
            }
        }

    }


}
